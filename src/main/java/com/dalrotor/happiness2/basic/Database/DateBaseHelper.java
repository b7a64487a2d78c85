/*
 * Creates happiness_data.db with its single mmse_data table the first time the database is opened;
 * DataBaseLab opens it through this helper and fills the table with the same column names.
 */
package com.dalrotor.happiness2.basic.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DateBaseHelper extends SQLiteOpenHelper {

    /**
     * 数据库名，安卓会自动在data/data下面查找
     */
    private static final String DATABASE_NAME = "happiness_data.db";
    private static final int VERSION = 1;

    public DateBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, android.R.attr.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _id is declared without a type, so SQLite keeps each value in
        // whatever type it was bound with. The column list has to stay in step with the keys in
        // DataBaseLab.getMMSEValues.
        db.execSQL("create table mmse_data(_id integer primary key autoincrement, uuid, user_id, service_id, name, sex, age, degree, phone, their_name, address, assess_time, anamnesis, result, now_year, now_year_score, now_season, now_season_score, now_month, now_month_score, now_date, now_date_score, now_week, now_week_score, now_province, now_province_score, now_county, now_county_score, now_street, now_street_score, now_place, now_place_score, now_floor, now_floor_score, memory1, memory1_score, memory2, memory2_score, memory3, memory3_score, attention_calculate1, attention_calculate1_score, attention_calculate2, attention_calculate2_score, attention_calculate3, attention_calculate3_score, attention_calculate4, attention_calculate4_score, attention_calculate5, attention_calculate5_score, recall_ability1, recall_ability1_score, recall_ability2, recall_ability2_score, recall_ability3, recall_ability3_score, tongue1, tongue2, tongue3, tongue4, tongue5, tongue6, tongue7, tongue8, tongue9, tongue1_score, tongue2_score, tongue3_score, tongue4_score, tongue5_score, tongue6_score, tongue7_score, tongue8_score, tongue9_score, all_score)");
    }

    /**
     * onCreate runs only when the file does not exist yet, and this method does nothing. A change
     * to the create statement therefore reaches only newly created databases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
