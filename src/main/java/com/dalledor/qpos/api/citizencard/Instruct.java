package com.dalledor.qpos.api.citizencard;

/**
 * The reader's command codes (two bytes each). A response carries the code of what it answers;
 * decrypting is sent as ENCRYPT_DATA with mode 02 and answered as DECRYPT_DATA.
 */
public class Instruct {

    /**
     * The first byte groups the commands: A1 asks the device, A2 works with keys and data, A3
     * works with the card. Answers are matched by both bytes, so each code must stay unique.
     */
    public static final byte[] GET_DEVICE_INFO = {(byte) 0xA1, 0x01};
    public static final byte[] GET_DEVICE_STATUS = {(byte) 0xA1, 0x02};
    public static final byte[] GET_DEVICE_PUBLICKEY = {(byte) 0xA1, 0x03};
    public static final byte[] SET_ENCRYPTKEY = {(byte) 0xA2, 0x01};
    public static final byte[] ENCRYPT_DATA = {(byte) 0xA2, 0x02};
    /**
     * Nothing is sent with this code; it only marks the answer to an ENCRYPT_DATA request sent
     * with mode 02.
     */
    public static final byte[] DECRYPT_DATA = {(byte) 0xA2, 0x03};
    public static final byte[] GET_MAC_CBC = {(byte) 0xA2, 0x04};
    public static final byte[] SET_RANDOM = {(byte) 0xA2, 0x05};
    public static final byte[] START_DETECTCARD = {(byte) 0xA3, 0x01};
    public static final byte[] END_DETECTCARD = {(byte) 0xA3, 0x02};
    public static final byte[] GET_CARDINFO = {(byte) 0xA3, 0x03};
    public static final byte[] GET_CARDINFO_LOOP = {(byte) 0xA3, 0x04};
    public static final byte[] LOCK_CARD = {(byte) 0xA3, 0x05};
    public static final byte[] UNLOCK_CARD = {(byte) 0xA3, 0x06};
}
