package com.dalrotor.happiness2.home.health.bloodpressure;

/**
 * A failed blood pressure measurement, reported to Commnunication's status listener.
 */
public class MeasureException extends Exception {

    private final MeasureExceptionType type;

    public MeasureException(MeasureExceptionType type) {
        // The message is the type's name, for example "TYPE_NOT_CONNECTED".
        super(type.name());
        this.type = type;
    }

    public MeasureExceptionType getType() {
        return type;
    }
}
