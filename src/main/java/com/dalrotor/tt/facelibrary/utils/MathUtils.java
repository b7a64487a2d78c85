/*
 * Builds signed request parameters. The first getParams splits "key=value" strings into a map and
 * hands it to the second, which adds a default "from" entry, joins the entries in key order, and
 * stores the MD5 of that string plus Constant.MD5KEY() as "token". MD5 renders the digest as
 * lowercase hex.
 */
package com.dalrotor.tt.facelibrary.utils;

import android.util.Log;

import com.dalrotor.tt.facelibrary.Constant;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MathUtils {
    public static final String TAG = "MathUtil";

    //将 key=value 形式的参数解析到Map并加签
    public static Map<String, String> getParams(String... strings) {
        Map<String, String> map = new HashMap<>();
        for (String string : strings) {
            // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c"; a string with no
            // '=' makes substring throw, and a repeated key keeps its last value.
            map.put(string.substring(0, string.indexOf("=")), string.substring(string.indexOf("=") + 1));
        }
        return getParams(map);
    }

    public static Map<String, String> getParams(Map<String, String> map) {

        // "from" defaults to "app" and is always part of the signed string, so the map is never
        // empty when the trailing '&' is cut off.
        if (!map.containsKey("from")) {
            map.put("from", "app");
        }
        // The TreeMap sorts keys, so the signature does not depend on HashMap order; the caller's
        // map is left unsorted.
        Map<String, String> map1 = new TreeMap<>(map);
        StringBuilder builder = new StringBuilder();
        //给参数加token
        for (Map.Entry<String, String> entry : map1.entrySet()) {
            // An entry prints as "key=value", so {a=1, from=app} builds "a=1&from=app&" before the
            // last '&' is removed.
            builder.append(entry).append("&");
        }
        String token = MathUtils.MD5(builder.substring(0, builder.length() - 1) + Constant.MD5KEY());
        Log.d(TAG, "getParams: " + builder + "token=" + token);
        // The token goes into the caller's map after hashing, so it is never part of its own
        // signature, and the passed-in map is modified in place.
        map.put("token", token);
        return map;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters, or null if hashing fails.
     */
    public static String MD5(String md5) {
        try {
            char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(md5.getBytes());
            char[] str = new char[16 * 2];
            int k = 0;
            for (byte byte0 : b) {  //从第一个字节开始，对 MD5 的每一个字节 转换成 16进制字符的转换
                // Masking with 0xf after the shift drops the sign bits that come from widening a
                // negative byte to int.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];    //取字节中高 4 位的数字转换,  >>> 为逻辑右移，将符号位一起右移
                str[k++] = hexDigits[byte0 & 0xf];            //取字节中低 4 位的数字转换
            }
            md5 = new String(str);                                      //换后的结果转换为字符串
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return md5;
    }
}
