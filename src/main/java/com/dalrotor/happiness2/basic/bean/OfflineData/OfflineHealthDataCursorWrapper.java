/*
 * Turns the current row of a query cursor into an OfflineHealthData object. The wrapper reads only
 * the row the cursor is positioned on; the caller moves the cursor and closes it, as
 * OfflineHealthDataLab does in its query methods.
 */
package com.dalrotor.happiness2.basic.bean.OfflineData;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Date;
import java.util.UUID;

public class OfflineHealthDataCursorWrapper extends CursorWrapper {

    static final String TAG = OfflineHealthDataCursorWrapper.class.getSimpleName();
    public OfflineHealthDataCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * Reads each column by name, so the query must select every column of the table, and the
     * cursor must already be on a valid row. A uuid value that is not a UUID string makes
     * UUID.fromString throw.
     */
    public OfflineHealthData getOfflineHealthData(){
        String uuid = getString(getColumnIndex("uuid"));
        String cardNumber = getString(getColumnIndex("cardNumber"));
        String healthItem = getString(getColumnIndex("healthItem"));
        String address = getString(getColumnIndex("address"));
        String la = getString(getColumnIndex("la"));
        String lo = getString(getColumnIndex("lo"));
        String xinlv = getString(getColumnIndex("xinlv"));
        String gaoya = getString(getColumnIndex("gaoya"));
        String diya = getString(getColumnIndex("diya"));
        String xuetang = getString(getColumnIndex("xuetang"));
        String xuetangshijian = getString(getColumnIndex("xuetangshijian"));
        String xueyang = getString(getColumnIndex("xueyang"));
        String xindiantu = getString(getColumnIndex("xindiantu"));
        long time = getLong(getColumnIndex("time"));
        OfflineHealthData data = new OfflineHealthData(UUID.fromString(uuid));
        data.setCardNumber(cardNumber);
        data.setAddress(address);
        data.setHealthItem(healthItem);
        data.setLa(la);
        data.setLo(lo);
        data.setXinlv(xinlv);
        data.setGaoya(gaoya);
        data.setDiya(diya);
        data.setXuetang(xuetang);
        data.setXuetangshijian(xuetangshijian);
        data.setXueyang(xueyang);
        data.setXindiantu(xindiantu);

        // OfflineHealthDataLab stores time as milliseconds since the epoch, which is why the long
        // goes straight into new Date.
        data.setTime(new Date(time));
        return data;
    }
}
