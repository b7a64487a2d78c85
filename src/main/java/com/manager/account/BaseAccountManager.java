package com.manager.account;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.manager.base.BaseManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An account's devices, local or at the maker's cloud: the list (kept by DevDataCenter), their
 * names and their states as the devices answer (1 online, 0 not; 0 too while unknown). Device
 * changes need a logged-in account; a listener hears each operation's end by its message id.
 */
public abstract class BaseAccountManager extends BaseManager implements AccountInterface, IFunSDKResult {

    public static final int MSG_LOGIN = 1;
    public static final int MSG_SEND_CODE = 2;
    public static final int MSG_ADD_DEV = 3;
    public static final int MSG_DELETE_DEV = 4;
    public static final int MSG_MODIFY_DEV_NAME = 5;

    public static final int ERROR_NOT_LOGGED_IN = -1;
    public static final int ERROR_NO_SUCH_DEV = -2;
    public static final int ERROR_DEV_EXISTS = -3;

    public interface OnAccountManagerListener {
        void onSuccess(int msgId);

        void onFailed(int msgId, int errorId);
    }

    public interface OnDevStateListener {
        /** A device told its state (read it with getDevState). */
        void onUpdateDevState(String devId);

        /** Every device asked has told its state. */
        void onUpdateCompleted();
    }

    protected int userId;
    protected boolean isLogin;
    private final Map<String, Integer> devStates = new HashMap<>();
    private final Set<String> stateRequests = new HashSet<>();
    private OnDevStateListener devStateListener;
    private List<String> localSortDevList = new ArrayList<>();
    private boolean isSortByLocalDevList;

    @Override
    public boolean init() {
        // The id returned is used by later FunSDK calls and released in unInit.
        userId = FunSDK.GetId(userId, this);
        isInit = true;
        return true;
    }

    @Override
    public boolean init(String devId) {
        return false;
    }

    @Override
    public void unInit() {
        // 0 means not registered, so a second unInit makes no FunSDK call.
        if (userId != 0) {
            FunSDK.UnRegUser(userId);
            userId = 0;
        }
        isLogin = false;
        isInit = false;
    }

    @Override
    public List<String> getDevList() {
        List<String> devList = DevDataCenter.getInstance().getDevList();
        sortDevList(devList);
        return devList;
    }

    /**
     * Orders the list in place: in the order set with setLocalSortDevList when asked to (devices
     * not in it last), else online devices first; devices keep their order otherwise.
     */
    @Override
    public void sortDevList(List<String> devList) {
        if (isSortByLocalDevList) {
            // Devices keep their relative order when ranks tie, because List.sort is stable.
            devList.sort((a, b) -> rank(a) - rank(b));
        } else {
            // A higher state sorts first, so online (1) comes before 0.
            devList.sort((a, b) -> getDevState(b) - getDevState(a));
        }
    }

    private int rank(String devId) {
        int index = localSortDevList.indexOf(devId);
        // A device missing from the list ranks Integer.MAX_VALUE / 2, after every listed one.
        // Ranks stay at most that far apart, so rank(a) - rank(b) cannot overflow.
        return index < 0 ? Integer.MAX_VALUE / 2 : index;
    }

    @Override
    public void setLocalSortDevList(List<String> localSortDevList) {
        // Copied, so later changes to the caller's list do not change the order. null gives an
        // empty list.
        this.localSortDevList = localSortDevList == null ? new ArrayList<>() : new ArrayList<>(localSortDevList);
    }

    @Override
    public void setIsSortByLocalDevList(boolean isSort) {
        isSortByLocalDevList = isSort;
    }

    @Override
    public void logout() {
        isLogin = false;
        // userId stays registered; only unInit releases it.
        devStates.clear();
        DevDataCenter.getInstance().clearDevs();
        DevDataCenter.getInstance().setLoginType(DevDataCenter.LOGIN_NONE);
    }

    @Override
    public void addDev(XMDevInfo devInfo, OnAccountManagerListener listener) {
        if (!isLogin) {
            failed(listener, MSG_ADD_DEV, ERROR_NOT_LOGGED_IN);
        } else if (DevDataCenter.getInstance().getDevInfo(devInfo.getDevId()) != null) {
            failed(listener, MSG_ADD_DEV, ERROR_DEV_EXISTS);
        } else {
            DevDataCenter.getInstance().addDev(devInfo);
            succeeded(listener, MSG_ADD_DEV);
        }
    }

    @Override
    public void deleteDev(String devId, OnAccountManagerListener listener) {
        if (!isLogin) {
            failed(listener, MSG_DELETE_DEV, ERROR_NOT_LOGGED_IN);
        } else if (DevDataCenter.getInstance().getDevInfo(devId) == null) {
            failed(listener, MSG_DELETE_DEV, ERROR_NO_SUCH_DEV);
        } else {
            DevDataCenter.getInstance().removeDev(devId);
            devStates.remove(devId);
            succeeded(listener, MSG_DELETE_DEV);
        }
    }

    /**
     * Renames a device: ownUser is the device's serial number, n its new name.
     */
    @Override
    public void modifyDevName(String ownUser, String n, OnAccountManagerListener listener) {
        // Looked up before the login check, but the result is used only when logged in.
        XMDevInfo info = DevDataCenter.getInstance().getDevInfo(ownUser);
        if (!isLogin) {
            failed(listener, MSG_MODIFY_DEV_NAME, ERROR_NOT_LOGGED_IN);
        } else if (info == null) {
            failed(listener, MSG_MODIFY_DEV_NAME, ERROR_NO_SUCH_DEV);
        } else {
            info.setDevName(n);
            succeeded(listener, MSG_MODIFY_DEV_NAME);
        }
    }

    @Override
    public void updateDevStateFromServer(OnDevStateListener listener, String... names) {
        // A new call replaces the listener. Requests still open from an earlier call stay in
        // stateRequests and hold back onUpdateCompleted.
        devStateListener = listener;
        // Every id is recorded before any request goes out, so an answer arriving during the
        // sending loop cannot find the set empty too early.
        for (String devId : names) {
            stateRequests.add(devId);
        }
        for (String devId : names) {
            FunSDK.SysGetDevState(userId, devId, 0);
        }
        // Reached only when nothing is outstanding, e.g. no names and no earlier request open. No
        // answer will come, so completion is reported at once.
        if (stateRequests.isEmpty() && listener != null) {
            listener.onUpdateCompleted();
        }
    }

    @Override
    public void updateAllDevStateFromServer(List<String> names, OnDevStateListener listener) {
        // A null list throws NullPointerException.
        updateDevStateFromServer(listener, names.toArray(new String[0]));
    }

    @Override
    public int getDevState(String devId) {
        Integer state = devStates.get(devId);
        // A device with no answer yet reads as 0, the same as offline.
        return state == null ? 0 : state;
    }

    @Override
    public XMDevInfo getDevInfo(String devId) {
        return DevDataCenter.getInstance().getDevInfo(devId);
    }

    @Override
    public int getOnlineDevCount() {
        int count = 0;
        for (String devId : DevDataCenter.getInstance().getDevList()) {
            if (getDevState(devId) == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.what == FunSDK.DEV_STATE) {
            // States are stored even with no listener set, and for devices that were not asked
            // about too.
            devStates.put(ex.str, msg.arg1);
            // Removed before the isEmpty check, so the last answer fires onUpdateCompleted.
            stateRequests.remove(ex.str);
            if (devStateListener != null) {
                devStateListener.onUpdateDevState(ex.str);
                if (stateRequests.isEmpty()) {
                    devStateListener.onUpdateCompleted();
                }
            }
        }
        return 0;
    }

    /**
     * With a null listener, the result is dropped.
     */
    protected static void succeeded(OnAccountManagerListener listener, int msgId) {
        if (listener != null) {
            listener.onSuccess(msgId);
        }
    }

    protected static void failed(OnAccountManagerListener listener, int msgId, int errorId) {
        if (listener != null) {
            listener.onFailed(msgId, errorId);
        }
    }
}
