/*
 * Stores and reads OfflineHealthData records in the offlineHealthDatas SQLite table, keyed by the
 * uuid column. Writes go through getContentValues, which flattens a record into column values.
 * Reads go through queryOfflineHealthDatas, whose cursor is wrapped so that each row becomes a
 * record, and every read method closes that cursor in a finally block. get hands out one shared
 * instance, which holds a writable database opened once in the constructor.
 */
package com.dalrotor.happiness2.basic.bean.OfflineData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrotor.happiness2.basic.Database.OfflineHealthDataBaseHepler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OfflineHealthDataLab  implements Serializable {
    /**
     * Created lazily by the first get call; later calls return it and ignore their context
     * argument.
     */
    private static OfflineHealthDataLab sOfflineHealthDataLab;

    static final String TAG = OfflineHealthDataLab.class.getSimpleName();

    private Context mContext;
    private SQLiteDatabase mDatabase;

    public static OfflineHealthDataLab get(Context context){
        if (sOfflineHealthDataLab==null){
            sOfflineHealthDataLab = new OfflineHealthDataLab(context);
        }
        return sOfflineHealthDataLab;
    }

    public OfflineHealthDataLab(Context mContext) {
        // Keeps the application context rather than the caller's, so the long-lived instance does
        // not hold on to an activity.
        this.mContext = mContext.getApplicationContext();
        mDatabase = new OfflineHealthDataBaseHepler(this.mContext).getWritableDatabase();
    }

    // 添加一条离线数据
    public void addOfflineHealthData(OfflineHealthData data){
        ContentValues values = getContentValues(data);
        mDatabase.insert("offlineHealthDatas",null,values);
    }

    // 获取所有数据
    public List<OfflineHealthData> getDatas(){
        List<OfflineHealthData> offlineHealthDataList = new ArrayList<>();
        OfflineHealthDataCursorWrapper cursor = queryOfflineHealthDatas(null,null);
        try{
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                offlineHealthDataList.add(cursor.getOfflineHealthData());
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }
        return offlineHealthDataList;
    }

    // 根据 uuid 获取单个数据
    public OfflineHealthData getData(UUID uuid){
        OfflineHealthDataCursorWrapper cursor = queryOfflineHealthDatas("uuid = ? ",new String[]{uuid.toString()});
        try{
            // No matching uuid gives null; if several rows share the uuid, only the first row the
            // query returns is used.
            if (cursor.getCount()==0){
                return null;
            }
            cursor.moveToFirst();
            return cursor.getOfflineHealthData();
        }finally {
            cursor.close();
        }
    }


    // 更新单个数据
    public void updateData(OfflineHealthData data){
        String uuid = data.getUUID().toString();
        ContentValues values = getContentValues(data);
        // Rows are matched by uuid only; when none matches, nothing changes and no row is
        // inserted.
        mDatabase.update("offlineHealthDatas",values,"uuid = ? ",new String[]{uuid});
    }

    // 删除单个数据
    public void deleteData(OfflineHealthData data){
        String uuid = data.getUUID().toString();
        mDatabase.delete("offlineHealthDatas","uuid = ? ",new String[]{uuid});
    }
    // 删除所有数据
    public void deleteDatas(){
        // A null where clause deletes every row in the table.
        mDatabase.delete("offlineHealthDatas",
                null,null);
    }

    // ContentValues 加载函数，静态方法
    private static ContentValues getContentValues(OfflineHealthData data){
        ContentValues values = new ContentValues();
        values.put("uuid",data.getUUID().toString());
        values.put("address",data.getAddress());
        // Stored as epoch milliseconds; getTime must not return null, or this line throws
        // NullPointerException.
        values.put("time",data.getTime().getTime());
        values.put("la",data.getLa());
        values.put("lo",data.getLo());
        values.put("cardNumber",data.getCardNumber());
        values.put("healthItem",data.getHealthItem());
        values.put("gaoya",data.getGaoya());
        values.put("diya",data.getDiya());
        values.put("xinlv",data.getXinlv());
        values.put("xuetang",data.getXuetang());
        values.put("xueyang",data.getXueyang());
        values.put("xuetangshijian",data.getXuetangshijian());
        values.put("xindiantu",data.getXindiantu());

        return values;
    }

    // 通用的查找函数
    private OfflineHealthDataCursorWrapper queryOfflineHealthDatas(String whereClause, String[] whereArgs){
        Cursor cursor = mDatabase.query(
                "offlineHealthDatas",null,whereClause,whereArgs,null,null,null
        );
        return new OfflineHealthDataCursorWrapper(cursor);
    }
}
