/*
 * Holds one numeric connection or device-event code for a device and turns it into a Chinese
 * label, so the code can be passed between Android components as a Parcelable. The code is fixed
 * at construction. getDesc works out the label from it on each call and stores it in desc, and
 * toString goes through getDesc. The parcel carries the code and then whatever desc holds when
 * writeToParcel runs, and the Parcel constructor reads them back in that same order.
 */
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BoothDeviceConnectState implements Parcelable {

    /**
     * 未连接
     */
    public final static int DEVICE_STATE_DISCONNECTED = 0;

    /**
     * 正在连接
     */
    public final static int DEVICE_STATE_CONNECTING = 1;

    /**
     * 已连接
     */
    public final static int DEVICE_STATE_CONNECTED = 2;

    /**
     * 正在断开
     */
    public final static int DEVICE_STATE_DISCONNECTING = 3;

    /**
     * 开始测试
     */
    public final static int DEVICE_STATE_START_TEST = 4;
    /**
     * 关机
     */
    public final static int DEVICE_STATE_SHUTDOWN = 5;
    /**
     * 滴血闪烁
     */
    public final static int DEVICE_STATE_BLOOD_SPARKLING = 6;
    /**
     * 连接成功
     */
    public final static int DEVICE_STATE_CONNECTION_SUCCESS = 7;
    /**
     * 时间设置成功
     */
    public final static int DEVICE_STATE_TIME_SET_SUCCESS = 8;
    /**
     * 清除历史数据成功
     */
    public final static int DEVICE_STATE_CLEAN_DATA_SUCCESS = 9;
    /**
     * 清除历史数据失败
     */
    public final static int DEVICE_STATE_CLEAN_DATA_FAIL = 10;
    /**
     * 无历史数据
     */
    public final static int DEVICE_STATE_NO_DATA = 11;

    /**
     * One of the DEVICE_STATE_* codes, 0 to 11; nothing checks it, so any int is accepted.
     */
    private int mState;
    /**
     * Cached label, set only by getDesc or read from a parcel, so it stays null on a newly
     * constructed object until getDesc is called.
     */
    private String desc;

    public BoothDeviceConnectState(int mState) {
        this.mState = mState;
    }

    protected BoothDeviceConnectState(Parcel in) {
        mState = in.readInt();
        desc = in.readString();
    }

    public static final Creator<BoothDeviceConnectState> CREATOR = new Creator<BoothDeviceConnectState>() {
        @Override
        public BoothDeviceConnectState createFromParcel(Parcel in) {
            return new BoothDeviceConnectState(in);
        }

        @Override
        public BoothDeviceConnectState[] newArray(int size) {
            return new BoothDeviceConnectState[size];
        }
    };

    public int getmState() {
        return mState;
    }

    /**
     * Picks the label for mState, overwrites desc with it and returns it. Any code outside 0 to 11
     * falls to the default and gets the same label as DEVICE_STATE_DISCONNECTED; for example, a
     * state of 12 or -1 reads the same as 0.
     */
    public String getDesc() {
        switch (mState) {
            case DEVICE_STATE_DISCONNECTED:
                desc = "未连接";
                break;
            case DEVICE_STATE_CONNECTING:
                desc = "正在连接";
                break;
            case DEVICE_STATE_CONNECTED:
                desc = "已连接";
                break;
            case DEVICE_STATE_DISCONNECTING:
                desc = "正在断开";
                break;
            case DEVICE_STATE_START_TEST:
                desc = "开始测试";
                break;
            case DEVICE_STATE_SHUTDOWN:
                desc = "关机";
                break;

            case DEVICE_STATE_BLOOD_SPARKLING:
                desc = "滴血闪烁";
                break;
            case DEVICE_STATE_CONNECTION_SUCCESS:
                desc = "连接成功";
                break;
            case DEVICE_STATE_TIME_SET_SUCCESS:
                desc = "时间设置成功";
                break;
            case DEVICE_STATE_CLEAN_DATA_SUCCESS:
                desc = "清除历史数据成功";
                break;
            case DEVICE_STATE_NO_DATA:
                desc = "无历史数据";
                break;
            case DEVICE_STATE_CLEAN_DATA_FAIL:
                desc = "清除历史数据失败";
                break;
            default:
                desc = "未连接";
        }
        return desc;
    }

    @Override
    public String toString() {
        return "BoothDeviceConnectState{" +
                "mState=" + mState +
                ", desc='" + getDesc() + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the code and then the cached desc, an order the Parcel constructor must match. desc
     * is sent as it stands, without calling getDesc.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mState);
        dest.writeString(desc);
    }

    /**
     * desc:枚举
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BoothDeviceConnectStateEnum {
    }
}
