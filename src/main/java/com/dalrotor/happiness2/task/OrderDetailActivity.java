package com.dalrotor.happiness2.task;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.PhotoAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.Photo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.BigImage;
import com.dalrotor.happiness2.basic.views.audio.AudioRecorderButton;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One dispatch order (extra order_card; order_from "pc" for an order the organisation dispatched,
 * "app" for one taken in the app): the elder, the service, the times. The worker takes the order
 * (接单), starts the service and ends it with the service photos and a voice note; before the
 * service starts the expected time can be moved.
 * Status: 1 not served, 10 taken, 2 in service, 3 finished, 4 to 9 cancelled or returned.
 */
public class OrderDetailActivity extends AppCompatActivity {

    private static final String TAG = "OrderDetailActivity";
    /**
     * Request code of the image picker, matched in onActivityResult.
     */
    private static final int PICK_PHOTO = 1;

    ImageView mIvAvatar;
    TextView mTvName;
    TextView mTvAddress;
    TextView mOrderCode;
    TextView mOrderTime;
    TextView mOrderContent;
    Button mBtnOrder;
    View mBtnUploadPhoto;
    TextView mOrderExpectTime;
    ImageView mIvSelectImage;
    TextView mOrderPrice;
    ImageView ivStatus;
    LinearLayout btGettime;
    TextView tvOldmanName;
    TextView tvCardnumber;
    FrameLayout flCard;
    ScrollView scrollView;
    TextView mOrderStartTime;
    TextView mOrderEndTime;
    TextView mOrderSpendTime;
    LinearLayout mLlOrderTime;
    AudioRecorderButton mBtnVoice;
    Button mBtAddPhoto;
    RecyclerView mRvPhotos;
    LinearLayout mLlUploadPic;

    private final AppContext ac = AppContext.getInstance();
    private String orderCard;
    private String orderFrom;
    private String orderId;
    /**
     * Empty until the order loads, so onClick and chooseExpectTime do nothing before then.
     */
    private String status = "";
    /** The photo picked and not yet uploaded. */
    private File pickedPhoto;
    /**
     * Stays empty until a voice note uploads; ending the service then sends voice_id empty.
     */
    private String voiceId = "";
    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        orderCard = getIntent().getStringExtra("order_card");
        // Only a fallback: show() replaces it with the reply's order_from when the reply has one.
        orderFrom = getIntent().getStringExtra("order_from");

        photoAdapter = new PhotoAdapter(this);
        mRvPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvPhotos.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickLitener(photo -> {
            Intent intent = new Intent(this, BigImage.class);
            intent.putExtra("photo", photo.getUrl());
            startActivity(intent);
        });
        // One image only; the path comes back in onActivityResult under PICK_PHOTO.
        mBtAddPhoto.setOnClickListener(v -> MultiImageSelector.create(this).showCamera(true).single().start(this, PICK_PHOTO));
        // Each recording uploads when it ends and replaces voiceId, so only the last note goes
        // with the order.
        mBtnVoice.setAudioFinishRecorderListener((seconds, filePath) -> upload(new File(filePath), fileId -> {
            voiceId = fileId;
            // Seconds are rounded for the toast, e.g. 4.6 shows as 5秒.
            AppContext.showToast("录音已上传（" + Math.round(seconds) + "秒）");
        }));
        btGettime.setOnClickListener(v -> chooseExpectTime());
        loadOrder();
    }

    /**
     * 接单 / 开始服务 / 结束服务, by the order's status; 上传照片 uploads the photo picked.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_order) {
            switch (status) {
                case "1":
                    // the organisation's orders are taken as dispatched, the app's from the pool
                    post("pc".equals(orderFrom) ? HttpApi.SERVICER_RECEIVE_ORDER() : HttpApi.START_RECEIVE_ORDER(),
                            "order_id=" + orderId);
                    break;
                case "10":
                    post(HttpApi.SERVICE_ORDER(), "order_id=" + orderId);
                    break;
                case "2":
                    // The ids cover the photos the order already had, rebuilt by show(), plus
                    // those uploaded since.
                    post(HttpApi.SERVICE_OVER(), "order_id=" + orderId, "photo_ids=" + photoAdapter.getPhotoIds(),
                            "voice_id=" + voiceId);
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.btn_upload_photo) {
            if (pickedPhoto == null) {
                AppContext.showToast("请先添加照片");
                return;
            }
            // No callback, so upload() adds the compressed file to the order's photos.
            FileUtil.compressFile(pickedPhoto, file -> upload(file, null));
        }
    }

    private void loadOrder() {
        // The order is looked up by its card; orderId for later steps comes only from this reply.
        OkHttpUtils.post().url(HttpApi.GET_INFOR_ORDER())
                .params(MathUtil.getParams("from=app", "order_card=" + orderCard, "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_INFOR_ORDER: " + e);
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Code 200 is success; any other code only shows msg. A reply without code or
                    // data is logged and the screen stays as it was.
                    if (json.getInt("code") == 200) {
                        show(json.getJSONObject("data"));
                    } else {
                        AppContext.showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_INFOR_ORDER: " + e);
                }
            }
        });
    }

    /**
     * Runs after every successful step, so it resets each view rather than relying on the previous
     * state.
     */
    private void show(JSONObject order) throws JSONException {
        orderId = order.optString("id");
        status = order.optString("service_status");
        // Keeps the extra's value when the reply has no order_from.
        orderFrom = order.optString("order_from", orderFrom);
        // thumb_path is relative to HOST.
        Glide.with(this).load(AppContext.HOST + order.optString("thumb_path"))
                .placeholder(FileUtil.getRandomAvatar(this))
                .transform(new CropCircleTransformation())
                .into(mIvAvatar);
        mTvName.setText(order.optString("oldman_name"));
        mTvAddress.setText(order.optString("address"));
        tvOldmanName.setText(order.optString("oldman_name"));
        tvCardnumber.setText(order.optString("card_id"));
        // The card panel shows only when the order has a card_id.
        flCard.setVisibility(TextUtils.isEmpty(order.optString("card_id")) ? View.GONE : View.VISIBLE);
        mOrderCode.setText(order.optString("order_card"));
        mOrderTime.setText(MathUtil.TimeStamp2Date(order.optString("add_time"), "yyyy-MM-dd HH:mm"));
        mOrderContent.setText(order.optString("service_item_name"));
        mOrderExpectTime.setText(order.optString("expect_time"));
        mOrderPrice.setText(order.optString("price") + "元");

        String start = order.optString("start_time");
        String end = order.optString("end_time");
        // The time block shows only once a start_time exists.
        mLlOrderTime.setVisibility(TextUtils.isEmpty(start) ? View.GONE : View.VISIBLE);
        mOrderStartTime.setText(MathUtil.TimeStamp2Date(start, "yyyy-MM-dd HH:mm:ss"));
        mOrderEndTime.setText(MathUtil.TimeStamp2Date(end, "yyyy-MM-dd HH:mm:ss"));
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            // Both are timestamps in the same unit; e.g. start 1000 and end 4600 pass 3600.
            mOrderSpendTime.setText(MathUtil.secondToTime(Long.parseLong(end) - Long.parseLong(start)));
        } else {
            mOrderSpendTime.setText("");
        }

        // Cleared first, or each reload after a step would add the same photos again.
        photoAdapter.clearData();
        JSONArray photos = order.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            Photo photo = new Photo();
            photo.setId(photos.getJSONObject(i).optString("id"));
            photo.setUrl(AppContext.HOST + photos.getJSONObject(i).optString("path"));
            photoAdapter.add(photo);
        }

        // Back to the default before the switch, since this runs again after every step.
        mBtnOrder.setVisibility(View.VISIBLE);
        mLlUploadPic.setVisibility(View.GONE);
        mBtnVoice.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);
        switch (status) {
            case "1":
                mBtnOrder.setText("接单");
                break;
            case "10":
                mBtnOrder.setText("开始服务");
                break;
            case "2":
                mBtnOrder.setText("结束服务");
                mLlUploadPic.setVisibility(View.VISIBLE);
                mBtnVoice.setVisibility(View.VISIBLE);
                break;
            case "3":
                mBtnOrder.setVisibility(View.GONE);
                ivStatus.setImageResource(R.drawable.ic_order_finished);
                ivStatus.setVisibility(View.VISIBLE);
                break;
            // Any other status, 4 to 9 or empty, shows as cancelled with no action button.
            default:
                mBtnOrder.setVisibility(View.GONE);
                ivStatus.setImageResource(R.drawable.ic_order_cancelled);
                ivStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    /** Sends one step of the order and shows the order again as it now is. */
    private void post(String url, String... params) {
        // from and user_id come first, then the caller's params, e.g. post(url, "order_id=7")
        // sends from=app, user_id=…, order_id=7.
        String[] all = new String[params.length + 2];
        all[0] = "from=app";
        all[1] = "user_id=" + ac.getProperty("user.user_id");
        System.arraycopy(params, 0, all, 2, params.length);
        OkHttpUtils.post().url(url).params(MathUtil.getParams(all)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, url + ": " + e);
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // msg shows on failure too; the order reloads only on code 200.
                    AppContext.showToast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        loadOrder();
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, url + ": " + e);
                }
            }
        });
    }

    /** The expected time can move while the service has not started. */
    private void chooseExpectTime() {
        // Only status 1 or 10, before the service starts.
        if (!"1".equals(status) && !"10".equals(status)) {
            return;
        }
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (dateView, year, month, day) ->
                new TimePickerDialog(this, (timeView, hour, minute) -> {
                    // The picker's month is 0-based, hence +1: month 0 becomes "01", minute 5
                    // becomes "05".
                    String time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute);
                    post(HttpApi.EDIT_ORDER(), "order_id=" + orderId, "expect_time=" + time);
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private interface Uploaded {
        void done(String fileId);
    }

    /** Uploads a file; a photo (no callback) joins the order's photos. */
    private void upload(File file, Uploaded then) {
        OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                .params(MathUtil.getParams("from=app"))
                .addFile("files", file.getName(), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("上传失败：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    if (then != null) {
                        then.done(data.getString("file_id"));
                        return;
                    }
                    Photo photo = new Photo();
                    photo.setId(data.getString("file_id"));
                    photo.setUrl(AppContext.HOST + data.getString("path"));
                    photoAdapter.add(photo);
                    // Cleared only after a successful upload, so a failed one can be sent again.
                    pickedPhoto = null;
                    mIvSelectImage.setImageResource(R.drawable.ic_no_upload_photo);
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "DO_UPLOAD: " + e);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            // Only the first path is used; the picker was asked for one image.
            if (paths != null && !paths.isEmpty()) {
                pickedPhoto = new File(paths.get(0));
                Glide.with(this).load(pickedPhoto).into(mIvSelectImage);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes back the same way as the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
