package com.manager.account;

import com.manager.db.DevDataCenter;

/**
 * The local account: the phone keeps the devices and each device its own password, so logging in
 * under a nickname always succeeds.
 */
public class LocalAccountManager extends BaseAccountManager {

    private static LocalAccountManager instance;

    private LocalAccountManager() {
    }

    public static synchronized LocalAccountManager getInstance() {
        if (instance == null) {
            instance = new LocalAccountManager();
        }
        return instance;
    }

    /**
     * Never fails: marks the manager logged in and the login type local before the listener hears
     * of it.
     */
    public void login(String nickName, OnAccountManagerListener listener) {
        init();
        isLogin = true;
        DevDataCenter.getInstance().setLoginType(DevDataCenter.LOGIN_LOCAL);
        succeeded(listener, MSG_LOGIN);
    }
}
