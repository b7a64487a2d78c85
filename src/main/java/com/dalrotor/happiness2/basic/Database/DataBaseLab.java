/*
 * Keeps one shared handle to the writable SQLite database opened through DateBaseHelper and offers
 * insert, delete-by-uuid and read-all operations on the mmse_data table. Callers get the instance
 * from getDataBaseLab. addMMSEData flattens an MMSEBean into ContentValues through getMMSEValues,
 * delMMSEBean removes rows whose stored uuid text matches, and getMMSEBeanList reads every row
 * back through DBCursorWrapper. The table is created in DateBaseHelper.onCreate and only filled
 * here, so the column names written in getMMSEValues must match the ones created there.
 */
package com.dalrotor.happiness2.basic.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrotor.happiness2.home.survey.mmse.MMSEBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DataBaseLab {

    /**
     * The single shared instance; it stays null until the first getDataBaseLab call creates it.
     */
    private static DataBaseLab sDataBaseLab;

    /**
     * Replaced by a new list on each getMMSEBeanList call, so a list returned earlier is not
     * changed by later reads.
     */
    private List<MMSEBean> mMMSEBeanList;

    /**
     * 得到上下文调用
     */
    private Context mContext;

    /**
     * Opened once in the constructor and reused by every insert, query and delete for the life of
     * the shared instance.
     */
    private SQLiteDatabase mDatabase;

    private MMSEBean mMMSEBean;

    /**
     * 这里我们构造函数将得到的context转变成全局的上下文,防止某个活动销毁时，该实例也会销毁
     *
     * @param context
     */
    private DataBaseLab(Context context) {
        mContext = context.getApplicationContext();
        // getWritableDatabase creates the file and runs DateBaseHelper.onCreate when the database
        // does not exist yet, so the mmse_data table is ready before any method here uses it.
        mDatabase = new DateBaseHelper(mContext).getWritableDatabase();
    }

    /**
     * 返回的对象是单例的
     *
     * @param context
     * @return
     */
    public static DataBaseLab getDataBaseLab(Context context) {
        // Only the context from the first call is used; later calls ignore their argument and
        // return the existing instance.
        if (sDataBaseLab == null) {
            sDataBaseLab = new DataBaseLab(context);
        }
        return sDataBaseLab;
    }

    /**
     * @param mmseBean 添加mmse数据
     */
    public void addMMSEData(MMSEBean mmseBean) {
        // The shown table has no unique constraint on uuid, so adding the same bean twice gives
        // two rows; the row id returned by insert is not used here.
        ContentValues values = getMMSEValues(mmseBean);
        mDatabase.insert("mmse_data", null, values);
    }

    /**
     * 返回DBCursorWrapper的实例，mmse类型
     *
     * @return
     */
    private DBCursorWrapper queryMMSEData(String whereClause, String[] whereArgs) {
        // A null column array selects every column. With a null whereClause and null whereArgs, as
        // getMMSEBeanList passes, all rows come back in no guaranteed order, since no order by is
        // given.
        Cursor cursor = mDatabase.query(
                "mmse_data",
                null,           //表示我们想要的全部列
                whereClause,
                whereArgs,
                null,              //group by
                null,              //having
                null             //order by
        );
        // The caller owns the returned wrapper and has to close it, as getMMSEBeanList does after
        // its loop.
        return new DBCursorWrapper(cursor);
    }

    /**
     * 根据UUID删除数据库列表中的item
     *
     * @param uuid
     */
    public void delMMSEBean(UUID uuid) {
        // uuid must be non-null because toString is called on it. It is matched in the same string
        // form that getMMSEValues stores, so a uuid with no matching row deletes nothing.
        String uuidString = uuid.toString();
        mDatabase.delete("mmse_data", "uuid=?", new String[]{uuidString});
    }

    /**
     * 返回一个完整的mmse数据集合
     *
     * @return
     */
    public List<MMSEBean> getMMSEBeanList() {
        mMMSEBeanList = new ArrayList<>();
        DBCursorWrapper cursor = queryMMSEData(null, null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        //遍历，添加到集合中去
        while (!cursor.isAfterLast()) {
            // getMMSEBean reads whichever row the cursor is on, so it has to run before moveToNext
            // advances to the next row.
            mMMSEBeanList.add(cursor.getMMSEBean());
            cursor.moveToNext();
        }
        //注意使用完毕一定要关闭
        cursor.close();
        return mMMSEBeanList;
    }

    /**
     * 将mmse数据转换为ContentValues
     *
     * @param mmseBean
     * @return
     */
    private static ContentValues getMMSEValues(MMSEBean mmseBean) {
        // Builds one entry per table column except _id, which SQLite assigns itself through
        // autoincrement.
        ContentValues values = new ContentValues();
        // getUuid must be non-null. The uuid is stored as its string form so that delMMSEBean can
        // match it with uuid=?.
        values.put("uuid", mmseBean.getUuid().toString());
        values.put("user_id", mmseBean.getUser_id());
        values.put("service_id", mmseBean.getService_id());
        values.put("name", mmseBean.getName());
        values.put("sex", mmseBean.getSex());
        values.put("age", mmseBean.getAge());
        values.put("degree", mmseBean.getDegree());
        values.put("phone", mmseBean.getPhone());
        values.put("their_name", mmseBean.getTheir_name());
        values.put("address", mmseBean.getAddress());
        values.put("assess_time", mmseBean.getAssess_time());
        values.put("anamnesis", mmseBean.getAnamnesis());
        values.put("result", mmseBean.getResult());
        values.put("now_year", mmseBean.getNow_year());
        values.put("now_year_score", mmseBean.getNow_year_score());
        values.put("now_season", mmseBean.getNow_season());
        values.put("now_season_score", mmseBean.getNow_season_score());
        values.put("now_month", mmseBean.getNow_month());
        values.put("now_month_score", mmseBean.getNow_month_score());
        values.put("now_date", mmseBean.getNow_date());
        values.put("now_date_score", mmseBean.getNow_date_score());
        values.put("now_week", mmseBean.getNow_week());
        values.put("now_week_score", mmseBean.getNow_week_score());
        values.put("now_province", mmseBean.getNow_province());
        values.put("now_province_score", mmseBean.getNow_province_score());
        values.put("now_county", mmseBean.getNow_county());
        values.put("now_county_score", mmseBean.getNow_county_score());
        values.put("now_street", mmseBean.getNow_street());
        values.put("now_street_score", mmseBean.getNow_street_score());
        values.put("now_place", mmseBean.getNow_place());
        values.put("now_place_score", mmseBean.getNow_place_score());
        values.put("now_floor", mmseBean.getNow_floor());
        values.put("now_floor_score", mmseBean.getNow_floor_score());
        values.put("memory1", mmseBean.getMemory1());
        values.put("memory1_score", mmseBean.getMemory1_score());
        values.put("memory2", mmseBean.getMemory2());
        values.put("memory2_score", mmseBean.getMemory2_score());
        values.put("memory3", mmseBean.getMemory3());
        values.put("memory3_score", mmseBean.getMemory3_score());
        values.put("attention_calculate1", mmseBean.getAttention_calculate1());
        values.put("attention_calculate1_score", mmseBean.getAttention_calculate1_score());
        values.put("attention_calculate2", mmseBean.getAttention_calculate2());
        values.put("attention_calculate2_score", mmseBean.getAttention_calculate2_score());
        values.put("attention_calculate3", mmseBean.getAttention_calculate3());
        values.put("attention_calculate3_score", mmseBean.getAttention_calculate3_score());
        values.put("attention_calculate4", mmseBean.getAttention_calculate4());
        values.put("attention_calculate4_score", mmseBean.getAttention_calculate4_score());
        values.put("attention_calculate5", mmseBean.getAttention_calculate5());
        values.put("attention_calculate5_score", mmseBean.getAttention_calculate5_score());
        values.put("recall_ability1", mmseBean.getRecall_ability1());
        values.put("recall_ability1_score", mmseBean.getRecall_ability1_score());
        values.put("recall_ability2", mmseBean.getRecall_ability2());
        values.put("recall_ability2_score", mmseBean.getRecall_ability2_score());
        values.put("recall_ability3", mmseBean.getRecall_ability3());
        values.put("recall_ability3_score", mmseBean.getRecall_ability3_score());
        values.put("tongue1", mmseBean.getTongue1());
        values.put("tongue2", mmseBean.getTongue2());
        values.put("tongue3", mmseBean.getTongue3());
        values.put("tongue4", mmseBean.getTongue4());
        values.put("tongue5", mmseBean.getTongue5());
        values.put("tongue6", mmseBean.getTongue6());
        values.put("tongue7", mmseBean.getTongue7());
        values.put("tongue8", mmseBean.getTongue8());
        values.put("tongue9", mmseBean.getTongue9());
        values.put("tongue1_score", mmseBean.getTongue1_score());
        values.put("tongue2_score", mmseBean.getTongue2_score());
        values.put("tongue3_score", mmseBean.getTongue3_score());
        values.put("tongue4_score", mmseBean.getTongue4_score());
        values.put("tongue5_score", mmseBean.getTongue5_score());
        values.put("tongue6_score", mmseBean.getTongue6_score());
        values.put("tongue7_score", mmseBean.getTongue7_score());
        values.put("tongue8_score", mmseBean.getTongue8_score());
        values.put("tongue9_score", mmseBean.getTongue9_score());
        // Every key here has to be a column created in DateBaseHelper.onCreate; a key with no
        // matching column makes insert fail for the whole row and return -1.
        values.put("all_score", mmseBean.getAll_score());

        return values;
    }
}
