/*
 * Lets the user send the phone's current Wi-Fi name and password to a camera through the SDK's
 * quick Wi-Fi config. onCreate binds the views, fills the SSID field with the network the phone is
 * on, and registers for EventBus scan results and for SDK config callbacks. The button runs
 * startQuickSetting, which reads connection and DHCP data, builds two text payloads and starts the
 * config. When a device reports it has taken the settings, onDeviceWiFiConfigSetted shows its
 * serial. onDestroy undoes both registrations and stops the config.
 */
package com.dalrotor.happiness2.xiongmai;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseApplication;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.lib.FunSDK;
import com.lib.funsdk.support.FunDevicePassword;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.FunWifiPassword;
import com.lib.funsdk.support.OnFunDeviceWiFiConfigListener;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;
import com.lib.funsdk.support.utils.DeviceWifiManager;
import com.lib.funsdk.support.utils.MyUtils;
import com.lib.funsdk.support.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XMSettingWifiActivity extends AppCompatActivity implements OnFunDeviceWiFiConfigListener{

    public static final String TAG = "XMSettingWifiActivity";
    ImageButton ivScan;
    EditText etDeviceNum;
    EditText etWifiSSID;
    EditText etWifiPassword;
    Button btSeetingWifi;

    private final int MESSAGE_DELAY_FINISH = 256;
    private final FunDevice mFunDevice = null;
    private final String mCurrDevSn = null;
    /**
     * Main-thread handler keyed on msg.what; only MESSAGE_DELAY_FINISH does anything, and every
     * other value falls through to default and is ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_DELAY_FINISH:

                    if (mFunDevice != null) {
                        // 清空之前保存的旧密码
                        FunDevicePassword.getInstance().saveDevicePassword(
                                mFunDevice.getDevSn(), "");
                        // Clears the SDK's local password for this serial under user admin, so it
                        // matches the empty password just saved in the store above.
                        FunSDK.DevSetLocalPwd(mFunDevice.getDevSn(), "admin", "");
                    }else {
                        AppContext.showToast("没设备，滚");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private FunDevType mCurrDevType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xm_setting_wifi);
        EventBus.getDefault().register(this);

        ivScan = findViewById(R.id.ib_scan);
        etDeviceNum = findViewById(R.id.et_device_num);
        etWifiSSID = findViewById(R.id.et_wifi_ssid);
        etWifiPassword = findViewById(R.id.et_wifi_password);
        btSeetingWifi = findViewById(R.id.bt_setting_wifi);

        //点击扫码配置
        ivScan.setOnClickListener(view -> {
            Intent intent = new Intent(XMSettingWifiActivity.this,QRActivity.class);
            startActivity(intent);
        });

        btSeetingWifi.setOnClickListener(view -> {
            startQuickSetting();
        });


        // Pre-fills the SSID field; getConnectWifiSSID returns an empty string if the lookup
        // throws, so the field is then left blank.
        String ssid = getConnectWifiSSID();
        etWifiSSID.setText(ssid);

        //设置当前设备类型为普通监控设备
        mCurrDevType = FunDevType.EE_DEV_NORMAL_MONITOR;

        // Registering here is what makes onDeviceWiFiConfigSetted fire; onDestroy removes this
        // same listener, so the two calls must stay paired.
        FunSupport.getInstance().registerOnFunDeviceWiFiConfigListener(this);
        FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_LOCAL);
    }

    /**
     * Gathers the current connection, then checks that the SSID is non-empty, that the SSID is in
     * the scan list and that a password is given when needed. It then builds the payloads, starts
     * quick config and saves the password; the first failed check shows the same error toast and
     * returns.
     */
    private void startQuickSetting() {
        try {
            // 取得本机连接的WIFI信息
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            DhcpInfo dhcp = wifiManager.getDhcpInfo();

            // Checked before any use of wifiInfo, because getSSID below would otherwise throw.
            if (null == wifiInfo) {
                BaseApplication.showToast(R.string.device_opt_set_wifi_info_error);
                return;
            }
            // Android wraps a UTF-8 SSID in double quotes, so "\"Home\"" becomes Home here before
            // it is used as a lookup key and sent.
            String ssid = wifiInfo.getSSID().replace("\"", "");

            if (StringUtils.isStringNULL(ssid)) {
                BaseApplication.showToast(R.string.device_opt_set_wifi_info_error);
                return;
            }

            // The matching scan result is needed only for its capabilities string; a network
            // missing from the scan list stops the setup.
            ScanResult scanResult = DeviceWifiManager.getInstance(this).getCurScanResult(ssid);
            if (null == scanResult) {
                BaseApplication.showToast(R.string.device_opt_set_wifi_info_error);
                return;
            }

            // Only encryption type 0 accepts an empty password; any other type with a blank or
            // whitespace-only password field stops the setup.
            int encryType = MyUtils.getEncrypPasswordType(scanResult.capabilities);
            String password = etWifiPassword.getText().toString().trim();
            if (encryType != 0)
                if (StringUtils.isStringNULL(password)) {
                    BaseApplication.showToast(R.string.device_opt_set_wifi_info_error);
                    return;
                }

            // Fields are joined with no separator, so SSID Home and password abc123 give
            // S:HomeP:abc123T: followed by the encryType number.
            StringBuffer wifiStringBuffer = new StringBuffer().append("S:").append(ssid).append("P:")
                .append(password).append("T:").append(encryType);

            // Used when DHCP reports a netmask of 0; otherwise the reported mask is formatted as
            // dotted text.
            String mask = "255.255.255.0";
            if (0 != dhcp.netmask) {
                mask = MyUtils.formatIpAddress(dhcp.netmask);
            }

            String mac = wifiInfo.getMacAddress();
            StringBuffer strBuffer = new StringBuffer().append("gateway:")
                    .append(MyUtils.formatIpAddress(dhcp.gateway)).append(" ip:")
                    .append(MyUtils.formatIpAddress(dhcp.ipAddress)).append(" submask:")
                    .append(mask).append(" dns1:")
                    .append(MyUtils.formatIpAddress(dhcp.dns1)).append(" dns2:")
                    .append(MyUtils.formatIpAddress(dhcp.dns2)).append(" mac:")
                    .append(mac).append(" ");

            AppContext.showToastLong("稍等……");
            // The gateway is passed again on its own besides inside the DHCP string.
            FunSupport.getInstance().startWiFiQuickConfig(ssid,
                    wifiStringBuffer.toString(),
                    strBuffer.toString(),
                    MyUtils.formatIpAddress(dhcp.gateway), encryType, 0, mac, -1);

            // 保存wifi密码
            FunWifiPassword.getInstance().saveWifiPassword(ssid, password);
        } catch (Exception e) {
            // Any exception is printed and swallowed with no toast, so the user sees no error and
            // the password is not saved.
            e.printStackTrace();
        }
    }

    /**
     * Returns the current SSID without its quotes, or an empty string if the service, connection
     * info or SSID lookup throws.
     */
    private String getConnectWifiSSID(){
        String ssid = "";
        WifiManager wifimanager = null;
        try{
            wifimanager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifimanager.getConnectionInfo();

            ssid = wifiinfo.getSSID().replace("\"", "");
        }catch (Exception e){
            e.printStackTrace();
        }

        return ssid;
    }

    /**
     * Delivered on the main thread, so it can write to the view directly; an empty or null QR
     * result leaves the device number field as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent messageEvent) {
        DalrotorLog.log_d(TAG, "onMainThread: " + messageEvent.qrresult);
        String qrresult = messageEvent.qrresult;

        if(!TextUtils.isEmpty(qrresult)){
            etDeviceNum.setText(qrresult);
        }
    }

    /**
     * Called by the SDK once a device has accepted the settings; its serial is put into the
     * success message's format string.
     */
    @Override
    public void onDeviceWiFiConfigSetted(FunDevice funDevice) {
        DalrotorLog.log_d(TAG, "onDeviceWiFiConfigSetted: "+ funDevice.getDevSn());
        BaseApplication.showToast(
                String.format(getResources().getString(R.string.device_opt_set_wifi_success),
                        funDevice.getDevSn()));
    }

    /**
     * Stops the quick config and removes both registrations, so no EventBus event or SDK callback
     * reaches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FunSupport.getInstance().stopWiFiQuickConfig();
        FunSupport.getInstance().removeOnFunDeviceWiFiConfigListener(this);
    }
}
