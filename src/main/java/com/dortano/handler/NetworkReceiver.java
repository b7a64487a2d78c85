package com.dortano.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortano.database.BloodSugarDao;

/**
 * When the phone is back online, asks the handler to upload the saved readings (0x2011), as its
 * upload timer does: only with the maker's authorisation and no upload running.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private final SN_MainHandler handler;

    public NetworkReceiver(SN_MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; then no network is seen and nothing is sent.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // Same conditions as the upload timer: connected, the maker's authorisation saved, and no
        // upload running, so a reconnect during an upload starts no second one.
        if (network != null && network.isConnected()
                && BloodSugarDao.getAuthInfo() != null && !SN_MainHandler.isUploadBusy) {
            handler.sendEmptyMessage(0x2011);
        }
    }
}
