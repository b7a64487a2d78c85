package com.lib.funsdk.support.models;

/**
 * Stand-in for the camera SDK's device record: serial number, address, type, state, the login
 * the app uses for it and the Wi-Fi settings a quick config gave it.
 */
public class FunDevice {

    public FunDevType devType;
    public FunDevStatus devStatus;
    public String loginName = "";
    public String loginPsw = "";

    private final String devSn;
    private final String devIp;
    private String oldmanName;
    private String wifiConfig;

    public FunDevice(String devSn, String devIp, FunDevType devType, FunDevStatus devStatus) {
        this.devSn = devSn;
        this.devIp = devIp;
        this.devType = devType;
        this.devStatus = devStatus;
    }

    public String getDevSn() {
        return devSn;
    }

    public String getDevIP() {
        return devIp;
    }

    public String getOldmanName() {
        return oldmanName;
    }

    public void setOldmanName(String oldmanName) {
        this.oldmanName = oldmanName;
    }

    public String getWifiConfig() {
        return wifiConfig;
    }

    public void setWifiConfig(String wifiConfig) {
        this.wifiConfig = wifiConfig;
    }
}
