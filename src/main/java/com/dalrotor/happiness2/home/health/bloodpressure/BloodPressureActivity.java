package com.dalrotor.happiness2.home.health.bloodpressure;

import com.dalrotor.happiness2.home.health.BloodPressureBP27BActivity;

/**
 * Measuring with the 爱普雷德 meter marked "脉搏波" (the health-device setting "maibobo"): a meter
 * of the BP-27B's maker, measured over Bluetooth LE the same way.
 */
public class BloodPressureActivity extends BloodPressureBP27BActivity {
}
