package com.dalrotor.happiness2.basic.newBloodPressureContact;

/**
 * One blood pressure reading: systolic (shrink) and diastolic pressure in mmHg, heart rate per
 * minute.
 */
public class MeasurementResult {

    private final int checkShrink;
    private final int checkDiastole;
    private final int checkHeartRate;

    /**
     * The order is systolic, diastolic, heart rate, matching the meter's max, min and rate as
     * BluetoothManager passes them.
     */
    public MeasurementResult(int checkShrink, int checkDiastole, int checkHeartRate) {
        this.checkShrink = checkShrink;
        this.checkDiastole = checkDiastole;
        this.checkHeartRate = checkHeartRate;
    }

    public int getCheckShrink() {
        return checkShrink;
    }

    public int getCheckDiastole() {
        return checkDiastole;
    }

    public int getCheckHeartRate() {
        return checkHeartRate;
    }
}
