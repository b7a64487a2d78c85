package com.manager.account;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.manager.db.DevDataCenter;

/**
 * The account at the maker's cloud: logging in (by password, by a code sent to the account or by
 * another platform's account) and sending codes go to the cloud; the listener of the latest
 * request hears the cloud's answer.
 */
public class XMAccountManager extends BaseAccountManager {

    private static XMAccountManager instance;
    private OnAccountManagerListener pendingListener;
    private int pendingMsgId;

    private XMAccountManager() {
    }

    public static synchronized XMAccountManager getInstance() {
        if (instance == null) {
            instance = new XMAccountManager();
        }
        return instance;
    }

    public void login(String userName, String password, int oemId, OnAccountManagerListener listener) {
        request(MSG_LOGIN, listener);
        FunSDK.SysLoginToCloud(userId, userName, password, oemId, 0);
    }

    public void loginByCode(String userName, String code, int oemId, OnAccountManagerListener listener) {
        request(MSG_LOGIN, listener);
        FunSDK.SysLoginToCloud(userId, userName, code, oemId, 0);
    }

    public void loginByUnionId(String unionId, String nickName, int oemId, OnAccountManagerListener listener) {
        request(MSG_LOGIN, listener);
        FunSDK.SysLoginToCloud(userId, unionId, nickName, oemId, 0);
    }

    public void sendCodeForAccountLogin(String userName, OnAccountManagerListener listener) {
        request(MSG_SEND_CODE, listener);
        FunSDK.SysSendLoginCode(userId, userName, 0);
    }

    /**
     * Only one request is tracked; a second one before the cloud answers replaces the first's
     * listener and message id, so the first listener never hears back.
     */
    private void request(int msgId, OnAccountManagerListener listener) {
        init();
        pendingMsgId = msgId;
        pendingListener = listener;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Results other than the cloud account's go to the base class.
        if (msg.what != FunSDK.CLOUD_ACCOUNT) {
            return super.OnFunSDKResult(msg, ex);
        }
        // Cleared before reporting, so each request's listener hears at most one answer.
        OnAccountManagerListener listener = pendingListener;
        pendingListener = null;
        // A negative arg1 is the cloud's error code and goes to the listener as is.
        if (msg.arg1 < 0) {
            failed(listener, pendingMsgId, msg.arg1);
        } else {
            // Only a login changes the login state; sending a code leaves it as it was.
            if (pendingMsgId == MSG_LOGIN) {
                isLogin = true;
                DevDataCenter.getInstance().setLoginType(DevDataCenter.LOGIN_CLOUD);
            }
            succeeded(listener, pendingMsgId);
        }
        return 0;
    }
}
