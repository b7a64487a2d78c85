package com.manager.db;

/**
 * A device an account holds: its serial number, name, type and the login it is opened with.
 */
public class XMDevInfo {

    /**
     * The id is the device's key in DevDataCenter, so it never changes.
     */
    private final String devId;
    private String devName;
    private int devType;
    /**
     * A device opens with user admin and an empty password until setDevLogin changes them.
     */
    private String devUserName = "admin";
    private String devPassword = "";

    public XMDevInfo(String devId, String devName, int devType) {
        this.devId = devId;
        this.devName = devName;
        this.devType = devType;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getDevType() {
        return devType;
    }

    public String getDevUserName() {
        return devUserName;
    }

    public String getDevPassword() {
        return devPassword;
    }

    public void setDevLogin(String userName, String password) {
        devUserName = userName;
        devPassword = password;
    }
}
