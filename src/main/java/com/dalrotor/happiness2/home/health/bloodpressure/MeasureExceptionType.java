package com.dalrotor.happiness2.home.health.bloodpressure;

/**
 * Why a blood pressure measurement failed: the meter's error code (2, 4 to 7; any other code is
 * TYPE_MEASURE_ERROR_0), or a command sent before the meter was ready.
 */
public enum MeasureExceptionType {
    TYPE_NOT_CONNECTED,
    /**
     * Covers every meter error code that has no constant of its own.
     */
    TYPE_MEASURE_ERROR_0,
    TYPE_MEASURE_ERROR_2,
    TYPE_MEASURE_ERROR_4,
    TYPE_MEASURE_ERROR_5,
    TYPE_MEASURE_ERROR_6,
    TYPE_MEASURE_ERROR_7
}
