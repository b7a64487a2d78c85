package com.dortano.exception;

/**
 * The SDK is not declared in the app's manifest with its access keys.
 */
public class SdkException extends RuntimeException {

    public SdkException() {
        // The message names exactly what the manifest must declare.
        super("SN_BluetoothLeService with AccessKey and SecretKey meta-data is missing from the manifest");
    }
}
