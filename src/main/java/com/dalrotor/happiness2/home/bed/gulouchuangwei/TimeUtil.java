/*
 * Converts times between the "yyyy年MM月dd日 HH:mm:ss" pattern, millisecond or second timestamps and
 * elapsed-time text, each time using a new formatter in the device's default time zone.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalrotor.happiness2.basic.utils.DalrotorLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static final String TAG = "OrderBean";

    public static String getTimeExpend(String startTiie, String endTime) {
        long start = getTimeMillis(startTiie);
        long end = getTimeMillis(endTime);

        // Example: 10:00:00 to 11:30:45 gives c = 5445000 ms, so hours = 1 and min = 1845000 /
        // 60000 = 30 (rounded down), which produces "1小时30分钟". A string that cannot be parsed
        // counts as 0 ms.
        long c = end - start;
        long hours = c / (1000 * 60 * 60);
        long min = (c - hours * (1000 * 60 * 60)) / (1000 * 60);
        return hours + "小时" + min + "分钟";
    }

    private static long getTimeMillis(String startTiie) {
        long millon = 0;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        try {
            Date d = format.parse(startTiie);
            millon  = d.getTime();
        } catch (ParseException e) {
            DalrotorLog.log_e(TAG, "getTimeMillis: " + e);
        }
        return millon;
    }

    public static String getCurrentTime() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 将字符串转为秒级时间戳
     */
    public static long dateToStamp(String user_time) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(user_time);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparsable input yields 0 rather than an exception.
            return 0;
        }
        return d.getTime() / 1000;
    }

    /**
     * 秒级时间戳转换为时间字符串
     *
     * @param s 对应时间戳
     * @return 对应的时间
     */
    public static String stampToDate(String s) {
        if (TextUtils.isEmpty(s)) {
            return "未知时间";
        }
        String res;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Non-numeric text makes Long.valueOf throw NumberFormatException. The seconds value is
        // multiplied by 1000 because Date takes milliseconds, and the output uses the shorter
        // "yyyy-MM-dd HH:mm" pattern.
        long lt = Long.valueOf(s);
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }
}
