/*
 * Drives a card terminal over Bluetooth through one shared manager. Each public command method
 * checks its arguments, wraps an instruction code and payload with PacketsUtils.encapsulatePackets
 * and passes the packet to the inherited sendRequest. Replies arrive at the response listener
 * registered in the constructor, which checks the frame length and XOR checksum. A success frame
 * is split into a two-byte response code and a payload; an error frame becomes an error number.
 * dispatchData routes the payload by response code to a parser that slices fixed-size and
 * length-prefixed fields and hands them, as text or hex, to the QPosListener, which is expected to
 * be set before any command is sent.
 */
package com.dalledor.qpos.api.citizencard;

import android.content.Context;

import cn.com.fmsh.util.FM_Bytes;

import com.dalledor.qpos.sdk.unionpay.BluetoothController;
import com.dalledor.qpos.sdk.unionpay.ResponseListener;
import com.dalledor.qpos.sdk.unionpay.utils.PacketsUtils;
import com.dalledor.qpos.sdk.unionpay.utils.Utils;

public class QPosManager extends BluetoothController {

    /**
     * The one shared manager handed out by getInstance; destroy sets it back to null so the next
     * getInstance call builds a fresh one.
     */
    private static QPosManager mQPosManager;
    /**
     * Receives every parsed result and every error number; command validation, reply parsing and
     * dispatch all call it without a null check.
     */
    private QPosListener mQPosListener;

    /**
     * Private so that instances come only through getInstance.
     */
    private QPosManager(Context context) {
        super(context);
        // Instance field initializers run after super(context) returns and before this line, so
        // mResponseListener is already assigned when it is registered here.
        setResponseListener(mResponseListener);
    }

    /**
     * Only the Context of the call that creates the manager is used; later calls return the
     * existing manager and ignore their argument until destroy clears it.
     */
    public static QPosManager getInstance(Context context) {
        if (mQPosManager == null) {
            mQPosManager = new QPosManager(context);
        }
        return mQPosManager;
    }

    /**
     * 监听设备状态及数据上传
     */
    public void setQPosListener(QPosListener qPosListener) {
        // The same object serves as the base class's Bluetooth listener and as the receiver of
        // command results and errors, so both kinds of event reach one place.
        super.setBluetoothListener(qPosListener);
        this.mQPosListener = qPosListener;
    }

    /**
     * 释放资源
     */
    @Override
    public void destroy() {
        super.destroy();
        // Clearing the static field makes the next getInstance build a new manager instead of
        // returning this destroyed one.
        mQPosManager = null;
        mQPosListener = null;
    }

    @Override
    public void setDebug(boolean isDebug) {
        super.setDebug(isDebug);
        // Keeps the base class's debug flag and this package's Logger in step, so one call
        // switches both.
        Logger.setDebug(isDebug);
    }

    /**
     * 获取设备信息
     */
    public void getDeviceInfo() {
        Logger.d("=====获取设备信息=====");
        // No payload is sent; handleGetDeviceInfo parses the reply.
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.GET_DEVICE_INFO, null));
    }

    /**
     * 获取设备状态
     */
    public void getDeviceStatus() {
        Logger.d("=====获取设备状态=====");
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.GET_DEVICE_STATUS, null));
    }

    /**
     * 获取设备公钥(已废弃)
     */
    @Deprecated
    public void getDevicePublicKey() {
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.GET_DEVICE_PUBLICKEY, null));
    }

    /**
     * 导入RSA密钥(已废弃)
     *
     * @param keyHexStr 128字节密钥的Hex字符串(256hex)
     */
    @Deprecated
    public void setEncryptKey(String keyHexStr) {
        // Only a 256-hex-character string (128 bytes) is accepted; null or any other length is
        // reported as -8 and nothing is sent.
        if (keyHexStr == null || keyHexStr.length() != 256) {
            Logger.e("导入RSA密钥-输入参数长度错误");
            mQPosListener.onError(-8);
            return;
        }
        Logger.d("=====导入RSA密钥=====");
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.SET_ENCRYPTKEY, FM_Bytes.hexStringToBytes(keyHexStr)));
    }

    /**
     * 加密数据，最大长度为1024Byte(2048hex)
     *
     * @param dataHexStr 需要加密的Hex字符串
     */
    public void encryptData(String dataHexStr) {
        // Rejects more than 2048 hex characters (1024 bytes) or an odd count, which could not form
        // whole bytes, with -8; an empty string passes and sends a zero length.
        if (dataHexStr.length() > 2048 || (dataHexStr.length() % 2 != 0)) {
            mQPosListener.onError(-8);
            return;
        }
        // The length field is built from the byte count, not the character count: 32 hex
        // characters give a length of 16.
        String dataLenStr = Utils.getHexStringLength(dataHexStr.length() / 2, 4, false);
        Logger.d("=====加密数据=====");
        // Payload is the mode byte 01, then the length field, then the data bytes.
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.ENCRYPT_DATA, FM_Bytes.hexStringToBytes("01" + dataLenStr + dataHexStr)));
    }

    /**
     * 解密数据，最大长度为1024Byte(2048hex)
     *
     * @param dataHexStr 需要解密的Hex字符串
     */
    public void decryptData(String dataHexStr) {
        if (dataHexStr.length() > 2048 || (dataHexStr.length() % 2 != 0)) {
            mQPosListener.onError(-8);
            return;
        }
        String dataLenStr = Utils.getHexStringLength(dataHexStr.length() / 2, 4, false);
        Logger.d("=====解密数据=====");
        // Same instruction code and layout as encryptData, but the leading mode byte is 02 instead
        // of 01.
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.ENCRYPT_DATA, FM_Bytes.hexStringToBytes("02" + dataLenStr + dataHexStr)));
    }

    /**
     * 生成CBC MAC，最大长度为1024Byte(2048hex)
     *
     * @param dataHexStr 需要生成MAC的数据内容
     */
    public void getMacCBC(String dataHexStr) {
        if (dataHexStr.length() > 2048 || (dataHexStr.length() % 2 != 0)) {
            mQPosListener.onError(-8);
            return;
        }
        String dataLenStr = Utils.getHexStringLength(dataHexStr.length() / 2, 4, false);
        Logger.d("=====生成CBC MAC=====");
        // Unlike the encrypt and decrypt commands there is no mode byte: only the length field
        // followed by the data.
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.GET_MAC_CBC, FM_Bytes.hexStringToBytes(dataLenStr + dataHexStr)));
    }

    /**
     * Random密文导入，输入{@code random1.length()==16},
     * {@code random2.length()==16},{@code random3.length()==16}
     */
    public void setRandom(String random1, String random2, String random3) {
        // Each value must be 16 hex characters (8 bytes), so the three together send 24 bytes; the
        // characters themselves are not checked for being hex.
        if (random1.length() != 16 || random2.length() != 16 || random3.length() != 16) {
            mQPosListener.onError(-8);
            return;
        }
        Logger.d("=====Random密文导入=====");
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.SET_RANDOM, FM_Bytes.hexStringToBytes(random1 + random2 + random3)));
    }

    /**
     * 开始寻卡,输入{@code value>=0,value<=255}
     */
    public void startDetectCard(int value) {
        // The range matches one unsigned byte.
        if (value < 0 || value > 255) {
            Logger.e("开始寻卡-输入参数长度错误");
            mQPosListener.onError(-8);
            return;
        }
        Logger.d("=====开始寻卡=====");
        // The cast keeps the low eight bits, so 200 goes out as the byte 0xC8.
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.START_DETECTCARD, new byte[]{(byte) value}));
    }

    /**
     * 终止寻卡
     */
    public void endDetectCard() {
        Logger.d("=====终止寻卡=====");
        // The only command sent through the two-argument sendRequest, passing true.
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.END_DETECTCARD, null), true);
    }

    /**
     * 获取卡信息
     */
    public void getCardInfo() {
        Logger.d("=====获取卡信息=====");
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.GET_CARDINFO, null));
    }

    /**
     * 循环获取卡信息
     */
    public void getCardInfoLoop() {
        Logger.d("=====循环获取卡信息=====");
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.GET_CARDINFO_LOOP, null));
    }

    /**
     * 锁卡
     */
    public void lockCard() {
        Logger.d("=====锁卡=====");
        // Carries the single payload byte 0x01 under its own instruction code.
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.LOCK_CARD, new byte[]{0x01}));
    }

    /**
     * 解卡
     */
    public void unlockCard() {
        Logger.d("=====解卡=====");
        // Carries the payload byte 0x02 under its own instruction code.
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.UNLOCK_CARD, new byte[]{0x02}));
    }

    /**
     * Parses every raw frame the base class delivers; a success frame is forwarded to
     * dispatchData, and a failure is turned into an onError call.
     */
    private ResponseListener mResponseListener = new ResponseListener() {
        @Override
        public void onResponse(byte[] responseData) {
            // Anything under 12 bytes cannot hold the header, response code and checksum read
            // below, so it is reported as -9.
            if (responseData == null || responseData.length < 12) {
                Logger.e("包通讯错误！");
                mQPosListener.onError(-9);
                return;
            }
            // 校检
            if (responseData[responseData.length - 3] == PacketsUtils.calculateXor(responseData, 2, responseData.length - 5)) {
                // Reached only when the byte three from the end equals PacketsUtils.calculateXor
                // taken from index 2; a mismatch is reported as -10. The byte at index 5 then
                // picks the success or error layout, and a frame with any other value there is
                // dropped silently.
                if (responseData[5] == (byte) 0x41) {
                    byte[] responseCode = new byte[2];
                    // Bytes 9 and 10 hold the response code that dispatchData matches against the
                    // instruction codes.
                    System.arraycopy(responseData, 9, responseCode, 0, 2);
                    byte[] data = new byte[2];
                    System.arraycopy(responseData, 7, data, 0, 2);
                    // Bytes 7 and 8 give a length that counts the two response-code bytes plus the
                    // payload.
                    int dataLen = FM_Bytes.bytesToInt(data);
                    // A length under 2 would leave no room for the response code, and one over
                    // length minus 9 would run past the frame; both are reported as -9.
                    if (dataLen < 2 || dataLen > responseData.length - 9) {
                        Logger.e("包通讯错误！");
                        mQPosListener.onError(-9);
                        return;
                    }
                    // The payload starts right after the response code: a length of 6 yields 4
                    // payload bytes copied from indices 11 to 14.
                    byte[] dataBytes = new byte[dataLen - 2];
                    System.arraycopy(responseData, 11, dataBytes, 0, dataBytes.length);
                    dispatchData(responseCode, dataBytes);
                } else if (responseData[5] == (byte) 0x45) {
                    // An error frame reuses the same positions: response code at 9 and 10, device
                    // error byte at 11.
                    byte[] responseCode = new byte[2];
                    System.arraycopy(responseData, 9, responseCode, 0, 2);
                    // An all-zero response code is treated as a broken frame and reported as -9,
                    // not as a device error.
                    if (responseCode[0] == (byte) 0x00 && responseCode[1] == (byte) 0x00) {
                        Logger.e("包通讯错误！");
                        mQPosListener.onError(-9);
                    } else {
                        byte[] co = new byte[1];
                        System.arraycopy(responseData, 11, co, 0, 1);
                        Logger.e("指令" + FM_Bytes.bytesToHexString(responseCode) + "，返回错误码：" + FM_Bytes.bytesToHexString(co));
                        // The error byte is reported unsigned, 0 to 255, so device codes never
                        // overlap the negative numbers -7 to -10 raised in this class.
                        mQPosListener.onError((int) responseData[11] & 0xFF);
                    }
                }
            } else {
                Logger.e("CRC错误！");
                mQPosListener.onError(-10);
            }
        }
    };

    /**
     * Expects at least 34 bytes in four fixed fields of 8, 11, 7 and 8 bytes, each decoded as
     * UTF-8 text; a shorter payload throws, and dispatchData reports that as -7.
     */
    private void handleGetDeviceInfo(byte[] value) throws Exception {
        byte[] terminalNo = new byte[8];        // 终端号
        System.arraycopy(value, 0, terminalNo, 0, 8);
        byte[] companyNo = new byte[11];        // 公司编号
        System.arraycopy(value, 8, companyNo, 0, 11);
        byte[] outletNo = new byte[7];          // 网点编号
        System.arraycopy(value, 19, outletNo, 0, 7);
        byte[] samId = new byte[8];             // SAMID
        System.arraycopy(value, 26, samId, 0, 8);
        Logger.d("终端号 = " + new String(terminalNo, "UTF-8"));
        Logger.d("公司编号 = " + new String(companyNo, "UTF-8"));
        Logger.d("网点编号 = " + new String(outletNo, "UTF-8"));
        Logger.d("SAMID = " + new String(samId, "UTF-8"));
        mQPosListener.onGetDeviceInfo(new String(terminalNo, "UTF-8"),
                new String(companyNo, "UTF-8"), new String(outletNo, "UTF-8"),
                new String(samId, "UTF-8"));
    }

    private void handleGetDeviceStatus(byte[] value) throws Exception {
        // Masking gives an unsigned status from 0 to 255 taken from the first payload byte.
        int deviceStatus = (int) value[0] & 0xFF;   // 机具状态
        Logger.d("机具状态 = " + deviceStatus);
        mQPosListener.onGetDeviceStatus(deviceStatus);
    }

    @Deprecated
    private void handleGetDevicePublicKey(byte[] value) throws Exception {
        // The whole payload is passed on as one hex string.
        Logger.d("设备加密公钥 = " + FM_Bytes.bytesToHexString(value));
        mQPosListener.onGetDevicePublicKey(FM_Bytes.bytesToHexString(value));
    }

    @Deprecated
    private void handleSetEncryptKey() throws Exception {
        Logger.d("导入RSA密钥成功！");
        mQPosListener.onSetEncryptKey();
    }

    private void handleEncryptData(byte[] value) throws Exception {
        Logger.d("加密后数据 = " + FM_Bytes.bytesToHexString(value));
        mQPosListener.onEncryptData(FM_Bytes.bytesToHexString(value));
    }

    private void handleDecryptData(byte[] value) throws Exception {
        Logger.d("解密后数据 = " + FM_Bytes.bytesToHexString(value));
        mQPosListener.onDecryptData(FM_Bytes.bytesToHexString(value));
    }

    private void handleGetMacCBC(byte[] value) throws Exception {
        // Only the first 4 payload bytes are used as the MAC; any bytes after them are ignored.
        byte[] mac = new byte[4];
        System.arraycopy(value, 0, mac, 0, 4);
        Logger.d("MAC = " + FM_Bytes.bytesToHexString(mac));
        mQPosListener.onGetMacCBC(FM_Bytes.bytesToHexString(mac));
    }

    private void handleSetRandom() throws Exception {
        Logger.d("Random密文导入成功");
        mQPosListener.onSetRandom();
    }

    private void handleStartDetectCard(byte[] value) throws Exception {
        // Layout: an 8-byte terminal number, then a hardware version and a software version, each
        // preceded by a one-byte length.
        byte[] terminalNo = new byte[8];        // 终端号
        System.arraycopy(value, 0, terminalNo, 0, 8);
        int length = (int) value[8] & 0xFF;
        byte[] hardware = new byte[length];     // 终端硬件版本
        System.arraycopy(value, 9, hardware, 0, hardware.length);
        // With a hardware length of 3 at index 8, the hardware bytes are 9 to 11 and the software
        // length is read at index 12.
        int pos = 9 + hardware.length;
        length = (int) value[pos] & 0xFF;
        byte[] software = new byte[length];     // 终端软件版本
        System.arraycopy(value, pos + 1, software, 0, software.length);
        Logger.d("终端号 = " + new String(terminalNo, "UTF-8"));
        Logger.d("硬件版本 = " + FM_Bytes.bytesToHexString(hardware));
        Logger.d("软件版本 = " + FM_Bytes.bytesToHexString(software));
        Logger.d("开始寻卡成功！");
        mQPosListener.onStartDetectCard(new String(terminalNo, "UTF-8"), FM_Bytes.bytesToHexString(hardware),
                FM_Bytes.bytesToHexString(software));
    }

    private void handleEndDetectCard() throws Exception {
        Logger.d("终止寻卡成功！");
        mQPosListener.onEndDetectCard();
    }

    private void handleGetCardInfo(byte[] value) throws Exception {
        // Layout: 7-byte and 4-byte fixed fields, two length-prefixed fields, then fixed fields of
        // 2, 1, 1, 4 and 1 bytes, all read in order by a moving position.
        byte[] cardNo = new byte[7];            // 卡唯一码
        System.arraycopy(value, 0, cardNo, 0, 7);
        byte[] cardMark = new byte[4];          // 卡认证码
        System.arraycopy(value, 7, cardMark, 0, 4);
        int length = (int) value[11] & 0xFF;
        byte[] openCardNo = new byte[length];   // 卡面号
        System.arraycopy(value, 12, openCardNo, 0, openCardNo.length);
        // Example: a first variable length of 8 fills indices 12 to 19, so the second length is
        // read at index 20.
        int pos = 12 + openCardNo.length;
        length = (int) value[pos] & 0xFF;
        byte[] insideCardNo = new byte[length]; // 卡内号
        System.arraycopy(value, pos + 1, insideCardNo, 0, insideCardNo.length);
        // Continuing the example with a second length of 10 at index 20: its bytes are 21 to 30,
        // so pos becomes 31 and the remaining fields occupy 31 to 39, a 40-byte payload.
        pos += 1 + insideCardNo.length;
        byte[] accountType = new byte[2];       // 账户卡种
        System.arraycopy(value, pos, accountType, 0, 2);
        pos += 2;
        byte[] cardType = new byte[1];          // 卡类型
        System.arraycopy(value, pos, cardType, 0, 1);
        pos += 1;
        byte[] cardCategory = new byte[1];      // 卡种
        System.arraycopy(value, pos, cardCategory, 0, 1);
        pos += 1;
        byte[] termOfValidity = new byte[4];    // 有效期
        System.arraycopy(value, pos, termOfValidity, 0, 4);
        pos += 4;
        byte[] cardStatus = new byte[1];        // 卡状态
        System.arraycopy(value, pos, cardStatus, 0, 1);
        Logger.d("卡唯一码 = " + FM_Bytes.bytesToHexString(cardNo));
        Logger.d("卡认证码 = " + FM_Bytes.bytesToHexString(cardMark));
        Logger.d("卡面号 = " + FM_Bytes.bytesToHexString(openCardNo));
        Logger.d("卡内号 = " + FM_Bytes.bytesToHexString(insideCardNo));
        Logger.d("账户卡种 = " + FM_Bytes.bytesToHexString(accountType));
        Logger.d("卡类型 = " + ((int) cardType[0] & 0xFF));
        Logger.d("卡种 = " + ((int) cardCategory[0] & 0xFF));
        Logger.d("有效期 = " + FM_Bytes.bytesToHexString(termOfValidity));
        Logger.d("卡状态 = " + ((int) cardStatus[0] & 0xFF));
        mQPosListener.onGetCardInfo(FM_Bytes.bytesToHexString(cardNo), FM_Bytes.bytesToHexString(cardMark),
                FM_Bytes.bytesToHexString(openCardNo), FM_Bytes.bytesToHexString(insideCardNo),
                FM_Bytes.bytesToHexString(accountType), (int) cardType[0] & 0xFF,
                (int) cardCategory[0] & 0xFF, FM_Bytes.bytesToHexString(termOfValidity),
                (int) cardStatus[0] & 0xFF);
    }

    /**
     * Same layout and parsing as handleGetCardInfo, and the result goes to the same onGetCardInfo
     * callback.
     */
    private void handleGetCardInfoLoop(byte[] value) throws Exception {
        byte[] cardNo = new byte[7];            // 卡唯一码
        System.arraycopy(value, 0, cardNo, 0, 7);
        byte[] cardMark = new byte[4];          // 卡认证码
        System.arraycopy(value, 7, cardMark, 0, 4);
        int length = (int) value[11] & 0xFF;
        byte[] openCardNo = new byte[length];   // 卡面号
        System.arraycopy(value, 12, openCardNo, 0, openCardNo.length);
        int pos = 12 + openCardNo.length;
        length = (int) value[pos] & 0xFF;
        byte[] insideCardNo = new byte[length]; // 卡内号
        System.arraycopy(value, pos + 1, insideCardNo, 0, insideCardNo.length);
        pos += 1 + insideCardNo.length;
        byte[] accountType = new byte[2];       // 账户卡种
        System.arraycopy(value, pos, accountType, 0, 2);
        pos += 2;
        byte[] cardType = new byte[1];          // 卡类型
        System.arraycopy(value, pos, cardType, 0, 1);
        pos += 1;
        byte[] cardCategory = new byte[1];      // 卡种
        System.arraycopy(value, pos, cardCategory, 0, 1);
        pos += 1;
        byte[] termOfValidity = new byte[4];    // 有效期
        System.arraycopy(value, pos, termOfValidity, 0, 4);
        pos += 4;
        byte[] cardStatus = new byte[1];        // 卡状态
        System.arraycopy(value, pos, cardStatus, 0, 1);
        Logger.d("卡唯一码 = " + FM_Bytes.bytesToHexString(cardNo));
        Logger.d("卡认证码 = " + FM_Bytes.bytesToHexString(cardMark));
        Logger.d("卡面号 = " + FM_Bytes.bytesToHexString(openCardNo));
        Logger.d("卡内号 = " + FM_Bytes.bytesToHexString(insideCardNo));
        Logger.d("账户卡种 = " + FM_Bytes.bytesToHexString(accountType));
        Logger.d("卡类型 = " + ((int) cardType[0] & 0xFF));
        Logger.d("卡种 = " + ((int) cardCategory[0] & 0xFF));
        Logger.d("有效期 = " + FM_Bytes.bytesToHexString(termOfValidity));
        Logger.d("卡状态 = " + ((int) cardStatus[0] & 0xFF));
        mQPosListener.onGetCardInfo(FM_Bytes.bytesToHexString(cardNo), FM_Bytes.bytesToHexString(cardMark),
                FM_Bytes.bytesToHexString(openCardNo), FM_Bytes.bytesToHexString(insideCardNo),
                FM_Bytes.bytesToHexString(accountType), (int) cardType[0] & 0xFF,
                (int) cardCategory[0] & 0xFF, FM_Bytes.bytesToHexString(termOfValidity),
                (int) cardStatus[0] & 0xFF);
    }

    /**
     * The payload is not read; receiving this response code alone counts as success.
     */
    private void handleLockCard(byte[] value) throws Exception {
        Logger.d("锁卡成功！");
        mQPosListener.onLockCard();
    }

    /**
     * As with locking, only the response code matters and the payload is not read.
     */
    private void handleUnlockCard(byte[] value) throws Exception {
        Logger.d("解卡成功！");
        mQPosListener.onUnlockCard();
    }

    /**
     * Compares the two response-code bytes with the first two bytes of each instruction code in
     * turn; the first match picks the parser, and a code matching none is ignored.
     */
    private void dispatchData(byte[] responseCode, byte[] value) {
        try {
            if (responseCode[0] == Instruct.GET_DEVICE_INFO[0] &&
                    responseCode[1] == Instruct.GET_DEVICE_INFO[1]) {
                handleGetDeviceInfo(value);
            } else if (responseCode[0] == Instruct.GET_DEVICE_STATUS[0] &&
                    responseCode[1] == Instruct.GET_DEVICE_STATUS[1]) {
                handleGetDeviceStatus(value);
            } else if (responseCode[0] == Instruct.GET_DEVICE_PUBLICKEY[0] &&
                    responseCode[1] == Instruct.GET_DEVICE_PUBLICKEY[1]) {
                handleGetDevicePublicKey(value);
            } else if (responseCode[0] == Instruct.SET_ENCRYPTKEY[0] &&
                    responseCode[1] == Instruct.SET_ENCRYPTKEY[1]) {
                handleSetEncryptKey();
            } else if (responseCode[0] == Instruct.ENCRYPT_DATA[0] &&
                    responseCode[1] == Instruct.ENCRYPT_DATA[1]) {
                handleEncryptData(value);
            } else if (responseCode[0] == Instruct.DECRYPT_DATA[0] &&
                    responseCode[1] == Instruct.DECRYPT_DATA[1]) {
                handleDecryptData(value);
            } else if (responseCode[0] == Instruct.GET_MAC_CBC[0] &&
                    responseCode[1] == Instruct.GET_MAC_CBC[1]) {
                handleGetMacCBC(value);
            } else if (responseCode[0] == Instruct.SET_RANDOM[0] &&
                    responseCode[1] == Instruct.SET_RANDOM[1]) {
                handleSetRandom();
            } else if (responseCode[0] == Instruct.START_DETECTCARD[0] &&
                    responseCode[1] == Instruct.START_DETECTCARD[1]) {
                handleStartDetectCard(value);
            } else if (responseCode[0] == Instruct.END_DETECTCARD[0] &&
                    responseCode[1] == Instruct.END_DETECTCARD[1]) {
                handleEndDetectCard();
            } else if (responseCode[0] == Instruct.GET_CARDINFO[0] &&
                    responseCode[1] == Instruct.GET_CARDINFO[1]) {
                handleGetCardInfo(value);
            } else if (responseCode[0] == Instruct.GET_CARDINFO_LOOP[0] &&
                    responseCode[1] == Instruct.GET_CARDINFO_LOOP[1]) {
                handleGetCardInfoLoop(value);
            } else if (responseCode[0] == Instruct.LOCK_CARD[0] &&
                    responseCode[1] == Instruct.LOCK_CARD[1]) {
                handleLockCard(value);
            } else if (responseCode[0] == Instruct.UNLOCK_CARD[0] &&
                    responseCode[1] == Instruct.UNLOCK_CARD[1]) {
                handleUnlockCard(value);
            }
        } catch (Exception e) {
            // Any exception from a parser or from the listener callbacks, such as reading past a
            // short payload, ends here and is reported as -7.
            e.printStackTrace();
            mQPosListener.onError(-7);
        }
    }

}
