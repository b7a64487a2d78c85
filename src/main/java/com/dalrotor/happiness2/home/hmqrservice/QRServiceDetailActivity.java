/*
 * Shows one service order taken from the launching intent and lets the worker time, photograph,
 * rate, finish or cancel it. onCreate fills the views, fetches an account balance and branches on
 * the order status: 1 runs a live elapsed-time counter with editable note, rating, three empty
 * photo slots and a one-shot location fix; 2 shows the fixed start-to-end span; 3 shows the cancel
 * time. Slot photos come back through onActivityResult, are uploaded to DO_UPLOAD, and their file
 * ids are kept in ServiceImage1..3 and re-sent as a comma-joined triple after each upload and
 * again when the order is finished. After a successful finish, a dialog uploads one audio or video
 * clip through showUploadAudioVideo, and uploadFile links it to the order and closes the activity.
 * The location listener writes coordinates into AppContext globals that finishOrder later reads.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseApplication;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.basic.bean.QRService;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.DateUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.SPUtils;
import com.dalrotor.happiness2.basic.utils.smallvideo.VideoCaptureActivity;
import com.dalrotor.happiness2.basic.utils.smallvideo.configuration.CaptureConfiguration;
import com.dalrotor.happiness2.basic.utils.smallvideo.configuration.PredefinedCaptureConfigurations;
import com.dalrotor.happiness2.basic.views.audio.AudioRecorderButton;
import com.dalrotor.happiness2.home.ActiveCare.ActiveCareDetail;
import com.dalrotor.happiness2.home.QRService.HaiMenVoiceTimer;
import com.dalrotor.happiness2.home.QRService.Photos;
import com.dalrotor.happiness2.home.QRService.PhotosAdapter;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.multi_image_selector.utils.FileUtils;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QRServiceDetailActivity extends AppCompatActivity {

    static final String TAG = "QRServiceDetailActivity";

    /**
     * Every field annotated below is injected by ButterKnife.bind in onCreate and is null until
     * that call, so no view may be touched before it.
     */
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_service_start_time)
    TextView mTvServiceStartTime;
    @BindView(R.id.tv_service_type)
    TextView mTvServiceType;
    @BindView(R.id.tv_service_shortest_time)
    TextView mServiceShortTimeText;
    @BindView(R.id.tv_service_longest_time)
    TextView mServiceLongTimeText;
    @BindView(R.id.bt_finish_order)
    Button mBtFinishOrder;
    @BindView(R.id.bt_cancel_order)
    Button mBtCancelOrder;
    /**
     * Elapsed service time: for running orders timeHandler rewrites it each second, and for
     * finished orders it holds the fixed span from start to end.
     */
    @BindView(R.id.tv_service_has_time)
    TextView mTvServiceHasTime;
    /**
     * Row holding the elapsed time; it is shown for every status and then hidden only for
     * cancelled orders.
     */
    @BindView(R.id.tv_service_has_layout)
    LinearLayout mServiceHasLayout;
    /**
     * Its text is sent twice by finishOrder, as both eval_content and comment_content.
     */
    @BindView(R.id.et_evaluate)
    EditText etEvaluate;
    @BindView(R.id.rb_remark_star)
    RatingBar rbRemarkStar;
    /**
     * Editable note for running orders, sent as note at finish; finished and cancelled orders hide
     * it and show the stored note in mTvNote instead.
     */
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.rv_audio)
    RecyclerView rvAudio;
    @BindView(R.id.tv_my_address)
    TextView mTvMyAddress;
    /**
     * Hidden before the status switch runs; its click listener starts another one-shot location
     * fix.
     */
    @BindView(R.id.ll_refresh_address)
    LinearLayout mLlRefreshAddress;
    @BindView(R.id.tv_service_finish_time)
    TextView mTvServiceFinishTime;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_order_price)
    LinearLayout llOrderPrice;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_oldman_category)
    TextView tvOldmanCategory;
    @BindView(R.id.ll_oldman_category)
    LinearLayout llOldmanCategory;
    @BindView(R.id.ll_min_time)
    LinearLayout llMinTime;
    @BindView(R.id.ll_max_time)
    LinearLayout llMaxTime;
    @BindView(R.id.ll_service)
    LinearLayout mLlService;
    @BindView(R.id.ll_note)
    LinearLayout mLlNote;
    @BindView(R.id.ll_finish_time)
    LinearLayout mLlFinishTime;
    @BindView(R.id.ll_evaluate_star)
    LinearLayout llEvaluateStar;
    @BindView(R.id.page)
    LinearLayout page;

    /**
     * Captions for the empty photo slots; their count of three decides how many slots initPhotos
     * adds, matching ServiceImage1..3 and request codes 10006 to 10008.
     */
    private final String[] photo = new String[]{"照片1", "照片2", "照片3"};

    /**
     * Backing list of the photo grid: images already stored with the order come first, then, for
     * running orders, the three empty slots.
     */
    private final List<Photos> list = new ArrayList<>();
    PhotosAdapter adapter;
    /**
     * Server path of the last uploaded audio or video clip, written by showUploadAudioVideo; it
     * stays null until an upload succeeds, and the commit button refuses to submit while it is
     * null or empty.
     */
    String path;

    //定位
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Formatted start time; both the live counter and the finished span compute from this string,
     * and it is set before the status switch sends the first timer message.
     */
    private String startTime;

    /**
     * Only a result with error code 0 updates the shared AppContext.la, lo and gpsAddress; a
     * failed fix leaves the earlier values, which finishOrder then sends as lat and lon.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                //解析定位结果
                DalrotorLog.log_d("QRServiceDetailActivity", "onLocationChanged: " + aMapLocation);
                AppContext.la = String.valueOf(aMapLocation.getLatitude());
                AppContext.lo = String.valueOf(aMapLocation.getLongitude());
                AppContext.gpsAddress = aMapLocation.getAddress();
                mTvMyAddress.setText(AppContext.gpsAddress);
            }
        }
    };

    /**
     * Rating sent as eval_star; it starts at 1 and the bar listener truncates fractional ratings,
     * so 3.5 stars becomes 3.
     */
    int star = 1;
    Map<String, String> saveMap = new HashMap<>();
    QRService.DataBean.ListBean orderDetail;

    /**
     * ids receives the file id from a request-10001 upload; pjids receives the file id of the
     * camera photo from request 10051 and is sent as comment_pic; each later upload overwrites the
     * previous id.
     */
    String ids = "";
    String pjids = "";
    String currentFileUrl = "";

    /**
     * Service photo ids as the server accepted them: uploadPhoto appends on success and
     * changePhoto replaces by index; uploadPhoto also uses its emptiness to pick which id string
     * to send.
     */
    ArrayList<String> photo_ids = new ArrayList<>();
    /**
     * filename is the output name reported by the video capture screen for request 101, and
     * statusMessage is the formatted capture-success text built from it.
     */
    String filename = "";
    String statusMessage = "";

    /**
     * One uploaded file id per photo slot, "" until that slot is uploaded; they are always joined
     * with commas in slot order, so empty slots keep their place: with only slot 1 set to 12 the
     * request carries "12,,".
     */
    String ServiceImage1 = "";
    String ServiceImage2 = "";
    String ServiceImage3 = "";

    /**
     * Passed as extras by startService to QRUploadService.
     */
    int position;
    String imgPath;
    /**
     * Media kind of the pending clip, "audio" or "video"; it is set by the recorder callback and
     * by a successful showUploadAudioVideo, and is sent as file_type by uploadFile.
     */
    String type = "";
    /**
     * Set in onDestroy so timeHandler stops scheduling its next tick.
     */
    private boolean isDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hm_qr_service_details);

        // Must come before any use of the bound view fields below.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Fails at once with NullPointerException if the theme supplies no action bar, instead of
        // later at the home-button call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Registers this activity with AppContext under its class name.
        AppContext.addDestoryActivity(this, "QRServiceDetailActivity");

        {
            //定位
            mLocationOption = new AMapLocationClientOption();
            // One-shot mode means each startLocation delivers a single fix, so every refresh has
            // to call startLocation again.
            mLocationOption.setOnceLocation(true);//只定位一次
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(mLocationListener);
            mLocationClient.setLocationOption(mLocationOption);

            // Re-applies the same option and starts a new one-shot fix; the result arrives in
            // mLocationListener and updates mTvMyAddress.
            mLlRefreshAddress.setOnClickListener(v -> {
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
            });
        }

        // The launching intent must carry the order as a Serializable under "data"; without it the
        // log call on the next line throws NullPointerException.
        orderDetail = (QRService.DataBean.ListBean) getIntent().getSerializableExtra("data");
        DalrotorLog.log_d(TAG, "onCreate: " + orderDetail.toString());

        //获取政府账号余额
        {

            // Asynchronous balance fetch for the order's oldman_id: on code 200 it shows
            // data.money followed by " 元", so "35.5" is shown as "35.5 元"; errors, other codes and
            // bad JSON are only logged, leaving the view's layout text.
            OkHttpUtils.post().url(HttpApi.HM_GET_GOV_ACCOUNT())
                    .params(MathUtil.getParams("from=app", "oldman_id=" + orderDetail.getOldman_id()))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "HM_GET_GOV_ACCOUNT onError: " + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        DalrotorLog.log_d(TAG, "HM_GET_GOV_ACCOUNT onResponse: " + jsonObject);
                        if (jsonObject.getInt("code") == 200) {
                            tvAccountBalance.setText((jsonObject.getJSONObject("data")).getString("money") + " 元");
                        }
                    }  catch (Exception e){
                        e.printStackTrace();
                        DalrotorLog.log_d(TAG, "HM_GET_GOV_ACCOUNT Exception: "+e);
                    }
                }
            });
        }

        // These visibilities apply to every status; the status switch below then hides more for
        // finished and cancelled orders.
        mLlRefreshAddress.setVisibility(View.GONE);
        mServiceHasLayout.setVisibility(View.VISIBLE);
        llAccount.setVisibility(View.VISIBLE);
        llMinTime.setVisibility(View.VISIBLE);
        // A null or empty value shows " 0分钟"; otherwise the value is suffixed with "分钟", so "30"
        // is shown as "30分钟". The maximum time on the next line uses the same rule.
        mServiceShortTimeText.setText( (orderDetail.getMin_service_time()==null||orderDetail.getMin_service_time().equals(""))?" 0分钟":orderDetail.getMin_service_time() + "分钟");
        mServiceLongTimeText.setText((orderDetail.getMax_service_time()==null||orderDetail.getMax_service_time().equals(""))?" 0分钟":orderDetail.getMax_service_time() + "分钟");
        llPrice.setVisibility(View.VISIBLE);

        tvPrice.setText(orderDetail.getPrice());

        // Three columns, so the three empty slots of a running order fill one row when no stored
        // images come before them.
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        rvAudio.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PhotosAdapter(this);
        rvPhotos.setAdapter(adapter);
        // A tap on an empty slot takes that slot's photo (request 10006 + slot); taken photos stay.
        adapter.setOnItemClickListener((view, p) -> {
            if (TextUtils.isEmpty(list.get(p).getUrl())) {
                AddService(10006 + list.get(p).getOrderId(), true);
            }
        });
        // Images already stored with the order; each path is passed as both constructor arguments,
        // and these entries are added before any empty slot.
        List<String> beanList = orderDetail.getAudio_video().getImg();
        if (beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                list.add(new Photos(beanList.get(i), beanList.get(i)));
            }
            adapter.updateList(list);
        }
        // The audio adapter is attached only when the order has recordings, so rvAudio stays empty
        // otherwise.
        List<String> listBeans = orderDetail.getAudio_video().getAudio();
        if (listBeans.size() > 0) {
            rvAudio.setAdapter(new CommonAdapter<String>(this, android.R.layout.simple_list_item_1, listBeans) {
                @Override
                protected void convert(ViewHolder viewHolder, final String listBean, int position) {
                    // Items are numbered from position + 1, so the first recording is labelled
                    // "录音1(点击播放)".
                    viewHolder.setText(android.R.id.text1, "录音" + (position + 1) + "(点击播放)");
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new player is created on every tap and is released on completion
                            // or error; tapping twice still plays two overlapping streams.
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                // Stored paths are relative and are prefixed with AppContext.HOST;
                                // prepareAsync returns immediately, and playback starts in the
                                // prepared callback.
                                mediaPlayer.setDataSource(AppContext.HOST + listBean);
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // A freshly prepared player is not playing, so this branch
                                        // starts it.
                                        if (!mediaPlayer.isPlaying())
                                            mediaPlayer.start();
                                        else
                                            mediaPlayer.stop();
                                    }
                                });

                                mediaPlayer.setOnCompletionListener(mp -> mp.release());
                                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                                    mp.release();
                                    return true;
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                mediaPlayer.release();
                            }
                        }
                    });
                }
            });
        }

        mTvName.setText(orderDetail.getOldman_name());
        mTvAddress.setText(orderDetail.getAddress());
        mTvServiceName.setText(orderDetail.getService_item_name());
        // The order carries a timestamp; it is turned into this text form because
        // DateUtil.get_time_difference works on formatted strings.
        startTime = MathUtil.TimeStamp2Date(orderDetail.getStart_service_time(), "yyyy-MM-dd HH:mm:ss");
        mTvServiceStartTime.setText(startTime);



        // Only types 1 and 2 have labels; any other value leaves the view's layout text.
        switch (orderDetail.getOrder_type()) {
            case 1:
                mTvServiceType.setText("上门服务");
                break;
            case 2:
                mTvServiceType.setText("站点服务");
                break;
        }


        // 1 is an order in progress, 2 a finished one and 3 a cancelled one, judged by what each
        // branch shows; other values keep only the defaults set above.
        switch (orderDetail.getOrder_status()) {
            case 1:
                // The first tick runs immediately; timeHandler then reschedules itself every
                // second.
                timeHandler.sendEmptyMessage(1);//开始计时

                llEvaluate.setVisibility(View.VISIBLE);
                llEvaluateStar.setVisibility(View.VISIBLE);
                mLlFinishTime.setVisibility(View.GONE);

                // Registered only for running orders; finished and cancelled orders hide the
                // rating row.
                rbRemarkStar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    star = (int) rating;
                });
                mBtCancelOrder.setOnClickListener(view -> cancelOrder());

                mBtFinishOrder.setOnClickListener(v -> finishOrder());

                mTvNote.setVisibility(View.GONE);
                etNote.setVisibility(View.VISIBLE);

                // Empty photo slots to take the service photos in (see onActivityResult).
                initPhotos();
                // Refreshes the grid after initPhotos has appended the slots, so it shows stored
                // images followed by the three empty slots.
                adapter.updateList(list);

                // Gets one fix now so that finishOrder has coordinates to send.
                mLocationClient.startLocation();
                break;

            case 2:
                //结束计时
                String end_time = MathUtil.TimeStamp2Date(orderDetail.getEnd_service_time(),"yyyy-MM-dd HH:mm:ss");
                // A fixed span between the two formatted times; no timer runs for finished orders.
                mTvServiceHasTime.setText(DateUtil.get_time_difference(startTime,end_time));

                llEvaluate.setVisibility(View.GONE);
                llEvaluateStar.setVisibility(View.GONE);
                mBtCancelOrder.setVisibility(View.GONE);
                mBtFinishOrder.setVisibility(View.GONE);
                mLlRefreshAddress.setVisibility(View.GONE);

                mTvNote.setVisibility(View.VISIBLE);
                mTvNote.setText(orderDetail.getNote());
                etNote.setVisibility(View.GONE);

                DalrotorLog.log_d(TAG, "onCreate-getComment_content: "+orderDetail.getComment_content() );
                DalrotorLog.log_d(TAG, "onCreate-1: "+orderDetail );
                DalrotorLog.log_d(TAG, "onCreate-2: "+orderDetail.getComment_pic_path() );

                DalrotorLog.log_d(TAG, "onCreate: "+orderDetail.getEnd_service_time());
                // Formats the same end timestamp a second time for the finish-time row.
                mTvServiceFinishTime.setText(MathUtil.TimeStamp2Date(orderDetail.getEnd_service_time(), "yyyy-MM-dd HH:mm:ss"));
                break;

            // Cancelled orders hide the elapsed-time row, and the finish-time row shows the cancel
            // timestamp instead.
            case 3:
                mServiceHasLayout.setVisibility(View.GONE);
                llEvaluate.setVisibility(View.GONE);
                llEvaluateStar.setVisibility(View.GONE);
                mBtCancelOrder.setVisibility(View.GONE);
                mBtFinishOrder.setVisibility(View.GONE);
                mLlRefreshAddress.setVisibility(View.GONE);

                mTvNote.setVisibility(View.VISIBLE);
                mTvNote.setText(orderDetail.getNote());
                etNote.setVisibility(View.GONE);

                mTvServiceFinishTime.setText(MathUtil.TimeStamp2Date(orderDetail.getCancel_service_time(), "yyyy-MM-dd HH:mm:ss"));
                break;
        }

    }

    /**
     * Opens the image selector in single mode with a camera entry and watermarking; onlyCamera
     * limits it to the camera. The result comes back to onActivityResult under code, with the
     * chosen file as the first entry of "select_result".
     */
    private void AddService(final int code, boolean onlyCamera) {
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.showCamera(true).single().onlyUseCamera(onlyCamera).isWaterMaking(true).start(this, code);
    }

    /**
     * Single-choice selector without the camera-only or watermark options; the result returns
     * under code.
     */
    private void takePhoto(final int code) {
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.single().start(this, code);
    }

    /**
     * Appends one empty Photos per caption with orderId 0, 1 and 2; a tap adds this to 10006, so
     * slot 2 requests 10008 and ends in ServiceImage3. Each call appends again, so it runs once
     * per activity.
     */
    private void initPhotos() {
        for (int i = 0; i < photo.length; i++) {
            Photos photos = new Photos(photo[i]);
            photos.setOrderId(i);
            list.add(photos);
        }
    }

    /**
     * Selector with both camera and gallery allowed and watermarking on, returning under request
     * code 10002.
     */
    private void choosePhoto() {
        MultiImageSelector.create(this)
                .showCamera(true)
                .onlyUseCamera(false)
                .single()
                .isWaterMaking(true)
                .start(this, 10002);
    }

    /**
     * Writes the bitmap as a JPEG named after the current millisecond time and returns its path,
     * or "saveError" when external storage is not mounted. The folder name is appended to the
     * files path without a separator: for "/x/files" the image lands in
     * "/x/filesBarcodeBitmap/123.jpg", and the return value repeats that same concatenation so it
     * points at the written file.
     */
    private String saveImageToGallery(Context context, Bitmap bmp) {
        String fileName = System.currentTimeMillis() + ".jpg";
        // The caller receives the "saveError" string instead of a path, and a toast asks the user
        // to grant the permission.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppContext.showToast("请至权限中心打开应用权限");
            return "saveError";
        }
        File appDir = new File(context.getExternalFilesDir(null).getPath() + "BarcodeBitmap");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Full-quality JPEG; write failures are only printed, so the returned path may name a
            // missing or partial file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Also adds a copy to the MediaStore image table, and the broadcast asks the media
            // scanner to index the written file.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return context.getExternalFilesDir(null).getPath() + "BarcodeBitmap/" + fileName;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so it may update views. Message 1 recomputes the elapsed time from startTime to now
     * (a null end) and posts the next tick 1000 ms later; removing pending 1s first keeps at most
     * one tick queued.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mTvServiceHasTime.setText(DateUtil.get_time_difference(startTime,null));
                removeMessages(1);
                // Once onDestroy has run, a tick that was already queued runs one last time and
                // then stops the chain.
                if(!isDestroy){
                    sendEmptyMessageDelayed(1,1000);
                }
            }
        }
    };

    /**
     * Starts the system camera with no output URI, so the result carries only a small Bitmap under
     * "data"; onActivityResult handles it as request 10051.
     */
    private void choosePingJiaPhoto(){
        DalrotorLog.log_d(TAG, "choosePhoto: "+AppContext.HOST);
        DalrotorLog.log_d(TAG, "choosePhoto: "+"http://203.0.113.10:8083/");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent,10051);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 10051) {
            Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
            // The Bitmap is saved to disk first because the upload call needs a File.
            currentFileUrl = saveImageToGallery(this,bitmap);
            DalrotorLog.log_d(TAG, "拍照照片地址currentFileUrl："+currentFileUrl);
            File file = new File(currentFileUrl);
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
                        AppContext.showToast(jsonObject.getString("msg"));
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");

                            String file_id = data.getString("file_id");
                            // The latest successful camera upload wins; finishOrder sends this id
                            // as comment_pic.
                            pjids = file_id;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                // The capture screen reports the written file name under the same extra key that
                // shotButton set when launching it.
                filename = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                showUploadAudioVideo(filename,"video");
                DalrotorLog.log_d(TAG, "Activity.RESULT_OK:-------------:" + filename);
                this.statusMessage = String.format(getString(R.string.status_capturesuccess), filename);
            } else {
                // Single mode, so only the first selected path is used.
                List<String> path = data.getStringArrayListExtra("select_result");
                // The File returned by ActiveCareDetail.scal, not the original, is what gets
                // uploaded.
                File file = ActiveCareDetail.scal(new File(path.get(0)));

                switch (requestCode) {
                    // Slot 1 (orderId 0): on code 200 the returned file_id becomes ServiceImage1
                    // and the full triple is re-sent for the order.
                    case 10006:
                        DalrotorLog.log_d(TAG,"onActivityResult: 海门第一张照片："+file.getAbsolutePath());
                        OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                                .params(MathUtil.getParams("from=app"))
                                .addFile("files", file.getName(), file)
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "DO_UPLOAD onError: " + e);
                                AppContext.showToast("上传照片出错："+e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "DO_UPLOAD onResponse: " + jsonObject);
                                    AppContext.showToast(jsonObject.getString("msg"));
                                    if (jsonObject.getInt("code") == 200) {
                                        JSONObject data = jsonObject.getJSONObject("data");


                                        String path = data.getString("path");
                                        String file_id = data.getString("file_id");

                                        // Assigned before uploadPhoto2 so the joined id string
                                        // already includes the new photo.
                                        ServiceImage1 = file_id;
                                        uploadPhoto2(path,file_id,requestCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // Slot 2 (orderId 1), same flow as 10006 but storing ServiceImage2 and without
                    // the error toast.
                    case 10007:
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
                                    AppContext.showToast(jsonObject.getString("msg"));
                                    if (jsonObject.getInt("code") == 200) {
                                        JSONObject data = jsonObject.getJSONObject("data");


                                        String path = data.getString("path");
                                        String file_id = data.getString("file_id");

                                        ServiceImage2 = file_id;
                                        uploadPhoto2(path,file_id,requestCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // Slot 3 (orderId 2), storing ServiceImage3.
                    case 10008:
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
                                    AppContext.showToast(jsonObject.getString("msg"));
                                    if (jsonObject.getInt("code") == 200) {
                                        JSONObject data = jsonObject.getJSONObject("data");


                                        String path = data.getString("path");
                                        String file_id = data.getString("file_id");

                                        ServiceImage3 = file_id;
                                        uploadPhoto2(path,file_id,requestCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // Replacement of slot 1: the new id goes to ServiceImage1 and changePhoto
                    // updates photo_ids at index 0 before re-sending the triple.
                    case 10003:
                        OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                                .params(MathUtil.getParams("from=app"))
                                .addFile("files", file.getName(), file)
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "DO_UPLOAD onError: " + e);
                                AppContext.showToast("上传照片失败："+e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "DO_UPLOAD onResponse: " + jsonObject);
                                    AppContext.showToast(jsonObject.getString("msg"));
                                    if (jsonObject.getInt("code") == 200) {
                                        JSONObject data = jsonObject.getJSONObject("data");


                                        String path = data.getString("path");
                                        String file_id = data.getString("file_id");

                                        ServiceImage1 = file_id;
                                        changePhoto(path, file_id, 0);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // Replacement of slot 2, index 1.
                    case 10004:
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
                                    AppContext.showToast(jsonObject.getString("msg"));
                                    if (jsonObject.getInt("code") == 200) {
                                        JSONObject data = jsonObject.getJSONObject("data");


                                        String path = data.getString("path");
                                        String file_id = data.getString("file_id");

                                        ServiceImage2 = file_id;
                                        changePhoto(path, file_id, 1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    // Replacement of slot 3, index 2.
                    case 10005:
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
                                    AppContext.showToast(jsonObject.getString("msg"));
                                    if (jsonObject.getInt("code") == 200) {
                                        JSONObject data = jsonObject.getJSONObject("data");


                                        String path = data.getString("path");
                                        String file_id = data.getString("file_id");

                                        ServiceImage3 = file_id;
                                        changePhoto(path, file_id, 2);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                }
            }
        }

        // The chosen path's EXIF orientation is only logged; the scaled file is uploaded and its
        // id kept in ids.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            List<String> path = data.getStringArrayListExtra("select_result");
            DalrotorLog.log_d(TAG, "onActivityResult: " + path.get(0));
            String file = path.get(0);
            DalrotorLog.log_d(TAG, "手机方向: "+FileUtils.getExifOrientation(file));
             File file1 = ActiveCareDetail.scal(new File(file));

            OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                    .params(MathUtil.getParams("from=app"))
                    .addFile("files", file1.getName(), file1)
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
                        AppContext.showToast(jsonObject.getString("msg"));
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            ids = data.getString("file_id");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Writes imageId into photo_ids at index and sends the whole ServiceImage triple for the
     * order. photo_ids must already hold an entry at index, because ArrayList.set throws
     * IndexOutOfBoundsException otherwise.
     */
    private void changePhoto(String path, String imageId, int index) {
        photo_ids.set(index, imageId);
        StringBuilder ids = new StringBuilder();
        ids.append(ServiceImage1).append(",").append(ServiceImage2).append(",").append(ServiceImage3);
        DalrotorLog.log_e(TAG, "changePhoto " + ids);

        OkHttpUtils.post().url(HttpApi.UPLOAD_SERVICE_PHOTO())
                .params(MathUtil.getParams(
                        "from=app",
                        "order_id=" + orderDetail.getOrder_id(),
                        "photo_id=" + ids))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
                AppContext.showToast("上传失败,请重新上传");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        AppContext.showToast("更改成功");
                        photo_ids.set(index, imageId);
                    } else if (jsonObject.getInt("code") == 9817) {
                        AppContext.showToast("上传服务照片失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends only the joined ServiceImage ids, so every call re-sends all three slots; with slots 1
     * and 3 filled as 12 and 15 the server receives "12,,15".
     */
    private void uploadPhoto2(String path,String id,int index){
        StringBuilder ids = new StringBuilder();
        ids.append(ServiceImage1).append(",").append(ServiceImage2).append(",").append(ServiceImage3);
        DalrotorLog.log_e(TAG, "uploadPhoto id2 " + ids);
        OkHttpUtils.post().url(HttpApi.UPLOAD_SERVICE_PHOTO())
                .params(MathUtil.getParams("from=app", "order_id=" + orderDetail.getOrder_id(), "photo_id=" + ids))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
                AppContext.showToast("上传失败,请重新上传");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        AppContext.showToast("上传服务照片成功");
                        DalrotorLog.log_e(TAG, "photo size: " + photo_ids.size());
                    } else if (jsonObject.getInt("code") == 9817) {
                        AppContext.showToast("上传服务照片失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When no id has been accepted yet, only imageId is sent; otherwise the three ServiceImage ids
     * are joined. The id is appended to photo_ids only after the server answers 200.
     */
    private void uploadPhoto(String path, String imageId) {
        //上传图片
        StringBuilder ids = new StringBuilder();

        if(photo_ids.isEmpty()){
            ids.append(imageId);
        }else {
            ids.append(ServiceImage1).append(",").append(ServiceImage2).append(",").append(ServiceImage3);
        }


        DalrotorLog.log_e(TAG, "uploadPhoto id " + ids);
        OkHttpUtils.post().url(HttpApi.UPLOAD_SERVICE_PHOTO())
                .params(MathUtil.getParams("from=app", "order_id=" + orderDetail.getOrder_id(), "photo_id=" + ids))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
                AppContext.showToast("上传失败,请重新上传");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        AppContext.showToast("上传服务照片成功");
                        photo_ids.add(imageId);
                        DalrotorLog.log_e(TAG, "photo size: " + photo_ids.size());
                    } else if (jsonObject.getInt("code") == 9817) {
                        AppContext.showToast("上传服务照片失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Hands order_id, imgPath and position to QRUploadService; the inner call resolves to
     * Context.startService(Intent), not to this no-argument method.
     */
    private void startService() {
        DalrotorLog.log_d(TAG, "--------START-------");
        Intent intent = new Intent(this, QRUploadService.class);
        intent.putExtra("order_id", orderDetail.getOrder_id());

        DalrotorLog.log_d(TAG, "order_id: " + orderDetail.getOrder_id());
        intent.putExtra("imgPath", imgPath);
        DalrotorLog.log_d(TAG, "imgPath; " + imgPath);
        intent.putExtra("position", position);
        startService(intent);
    }

    //结束订单
    private void finishOrder() {
        //获取上传的服务照片id
        StringBuilder sb = new StringBuilder();
        // Built when Finish is tapped, before the dialog appears, so a slot uploaded while the
        // dialog is open is not included.
        sb.append(ServiceImage1).append(",").append(ServiceImage2).append(",").append(ServiceImage3);
        DalrotorLog.log_d(TAG, "finishOrder: " + sb);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("结束服务");
        builder.setMessage("是否确认结束服务？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("结束", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Location comes from the AppContext globals written by the last fix, and note,
                // star and evaluation text are read when Finish is confirmed; pjids carries the
                // camera photo id, "" if none.
                OkHttpUtils.post().url(HttpApi.QR_FINISH_ORDER())
                        .params(MathUtil.getParams("from=app", "order_id=" + orderDetail.getOrder_id(), "photo_id=" + sb, "lon=" + AppContext.lo, "lat=" + AppContext.la, "note=" + etNote.getText(), "eval_star=" + star, "eval_content=" + etEvaluate.getText(), "comment_content=" + etEvaluate.getText(), "comment_pic=" + pjids))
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
                            if (jsonObject.getInt("code") == 200) {
                                // On success the GPS service is stopped, the media dialog opens, a
                                // toast shows the duration the server returns in data.msg, and the
                                // voice timer and AudioPicUtils are shut down. The activity stays
                                // open until uploadFile succeeds.
                                finishGPSService();

                                finishupdateAudioVideo();

                                AppContext.showToast("该订单应服务时长为 "+jsonObject.getJSONObject("data").getString("msg")+" 分钟");

                                HaiMenVoiceTimer.unregisterVoiceTimerReceiver(BaseApplication.getContext());
                                HaiMenVoiceTimer.cancelVoiceTimerAlarm();
                                AudioPicUtils.endAudioPic();
                            }else {
                                AppContext.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        });
        builder.show();

    }

    /**
     * Opens a dialog for attaching one clip: a finished recording or a captured video is uploaded
     * at once through showUploadAudioVideo, and Commit then links the uploaded path to the order
     * through uploadFile.
     */
    private void finishupdateAudioVideo() {
        View view = LayoutInflater.from(this).inflate(R.layout.finish_upload_audio_video, null);
        AudioRecorderButton mArbtRecord = (AudioRecorderButton) view.findViewById(R.id.arbt_record);
        Button shotButton = (Button) view.findViewById(R.id.bt_shot);
        Button cancelButton = (Button) view.findViewById(R.id.bt_cancel);
        Button commitButton = (Button) view.findViewById(R.id.bt_commit);

        final Dialog loadCardDialog = new Dialog(this, R.style.AlertDialog);
        loadCardDialog.setCancelable(true);
        loadCardDialog.setCanceledOnTouchOutside(false);
        loadCardDialog.setContentView(view);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Both sides scale from the screen width: on a screen 1080 px wide the dialog is 972 by
        // 540 px.
        int width = (int) (dm.widthPixels * 0.9); //宽度设置为屏幕的0.9
        int height = (int) (dm.widthPixels * 0.5);
        loadCardDialog.getWindow().setLayout(width, height);
        loadCardDialog.setTitle("评价");
        loadCardDialog.show();

        mArbtRecord.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // Sets type before the upload; showUploadAudioVideo sets it again when the upload
                // succeeds.
                type = "audio";
                DalrotorLog.log_d(TAG, "onFinish: " + seconds);
                DalrotorLog.log_d(TAG, "onFinish: " + filePath);
                mArbtRecord.setText(seconds + "毫秒");
                showUploadAudioVideo(filePath,"audio");
            }
        });

        // Launches the capture screen for request 101; onActivityResult uploads the resulting file
        // as "video".
        shotButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CaptureConfiguration result = createCaptureConfiguration();

                Intent intent = new Intent(QRServiceDetailActivity.this,VideoCaptureActivity.class);
                intent.putExtra("com.jmolsmobile.extracaptureconfiguration", result);
                intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
                startActivityForResult(intent, 101);
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until an upload has stored a server path; a later recording or
                // video replaces the earlier path.
                if (path != null && path.length() > 0) {
                    uploadFile(loadCardDialog);
                } else {
                    AppContext.showToast("未上传音视频");
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCardDialog.dismiss();
            }
        });
    }

    /* 提交音视频 */
    private void uploadFile(Dialog loadCardDialog) {
        // Links the uploaded clip to the order by sending order_id, file_type and file_path; on
        // code 200 it closes the activity and the dialog. Errors and other codes are only logged,
        // leaving the dialog open for another try.
        OkHttpUtils.post().url(HttpApi.UPLOAD_UploadAudioVideo())
                .params(MathUtil.getParams(
                        "from=app",
                        "order_id=" + orderDetail.getOrder_id(),
                        "file_type=" + type,
                        "file_path="+path))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e.toString());
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d("TAG", "GET_ACCOUNT_ORDER onResponse: " + jsonObject);
                    if (jsonObject.getInt("code") == 200) {
                        finish();
                        loadCardDialog.dismiss();
                        AppContext.showToast("上传音视频成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uploads the local file and, on a parsable reply, stores data.path in path and mediaType in
     * type. A reply without data.path throws JSONException and keeps the previous values; a
     * network error shows a toast chosen by mediaType.
     */
    private void showUploadAudioVideo(String filePath,final String mediaType) {
        File file = new File(filePath);
        OkHttpUtils.post().addFile("files", file.getName(), file)
                .url(HttpApi.UPLOAD_AudioVideo())
                .params(MathUtil.getParams("from=app"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_e(TAG, "onError: ", e);
                if (mediaType.equals("audio")){
                    AppContext.showToast("上传语音失败");
                }else if(mediaType.equals("video")){
                    AppContext.showToast("上传视频失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d("TAG", "onResponse: " + jsonObject);
                    path = jsonObject.getJSONObject("data").getString("path");
                    type = mediaType;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private CaptureConfiguration createCaptureConfiguration() {

        // Uses the predefined 720p resolution and medium quality; the remaining arguments are
        // passed to the constructor as they stand.
        final CaptureConfiguration captureConfiguration = new CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution.RES_720P, PredefinedCaptureConfigurations.CaptureQuality.MEDIUM, 60, -1, true);
        return captureConfiguration;
    }

    //取消订单
    private void cancelOrder() {
        // Asks for a cancellation reason in a dialog and cancels the order with it as note. An
        // empty reason is refused with a toast and nothing is sent.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("取消原因");

        final EditText editText = new EditText(this);
        builder.setView(editText);
        builder.setPositiveButton("确定取消订单", (dialogInterface, i) -> {
            if (!TextUtils.isEmpty(editText.getText())) {
                OkHttpUtils.post().url(HttpApi.QR_CANCEL_ORDER())
                        .params(MathUtil.getParams("from=app", "order_id=" + orderDetail.getOrder_id(), "note=" + editText.getText()))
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
                            if (jsonObject.getInt("code") == 200) {

                                // On code 200 the activity closes, the GPS service is stopped, a
                                // config flag is written and AudioPicUtils is shut down; the
                                // server's msg is shown for every parsable reply.
                                finish();

                                finishGPSService();
                                SPUtils.SetConfigString("start_service","结束录屏");
                                AudioPicUtils.endAudioPic();
                            }
                            AppContext.showToast(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else
                AppContext.showToast("请说明取消原因");
        });

        builder.setNegativeButton("算了", null);
        builder.show();
    }

    final void finishGPSService() {
        // Tells QRGPSService to remove tracking for this order by passing type "remove" and the
        // order id.
        Intent intent = new Intent(this, QRGPSService.class);
        intent.putExtra("type", "remove");
        intent.putExtra("id", orderDetail.getOrder_id());
        startService(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key; the super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer chain: the next tick sees this flag and does not reschedule.
        isDestroy  = true;
        if(timeHandler != null){
            timeHandler = null;
        }
    }
}
