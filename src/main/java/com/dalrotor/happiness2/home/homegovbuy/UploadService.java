/*
 * Uploads one photo in the background and then attaches it to an order. onStartCommand posts the
 * image file named in the intent to the upload endpoint. When the reply has code 200, it keeps the
 * returned file_id in photoId and calls submit, which posts buy_id, that photo id and a position
 * to the order-edit endpoint and shows the server's msg as a toast. Each failure shows a toast,
 * and the service cannot be bound.
 */
package com.dalrotor.happiness2.home.homegovbuy;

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
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadService extends Service {

	final static String TAG = "UploadService";
	AppContext ac;
	Context context;
	/**
	 * Set to true while upload progress is reported and back to false once a response has been
	 * handled.
	 */
	private boolean isUploading =false;
	/**
	 * Written by the upload callback and read by submit, so submit must run only after a
	 * successful upload.
	 */
	private String photoId = "";

	public UploadService() {
		ac = AppContext.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		DalrotorLog.log_d(TAG, "--------onStartCommand--------");
		if (intent == null) {
			// A null intent arrives when the system restarts the service without an intent to
			// redeliver; with no path to upload, nothing is done and no restart is requested.
			return START_NOT_STICKY;
		}
		String imgPath = intent.getStringExtra("imgPath");
		DalrotorLog.log_d(TAG, "imgPath: " + imgPath);
		File file = new File(imgPath);
		/**
		 * 先上传文件得到file_id
		 */
		String realUrl = HttpApi.DO_UPLOAD();
		Map<String, String> params = MathUtil.getParams("from=app");
		OkHttpUtils.post()
				.url(realUrl)
				.addFile("files", "files.jpg", file)
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						LogUtil.d(TAG , "onError: " + e);
						AppContext.showToast(e.toString());
					}

					@Override
					public void inProgress(float progress, long total, int id) {
						super.inProgress(progress, total, id);
						isUploading = true;
					}

					@Override
					public void onResponse(String response, int id) {
						try{
							JSONObject jsonObject = new JSONObject(response);
							int code = jsonObject.getInt("code");
							// Only code 200 counts as success; any other code shows the server's
							// msg instead of submitting.
							if (code == 200) {
								JSONObject json_data = jsonObject.getJSONObject("data");
								photoId = json_data.getString("file_id");
								submit(intent);
							} else {
								AppContext.showToast(jsonObject.getString("msg"));
							}
						}catch (JSONException e){
							e.printStackTrace();
							// A reply that is not JSON, or that lacks one of the fields read
							// above, ends up here and shows a fixed failure toast.
							AppContext.showToast("网络不稳定，图片上传失败");
						}
						isUploading = false;
					}
				});
		// Returns at once; the upload finishes later, inside the callbacks.
		return super.onStartCommand(intent, flags, startId);
	}

	private void submit(final Intent intent){
		String buy_id = intent.getStringExtra("buy_id");
		// If the position extra is missing, 0 is sent.
		int position = intent.getIntExtra("position", 0);
		DalrotorLog.log_d(TAG, "buy_id: " + buy_id);
		String realUrl = HttpApi.EDIT_GOV_ORDER();
		Map<String, String> params = MathUtil.getParams("from=app",
				"buy_id=" + buy_id,
				"photo_id=" + photoId,
				"position=" + position);
		OkHttpUtils.post()
				.url(realUrl)
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						DalrotorLog.log_d(TAG , "onError: " + e);
						AppContext.showToast(e.toString());
					}

					@Override
					public void onResponse(String response, int id) {
						try{
							JSONObject jsonObject = new JSONObject(response);
							DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
							AppContext.showToast(jsonObject.getString("msg"));
					}catch(JSONException e){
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
		return null;
	}
}
