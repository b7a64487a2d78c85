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
 */
public class FunSupport {

    private static final FunSupport INSTANCE = new FunSupport();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnFunDeviceListener> deviceListeners = new ArrayList<>();
    private final Map<String, FunDevice> devices = new LinkedHashMap<>();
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
}
