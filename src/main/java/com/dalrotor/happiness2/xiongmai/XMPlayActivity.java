/*
 * Opens a camera device's screen for a given serial number once the device SDK reports that device
 * online. onCreate reads the login name, password, serial and elderly person's name from intent
 * extras. It then switches the SDK to local login, registers this activity as a device listener
 * and requests the device's status. A status callback for that serial that reports online
 * schedules a message one second later. That message stamps the credentials onto the device, saves
 * the password, starts the device screen through DeviceActivitys and finishes this activity.
 * onDestroy removes the listener and drops any pending message.
 */
package com.dalrotor.happiness2.xiongmai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.lib.FunSDK;
import com.lib.funsdk.support.FunDevicePassword;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceListener;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;

public class XMPlayActivity extends AppCompatActivity implements OnFunDeviceListener {

    public static final String TAG = "XMPlayActivity";
    // 设备对象
    private FunDevice mFunDevice = null;
    // 查询的设备序列号
    private String mCurrDevSn = null;
    // 查询的设备类型
    private FunDevType mCurrDevType = null;

    private Handler mHandler;
    /**
     * What code of the delayed message that opens the device screen and closes this activity.
     */
    private final int MESSAGE_DELAY_FINISH = 0x100;

    private String userName = "";
    private String passWord = "";
    private String deviceSN = "";
    private String oldmanName = "";


    public XMPlayActivity() {
        // The no-argument Handler binds to the looper of the constructing thread, which for an
        // activity is the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MESSAGE_DELAY_FINISH) {
                    // If no matching device was recorded, nothing is opened, but the activity
                    // still finishes below.
                    if (null != mFunDevice) {
                        mFunDevice.loginName = userName;
                        // An empty login name falls back to "admin".
                        if (mFunDevice.loginName.length() == 0)
                            mFunDevice.loginName = "admin";
                        mFunDevice.loginPsw = passWord;
                        mFunDevice.setOldmanName(oldmanName);
                        // The password is stored twice: under the serial in FunDevicePassword, and
                        // as the SDK's local password for user "admin" whatever loginName holds.
                        FunDevicePassword.getInstance().saveDevicePassword(mFunDevice.getDevSn(), passWord);
                        FunSDK.DevSetLocalPwd(mFunDevice.getDevSn(), "admin", passWord);//保存本地IPC密码，方便打开ipc
                        DeviceActivitys.startDeviceActivity(XMPlayActivity.this, mFunDevice);
                    }

                    // Runs on both paths, so one delayed message always ends this activity.
                    mFunDevice = null;
                    XMPlayActivity.this.finish();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmplay);
        userName = getIntent().getStringExtra("user_name");
        passWord = getIntent().getStringExtra("password");
        deviceSN = getIntent().getStringExtra("device_sn");
        oldmanName = getIntent().getStringExtra("oldman_name");
        // The local login type is set before the listener is registered and the status request is
        // sent.
        FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_LOCAL);
        FunSupport.getInstance().registerOnFunDeviceListener(this);
        requestDeviceStatus();
    }

    // 当前支持的设备类型
    private final FunDevType[] mSupportDevTypes = {
            FunDevType.EE_DEV_NORMAL_MONITOR,
            FunDevType.EE_DEV_INTELLIGENTSOCKET,
            FunDevType.EE_DEV_SMALLEYE
    };

    private void requestDeviceStatus() {
        // The query always uses the first supported type. The same value is the fallback devType
        // when the SDK reports none or unknown.
        mCurrDevType = mSupportDevTypes[0];
        // An empty serial stops here with mCurrDevSn still unset, so onDeviceStatusChanged ignores
        // every later callback.
        if (deviceSN.length() == 0) {
            AppContext.showToast("序列号不正确");
            return;
        }

        // Cleared so a device from an earlier query cannot be opened by the delayed message.
        mFunDevice = null;
        mCurrDevSn = deviceSN;
        AppContext.showToastLong(R.string.device_stauts_unknown);
        FunSupport.getInstance().requestDeviceStatus(mCurrDevType, deviceSN);
    }

    /**
     * Only status changes drive this screen, so this and the other list and add/remove callbacks
     * are left empty.
     */
    @Override
    public void onDeviceListChanged() {

    }

    @Override
    public void onDeviceAddedSuccess() {

    }

    @Override
    public void onDeviceAddedFailed(Integer errId) {

    }

    @Override
    public void onDeviceRemovedSuccess() {

    }

    @Override
    public void onDeviceRemovedFailed(Integer errId) {

    }

    @Override
    public void onAPDeviceListChanged() {

    }

    @Override
    public void onLanDeviceListChanged() {

    }

    @Override
    public void onDeviceStatusChanged(FunDevice funDevice) {
        // The listener is shared across devices, so callbacks for other serials are ignored.
        if (null != mCurrDevSn && mCurrDevSn.equals(funDevice.getDevSn())) {
            mFunDevice = funDevice;
            DalrotorLog.log_d(TAG, "ip: " + mFunDevice.getDevIP());
            AppContext.showToast("设备获取状态成功");
            // 设备在线时，延时打开设备页面
            if (funDevice.devStatus == FunDevStatus.STATUS_ONLINE) {
                // 未获取到设备类型时，使用查询时的设备类型
                if (null == funDevice.devType
                        || FunDevType.EE_DEV_UNKNOWN == funDevice.devType) {
                    funDevice.devType = mCurrDevType;
                }
                if (null != mHandler) {
                    // Removing before sending means repeated online reports within the second
                    // restart the delay, so the device screen opens once.
                    mHandler.removeMessages(MESSAGE_DELAY_FINISH);
                    mHandler.sendEmptyMessageDelayed(MESSAGE_DELAY_FINISH, 1000);
                }
            } else {
                AppContext.showToast(R.string.device_stauts_offline);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops SDK callbacks to this activity. Clearing the handler drops a pending
        // open, so it cannot fire after the activity is destroyed.
        FunSupport.getInstance().removeOnFunDeviceListener(this);
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
