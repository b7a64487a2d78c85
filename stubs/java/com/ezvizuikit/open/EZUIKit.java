package com.ezvizuikit.open;

import android.app.Application;

/**
 * Stand-in for the EZVIZ player kit's set-up (not served): the app's key and the account's access
 * token, which a player needs before it is given an address. The EZVIZ cloud that would check them
 * can't be had: they are kept, not checked.
 */
public class EZUIKit {

    static String appKey;
    static String accessToken;

    public static void initWithAppKey(Application application, String key) {
        appKey = key;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    static boolean isReady() {
        return appKey != null && !appKey.isEmpty() && accessToken != null && !accessToken.isEmpty();
    }
}
