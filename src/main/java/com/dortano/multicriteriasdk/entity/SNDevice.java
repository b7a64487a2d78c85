/*
 * Describes one supported measurement or peripheral device: an integer type code plus its name,
 * Chinese description, nickname, connection kind, optional MAC address, pairing PIN and a spare
 * state value. Each public constructor stores the given fields and then calls initSnDevice. That
 * method looks the type up in a fixed table and fills the name, description, nickname and
 * SnBoothType through one of the two init overloads. The whole object, including its nested
 * SnBoothType, can be sent through a Parcel. The Parcel constructor restores the stored fields
 * directly and does not consult the table.
 */
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc:设备相关定义
 */
public class SNDevice implements Parcelable {
    public static final int SIZE = 32;
    /**
     * Type codes switched on by initSnDevice. They run from 1 to 32 with gaps (20, 22 and 27 have
     * no constant), and DEVICE_EA_18 is 31 although it is declared next to the values in the
     * twenties.
     */
    public static final int DEVICE_EA_12 = 1;
    public static final int DEVICE_KA_11 = 2;
    public static final int DEVICE_CARDIO_CBEK = 3;
    public static final int DEVICE_PCH_100 = 4;
    public static final int DEVICE_BLOOD_PRESSURE_MBB_NO_BLE = 5;
    public static final int DEVICE_BLOOD_PRESSURE_MBB_BLE = 6;
    public static final int DEVICE_BLOOD_PRESSURE_YK = 7;
    public static final int DEVICE_WL_ONE = 8;
    public static final int DEVICE_GOLD_AQ = 9;
    public static final int DEVICE_ID_CARD = 10;
    public static final int DEVICE_GPRINT = 11;
    public static final int DEVICE_TEMP = 12;
    public static final int DEVICE_SLX = 13;
    public static final int DEVICE_PABA = 14;
    public static final int DEVICE_URIT = 15;
    public static final int DEVICE_BMI = 16;
    public static final int DEVICE_SPO = 17;
    public static final int DEVICE_HXJ = 18;
    public static final int DEVICE_FER = 19;
    public static final int DEVICE_A4_PRINTER = 21;
    public static final int DEVICE_EMP_UI= 23;
    public static final int DEVICE_EMP_UI_10C= 24;
    public static final int DEVICE_ANWEN_AIR= 25;

    public static final int DEVICE_UG_11= 26;
    public static final int DEVICE_EA_18= 31;

    public static final int DEVICE_AILIKANG_FOND_THERMOMETER= 28;
    public static final int DEVICE_ICARE= 29;
    public static final int DEVICE_ZHEN_RUI= 30;
    public static final int DEVICE_BLOOD_PRESSURE_MBB_NO_BLE_RBP_9804= 32;

    private int type;
    private String deviceName;
    private String desc;
    private String nickName;
    private String mac;
    private SnBoothType snBoothType;
    /**
     * PIN used when pairing. It is set by the three-argument constructor or by setBondPin, and the
     * five-argument init replaces it for device types that have a fixed PIN.
     */
    private String bondPin;

    /**
     * Extra int carried along with the device. No constructor sets it, so it is 0 until
     * setStateTemp is called; it is included in the parcel and in toString.
     */
    private int stateTemp;


    public int getStateTemp() {
        return stateTemp;
    }

    public void setStateTemp(int stateTemp) {
        this.stateTemp = stateTemp;
    }

    private SNDevice() {
    }

    /**
     * Builds a device with no MAC address and no PIN of its own. The PIN then comes only from the
     * table, so it stays null for types whose entry uses the four-argument init.
     */
    public SNDevice(int type) {
        this.type = type;
        initSnDevice();
    }

    public SNDevice(int type, String mac) {
        this.type = type;
        this.mac = mac;
        initSnDevice();
    }

    /**
     * The given bondPin survives only for types whose table entry uses the four-argument init. For
     * example, new SNDevice(DEVICE_PCH_100, mac, "9999") ends with bondPin "0000", while new
     * SNDevice(DEVICE_EA_12, mac, "9999") keeps "9999".
     */
    public SNDevice(int type, String mac, String bondPin) {
        this.type = type;
        this.mac = mac;
        this.bondPin = bondPin;
        initSnDevice();
    }

    /**
     * Sets the table fields but leaves bondPin untouched, so any PIN already stored is kept.
     */
    public void init(String deviceName, String desc, String nickname, SnBoothType snBoothType) {
        this.deviceName = deviceName;
        this.desc = desc;
        this.nickName = nickname;
        this.snBoothType = snBoothType;
    }

    /**
     * Same as the four-argument form, but also overwrites bondPin with the given value.
     */
    public void init(String deviceName, String desc, String nickname, SnBoothType snBoothType, String bondPin) {
        this.deviceName = deviceName;
        this.desc = desc;
        this.nickName = nickname;
        this.snBoothType = snBoothType;
        this.bondPin = bondPin;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the code. The name, description, nickname and booth type keep their old values
     * until initSnDevice is called again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * desc:设备类型获取信息
     */
    public void initSnDevice() {
        // Each case maps one type code to its fixed name, description, nickname and connection
        // kind. Every classic Bluetooth entry and the ID card reader entry pass a PIN; every BLE
        // and BLE_NO_CONNECT entry passes none.
        switch (type) {
            case DEVICE_EA_12:
                init("EA_12", "血尿酸&血糖仪_EA_12", "BDE_WEIXIN_TTM", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_KA_11:
                init("KA_11", "血酮&血糖仪_KA_11", "BDE_WEIXIN_TTM", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_UG_11:
                init("UG_11", "血尿酸&血糖仪_UG_11", "BDE_WEIXIN_TTM", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_ANWEN_AIR:
                init("ANWEN_AIR", "安稳+Air", "BDE_WEIXIN_TTM", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_GOLD_AQ:
                init("GoldAq", "金准+血糖仪", "BDE_WEIXIN_TTM", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_EA_18:
                init("EA_18", "血尿酸&血糖仪_EA_18", "BDE_WEIXIN_TTM", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_CARDIO_CBEK:
                init("CardioChek", "卡迪克血脂仪", "CardioChek", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_PCH_100:
                init("PCH_100", "糖化血红蛋白仪", "OSTRAN", new SnBoothType(SnBoothType.UN_BLE), "0000");
                break;
            case DEVICE_BLOOD_PRESSURE_MBB_BLE:
                init("Maibobo", "脉搏波血压计(低功耗蓝牙版)", "RBP", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_BLOOD_PRESSURE_MBB_NO_BLE:
                init("Maibobo", "脉搏波血压计RBP_9000", "BP", new SnBoothType(SnBoothType.UN_BLE), "0000");
                break;
            case DEVICE_BLOOD_PRESSURE_MBB_NO_BLE_RBP_9804:
                init("Maibobo", "脉搏波血压计RBP-9804", "BP", new SnBoothType(SnBoothType.UN_BLE), "0000");
                break;

            case DEVICE_BLOOD_PRESSURE_YK:
                init("YUKANG", "康远血压计_誉康BA_801", "ClinkBlood", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_WL_ONE:
                init("WlOne", "蓝牙WlOne血糖仪", "Dortano", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_ID_CARD:
                init("IdCard", "身份证读卡器", "HD", new SnBoothType(SnBoothType.OTHER), "0000");
                break;
            case DEVICE_GPRINT:
                init("print", "标签打印机", "rinter", new SnBoothType(SnBoothType.UN_BLE), "0000");
                break;
            case DEVICE_TEMP:
                init("TEMP", "体温计", "TEMP", new SnBoothType(SnBoothType.UN_BLE), "0000");
                break;
            case DEVICE_SLX:
                init("SLX120", "康远血脂分析仪_SLX120", "SLX120", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_PABA:
                init("xxx待定", "便携式全自动生化分析仪", "OSTRAN", new SnBoothType(SnBoothType.UN_BLE), "0000");
                break;
            case DEVICE_URIT:
                init("u31", "优利特便携式尿液分析仪", "U31", new SnBoothType(SnBoothType.UN_BLE), "1234");
                break;
            case DEVICE_BMI:
                init("BMI", "体重秤", "AVD", new SnBoothType(SnBoothType.BLE_NO_CONNECT));
                break;
            case DEVICE_SPO:
                init("SpO", "血氧仪", "SpO", new SnBoothType(SnBoothType.UN_BLE), "1234");
                break;
            case DEVICE_HXJ:
                init("HXJ", "呼吸家", "B", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_FER:
                init("CH", "贫血分析仪", "HC-05", new SnBoothType(SnBoothType.UN_BLE), "0000");
                break;
            case DEVICE_EMP_UI:
                init("EMB-Ui", "恩普生半自动尿液分析仪ui", "BLE-EMP-Ui", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_EMP_UI_10C:
                init("EMP-Ui-10C", "恩普生半自动尿液分析仪Ui-10C", "BLE-EMP-Ui", new SnBoothType(SnBoothType.BLE));
                break;
         case DEVICE_AILIKANG_FOND_THERMOMETER:
              init("FOND-TEMP", "爱立康方迪红外额温枪", "GYY-T", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_ICARE:
              init("ICare", "ICare", "icare2000", new SnBoothType(SnBoothType.BLE));
                break;
            case DEVICE_ZHEN_RUI:
                init("ZHEN_RUI", "二代真睿血糖仪", "TMX2", new SnBoothType(SnBoothType.BLE));
                break;
            // Any code without a case, such as 0 or 20, is filled like DEVICE_EA_12 but with a
            // shorter description, while type keeps the unknown code.
            default:
                init("EA_12", "血尿酸&血糖仪", "BDE_WEIXIN_TTM", new SnBoothType(SnBoothType.BLE));
                break;
        }
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDesc() {
        return desc;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMac() {
        return mac;
    }

    public SnBoothType getSnBoothType() {
        return snBoothType;
    }

    public String getBondPin() {
        return bondPin;
    }

    public void setBondPin(String bondPin) {
        this.bondPin = bondPin;
    }

    /**
     * bondPin is left out of the text.
     */
    @Override
    public String toString() {
        return "SNDevice{" +
                "type=" + type +
                ", deviceName='" + deviceName + '\'' +
                ", desc='" + desc + '\'' +
                ", nickName='" + nickName + '\'' +
                ", mac='" + mac + '\'' +
                ", snBoothType=" + snBoothType +
                ", stateTemp=" + stateTemp +
                '}';
    }

    /**
     * Marker kept only in source; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SNDeviceEnum {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly: type, name, description,
     * nickname, MAC, PIN, booth type, then stateTemp.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(deviceName);
        dest.writeString(desc);
        dest.writeString(nickName);
        dest.writeString(mac);
        dest.writeString(bondPin);
        dest.writeParcelable(snBoothType, flags);
        dest.writeInt(stateTemp);
    }

    public static final Creator<SNDevice> CREATOR = new Creator<SNDevice>() {
        @Override
        public SNDevice createFromParcel(Parcel in) {
            return new SNDevice(in);
        }

        @Override
        public SNDevice[] newArray(int size) {
            return new SNDevice[size];
        }
    };

    /**
     * Restores the fields in the written order without calling initSnDevice, so the parcel's
     * values win even where the table would give different ones. The nested SnBoothType is read
     * with its own class's loader.
     */
    protected SNDevice(Parcel in) {
        type = in.readInt();
        deviceName = in.readString();
        desc = in.readString();
        nickName = in.readString();
        mac = in.readString();
        bondPin = in.readString();
        snBoothType = in.readParcelable(SnBoothType.class.getClassLoader());
        stateTemp = in.readInt();
    }
}
