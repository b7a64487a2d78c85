/*
 * Creates offlineHealthDataBase.db, a SQLite file separate from happiness_data.db, holding one
 * table. The table name and every column name come from OfflineHealthDataDbSchema, so the create
 * statement and any code that reads or writes the table share one set of name constants.
 */
package com.dalrotor.happiness2.basic.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 离线健康数据数据库
 */
public class OfflineHealthDataBaseHepler extends SQLiteOpenHelper {

    /**
     * A file name distinct from the mmse database, so the two helpers manage independent files
     * with independent version numbers.
     */
    private static final String DATEBASE_NAME = "offlineHealthDataBase.db";
    private static final int VERSION = 1;

    public OfflineHealthDataBaseHepler(Context context) {
        // The framework compares VERSION with the version stored in the file to decide whether to
        // call onUpgrade.
        super(context, DATEBASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Built by string concatenation: each column name is followed by a comma except the last,
        // xuetang, which closes the parenthesis. A new column therefore goes before xuetang with
        // its own trailing comma. The columns are untyped, so each value keeps the type it was
        // bound with.
        db.execSQL("create table " + OfflineHealthDataDbSchema.OfflineHealthDataTable.NAME + "(" +
                "_id integer primary key autoincrement," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.UUID + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.CardNumber + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.Time + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.HealthItem + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.Address + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.La + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.Lo + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.xinlv + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.gaoya + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.diya + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.xuetangshijian + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.xueyang + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.xindiantu + "," +
                OfflineHealthDataDbSchema.OfflineHealthDataTable.Cols.xuetang + ")"
        );
    }

    /**
     * Empty, so raising VERSION would run nothing here, and an existing table would stay exactly
     * as it was first created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
