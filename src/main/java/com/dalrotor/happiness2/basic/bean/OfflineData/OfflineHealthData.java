package com.dalrotor.happiness2.basic.bean.OfflineData;

import java.util.Date;
import java.util.UUID;

/**
 * One measurement taken without a login or a network, kept in the offlineHealthDatas table until it
 * is uploaded: the elder's card number, what was measured (healthItem: 血压数据, 血糖数据, 血氧数据 or
 * 心电数据), when and where, and the reading's values (xinlv heart rate, gaoya/diya systolic and
 * diastolic pressure, xuetang and xuetangshijian blood sugar and its meal time, xueyang blood
 * oxygen, xindiantu the ECG trace).
 */
public class OfflineHealthData {
    /**
     * This is the only field fixed at construction, so a record cannot be given another id after
     * it is made.
     */
    private final UUID mUUID;
    private Date time;
    private String cardNumber;
    private String healthItem;
    private String address;
    private String la;
    private String lo;
    /**
     * All readings are strings and stay null when not taken. Which of them apply follows
     * healthItem.
     */
    private String xinlv;
    private String gaoya;
    private String diya;
    private String xuetang;
    private String xuetangshijian;
    private String xueyang;
    private String xindiantu;

    /**
     * This makes a new record with a random UUID.
     */
    public OfflineHealthData() {
        this(UUID.randomUUID());
    }

    /**
     * This keeps the id it is given, so a record rebuilt with the id it was stored under carries
     * that same id again.
     */
    public OfflineHealthData(UUID uuid) {
        mUUID = uuid;
    }

    public UUID getUUID() {
        return mUUID;
    }

    public Date getTime() {
        return time;
    }

    /**
     * The caller's Date object is stored, not a copy, and getTime hands out the same object.
     * Changing that Date afterwards changes this record's time.
     */
    public void setTime(Date time) {
        this.time = time;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getHealthItem() {
        return healthItem;
    }

    public void setHealthItem(String healthItem) {
        this.healthItem = healthItem;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getXinlv() {
        return xinlv;
    }

    public void setXinlv(String xinlv) {
        this.xinlv = xinlv;
    }

    public String getGaoya() {
        return gaoya;
    }

    public void setGaoya(String gaoya) {
        this.gaoya = gaoya;
    }

    public String getDiya() {
        return diya;
    }

    public void setDiya(String diya) {
        this.diya = diya;
    }

    public String getXuetang() {
        return xuetang;
    }

    public void setXuetang(String xuetang) {
        this.xuetang = xuetang;
    }

    public String getXuetangshijian() {
        return xuetangshijian;
    }

    public void setXuetangshijian(String xuetangshijian) {
        this.xuetangshijian = xuetangshijian;
    }

    public String getXueyang() {
        return xueyang;
    }

    public void setXueyang(String xueyang) {
        this.xueyang = xueyang;
    }

    public String getXindiantu() {
        return xindiantu;
    }

    public void setXindiantu(String xindiantu) {
        this.xindiantu = xindiantu;
    }
}
