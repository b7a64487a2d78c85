/*
 * Wraps the native FunSDK library behind a lazily created shared instance. Building it runs the
 * library's base setup and storage paths, while init and unInit start and stop the network layer
 * under the instance lock. The stop is deferred through a Handler, so a quick re-init cancels it
 * instead of restarting the layer. The builder methods call init first where needed and return the
 * shared instance for chaining.
 */
package com.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Handler;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.sdk.struct.SInitParam;
import com.manager.base.BaseManager;
import com.manager.db.DevDataCenter;
import com.utils.PathUtils;

import java.io.File;
import java.util.Locale;

/**
 * #FunSDK调用约定  一定要在第一个调用这个管理类的初始化方法 否则模块功能将无法使用
 */
public class XMFunSDKManager extends BaseManager {

    private XMFunSDKManager(){
        initLib();
    }

    public static XMFunSDKManager instance;

    /**
     * Both are set by unInit and read by init; pendingUnInit is non-null only while a native
     * uninit is queued and has not yet run or been cancelled.
     */
    private Handler unInitHandler;
    private Runnable pendingUnInit;

    public static XMFunSDKManager getInstance(){
        if(instance == null){
            instance = new XMFunSDKManager();
        }
        return instance;
    }

    private void initLib(){
        SInitParam param = new SInitParam();
        param.st_0_nAppType = 5;
        G.SetValue(param.st_1_nSource, "xmshop");
        G.SetValue(param.st_2_language, Locale.getDefault().getLanguage());
        // Init receives the struct serialized to bytes, so every field must be filled before this
        // call.
        FunSDK.Init(0, G.ObjToBytes(param));
        FunSDK.SetFunStrAttr(3, PathUtils.getMediaPath(null) + File.separator + "UpgradeFiles/");
        FunSDK.SetFunStrAttr(2, PathUtils.getMediaPath(null) + File.separator + "ConfigPath/");
        FunSDK.SetFunStrAttr(9, PathUtils.getMediaPath(null) + File.separator + "FilesTemp/");
        FunSDK.SetFunStrAttr(10, PathUtils.getMediaPath(null) + File.separator + "password.txt");
    }

    @Override
    public boolean init() {
        synchronized (this) {
            if(!isInit){
                // A queued uninit means the native layer is still running, so cancelling the post
                // is enough and MyInitNetSDK is not called a second time.
                if(pendingUnInit != null){
                    unInitHandler.removeCallbacks(pendingUnInit);
                    pendingUnInit = null;
                } else {
                    FunSDK.MyInitNetSDK();
                }
                isInit = true;
            }
        }
        return isInit;
    }

    @Override
    public void unInit() {
        synchronized (this) {
        if(isInit){
            // The native uninit is posted to the calling thread's looper while isInit is cleared
            // at once. An init() issued before the post runs cancels the queued uninit and keeps
            // the SDK running.
            unInitHandler = new Handler();
            pendingUnInit = new Runnable() {
                @Override
                public void run() {
                    synchronized (XMFunSDKManager.this) {
                        // Skips a run that was already dispatched when init cleared it or a newer
                        // unInit replaced it, so only the current pending uninit stops the SDK.
                        if (pendingUnInit != this) {
                            return;
                        }
                        pendingUnInit = null;
                        FunSDK.MyUnInitNetSDK();
                    }
                }
            };
            unInitHandler.post(pendingUnInit);

            isInit = false;
        }
        }
    }

    /**
     * 启动日志功能
     * @return
     */
    public XMFunSDKManager initLog(){
        init();
        // init runs first, so the network layer is up, or its pending stop is cancelled, before
        // logging starts.
        FunSDK.LogInit(0, "203.0.113.10", 9911, "", 1);
        return instance;
    }

    public XMFunSDKManager initLanguage(Application application, AssetManager am, String filename){
        init();
        FunSDK.SetApplication(application);
        // The result code is only printed; it does not change what this method returns.
        int result = FunSDK.InitLanguage(am, filename);
        System.out.println(result);
        return instance;
    }

    public XMFunSDKManager initXMCloudPlatform(Context context){
        if(context == null){
            return instance;
        }
        try {
            // GET_META_DATA is required for metaData to be filled; the integer keys fall back to 0
            // for APP_MOVECARD and to 1 for APP_LOGIN_OEM_TYPE when absent.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            final String APP_UUID = appInfo.metaData.getString("APP_UUID");
            final String APP_KEY = appInfo.metaData.getString("APP_KEY");
            final String APP_SECRET = appInfo.metaData.getString("APP_SECRET");
            final int APP_MOVECARD = appInfo.metaData.getInt("APP_MOVECARD");
            int oemId = appInfo.metaData.getInt("APP_LOGIN_OEM_TYPE", 1);
            FunSDK.XMCloundPlatformInit(APP_UUID, APP_KEY, APP_SECRET, APP_MOVECARD);
            DevDataCenter.getInstance().setAppLoginOemType(oemId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public boolean init(String id) {
        return false;
    }


}
