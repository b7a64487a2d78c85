/*
 * Builds a new IntentFilter on each call, matching the two SDK broadcast actions for device data
 * and connection status.
 */
package com.dortano.multicriteriasdk.entity;

import android.content.IntentFilter;

public class SnAction {

    public static IntentFilter getIntentFilter(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("sn_action_device_data");
        intentFilter.addAction("sn_action_device_connect_status");
        return intentFilter;
    }

}
