/*
 * Pairs a four-digit sample-type code string with a Chinese description of what was measured, such
 * as blood glucose or a quality-control fluid, and makes the pair Parcelable. The public
 * constructor stores the code and looks up the description once. Setters can later change either
 * field on its own. The parcel carries the description and then the code, and the Parcel
 * constructor reads them back without a lookup.
 */
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc:检测的样本类型
 */
public class SampleType implements Parcelable {
    /**
     * Codes matched by initSampleType, which compares them by string content.
     */
    public static final String INDEX_1_BLOOD="0001";
    public static final String INDEX_2_SUGER_SIMULATED_FLUID="0002"; //血糖质控液
    public static final String INDEX_3__KETONE_BLOOD ="0003";
    public static final String INDEX_4__KETONE_SIMULATED_FLUID ="0004"; //血酮质控液
    public static final String INDEX_5_URIC_ACID_BLOOD="0005"; //尿酸
    public static final String INDEX_6_URIC_ACID_SIMULATED_FLUID="0006"; //尿酸质控液
    public static final String INDEX_7_GLYCOSYLATED_HEMOGLOBIN="0007"; //糖化血红蛋白

    private String desc;
    private String value;

    /**
     * A null value throws a NullPointerException in the string switch of initSampleType. A code
     * outside 0001 to 0007 leaves desc null.
     */
    public SampleType(String value) {
        this.value=value;
        initSampleType();
    }


    /**
     * Runs only from the public constructor.
     */
    private void initSampleType(){
        switch (value){
            case INDEX_1_BLOOD:
                init("血糖");
                break;
            case INDEX_2_SUGER_SIMULATED_FLUID:
                init("血糖质控液");
                break;
            case INDEX_3__KETONE_BLOOD:
                init("血酮");
                break;
            case INDEX_4__KETONE_SIMULATED_FLUID:
                init("血酮质控液");
                break;
            case INDEX_5_URIC_ACID_BLOOD:
                init("尿酸");
                break;
            case INDEX_6_URIC_ACID_SIMULATED_FLUID:
                init("尿酸质控液");
                break;
            case INDEX_7_GLYCOSYLATED_HEMOGLOBIN:
                init("糖化血红蛋白");
                break;
            default:
                break;
        }
    }

    private void init(String desc) {
        this.desc = desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    /**
     * Does not refresh desc, so the description still matches the old code unless setDesc is also
     * called.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor: desc first, then value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(value);
    }

    public static final Creator<SampleType> CREATOR = new Creator<SampleType>() {
        @Override
        public SampleType createFromParcel(Parcel in) {
            return new SampleType(in);
        }

        @Override
        public SampleType[] newArray(int size) {
            return new SampleType[size];
        }
    };

    protected SampleType(Parcel in) {
        desc = in.readString();
        value = in.readString();
    }

    @Override
    public String toString() {
        return "SampleType{" +
                "desc='" + desc + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * desc:检测的类型
     *
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SampleTypeEnum {

    }
}
