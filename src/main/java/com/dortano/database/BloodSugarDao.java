package com.dortano.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortano.config.AppConfig2;
import com.dortano.domain.BloodSugarData;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.utils.AuthStatus;

import java.util.List;

/**
 * The SDK's store of readings (a SQLite table) and its view of the maker's licence.
 */
public class BloodSugarDao {

    private static SQLiteOpenHelper helper;

    public static synchronized void initDatabase(Context context) {
        Context application = context.getApplicationContext();
        // A new helper is made when there is none, or when AppConfig2.context is no longer this
        // application context.
        if (helper == null || AppConfig2.context != application) {
            AppConfig2.context = application;
            // This is version 1. onUpgrade does nothing, so raising the version leaves the old
            // table as it is.
            helper = new SQLiteOpenHelper(AppConfig2.context, "sn_bloodsugar.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // measured_at holds epoch milliseconds, and history holds 1 or 0.
                    db.execSQL("CREATE TABLE bloodsugar (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " value REAL, temperature REAL, code INTEGER, measured_at INTEGER,"
                            + " history INTEGER, card_id TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /** The store is open. */
    public static boolean isEnabled() {
        return helper != null;
    }

    /** The licence the meter maker granted, null without one. */
    public static AuthStatus getAuthInfo() {
        return MulticriteriaSDKManager.getAuthInfo();
    }

    /**
     * Authorised means any licence object exists. Its contents are not checked here.
     */
    public static boolean isAuthorized() {
        return getAuthInfo() != null;
    }

    /** Keeps a reading, taken now or read from the meter's memory, for the elder with cardId (null if unknown). */
    public static void save(BloodSugarData data, boolean history, String cardId) {
        // Before initDatabase, readings are dropped without notice.
        if (helper == null) {
            return;
        }
        helper.getWritableDatabase().insert("bloodsugar", null, values(data, history, cardId));
    }

    public static void save(List<BloodSugarData> dataset, boolean history, String cardId) {
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction covers the whole list, so its rows are committed together.
        db.beginTransaction();
        try {
            for (BloodSugarData data : dataset) {
                db.insert("bloodsugar", null, values(data, history, cardId));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static ContentValues values(BloodSugarData data, boolean history, String cardId) {
        ContentValues values = new ContentValues();
        values.put("value", data.getBloodSugarValue());
        values.put("temperature", data.getTemperature());
        values.put("code", data.getCode());
        // A reading without a time is stored as NULL, not 0.
        values.put("measured_at", data.getCreatTime() == null ? null : data.getCreatTime().getTime());
        values.put("history", history ? 1 : 0);
        values.put("card_id", cardId);
        return values;
    }
}
