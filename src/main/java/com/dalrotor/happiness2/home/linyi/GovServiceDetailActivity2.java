/*
 * Shows one service order, passed in the intent under "orderData". From this screen a worker can
 * attach photos, a voice recording and, on one host, a video, and then finish or cancel the order
 * through HTTP POSTs. Each attachment is uploaded as soon as the file is ready. The upload
 * response puts a server file id into a field (photoId, sound_recording_id, mVideoId), and the
 * finish and cancel requests later read those fields into their parameters. Which views are shown,
 * which endpoints are called and which parameters are sent all depend on comparing AppContext.HOST
 * with fixed host strings, and on one host also on mLinYiType from the "type" extra. Camera, video
 * and picker results come back through onActivityResult, keyed by request code.
 */
package com.dalrotor.happiness2.home.linyi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.PhotoAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.Audio;
import com.dalrotor.happiness2.basic.bean.GovOrder;
import com.dalrotor.happiness2.basic.bean.Photo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.smallvideo.VideoCaptureActivity;
import com.dalrotor.happiness2.basic.utils.smallvideo.configuration.CaptureConfiguration;
import com.dalrotor.happiness2.basic.utils.smallvideo.configuration.PredefinedCaptureConfigurations;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.basic.views.audio.AudioRecorderButton;
import com.dalrotor.happiness2.home.bed.ReformActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GovServiceDetailActivity2 extends AppCompatActivity {
    @BindView(R.id.iv_photos)
    ImageView ivPhotos;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_record)
    AudioRecorderButton ivRecord;
    @BindView(R.id.ll_recording)
    LinearLayout llRecording;

    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    @BindView(R.id.bt_upload_photo)
    Button btUploadPhoto;

    @BindView(R.id.bt_cancel_order)
    Button btCancelOrder;

    @BindView(R.id.bt_finish_order)
    Button btFinishOrder;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_service_name)
    TextView tvServiceName;

    @BindView(R.id.tv_service_start_time)
    TextView tvServiceStartTime;

    @BindView(R.id.et_note)
    EditText etNote;

    @BindView(R.id.ll_note)
    LinearLayout mLyNote;


    /**
     * Read once from the intent in onCreate. initView and every request builder dereference it, so
     * the extra must be present.
     */
    GovOrder.DataBean.ListBean order;
    /**
     * Request code for the system camera launched by the face-order button; onActivityResult
     * matches it to show the returned thumbnail.
     */
    private static final int TAKE_PHOTO = 11;
    private static final int LOCAL_CROP = 13;
    /**
     * Written to Hawk under "ps" after each photo upload on the grid-photo host. A successful
     * cancel deletes that key.
     */
    private final List<Photo> ps = new ArrayList<>();
    PhotoAdapter adapter;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    private ImageView ivFacePhoto;
    static final String TAG="GovDetailActivity2";
    private static final int sun = 0;
    private Uri imageUri;
    private Button btFinishFaceOrd;

    /**
     * 0 unless the "type" extra is set. Values 1 to 3 pick the toolbar title and, on the video
     * host, switch finish and cancel to separate endpoints.
     */
    public int mLinYiType = 0;
    Context mContext = this;  //上下文
    /**
     * Read from AppContext when the activity object is constructed, which is before onCreate runs.
     */
    String user_id = AppContext.getInstance().getProperty("user.user_id");
    String currentFileUrl = "";
    String currentOldmanLat;
    String currentOldmanLon;
    String ocrNumber = "";
    String old_id = "";
    /**
     * Empty until a voice upload succeeds. Each later recording overwrites it, so finish requests
     * send only the newest recording id.
     */
    String sound_recording_id="";
    /**
     * Holds only the file id from the most recent successful photo upload. finishOrder refuses to
     * continue while it is still the empty string.
     */
    String photoId="";
    String orderType;
    /**
     * Starts with three options. showPayDialog may replace it with a shorter array, and the item
     * click handler indexes this same field, so position 0 does not always mean the same account.
     */
    String[] payItem={"时间账户", "金额账户", "自费/现金"};
    /**
     * Set from the label the user picks: 1 for time account, 2 for amount account, 3 for self-pay.
     * It is sent as pay_type in the finish request.
     */
    int pay_type=1;

    @BindView(R.id.ll_upload_video)
    LinearLayout llUploadVideo;

    @BindView(R.id.btn_add_video)
    Button mBtnAddVideo;

    /**
     * Set from the video upload response only when code is 200. It is sent as video_id in the
     * video host's finish request and stays empty if no upload succeeded.
     */
    private String mVideoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind and findViewById, because both look
        // views up in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_service_detail_2);
        ButterKnife.bind(this);
        // These two views have no @BindView annotation, so they are looked up by hand after the
        // layout is set.
        ivFacePhoto = findViewById(R.id.iv_face_photo);
        btFinishFaceOrd = findViewById(R.id.bt_finish_face_order);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was installed on the previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        order = (GovOrder.DataBean.ListBean) getIntent().getSerializableExtra("orderData");
        DalrotorLog.log_d(TAG, "orderData: " + order);
        // Hawk must be initialised before the Hawk.get, put and delete calls in the upload and
        // cancel callbacks.
        Hawk.init(this).build();

        //智慧林邑的三个功能都走的这个Activity
        mLinYiType = getIntent().getIntExtra("type", 0);
        // Types 1, 2 and 3 set distinct titles; any other value keeps the title from the layout.
        if (mLinYiType == 1) {
            getSupportActionBar().setTitle("残疾人服务");
        } else if (mLinYiType == 2) {
            getSupportActionBar().setTitle("照护险服务");
        } else if (mLinYiType == 3) {
            getSupportActionBar().setTitle("老党员服务");
        }


        // initView runs last because it fills text views from order and registers listeners that
        // use it.
        initView();
    }

    /**
     * Opens the photo URL full screen. The dialog is not cancelable, so tapping the image is the
     * way to close it.
     */
    private void ShowDialogImage(Photo photo) {
        View imageView = View.inflate(this, R.layout.image_item, null);
        ImageView image = imageView.findViewById(R.id.image);
        Glide.with(mContext).load(photo.getUrl()).into(image);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.FullActivity).create();
        dialog.setView(imageView);
        dialog.setCancelable(false);
        dialog.show();
        // Width and height are changed after show(), which stretches the dialog window to fill the
        // screen.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Path of the last captured video. It is set to null when capture is cancelled or fails, and
     * getThumbnail then returns null.
     */
    String filename = "";
    String statusMessage = "";

    /**
     * createVideoThumbnail also returns null when the file cannot be decoded, and
     * updateStatusAndThumbnail then shows a grey placeholder.
     */
    private Bitmap getThumbnail() {
        if (filename == null) {
            return null;
        }

        return ThumbnailUtils.createVideoThumbnail(filename, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
    }

    private void startVideoCaptureActivity() {
        // Launches VideoCaptureActivity via StartActivityForResult,
        // make sure to handle the result in onActivityResult
        CaptureConfiguration config = createCaptureConfiguration();
        // Request code 101 is what onActivityResult uses to recognise the capture result and read
        // the output filename back under the same extra key.
        Intent intent = new Intent(this, VideoCaptureActivity.class);
        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", config);
        intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
        startActivityForResult(intent, 101);
    }

    /**
     * Fixed settings: 720p, medium quality, 60 as the third argument, size limit -1 and locked
     * rotation. Changing them affects every video recorded from this screen.
     */
    private CaptureConfiguration createCaptureConfiguration() {
        PredefinedCaptureConfigurations.CaptureResolution resolution = PredefinedCaptureConfigurations.CaptureResolution.RES_720P;
        PredefinedCaptureConfigurations.CaptureQuality quality = PredefinedCaptureConfigurations.CaptureQuality.MEDIUM;
        boolean lockRotation =true;
        int videoSizeLimit = -1;
        CaptureConfiguration config = new CaptureConfiguration(resolution, quality, 60, videoSizeLimit,
                lockRotation);
        return config;
    }

    private void initView() {
        // The face-order button is made visible only on this host; on other hosts it keeps the
        // visibility set in the layout.
        if (AppContext.HOST.equals("http://203.0.113.1/")) {
            btFinishFaceOrd.setVisibility(View.VISIBLE);
        }

        // On the video host the video panel is shown and recording stays visible. On one other
        // host recording also stays visible. On every remaining host the recording panel is
        // hidden.
        if (AppContext.HOST.equals("http://203.0.113.2:8082/")) {
            llUploadVideo.setVisibility(View.VISIBLE);
            mBtnAddVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startVideoCaptureActivity();
                }
            });
        } else if (!AppContext.HOST.equals("http://203.0.113.3/")) {
            llRecording.setVisibility(View.GONE);
        }

        // Each finished recording is uploaded right away. The endpoint and the way the response is
        // parsed depend on the host, and on success the file id ends up in sound_recording_id.
        ivRecord.setAudioFinishRecorderListener((seconds, filePath) -> {
            DalrotorLog.log_d(TAG, "onFinish: " + seconds);
            DalrotorLog.log_d(TAG, "onFinish: " + filePath);
            tvMsg.setText(seconds + "毫秒");
            File voice = new File(filePath);
            // The grid-photo host uses the combined audio/video endpoint and reads data.file_id.
            // Other hosts parse the whole response as an Audio object and take its id.
            if (AppContext.HOST.equals("http://203.0.113.4/")) {
                OkHttpUtils.post().addFile("files", voice.getName(), voice)
                        .url(HttpApi.UPLOAD_AudioVideo())
                        .params(MathUtil.getParams("from=app")).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_e(TAG, "onError: " + e);
                        AppContext.showToast("上传语音失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DalrotorLog.log_d(TAG, "onResponse: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject dataJO = jsonObject.optJSONObject("data");
                            sound_recording_id = dataJO.optString("file_id");
                            AppContext.showToast("上传语音成功");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                OkHttpUtils.post().addFile("files", voice.getName(), voice)
                        .url(HttpApi.UPLOAD_AUDIO())
                        .params(MathUtil.getParams("from=app")).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_e(TAG, "onError: " + e);
                        AppContext.showToast("上传语音失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DalrotorLog.log_d(TAG, "onResponse: " + response);

                        try {
                            // Building the JSONObject first means text that is not a JSON object
                            // ends in the JSONException catch before Gson is reached.
                            JSONObject jsonObject = new JSONObject(response);
                            Gson gson = new Gson();
                            Audio audio=gson.fromJson(response, Audio.class);
                            sound_recording_id = audio.getId();
                            AppContext.showToast("上传语音成功");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // On the grid-photo host, photos appear in the two-column grid and a note field is shown.
        // Elsewhere, the single ivPhotos shows the latest picked image.
        if (AppContext.HOST.equals("http://203.0.113.4/")) {
            rvPhotos.setVisibility(View.VISIBLE);
            ivPhotos.setVisibility(View.GONE);
            mLyNote.setVisibility(View.VISIBLE);
        }
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new PhotoAdapter(this);
        rvPhotos.setAdapter(adapter);

        // Tapping a grid photo opens it full screen through ShowDialogImage.
        adapter.setOnItemClickLitener(photo -> ShowDialogImage(photo));
        adapter.setOnDeleteClickLitener(new PhotoAdapter.OnDeleteClickLitener() {
            @Override
            public void onDeleteClick() {
                AppContext.showToast("删除成功");
            }
        });

        // Pre-fills the grid from photos already on the order. The comma-separated ids are paired
        // by index with getPath(), so the path list needs at least as many entries as there are
        // ids. For example, "12,15" with paths p0 and p1 gives two Photo items whose URLs are
        // HOST+p0 and HOST+p1.
        if (!TextUtils.isEmpty(order.getPhoto_id()) && order.getPath().size() > 0) {
            //多张照片
            String[] ids_str = order.getPhoto_id().split(",");
            for (int i = 0; i < ids_str.length; i++){
                Photo photo = new Photo();
                photo.setId(ids_str[i]);
                photo.setUrl(AppContext.HOST + order.getPath().get(i));
                adapter.add(photo);
            }
        }
        btUploadPhoto.setOnClickListener((view) -> takePhoto());

        btCancelOrder.setOnClickListener((view) -> cancelOrder());

        btFinishOrder.setOnClickListener(view -> finishOrder());

        // The face-order capture only shows the thumbnail in ivFacePhoto; it does not upload
        // anything or change photoId.
        btFinishFaceOrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent cameraIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Face-order capture uses the system camera with TAKE_PHOTO. No output Uri is
                // given, so onActivityResult shows the returned thumbnail in ivFacePhoto.
                startActivityForResult(cameraIntent, TAKE_PHOTO);
            }
        });

        tvName.setText(order.getOldman_name());
        tvAddress.setText(order.getAddress());
        tvServiceName.setText(order.getService_item_name());
        // add_time is formatted by MathUtil.TimeStamp2Date using the given pattern.
        tvServiceStartTime.setText(MathUtil.TimeStamp2Date(order.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Launches HandWriteActivity with the chosen sign_type for result, under request code 20002.
     */
    private void goToSign(int sign_type) {
        Intent intent0 = new Intent(this, HandWriteActivity.class);
        intent0.putExtra("sign_type", sign_type);
        startActivityForResult(intent0,20002);
    }

    @Override
    public void onBackPressed() {
        // On these three hosts, leaving the screen first posts an edit request with position=1,
        // sending the order id as both gov_buy_order_id and buy_id. The activity closes only when
        // the response code is 200; otherwise, or on a network error, a toast is shown and the
        // screen stays open.
        if (AppContext.HOST.equals("http://203.0.113.5:8083/")
                || AppContext.HOST.equals("http://203.0.113.6:8083/")
                || AppContext.HOST.equals("http://203.0.113.7:10001/")) {
            OkHttpUtils.post().url(HttpApi.POST_GOVBUY_EDITGO_ORDER())
                    .params(MathUtil.getParams("from=app", "gov_buy_order_id=" + order.getId(),
                            "buy_id=" + order.getId(), "position=1"))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "onError: " + e);
                    AppContext.showToast(e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                        if (jsonObject.optInt("code") == 200) {
                            finish();
                        } else {
                            AppContext.showToast(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * getGps only forwards to finishOrder(order) with the field, so no location is read along this
     * path.
     */
    private void finishOrder() {
        getGps();
    }

    /**
     * Opens QRActivity without expecting a result.
     */
    private void qr() {
        Intent intent = new Intent(this, QRActivity.class);
        startActivity(intent);
    }

    private void getGps() {
        finishOrder(order);
    }

    /**
     * Needs at least one successful photo upload first. After the user confirms, the grid-photo
     * host goes on to the payment dialog. Every other host posts the end request straight away
     * with buy_id and photo_id, and on the video host types 1 to 3 use the separate endpoint
     * instead. For example, type 2 on the video host with photoId "88" and no video sends id,
     * pic_ids=88, an empty video_id and the current voice_id.
     */
    private void finishOrder(GovOrder.DataBean.ListBean order) {
        if (photoId.equals("")) {
            AppContext.showToast("请添加照片");
            return;
        }

        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);
        alertDialog2.setTitle("结束服务");
        alertDialog2.setMessage("服务是否完成？");
        alertDialog2.setPositiveButton("完成", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DalrotorLog.log_d(TAG, "onClick: finishOrder");
                if (AppContext.HOST.equals("http://203.0.113.4/")) {
                    dialog.dismiss();
                    showPayDialog(order.getOldman_id());
                } else {
                    String end_order_url = HttpApi.GOV_END_ORDER();
                    Map<String, String> params = MathUtil.getParams("from=app",
                            "buy_id=" + order.getId(),
                            "photo_id=" + photoId);
                    // 林邑的三类服务使用单独的结束接口
                    if (AppContext.HOST.equals("http://203.0.113.2:8082/")) {
                        if (mLinYiType == 1
                                || mLinYiType == 2
                                || mLinYiType == 3) {
                            end_order_url = HttpApi.LINYI_GOV_END_ORDER();
                            params = MathUtil.getParams("from=app",
                                    "id=" + order.getId(),
                                    "pic_ids=" + photoId,
                                    "video_id=" + mVideoId,
                                    "voice_id=" + sound_recording_id);
                        }
                    }
                    OkHttpUtils.post().url(end_order_url)
                            .params(params)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "结束订单" + e);
                            AppContext.showToast("网络错误:" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "GOV_END_ORDER onResponse: " + jsonObject);
                                // Only code 200 closes the screen. Any other code leaves it open
                                // without a message, and a response without "code" ends in the
                                // catch.
                                if (jsonObject.getInt("code") == 200) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        alertDialog2.setNegativeButton("关闭",
                null);
        alertDialog2.show();
    }

    /**
     * Fetches the old person's account before offering payment methods. For gov_account_type, a
     * value containing only "a" leaves time account and cash, only "b" leaves amount account and
     * cash, and neither leaves cash alone. When it contains both, no branch matches and payItem
     * keeps whatever it last held, which is the three-item default on first use.
     */
    private void showPayDialog(String oldId) {
        OkHttpUtils.post().url(HttpApi.GOV_GET_ACCOUNT())
                .params(MathUtil.getParams("from=app",
                        "oldman_id=" + oldId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed account request is only logged, so no payment dialog appears and the
                // order stays open.
                DalrotorLog.log_d(TAG, "GOV_GET_ACCOUNT onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "GOV_GET_ACCOUNT onResponse: " + jsonObject);
                    if (jsonObject.getInt("code") == 200) {

                        if (jsonObject.optJSONObject("data")
                                .optString("gov_account_type").contains("a")
                                && !jsonObject.optJSONObject("data")
                                .optString("gov_account_type").contains("b")) {
                            payItem= new String[]{"时间账户", "自费/现金"};
                        } else if (!jsonObject.optJSONObject("data").optString("gov_account_type")
                                .contains("a")
                                && jsonObject.optJSONObject("data").optString("gov_account_type")
                                .contains("b")) {
                            payItem= new String[]{"金额账户", "自费/现金"};
                        } else if (!jsonObject.optJSONObject("data").optString("gov_account_type")
                                .contains("a")
                                && !jsonObject.optJSONObject("data").optString("gov_account_type")
                                .contains("b")) {
                            payItem= new String[]{"自费/现金"};
                        }

                        AlertDialog.Builder dialog1 = new AlertDialog.Builder(mContext);
                        dialog1.setTitle("请选择扣款方式");
                        // pay_type is chosen by comparing labels, not by position, because the
                        // same label sits at different indexes in the shortened arrays. In the "b"
                        // array, "金额账户" is index 0 but still maps to 2.
                        dialog1.setItems(payItem, (dialog, which) -> {
                            if (payItem[which].equals("时间账户")) {
                                pay_type = 1;
                            } else if (payItem[which].equals("金额账户")) {
                                pay_type = 2;
                            } else if (payItem[which].equals("自费/现金")) {
                                pay_type = 3;
                            }
                            DalrotorLog.log_d(TAG, "onClick: finishOrder");
                            // This request sends every photo id currently in the adapter, not just
                            // photoId, together with the voice id, the note text and the chosen
                            // pay_type.
                            OkHttpUtils.post().url(HttpApi.GOV_END_ORDER())
                                    .params(MathUtil.getParams("from=app",
                                            "buy_id=" + order.getId(),
                                            "photo_id=" + adapter.getPhotoIds(),
                                            "audio_id=" + sound_recording_id,
                                            "note=" + etNote.getText(),
                                            "pay_type=" + pay_type))
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_d(TAG, "GOV_END_ORDER 结束订单:" + e);
                                    AppContext.showToast("网络错误:" + e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "GOV_END_ORDER onResponse: "
                                                + jsonObject);

                                        if (jsonObject.getInt("code") == 200) {
                                            finish();
                                        }
                                        // The server message is shown whether or not the code is
                                        // 200, but only 200 closes the screen.
                                        AppContext.showToast(jsonObject.optString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        });
                        dialog1.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*保存二维码图片(Bitmap)到系统相册
     * */
    private String saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".jpg";
        //判断是否可以对SDcard进行操作
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When external storage is not mounted, this returns the literal "saveError" instead
            // of a file path.
            AppContext.showToast("请至权限中心打开应用权限");
            return "saveError";
        }

        File appDir = new File(context.getExternalFilesDir(null).getPath() + "BarcodeBitmap");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            // A failure to open or write the file is only logged, and the steps that follow still
            // run with the same file path.
            FileOutputStream fos = new FileOutputStream(file);//获得FileOutputStream对象
            // 格式为 JPEG
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //其次把文件插入到系统图库
        try {
            // Inserts the written file into the system image store; a failure here is only logged.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
        // The returned path is built the same way as appDir, with fileName appended.
        return context.getExternalFilesDir(null).getPath() +
                "BarcodeBitmap/" + fileName;
    }

    /**
     * Asks for a cancel reason in an inline EditText, which is read when the confirm button is
     * pressed.
     */
    private void cancelOrder() {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);
        alertDialog2.setTitle("取消服务");
        alertDialog2.setMessage("服务是否取消？");
        EditText etCancel = new EditText(this);
        etCancel.setHint("请填写取消原因");
        alertDialog2.setView(etCancel);
        alertDialog2.setPositiveButton("确定取消",
                (dialog, which) -> {
                    String cancel_order_url = HttpApi.GOV_CANCEL_ORDER();
                    Map<String, String> params = MathUtil.getParams("from=app",
                            "buy_id=" + order.getId(),
                            "note=" + etCancel.getText().toString());
                    // 林邑的三类服务使用单独的取消接口
                    if (AppContext.HOST.equals("http://203.0.113.2:8082/")) {
                        if (mLinYiType == 1
                                || mLinYiType == 2
                                || mLinYiType == 3) {
                            cancel_order_url = HttpApi.LINYI_GOV_CANCEL_ORDER();
                            params = MathUtil.getParams("from=app",
                                    "id=" + order.getId(),
                                    "pic_ids=" + photoId,
                                    "note=" + etCancel.getText().toString());
                        }
                    }

                    OkHttpUtils.post().url(cancel_order_url)
                            .params(params)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "GOV_CANCEL_ORDER onError: " + e);
                            AppContext.showToast("网络错误:" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "取消订单" + jsonObject);
                                // "msg" is read with getString before the code check. A response
                                // without "msg" therefore ends in the catch, and the screen stays
                                // open even when the code is 200.
                                AppContext.showToast(jsonObject.getString("msg"));
                                if (jsonObject.getInt("code") == 200) {
                                    // On success, the cached photo list under "ps" is removed
                                    // before the screen closes.
                                    if(Hawk.get("ps")!=null)
                                        Hawk.delete("ps");
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                });
        alertDialog2.setNegativeButton("关闭",
                null);
        alertDialog2.show();
    }


    /**
     * On the grid-photo host, the picker is refused once the adapter holds 3 photos (for example,
     * a 4th tap only shows a toast). Other hosts have no limit. The picker opens camera-only under
     * request code 10001.
     */
    private void takePhoto() {
        if (AppContext.HOST.equals("http://203.0.113.4/")
                && adapter.getItemCount() >= 3) {
            AppContext.showToast("最多添加三张照片！");
        } else {
            MultiImageSelector.create(this)
                    .showCamera(true)
                    .onlyUseCamera(true)
                    .start(this,10001);
        }
    }

    /**
     * The three request-code checks are independent ifs, and super is called after all of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DalrotorLog.log_d(TAG, "requestCode: " + requestCode);
        DalrotorLog.log_d(TAG, "resultCode: " + resultCode);
        DalrotorLog.log_d(TAG, "data: " + data);

        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // The capture activity returns the recorded file path under the same extra key
                // that was used to launch it.
                filename = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                DalrotorLog.log_d(TAG, filename);

                statusMessage = String.format(getString(R.string.status_capturesuccess), filename);
                if (!TextUtils.isEmpty(filename)) {
                    File videoFile = new File(filename);
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("from", "app");
                    // The token is the MD5 of the literal "from=app" joined with HttpApi.MD5KEY,
                    // matching the single "from" parameter put in the map.
                    paramsMap.put("token", MathUtil.MD5("from=app" + HttpApi.MD5KEY));
                    OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                            .addFile("files", "files.mp4", videoFile)
                            .params(paramsMap)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "e: " + e);
                            AppContext.showToast("网络不稳定，视频上传失败");
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            DalrotorLog.log_d(TAG, "" + progress);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, jsonObject.toString());
                                if (jsonObject.getInt("code") == 200) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                    // Only a code-200 response replaces mVideoId. Failures show a
                                    // toast and keep any earlier id.
                                    mVideoId = jsonObject1.getString("file_id");
                                    DalrotorLog.log_d(TAG, "mVideoId:" + mVideoId);
                                } else {
                                    AppContext.showToast("网络不稳定，视频上传失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppContext.showToast("网络不稳定，视频上传失败");
                            }
                        }
                    });

                } else {
                    // No file was captured, don't attempt upload
                    DalrotorLog.log_d(TAG, "upLoadAll");
                }

            } else if (resultCode == RESULT_CANCELED) {
                // Clearing filename makes getThumbnail return null, so the placeholder image is
                // shown.
                filename = null;
                statusMessage = getString(R.string.status_capturecancelled);

            } else if (resultCode == 753245) {
                filename = null;
                statusMessage = getString(R.string.status_capturefailed);
            }

            // Runs for every result of request 101, so the thumbnail always matches the current
            // filename.
            updateStatusAndThumbnail();
        }

        // The camera was started without an output Uri, so its result carries only a small bitmap
        // in the "data" extra.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null) {
            Bitmap faceBitmap = data.getParcelableExtra("data");
            if (faceBitmap != null) {
                ivFacePhoto.setImageBitmap(faceBitmap);
                ivFacePhoto.setVisibility(View.VISIBLE);
            }
        }

        // Each picked path is compressed by ReformActivity.scal and uploaded as a separate
        // request. The responses arrive asynchronously, so photoId ends up as the id from
        // whichever upload answers last.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            List<String> resList = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < resList.size(); i++) {
                String fileUrl = resList.get(i);
                File imgFile = new File(fileUrl);
                File file = ReformActivity.scal(imgFile);//压缩
                if (!AppContext.HOST.equals("http://203.0.113.4/")) {
                    // Outside the grid-photo host, each picked file replaces the previous preview
                    // in the single ivPhotos.
                    Glide.with(this).load(file).into(ivPhotos);
                }
                OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                        .params(MathUtil.getParams("from=app"))
                        .addFile("files", file.getName(), file)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject dataJO = jsonObject.getJSONObject("data");
                                photoId = dataJO.getString("file_id");
                                if (AppContext.HOST.equals("http://203.0.113.4/")) {
                                    Photo photo = new Photo();
                                    photo.setId(photoId);
                                    // The grid item keeps the local path of the picked file as its
                                    // URL and the server id as its id.
                                    photo.setUrl(fileUrl);
                                    adapter.add(photo);
                                    Hawk.put("ps", ps);
                                }
                                AppContext.showToast("照片上传成功");
                            } else {
                                // A non-200 upload shows the server message and leaves photoId as
                                // it was.
                                AppContext.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Falls back to the status_nocapture text when statusMessage is null. The thumbnail comes from
     * getThumbnail, or the grey placeholder when that returns null.
     */
    private void updateStatusAndThumbnail() {
        if (statusMessage == null) {
            statusMessage = getString(R.string.status_nocapture);
        }
        Bitmap bitmap = getThumbnail();
        if (bitmap != null) {
            ivAddVideo.setImageBitmap(bitmap);
        } else {
            ivAddVideo.setImageResource(R.drawable.default_img_grey);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button goes through onBackPressed, so on the three listed hosts it
            // posts the same edit request before closing.
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
