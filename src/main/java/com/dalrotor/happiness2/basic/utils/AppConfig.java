package com.dalrotor.happiness2.basic.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The app's stored properties (login user, time bank user, ...): one properties file in the
 * app's private "config" directory, read and written whole on each call.
 */
public class AppConfig {

    private static final String APP_CONFIG = "config";

    private static AppConfig appConfig;

    private final Context mContext;

    private AppConfig(Context context) {
        // The application context is kept, so no screen is held by the singleton.
        mContext = context.getApplicationContext();
    }

    public static synchronized AppConfig getAppConfig(Context context) {
        // The instance is rebuilt only when the application context differs.
        if (appConfig == null || appConfig.mContext != context.getApplicationContext()) {
            appConfig = new AppConfig(context);
        }
        return appConfig;
    }

    private File file() {
        // getDir creates the private directory if needed, and the properties file inside it is
        // also named "config".
        return new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }

    /**
     * A missing file gives empty properties. A read error is only logged, so callers see the same
     * empty result.
     */
    public synchronized Properties get() {
        Properties props = new Properties();
        File file = file();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                DalrotorLog.log_e("AppConfig", "read: " + e);
            }
        }
        return props;
    }

    public String get(String key) {
        // Null when the key is absent.
        return get().getProperty(key);
    }

    private void save(Properties props) {
        try (OutputStream out = new FileOutputStream(file())) {
            // The whole file is rewritten with every key on each save.
            props.store(out, null);
        } catch (IOException e) {
            DalrotorLog.log_e("AppConfig", "write: " + e);
        }
    }

    /**
     * Merges the given properties into the stored ones; a null value is skipped.
     */
    public synchronized void set(Properties ps) {
        Properties props = get();
        for (String key : ps.stringPropertyNames()) {
            props.setProperty(key, ps.getProperty(key));
        }
        save(props);
    }

    public synchronized void set(String key, String value) {
        Properties props = get();
        // A null value removes the key instead of storing it.
        if (value == null) {
            props.remove(key);
        } else {
            props.setProperty(key, value);
        }
        save(props);
    }

    /**
     * Keys that are absent are ignored, but the file is saved either way.
     */
    public synchronized void remove(String... keys) {
        Properties props = get();
        for (String key : keys) {
            props.remove(key);
        }
        save(props);
    }
}
