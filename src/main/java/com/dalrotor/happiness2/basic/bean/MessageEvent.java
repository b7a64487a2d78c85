/*
 * Carries one event's payload as public mutable fields that a sender fills and a receiver reads;
 * only message is set by a constructor.
 */
package com.dalrotor.happiness2.basic.bean;

/**
 * Description:事件总线
 */

public class MessageEvent {

    public String message;
    public boolean isNewOrder;
    public boolean isBleDevice;
    public OldManListInfor.DataBean oldmanFromName;

    public OldmanInfoByCard oldman;
    public String hxlMsg;
    public String qrresult;
    public OldmanInforFromCitizen.DataBean.OldmanInfoBean oldmanfromCitizen;
    public String orgNameInCitizenCard;
    public String idCard;//身份证号
    public String isCityPlat;


    public String bedStatus;
    public String bluetoothName;
    public String bluetoothAddress;

    public String tag;


    /**
     * Leaves every field null or false.
     */
    public MessageEvent() {

    }

    public MessageEvent(String message) {
        this.message = message;
    }

}
