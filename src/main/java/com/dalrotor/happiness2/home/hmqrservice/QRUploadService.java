/*
 * Runs as a started Service that uploads one image per start request and then attaches the
 * resulting file id to an order. onStartCommand posts the file at the intent's imgPath to the
 * upload endpoint. When the server answers with code 200, the file_id from its data is stored in
 * photoId, and submit sends it to the order-edit endpoint together with the intent's order_id and
 * position. Outcomes reach the user only as toasts.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.ezviz.stream.LogUtil;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QRUploadService extends Service {
    static final String TAG = "QRUploadService";
    AppContext appContext = AppContext.getInstance();
    Context context;
    /**
     * True from the first progress report until the upload response has been handled. onResponse
     * resets it on every path, while onError does not touch it.
     */
    private boolean isUploading = false;
    /**
     * Written by the upload response just before submit reads it, so its value belongs to the most
     * recent successful upload.
     */
    private String photoId = "";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DalrotorLog.log_d(TAG, "--------onStartCommand--------");
        if (intent == null) {
            // Nothing is uploaded for a null intent, which the system can pass when it restarts
            // the service. START_NOT_STICKY is returned on that path.
            return START_NOT_STICKY;
        }
        String imgPath = intent.getStringExtra("imgPath");
        DalrotorLog.log_d(TAG, "imgPath: " + imgPath);
        File uploadFile = new File(imgPath);

        OkHttpUtils.post()
                .url(HttpApi.DO_UPLOAD())
                .addFile("files", "files.jpg", uploadFile)
                .params(MathUtil.getParams(
                        "from=app"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d(TAG, "onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        isUploading = true;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject response_json = new JSONObject(response);
                            if (response_json.getInt("code") == 200) {
                                JSONObject res = response_json.getJSONObject("data");
                                photoId = res.getString("file_id");
                                // The order is edited only after a file id has been obtained,
                                // using the same intent's extras.
                                submit(intent);
                            } else {
                                AppContext.showToast(response_json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppContext.showToast("网络不稳定，图片上传失败");
                        }

                        isUploading = false;
                    }
                });


        // Every non-null intent returns Service's default start mode, not the START_NOT_STICKY
        // used above.
        return super.onStartCommand(intent, flags, startId);
    }

    private void submit(Intent intent) {
        String order_id = intent.getStringExtra("order_id");
        // position defaults to 0 when the intent has no "position" extra.
        int position = intent.getIntExtra("position",0);
        DalrotorLog.log_d(TAG, "order_id: " + order_id);
        DalrotorLog.log_d(TAG, "Params: " + MathUtil.getParams(
                "from=app",
                "order_id=" + order_id,
                "photo_id=" + photoId,
                "position=" + position));
        OkHttpUtils
                .post()
                .url(HttpApi.QR_EDIT_ORDER())
                .params(MathUtil.getParams(
                        "from=app",
                        "order_id=" + order_id,
                        "photo_id=" + photoId,
                        "position=" + position))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final JSONObject res = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + res);
                            // The server's msg is shown for every code; a non-200 result is not
                            // retried.
                            AppContext.showToast(res.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DalrotorLog.log_d(TAG, "--------onDestroy--------");
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through startService.
        return null;
    }
}
