package com.dortano.multicriteriasdk;

import android.content.Context;

import com.dortano.multicriteriasdk.utils.AuthStatus;

/**
 * Stand-in for the meter SDK's entry point. Its licence check asks the vendor's licence server,
 * which can't be had here, so the check always refuses and says so through the listener, and no
 * licence is ever granted.
 */
public class MulticriteriaSDKManager {

    public interface AuthListener {
        void onAuthStatus(AuthStatus authStatus);
    }

    public static void initAndAuthentication(Context context, AuthListener listener) {
        listener.onAuthStatus(new AuthStatus("授权失败：无法连接授权服务器"));
    }

    /** The licence the vendor granted: none. */
    public static AuthStatus getAuthInfo() {
        return null;
    }
}
