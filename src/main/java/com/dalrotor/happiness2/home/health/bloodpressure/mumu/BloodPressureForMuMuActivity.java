package com.dalrotor.happiness2.home.health.bloodpressure.mumu;

import com.dalrotor.happiness2.home.health.BloodPressureBP27BActivity;

/**
 * Measuring with the 爱普雷德 meter of the health-device setting "37": a meter of the BP-27B's
 * maker, measured over Bluetooth LE the same way.
 */
public class BloodPressureForMuMuActivity extends BloodPressureBP27BActivity {
}
