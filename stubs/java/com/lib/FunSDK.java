package com.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera SDK's native entry points. The decoder and renderer can't be had here:
 * a live view "starts" when the device is one FunSupport knows and it is online, and the result
 * reaches the registered user as message START_PLAY (arg1 0 on success, negative on failure),
 * as the SDK's media managers expect.
 */
public class FunSDK {

    public static final int START_PLAY = 5501;
    public static final int ERROR_DEV_OFFLINE = -10005;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<Integer, IFunSDKResult> USERS = new HashMap<>();
    private static final Map<String, String> LOCAL_PASSWORDS = new HashMap<>();
    private static int nextId = 1;

    public static synchronized int RegUser(IFunSDKResult user) {
        int id = nextId++;
        USERS.put(id, user);
        return id;
    }

    public static synchronized void UnRegUser(int userId) {
        USERS.remove(userId);
    }

    public static synchronized void DevSetLocalPwd(String devSn, String user, String password) {
        LOCAL_PASSWORDS.put(devSn + "/" + user, password);
    }

    /**
     * Opens the live stream of a device channel into the view; answers a play handle.
     */
    public static synchronized int MediaRealPlay(int userId, String devSn, int channel, int streamType, View view, int seq) {
        final int handle = nextId++;
        FunDevice device = FunSupport.getInstance().findDeviceBySn(devSn);
        boolean online = device != null && device.devStatus == FunDevStatus.STATUS_ONLINE;
        final IFunSDKResult user = USERS.get(userId);
        final Message msg = Message.obtain();
        msg.what = START_PLAY;
        msg.arg1 = online ? 0 : ERROR_DEV_OFFLINE;
        final MsgContent content = new MsgContent();
        content.sender = handle;
        content.seq = seq;
        content.str = devSn;
        if (user != null) {
            HANDLER.post(() -> user.OnFunSDKResult(msg, content));
        }
        return handle;
    }

    public static void MediaStop(int playHandle) {
    }
}
