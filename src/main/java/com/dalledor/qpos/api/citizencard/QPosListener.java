package com.dalledor.qpos.api.citizencard;

import com.dalledor.qpos.sdk.unionpay.BluetoothListener;

/**
 * Receives the reader's link events and its answers to {@link QPosManager}'s commands; errors
 * come through onError (the codes of ErrorCode, or the reader's own code 0 to 255).
 */
public interface QPosListener extends BluetoothListener {

    void onGetDeviceInfo(String terminalNo, String companyNo, String outletNo, String samId);

    void onGetDeviceStatus(int deviceStatus);

    void onGetDevicePublicKey(String publicKey);

    /**
     * The callbacks without arguments carry no data; the call itself is the reader's
     * acknowledgement, and a failure arrives through onError instead.
     */
    void onSetEncryptKey();

    void onEncryptData(String data);

    void onDecryptData(String data);

    void onGetMacCBC(String mac);

    void onSetRandom();

    /**
     * Starting detection answers with the terminal number and both version strings.
     */
    void onStartDetectCard(String terminalNo, String hardwareVersion, String softwareVersion);

    void onEndDetectCard();

    void onGetCardInfo(String cardNo, String cardMark, String openCardNo, String insideCardNo,
                       String accountType, int cardType, int cardCategory, String termOfValidity,
                       int cardStatus);

    void onLockCard();

    void onUnlockCard();
}
