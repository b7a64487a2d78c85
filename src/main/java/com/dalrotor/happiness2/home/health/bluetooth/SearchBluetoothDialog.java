/*
 * Declares an empty DialogFragment subclass that adds no members of its own.
 */
package com.dalrotor.happiness2.home.health.bluetooth;

import android.app.DialogFragment;

public class SearchBluetoothDialog extends DialogFragment {

}
