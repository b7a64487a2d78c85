package com.dortano.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * One blood-glucose reading: the value in mmol/L, the temperature, the strip's correction code,
 * when it was taken, its number on the meter, and "1" if read from the meter's memory, "-1" if
 * just taken.
 */
public class BloodSugarData implements Serializable {

    private float bloodSugarValue;
    private float temperature;
    private byte code;
    /**
     * May be null, and BloodSugarDao then stores NULL.
     */
    private Date creatTime;
    private int dataNum;
    /**
     * This is a String, "1" or "-1", not a boolean, so compare it as text.
     */
    private String isHistory;

    public float getBloodSugarValue() {
        return bloodSugarValue;
    }

    public void setBloodSugarValue(float bloodSugarValue) {
        this.bloodSugarValue = bloodSugarValue;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public byte getCode() {
        return code;
    }

    public void setCode(byte code) {
        this.code = code;
    }

    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    public int getDataNum() {
        return dataNum;
    }

    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
    }

    public String getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }
}
