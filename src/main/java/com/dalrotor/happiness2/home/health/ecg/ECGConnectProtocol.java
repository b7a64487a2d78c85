/*
 * Supplies fixed command byte arrays. StartDeviceConnnect sends SearchDevice unframed, while
 * ECGCommunication.SendBeforPacakage wraps PhoneRecvOK before sending.
 */
package com.dalrotor.happiness2.home.health.ecg;

public class ECGConnectProtocol {

    public static byte[] SearchDevice() {
        byte[] result = {0x4f,0x02,(byte) 0xff,(byte) 0xff,0x03,(byte) 0xff,(byte) 0xff,(byte) 0xfc,(byte) 0xb2};
        return result;
    }
    public static byte[] GetLatsetData() {
        byte[] result = {0x00,0x05,0x00,0x01};
        return result;
    }
    public static byte[] PhoneRecvOK() {
        byte[] result = {(byte) 0xfe};
        return result;
    }
}
