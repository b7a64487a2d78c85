/*
 * Handles the server's answer to a voice upload for EventRemindActivity. A failure logs the error
 * and shows a toast. A reply with status "200" shows a success toast and stores the returned file
 * path in the activity's modifyrecordPath field.
 */
package com.dalrotor.happiness2.home.call.ui;

import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.home.call.bean.Record;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class EventRemindModifyRecordCallback extends StringCallback {

    private static final String TAG = "EventRemindActivity";

    /**
     * Activity whose modifyrecordPath field this callback writes when the answer arrives.
     */
    final EventRemindActivity activity;

    EventRemindModifyRecordCallback(EventRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        DalrotorLog.log_e(TAG, "onError: ", e);
        AppContext.showToast("上传语音失败");
    }

    @Override
    public void onResponse(String response, int id) {
        DalrotorLog.log_d(TAG, "onResponse: "+response);
        try {
            // A malformed body raises JSONException here; it is only printed, and modifyrecordPath
            // keeps its previous value.
            JSONObject json = new JSONObject(response);

            Record record = new Gson().fromJson(json.toString(), Record.class);
            // Any other status, or a missing one, shows no toast and leaves the stored path
            // unchanged.
            if ("200".equals(record.getStatus())) {
                AppContext.showToast("上传语音成功");
                activity.modifyrecordPath = record.getFile_path();
                DalrotorLog.log_d(TAG, "recordPath: "+activity.modifyrecordPath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
