package com.dortano.config;

import android.content.Context;

import com.dortano.protocols.ProtocolVersion;

/**
 * The SDK's settings: the meter's protocol, how to connect (0 by protocol, 1 and 2 decided per
 * device at connect time), the work mode (0 and 3 keep readings in the database), the maker's
 * access keys from the manifest, and the application context the links use.
 */
public class AppConfig2 {

    public static ProtocolVersion protocolVersion = ProtocolVersion.WL_WEIXIN;
    public static int connectType = 0;
    public static int workMode = 0;
    public static String accessKey;
    public static String secretKey;
    /**
     * Set to the application context by BloodSugarDao.initDatabase, so the links hold no activity.
     */
    public static Context context;
}
