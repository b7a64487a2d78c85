package com.lib.sdk.bean.cloudmedia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the answer of a cloud recording search for one day. The answer is read from JSON
 * of the form {"files":[{"start":"2024-05-20 08:00:00","end":"2024-05-20 08:10:00"}]}; each file
 * is placed in the searched day (seconds from its midnight).
 */
public class CloudMediaFilesBean {

    private final Calendar searchCalendar;
    private final List<CloudMediaFileInfoBean> fileList = new ArrayList<>();

    public CloudMediaFilesBean(Calendar searchCalendar) {
        this.searchCalendar = searchCalendar;
    }

    /**
     * Answers false when the text is not such an answer; the files read replace the earlier ones.
     */
    public boolean parseJson(String json) {
        if (json == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar midnight = (Calendar) searchCalendar.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        try {
            JSONArray files = new JSONObject(json).getJSONArray("files");
            List<CloudMediaFileInfoBean> read = new ArrayList<>();
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.getJSONObject(i);
                long start = format.parse(file.getString("start")).getTime();
                long end = format.parse(file.getString("end")).getTime();
                read.add(new CloudMediaFileInfoBean((start - midnight.getTimeInMillis()) / 1000,
                        (end - start) / 1000));
            }
            fileList.clear();
            fileList.addAll(read);
            return true;
        } catch (JSONException | ParseException e) {
            return false;
        }
    }

    public int getFileNum() {
        return fileList.size();
    }

    public List<CloudMediaFileInfoBean> getFileList() {
        return fileList;
    }

    public Calendar getSearchCalendar() {
        return searchCalendar;
    }
}
