package com.dalrotor.happiness2.home.hmqrservice;

import android.content.Context;
import android.content.Intent;

import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.BaseApplication;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.QRService.width.CameraSurfaceView;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The evidence kept of an order in service: from the start the microphone is recorded (by the
 * home screen's AudioRecordTool) and, when the home screen shows its camera, a photo is taken. At
 * the end the recording is uploaded and kept with the order as its audio, the photo as its
 * picture (QRUploadService).
 */
public class AudioPicUtils {

    private static final String TAG = "AudioPicUtils";

    /**
     * Non-null exactly while an order is being recorded; only one order is recorded at a time.
     */
    private static String orderId;

    public static boolean isStart() {
        return orderId != null;
    }

    public static void startAudioPic(String order_id) {
        // A second start during a recording, or a start with no recorder, does nothing.
        if (orderId != null || QrServiceHomeActivity.audioRecordTool == null) {
            return;
        }
        // Falls back to app-internal storage when external storage is unavailable and the call
        // returns null.
        File dir = BaseApplication.getContext().getExternalFilesDir("audio");
        if (dir == null) {
            dir = new File(BaseApplication.getContext().getFilesDir(), "audio");
        }
        // The start time keeps files of repeated starts of the same order apart.
        File file = new File(dir, "order_" + order_id + "_" + System.currentTimeMillis() + ".m4a");
        if (!QrServiceHomeActivity.audioRecordTool.startRecord(file)) {
            return;
        }
        // Set only after recording really started, so a failed start leaves isStart() false.
        orderId = order_id;
        if (QrServiceHomeActivity.cameraSurfaceView != null) {
            QrServiceHomeActivity.cameraSurfaceView.capture();
        }
    }

    public static void endAudioPic() {
        if (orderId == null) {
            return;
        }
        String order_id = orderId;
        // Cleared before stopping, so a repeated end returns at the check above.
        orderId = null;
        File audio = QrServiceHomeActivity.audioRecordTool.stopRecord();
        // A missing or empty recording is not uploaded.
        if (audio != null && audio.length() > 0) {
            uploadAudio(order_id, audio);
        }
        // The photo is handed to QRUploadService as the order's first picture (position 0).
        String image = CameraSurfaceView.saveImagePath();
        if (image != null && new File(image).length() > 0) {
            Context context = BaseApplication.getContext();
            Intent intent = new Intent(context, QRUploadService.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("imgPath", image);
            intent.putExtra("position", 0);
            context.startService(intent);
        }
    }

    /**
     * Two steps: the file upload returns a server path, which a second request attaches to the
     * order as its audio. Failures are only logged and never retried.
     */
    private static void uploadAudio(String order_id, File audio) {
        OkHttpUtils.post().url(HttpApi.UPLOAD_AudioVideo())
                .addFile("files", audio.getName(), audio)
                .params(MathUtil.getParams("from=app"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "UPLOAD_AudioVideo onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") != 200) {
                        DalrotorLog.log_d(TAG, "UPLOAD_AudioVideo: " + jsonObject);
                        return;
                    }
                    String path = jsonObject.getJSONObject("data").getString("path");
                    OkHttpUtils.post().url(HttpApi.UPLOAD_UploadAudioVideo())
                            .params(MathUtil.getParams("from=app", "order_id=" + order_id,
                                    "file_type=audio", "file_path=" + path))
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "UPLOAD_UploadAudioVideo onError: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DalrotorLog.log_d(TAG, "UPLOAD_UploadAudioVideo: " + response);
                        }
                    });
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "UPLOAD_AudioVideo: " + e);
                }
            }
        });
    }
}
