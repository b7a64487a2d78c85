package com.lib.funsdk.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the camera SDK's device manager. The cameras are devices that can't be had here:
 * the devices "on the network" are the ones added with {@link #addDevice} (by a test or the
 * launcher). A status request answers, on the main thread, through the listeners the app
 * registers: the stored device, or an offline record for a serial number nobody added.
 * A camera waiting to be told a Wi-Fi network ({@link #addDeviceAwaitingWifi}) takes the
 * credentials a running quick config sends, comes online on the network and is reported to the
 * Wi-Fi config listeners. The maker's cloud can't be had: only a local login succeeds.
 */
public class FunSupport {

    private static final FunSupport INSTANCE = new FunSupport();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnFunDeviceListener> deviceListeners = new ArrayList<>();
    private final Map<String, FunDevice> devices = new LinkedHashMap<>();
    private final List<OnFunDeviceWiFiConfigListener> wifiListeners = new ArrayList<>();
    private final List<FunDevice> awaitingWifi = new ArrayList<>();
    private boolean quickConfigRunning;
    private FunLoginType loginType = FunLoginType.LOGIN_BY_INTENTT;
    private Context context;

    public static FunSupport getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLoginType(FunLoginType loginType) {
        this.loginType = loginType;
    }

    public void registerOnFunDeviceListener(OnFunDeviceListener listener) {
        if (!deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    public void removeOnFunDeviceListener(OnFunDeviceListener listener) {
        deviceListeners.remove(listener);
    }

    /**
     * Puts a device on the network; listeners hear that the device list changed.
     */
    public void addDevice(FunDevice device) {
        devices.put(device.getDevSn(), device);
        handler.post(() -> {
            for (OnFunDeviceListener listener : new ArrayList<>(deviceListeners)) {
                listener.onDeviceListChanged();
            }
        });
    }

    public FunDevice findDeviceBySn(String devSn) {
        return devices.get(devSn);
    }

    public void requestDeviceStatus(FunDevType devType, String devSn) {
        FunDevice known = devices.get(devSn);
        final FunDevice device = known != null ? known
                : new FunDevice(devSn, "", devType, FunDevStatus.STATUS_OFFLINE);
        handler.post(() -> {
            for (OnFunDeviceListener listener : new ArrayList<>(deviceListeners)) {
                listener.onDeviceStatusChanged(device);
            }
        });
    }

    /**
     * Logs in with an account: locally (LOGIN_BY_LOCAL) any account is taken, as the devices keep
     * their own passwords; the maker's cloud can't be had, so a cloud login fails.
     */
    public boolean login(String userName, String password) {
        return loginType == FunLoginType.LOGIN_BY_LOCAL;
    }

    public void registerOnFunDeviceWiFiConfigListener(OnFunDeviceWiFiConfigListener listener) {
        if (!wifiListeners.contains(listener)) {
            wifiListeners.add(listener);
        }
    }

    public void removeOnFunDeviceWiFiConfigListener(OnFunDeviceWiFiConfigListener listener) {
        wifiListeners.remove(listener);
    }

    /**
     * Puts a camera in Wi-Fi set-up mode: it waits for a quick config's credentials.
     */
    public void addDeviceAwaitingWifi(FunDevice device) {
        awaitingWifi.add(device);
    }

    /**
     * Broadcasts the network's credentials (wifiInfo) until stopped; each camera waiting for them
     * joins the network: it keeps them, comes online and the listeners hear of it.
     */
    public void startWiFiQuickConfig(String ssid, String wifiInfo, String netInfo, String gateway,
                                     int encryptType, int wifiType, String mac, int timeout) {
        quickConfigRunning = true;
        handler.post(() -> {
            if (!quickConfigRunning) {
                return;
            }
            for (FunDevice device : new ArrayList<>(awaitingWifi)) {
                awaitingWifi.remove(device);
                device.setWifiConfig(wifiInfo);
                device.devStatus = FunDevStatus.STATUS_ONLINE;
                devices.put(device.getDevSn(), device);
                for (OnFunDeviceWiFiConfigListener listener : new ArrayList<>(wifiListeners)) {
                    listener.onDeviceWiFiConfigSetted(device);
                }
            }
        });
    }

    /**
     * Stops the broadcast; the Wi-Fi config listeners hear no more.
     */
    public void stopWiFiQuickConfig() {
        quickConfigRunning = false;
        wifiListeners.clear();
    }
}
