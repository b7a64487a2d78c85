package com.dalrotor.happiness2.home.zhiyuanzheguanli;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.CircleImageView;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One volunteer service record (extras record_id, service_name, oldman_name when it has an
 * elder, start_time, end_time, service_num and service_status: 0 in service, 1 finished,
 * 2 cancelled). A service in progress is ended with a photo of it (上传照片 picks and uploads
 * one first) or cancelled.
 */
public class VolunteerServiceDetailActivity extends AppCompatActivity {

    private static final String TAG = "VolunteerServiceDetail";
    private static final int PICK_PHOTO = 1;

    TextView mTvServiceContent;
    TextView mTvServiceTime;
    CircleImageView mIvOldmanAvatar;
    TextView mTvOldmanName;
    CardView mCvOldmanProfile;
    Button mBtnService;
    Button mBtnUploadPhoto;
    ImageView mIvSelectImage;
    LinearLayout mLlUploadPic;
    LinearLayout mLinearLayout3;
    Button mBtnCancelService;
    TextView mTvServiceStatus;
    LinearLayout mLlServicestatus;
    TextView mTvVolunteerSeviceNum;
    LinearLayout mLlVolunteerServiceNum;
    TextView mTvServiceStartTime;
    LinearLayout mLlServiceStartTime;
    TextView mTvServiceEndTime;
    LinearLayout mLlServiceEndTime;

    private final AppContext ac = AppContext.getInstance();
    private String recordId;
    private File pickedPhoto;
    private String photoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_service_detail);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent in = getIntent();
        recordId = in.getStringExtra("record_id");
        mTvServiceContent.setText(in.getStringExtra("service_name"));
        String oldmanName = in.getStringExtra("oldman_name");
        if (oldmanName == null) {
            mCvOldmanProfile.setVisibility(View.GONE);
        } else {
            mTvOldmanName.setText(oldmanName);
            Glide.with(this).load(FileUtil.getRandomAvatar(this)).into(mIvOldmanAvatar);
        }
        mTvVolunteerSeviceNum.setText(in.getStringExtra("service_num"));
        mTvServiceStartTime.setText(in.getStringExtra("start_time"));
        String end = in.getStringExtra("end_time");
        mTvServiceEndTime.setText(end);
        mLlServiceEndTime.setVisibility(TextUtils.isEmpty(end) ? View.GONE : View.VISIBLE);
        mTvServiceTime.setText(in.getStringExtra("start_time"));

        int status = in.getIntExtra("service_status", 0);
        switch (status) {
            case 0:
                mTvServiceStatus.setText("服务中");
                break;
            case 1:
                mTvServiceStatus.setText("已完成");
                break;
            default:
                mTvServiceStatus.setText("已取消");
                break;
        }
        // only a service in progress can be ended or cancelled
        mLinearLayout3.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        mLlUploadPic.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        mIvSelectImage.setOnClickListener(v -> MultiImageSelector.create(this).showCamera(true).single().start(this, PICK_PHOTO));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_upload_photo) {
            if (pickedPhoto == null) {
                MultiImageSelector.create(this).showCamera(true).single().start(this, PICK_PHOTO);
                return;
            }
            FileUtil.compressFile(pickedPhoto, this::upload);
        } else if (v.getId() == R.id.btn_service) {
            if (TextUtils.isEmpty(photoId)) {
                AppContext.showToast("请先上传服务照片");
                return;
            }
            send(HttpApi.END_SERVICE_ITEM(), "photo_id=" + photoId);
        } else if (v.getId() == R.id.btn_cancelService) {
            new AlertDialog.Builder(this).setTitle("确定取消本次服务？")
                    .setPositiveButton("确定", (dialog, which) -> send(HttpApi.CAENCEL_SERVICE_ITEM()))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private void send(String url, String... extra) {
        String[] params = new String[extra.length + 3];
        params[0] = "from=app";
        params[1] = "user_id=" + ac.getProperty("user.user_id");
        params[2] = "record_id=" + recordId;
        System.arraycopy(extra, 0, params, 3, extra.length);
        OkHttpUtils.post().url(url).params(MathUtil.getParams(params)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    AppContext.showToast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, url + ": " + e);
                }
            }
        });
    }

    private void upload(File file) {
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
                    AppContext.showToast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        photoId = json.getJSONObject("data").getString("file_id");
                        mBtnUploadPhoto.setText("已上传");
                    }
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
            if (paths != null && !paths.isEmpty()) {
                pickedPhoto = new File(paths.get(0));
                photoId = "";
                mBtnUploadPhoto.setText("上传照片");
                Glide.with(this).load(pickedPhoto).into(mIvSelectImage);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
