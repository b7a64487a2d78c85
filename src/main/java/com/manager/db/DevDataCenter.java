package com.manager.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the SDK layer knows of the logged-in account: how it logged in, the app's login kind at the
 * maker (OEM type), its devices, and for the day searched last, which minutes have recordings.
 */
public class DevDataCenter {

    public static final int LOGIN_NONE = 0;
    public static final int LOGIN_LOCAL = 1;
    public static final int LOGIN_CLOUD = 2;

    private static DevDataCenter instance;

    /**
     * Keeps devices in the order added, so getDevList lists them that way; adding an id again
     * replaces its info but keeps its place.
     */
    private final Map<String, XMDevInfo> devices = new LinkedHashMap<>();
    /**
     * One flag per minute of a day, 24 * 60 = 1440: index 0 is 00:00, 1439 is 23:59.
     */
    private final boolean[] hasRecordFile = new boolean[24 * 60];
    private int loginType = LOGIN_NONE;
    private int appLoginOemType;

    private DevDataCenter() {
    }

    public static synchronized DevDataCenter getInstance() {
        if (instance == null) {
            instance = new DevDataCenter();
        }
        return instance;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setAppLoginOemType(int oemType) {
        appLoginOemType = oemType;
    }

    /** Marks whether a minute of the searched day (0 = 00:00) has a recording. */
    public void setHasRecordFile(int minute, boolean has) {
        // Minutes outside 0..1439 are ignored instead of throwing.
        if (minute >= 0 && minute < hasRecordFile.length) {
            hasRecordFile[minute] = has;
        }
    }

    public synchronized void addDev(XMDevInfo devInfo) {
        devices.put(devInfo.getDevId(), devInfo);
    }

    public synchronized void removeDev(String devId) {
        devices.remove(devId);
    }

    public synchronized void clearDevs() {
        devices.clear();
    }

    public synchronized XMDevInfo getDevInfo(String devId) {
        // A null id finds no device.
        return devId == null ? null : devices.get(devId);
    }

    public synchronized List<String> getDevList() {
        // A copy, so callers may walk it while devices are added or removed.
        return new ArrayList<>(devices.keySet());
    }

    /** The device's type, 0 when the device is not the account's. */
    public int getDevType(String devId) {
        XMDevInfo info = getDevInfo(devId);
        return info == null ? 0 : info.getDevType();
    }
}
