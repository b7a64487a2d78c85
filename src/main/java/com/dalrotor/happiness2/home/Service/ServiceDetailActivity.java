/*
 * Shows one service order passed in the launching intent. For an order with status 1, it lets the
 * worker collect a signature, take up to two photos and finish the order by swiping. Status
 * decides in onCreate which controls stay visible, while statuses 2 and 3 only display stored
 * data. The signature and each photo go through a separate upload to HttpApi.DO_UPLOAD, and the
 * returned file IDs are kept in oldmanSignId, id1 and id2. finishOrder later sends those IDs with
 * the order ID and the latitude and longitude that the AMap location listener stored in
 * AppContext.
 */
package com.dalrotor.happiness2.home.Service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.SlideRightViewDragHelper;
import com.dalrotor.happiness2.home.bed.ReformActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailActivity extends AppCompatActivity {
    static final String TAG = "QRServiceDetailActivity";
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_service_address)
    TextView mTvServiceAddress;
    @BindView(R.id.tv_service_start_time)
    TextView mTvServiceStartTime;
    @BindView(R.id.tv_service_finish_time)
    TextView mTvServiceFinishTime;
    @BindView(R.id.tv_service_type)
    TextView mTvServiceType;
    @BindView(R.id.bt_sign)
    Button mBtSign;
    @BindView(R.id.bt_finish_order)
    Button mBtFinishOrder;
    @BindView(R.id.bt_cancel_order)
    Button mBtCancelOrder;
    @BindView(R.id.bt_upload_photo)
    Button mBtUploadPhoto;
    @BindView(R.id.iv_upload_photo)
    ImageView mIvUploadPhoto;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.ll_note)
    LinearLayout mLlNote;
    @BindView(R.id.ll_finish)
    FrameLayout mLlFinish;
    @BindView(R.id.swipe_right)
    SlideRightViewDragHelper mSwipeRight;
    @BindView(R.id.ll_finish_time)
    LinearLayout mLlFinishTime;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.tv_my_address)
    TextView mTvMyAddress;
    @BindView(R.id.ll_refresh_address)
    LinearLayout mLlRefreshAddress;
    @BindView(R.id.bt_upload_photo2)
    Button mBtUploadPhoto2;
    @BindView(R.id.iv_upload_photo2)
    ImageView mIvUploadPhoto2;
    /**
     * Configured in onCreate, where the option is set to single-shot, so each startLocation call
     * asks for exactly one fix.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * A successful fix is written to the shared AppContext.la, lo and gpsAddress fields, which
     * finishOrder later reads, and the address is shown. A non-zero error code only raises a toast
     * with the error text and leaves the previous coordinates in place. A null location is
     * ignored.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    AppContext.la = String.valueOf(amapLocation.getLatitude());
                    AppContext.lo = String.valueOf(amapLocation.getLongitude());
                    AppContext.gpsAddress = amapLocation.getAddress();
                    mTvMyAddress.setText(AppContext.gpsAddress);
                } else {
                    AppContext.showToast(amapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * The order being shown, read from the "data" Serializable extra; onCreate dereferences it at
     * once, so the activity needs that extra to start.
     */
    com.dalrotor.happiness2.basic.bean.QRService.DataBean.ListBean orderDetail;
    /**
     * Base directory for the photo files; saveBitmap creates it when it does not exist.
     */
    File tmDir = new File(Environment.getExternalStorageDirectory() + "/happiness1");
    /**
     * Output of saveBitmap and the file that upLoadPhoto sends; both photo slots write to this
     * same file name.
     */
    File imgFile = null;
    File camera1File;
    File camera2File;
    /**
     * Photo file IDs, filled from the order's photo_id in onCreate and rebuilt from id1 and id2 in
     * finishOrder.
     */
    List<String> photoIds = new ArrayList<>();
    /**
     * File IDs of the first and second photo slots, set either from the stored order or from a
     * successful upload response.
     */
    String id1;
    String id2;
    /**
     * File ID of the uploaded signature; finishOrder will not send the order while it is empty.
     */
    String oldmanSignId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Hawk.init(this).build();
        mLocationOption = new AMapLocationClientOption();
        // Single-shot mode gives one callback per startLocation, so the refresh button below must
        // start the client again to get a new fix.
        mLocationOption.setOnceLocation(true);
        mLocationClient = new AMapLocationClient(getApplicationContext());

        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Refresh shows a placeholder until the listener replaces it with the new address; the
        // option is applied again before the single-shot request is restarted.
        mLlRefreshAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvMyAddress.setText("正在获取地理位置…");
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
            }
        });
        orderDetail = (com.dalrotor.happiness2.basic.bean.QRService.DataBean.ListBean) getIntent().getSerializableExtra("data");
        mBtSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sign();
            }
        });
        mTvName.setText(orderDetail.getOldman_name());
        mTvAddress.setText(orderDetail.getOldman_address());
        mTvServiceAddress.setText(orderDetail.getAddress());
        mTvServiceName.setText(orderDetail.getService_item_name());
        mTvServiceStartTime.setText(MathUtil.TimeStamp2Date(orderDetail.getStart_service_time(), "yyyy-MM-dd HH:mm:ss"));
        // Order types 1 and 2 map to the two labels; any other value leaves the field as the
        // layout has it.
        switch (orderDetail.getOrder_type()) {
            case 1:
                mTvServiceType.setText("上门服务");
                break;
            case 2:
                mTvServiceType.setText("站点服务");
                break;
        }

        // Status 1 keeps the editing controls active and starts a location fix. Status 2 hides
        // them and shows the note, photos, finish time and stored signature. Status 3 hides them
        // and shows the cancel time. Any other value keeps the full layout without the swipe and
        // photo listeners.
        switch (orderDetail.getOrder_status()) {
            case 1:
                mLlFinishTime.setVisibility(View.GONE);
                // Releasing the slide control triggers finishOrder; on failure, reback returns the
                // control so the worker can swipe again.
                mSwipeRight.setOnReleasedListener(() -> finishOrder());
                // Request codes 10001 and 10002 decide which photo slot, file, view and ID the
                // camera result fills.
                mBtUploadPhoto.setOnClickListener(view -> chooseUploadType(10001));
                mBtUploadPhoto2.setOnClickListener(view -> chooseUploadType(10002));
                mLlNote.setVisibility(View.GONE);
                // Starts a fix now so that la and lo are set in AppContext before the order is
                // finished.
                mLocationClient.startLocation();
                if (!TextUtils.isEmpty(orderDetail.getPhoto_id())) {
                    // photo_id is comma-separated: for "12, 34" the split gives "12" and " 34",
                    // which is why spaces are stripped from the second ID below. Only one or two
                    // IDs are handled, and thumbnails are read from thumb_path at the same
                    // indexes, so that list needs at least as many entries.
                    photoIds = new ArrayList<>(Arrays.asList(orderDetail.getPhoto_id().split(",")));
                    switch (photoIds.size()) {
                        case 1:
                            id1 = photoIds.get(0);
                            Glide.with(this).load(AppContext.HOST + orderDetail.getThumb_path().get(0)).into(mIvUploadPhoto);
                            break;
                        case 2:
                            id1 = photoIds.get(0);
                            id2 = photoIds.get(1).replaceAll(" ", "");
                            Glide.with(this).load(AppContext.HOST + orderDetail.getThumb_path().get(0)).into(mIvUploadPhoto);
                            Glide.with(this).load(AppContext.HOST + orderDetail.getThumb_path().get(1)).into(mIvUploadPhoto2);
                            break;
                    }
                    DalrotorLog.log_d(TAG, "onCreate: " + photoIds);
                }
                break;
            // Read-only view: the editing controls are hidden and the stored note, photos, finish
            // time and signature are shown.
            case 2:
                mBtSign.setVisibility(View.GONE);
                mLlFinish.setVisibility(View.GONE);
                mBtCancelOrder.setVisibility(View.GONE);
                mBtFinishOrder.setVisibility(View.GONE);
                mBtUploadPhoto.setVisibility(View.GONE);
                mBtUploadPhoto2.setVisibility(View.GONE);
                mLlRefreshAddress.setVisibility(View.GONE);
                mTvNote.setText(orderDetail.getNote());
                DalrotorLog.log_d(TAG, "onCreate: " + orderDetail.getEnd_service_time());
                DalrotorLog.log_d(TAG, "onCreate: " + orderDetail.getThumb_path());
                // Same photo parsing as status 1, here only to display the stored thumbnails.
                if (!TextUtils.isEmpty(orderDetail.getPhoto_id())) {
                    photoIds = new ArrayList<>(Arrays.asList(orderDetail.getPhoto_id().split(",")));
                    switch (photoIds.size()) {
                        case 1:
                            id1 = photoIds.get(0);
                            Glide.with(this).load(AppContext.HOST + orderDetail.getThumb_path().get(0)).into(mIvUploadPhoto);
                            break;
                        case 2:
                            id1 = photoIds.get(0);
                            id2 = photoIds.get(1).replaceAll(" ", "");
                            Glide.with(this).load(AppContext.HOST + orderDetail.getThumb_path().get(0)).into(mIvUploadPhoto);
                            Glide.with(this).load(AppContext.HOST + orderDetail.getThumb_path().get(1)).into(mIvUploadPhoto2);
                            break;
                    }
                    DalrotorLog.log_d(TAG, "onCreate: " + photoIds);
                }
                mTvServiceFinishTime.setText(MathUtil.TimeStamp2Date(orderDetail.getEnd_service_time(), "yyyy-MM-dd HH:mm:ss"));
                DalrotorLog.log_d(TAG, "onCreate: " + orderDetail.getPhoto_path());
                // The first photo_path entry, when one exists, is shown as the signature image.
                if (orderDetail.getPhoto_path().size() > 0)
                    Glide.with(this).load(AppContext.HOST + orderDetail.getPhoto_path().get(0)).into(mIvSign);
                break;
            // Read-only view that reuses the finish-time field to show cancel_service_time.
            case 3:
                mBtSign.setVisibility(View.GONE);
                mLlFinish.setVisibility(View.GONE);
                mBtCancelOrder.setVisibility(View.GONE);
                mBtFinishOrder.setVisibility(View.GONE);
                mBtUploadPhoto.setVisibility(View.GONE);
                mIvUploadPhoto.setVisibility(View.GONE);
                mLlRefreshAddress.setVisibility(View.GONE);
                mTvNote.setText(orderDetail.getNote());
                mTvServiceFinishTime.setText(MathUtil.TimeStamp2Date(orderDetail.getCancel_service_time(), "yyyy-MM-dd HH:mm:ss"));
                break;
        }
    }

    /**
     * Opens the handwriting screen with sign_type 0; onActivityResult handles its return under
     * request code 1.
     */
    private void sign() {
        Intent intent = new Intent(this, HandWriteActivity.class);
        intent.putExtra("sign_type", 0);
        startActivityForResult(intent, 1);
    }

    // 选择照片
    private void chooseUploadType(int type) {
        choosePhoto(type);
    }

    /**
     * Starts the system camera with EXTRA_OUTPUT pointing at the slot's file, so the image is
     * written there rather than returned in the intent. The file field is set before launch
     * because onActivityResult reads it by request code.
     */
    private void choosePhoto(int type) {
        // 调用系统相机
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        switch (type) {
            case 10001:
                camera1File = new File(tmDir.getAbsolutePath() + "camera1.png");
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camera1File));
                break;
            case 10002:
                camera2File = new File(tmDir.getAbsolutePath() + "camera2.png");
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camera2File));
                break;
        }
        // The slot number doubles as the request code, which onActivityResult uses to pick the
        // file and the photo view.
        startActivityForResult(imageCaptureIntent, type);
    }

    /**
     * Handles two kinds of return: request 1 with result code 100 for the signature, and request
     * 10001 or 10002 with RESULT_OK for the two photos.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 签名页返回
        if (requestCode == 1 && resultCode == 100) {
            // Reads the signature image from sign1.png in external storage, shows it and uploads
            // it. A response with code 200 yields the file_id stored in oldmanSignId, which
            // finishOrder requires. The server msg is toasted either way, and a network error is
            // only logged.
            File mFile = new File(Environment.getExternalStorageDirectory() + "/sign" + 1 + ".png");
            mIvSign.setImageURI(Uri.parse(mFile.getAbsolutePath()));
            OkHttpUtils
                    .post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", mFile)
                    .params(MathUtil.getParams("from=app"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "DO_UPLOAD onError: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject object = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "onResponse: " + object);
                                AppContext.showToast(object.getString("msg"));
                                if (object.getInt("code") == 200) {
                                    String fileId = object.getJSONObject("data").getString("file_id");
                                    oldmanSignId = fileId;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        // Shared by the two photo branches; only one of them can match a given request code.
        Bitmap bm = null;

        if (resultCode == RESULT_OK && requestCode == 10001) {
            if (camera1File.exists()) {
                // The file returned by ReformActivity.scal replaces camera1File, and that file is
                // the one decoded and saved.
                camera1File = ReformActivity.scal(camera1File);
                try {
                    // 通过文件路径读取照片Bitmap
                    FileInputStream fis = new FileInputStream(camera1File);
                    // decodeStream returns null for unreadable data; in that case nothing is saved
                    // or uploaded.
                    bm = BitmapFactory.decodeStream(fis);
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 保存Bitmap
                if (bm != null)
                    saveBitmap(bm, 10001, camera1File.getAbsolutePath());
            }
        }
        // Same steps as the first slot, using camera2File and slot 10002.
        if (resultCode == RESULT_OK && requestCode == 10002) {
            if (camera2File.exists()) {
                camera2File = ReformActivity.scal(camera2File);
                try {
                    FileInputStream fis = new FileInputStream(camera2File);
                    bm = BitmapFactory.decodeStream(fis);
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bm != null)
                    saveBitmap(bm, 10002, camera2File.getAbsolutePath());
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to imgFile, then starts the upload. Returns the
     * file's Uri on success, and null on a null bitmap or a write error, in which case no upload
     * starts; patch is passed on unchanged.
     */
    private Uri saveBitmap(Bitmap bm, int type, String patch) {
        AppContext.showToast("图片上传中……");
        if (bm != null) {
            if (!tmDir.exists()) {
                // 如果目录happiness1不存在则创建
                tmDir.mkdir();
            }
            imgFile = new File(tmDir.getAbsolutePath() + "pic.png");
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // The stream is flushed and closed before this call, so the file is complete when
                // the upload reads it.
                upLoadPhoto(type, bm, patch);
                return Uri.fromFile(imgFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            DalrotorLog.log_d(TAG, "saveBitmap return null");
        }
        return null;
    }

    /**
     * Shows the bitmap in the slot's view at once, then uploads imgFile, and a 200 response stores
     * the returned file_id in id1 or id2 by slot. Any type other than 10001 counts as the second
     * slot. On an error or a non-200 code the ID keeps its earlier value, or stays empty.
     */
    private void upLoadPhoto(int type, Bitmap bitmap, String patch) {
        if (imgFile != null) {
            if (type == 10001) {
                mIvUploadPhoto.setImageBitmap(bitmap);
            } else {
                mIvUploadPhoto2.setImageBitmap(bitmap);
            }
            Map<String, String> params = new HashMap<>();
            params.put("from", "app");
            // The token is MathUtil.MD5 of the parameter string "from=app" followed by
            // HttpApi.MD5KEY.
            String params1 = "from=app" + HttpApi.MD5KEY;
            params.put("token", MathUtil.MD5(params1));

            OkHttpUtils.post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", imgFile)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "e: " + e);
                            AppContext.showToast("图片上传失败，已保存至本地");
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            DalrotorLog.log_d(TAG, progress + "");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getInt("code") == 200) {
                                    JSONObject jsonObject = object.getJSONObject("data");
                                    if (type == 10001) {
                                        id1 = jsonObject.getString("file_id");
                                        DalrotorLog.log_d(TAG, "onResponse: " + id1);
                                    } else {
                                        id2 = jsonObject.getString("file_id");
                                    }
                                    AppContext.showToast("图片上传成功");
                                } else {
                                    AppContext.showToast("图片上传失败，已保存至本地");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds photoIds from the current id1 and id2, skipping empty ones, so the list holds zero
     * to two IDs.
     */
    private void finishOrder() {
        photoIds.clear();
        if (!TextUtils.isEmpty(id1))
            photoIds.add(id1);
        if (!TextUtils.isEmpty(id2))
            photoIds.add(id2);
        // Returns before any request when no signature has been uploaded in this screen, since
        // only that upload sets oldmanSignId.
        if (TextUtils.isEmpty(oldmanSignId)) {
            AppContext.showToast("老人尚未签字");
            return;
        }
        // photoIds.toString() gives "[12, 34]", and removing the brackets sends "12, 34"; an empty
        // list sends an empty value. lo and la hold whatever the last successful fix stored in
        // AppContext.
        DalrotorLog.log_d(TAG, "finishOrder: " + photoIds);
        ((PostFormBuilder) OkHttpUtils.post().url(HttpApi.QR_FINISH_ORDER())).params(
                MathUtil.getParams("from=app",
                        "order_id=" + orderDetail.getOrder_id(),
                        "photo_id=" + photoIds.toString().replace("[", "").replace("]", ""),
                        "lon=" + AppContext.lo,
                        "lat=" + AppContext.la,
                        "oldman_sign=" + oldmanSignId
                )).build()
                .execute(new StringCallback() {
                    // On a network failure, shows the exception text and returns the slide control
                    // so the swipe can be repeated.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast(e.toString());
                        mSwipeRight.reback();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + object);
                            // Code 200 closes the screen and tells the GPS service to drop this
                            // order; finish() only schedules the close, so finishGPSService still
                            // runs. Any other code resets the slider, and msg is toasted in both
                            // cases.
                            if (object.getInt("code") == 200) {
                                finish();
                                finishGPSService();
                            } else {
                                mSwipeRight.reback();
                            }
                            AppContext.showToast(object.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 完成服务后，停止上传GPS信息
    private void finishGPSService() {
        // Sends QRGPSService a start command carrying type "remove" and this order's ID.
        Intent serviceIntent = new Intent(this, QRGPSService.class);
        serviceIntent.putExtra("type", "remove");
        serviceIntent.putExtra("id", orderDetail.getOrder_id());
        startService(serviceIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
