package com.dortano.domain;

import java.io.Serializable;

/**
 * A device a search found: its name, address and signal strength.
 */
public class BlueToothInfo implements Serializable {

    private String name;
    private String address;
    /**
     * From BleScanner this is the scan's dBm value. From ClassicScanner it is Short.MIN_VALUE when
     * the broadcast had none.
     */
    private int rssi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
