package com.ezvizuikit.open;

/**
 * Stand-in for the EZVIZ player kit's play failure: what went wrong and its code.
 */
public class EZUIError {

    public static final int ERROR_NOT_READY = 1;
    public static final int ERROR_BAD_URL = 2;
    public static final int ERROR_DEVICE_OFFLINE = 3;

    private final String errorString;
    private final int internalErrorCode;

    EZUIError(String errorString, int internalErrorCode) {
        this.errorString = errorString;
        this.internalErrorCode = internalErrorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public int getInternalErrorCode() {
        return internalErrorCode;
    }

    @Override
    public String toString() {
        return errorString + "（" + internalErrorCode + "）";
    }
}
