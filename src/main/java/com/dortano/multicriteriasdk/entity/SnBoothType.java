/*
 * Wraps one Chinese label naming how a device is reached: low-energy Bluetooth, classic Bluetooth,
 * low-energy Bluetooth without a connection, or other integration. It makes the label Parcelable,
 * and SNDevice stores one per device.
 */
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc:设备类型
 */
public class SnBoothType implements Parcelable {
    /**
     * The constants are the labels themselves; the string SNDevice passes in is the one getDesc
     * returns.
     */
    public static final String BLE="低功耗蓝牙";
    public static final String UN_BLE="经典蓝牙";

    public static final String BLE_NO_CONNECT="无需连接的低功耗蓝牙";

    public static final String OTHER="其他集成";
    private String desc;

    /**
     * Leaves desc null.
     */
    public SnBoothType() {
    }

    public SnBoothType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the single string that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
    }

    public static final Creator<SnBoothType> CREATOR = new Creator<SnBoothType>() {
        @Override
        public SnBoothType createFromParcel(Parcel in) {
            return new SnBoothType(in);
        }

        @Override
        public SnBoothType[] newArray(int size) {
            return new SnBoothType[size];
        }
    };

    protected SnBoothType(Parcel in) {
        desc = in.readString();
    }
    @Override
    public String toString() {
        return "SnBoothType{" +
                ", desc='" + desc + '\'' +
                '}';
    }
    /**
     * desc:枚举类型
     *
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SNBoothEnum {

    }
}
