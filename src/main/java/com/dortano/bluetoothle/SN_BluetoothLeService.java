package com.dortano.bluetoothle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's entry in the app's manifest: the meter maker's AccessKey and SecretKey are given as
 * its meta-data, which initSDK reads. The service itself binds nothing; the LE link is
 * {@link SN_BluetoothLeConnection}.
 */
public class SN_BluetoothLeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing binds to it. It exists for its manifest entry and meta-data.
        return null;
    }
}
