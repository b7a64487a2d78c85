package com.dalrotor.happiness2.home.health.bodytemperature;

import android.app.Activity;

/**
 * Placeholder for the health measuring screen of issue 8, which the QR order list's health
 * button (home.hmqrservice.QrMyServiceAdapt) opens: it lets that list compile until the screen is
 * built. Compiled apart from the app's sources, so the real screen replaces it; delete this file
 * when the screen is in.
 */
public class BodyTempActivity extends Activity {
}
