/*
 * Shows a form for recording or viewing one kitchen disinfection entry. If the intent's "type" is
 * "lookup", the record passed as "data" is shown read-only: the method radios are locked, the
 * action buttons are hidden, and the stored signature and first photo load from the server and
 * open full size when tapped. Otherwise the user signs in a handwriting screen, which sets
 * signFile, and may pick one photo, which is uploaded at once and its file id kept. Commit first
 * uploads the signature, then posts its file id with the method and photo id, and closes the
 * screen on code 200.
 */
package com.dalrotor.happiness2.home.foodsafe.chufangxiaodu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.NewBaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.BigImage;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.SubsidyActivityWithRecyclerview;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewXiaoDuActivity extends NewBaseActivity {
    @BindView(R.id.bt_sign)
    Button btSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.rb_p1_1)
    RadioButton rbP11;
    @BindView(R.id.rb_p1_2)
    RadioButton rbP12;
    @BindView(R.id.bt_photo)
    Button mBtPhoto;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;

    /**
     * Only the value "lookup" switches to read-only mode; a missing or other value leaves the
     * entry form active.
     */
    String type;
    /**
     * Null when opened from the list's add button, which passes no extras, so it is read only
     * inside the lookup branch.
     */
    Xiaodu.DataBean.ListBean data;
    /**
     * Set only when the handwriting screen returns result code 100; while null, both saveSign and
     * commitRecord refuse to send anything.
     */
    File signFile;
    /**
     * Request code for the image selector, kept apart from code 1 used for signing.
     */
    int REQUEST_IMAGE = 200;
    /**
     * File id returned by the last successful photo upload; a later pick overwrites it, and it is
     * sent unchanged as the "photo" parameter.
     */
    String currentPhotoId = "";

    @Override
    protected void initData() {
        data = (Xiaodu.DataBean.ListBean) this.getIntent().getSerializableExtra("data");
        type = this.getIntent().getStringExtra("type");
        if ("lookup".equals(type)) {
            getSupportActionBar().setTitle("查看厨房消毒记录");
            rbP11.setEnabled(false);
            rbP12.setEnabled(false);
            // Project 1 checks the first radio and any other value checks the second, the same
            // split the list table uses to label the method.
            if (data.getProject() == 1) {
                rbP11.setChecked(true);
            } else {
                rbP12.setChecked(true);
            }
            btSign.setVisibility(View.GONE);
            mBtPhoto.setVisibility(View.GONE);
            btCommit.setVisibility(View.GONE);

            // The path must be non-null; when it is empty, no load or click handler is set and the
            // layout's default image stays.
            if (data.getQianzi_photo().length() != 0) {
                Glide.with(this).load(AppContext.HOST + data.getQianzi_photo()).into(ivSign);
                ivSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewXiaoDuActivity.this, BigImage.class);
                        intent.putExtra("photo", data.getQianzi_photo());
                        NewXiaoDuActivity.this.startActivity(intent);
                    }
                });
            }
            // The non-empty "photo" field is the condition, but the image shown and opened comes
            // from the first entry of the photo path list.
            if (data.getPhoto().length() != 0) {
                Glide.with(this).load(AppContext.HOST + data.getPhoto_path().get(0)).into(mIvPhoto);
                mIvPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewXiaoDuActivity.this, BigImage.class);
                        intent.putExtra("photo", data.getPhoto_path().get(0));
                        NewXiaoDuActivity.this.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    protected void initView() {
        // These handlers are also attached in lookup mode, but the buttons are hidden there, so
        // they cannot be reached.
        btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSign();
            }
        });
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSign();
            }
        });
        mBtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    /**
     * Limits the selector to one image; the chosen path comes back to onActivityResult under
     * REQUEST_IMAGE.
     */
    private void takePhoto() {
        MultiImageSelector
                .create(this)
                .single()
                .start(this, REQUEST_IMAGE);
    }


    /**
     * Starts the commit by uploading the signature file as multipart field "files" with from=app,
     * then passes the server's data.file_id to commitRecord. Unlike the photo upload, the response
     * code is not checked; a reply without data.file_id throws a JSONException that is only
     * printed, so nothing is saved and no message appears.
     */
    private void saveSign() {
        if (signFile != null)
            OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", signFile)
                    .params(MathUtil.getParams("from=app"))
                    .build().execute(new StringCallback() {
                // Upload failures are logged and shown to the user. Nothing retries.
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: " + e);
                    AppContext.showToast(e.toString());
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
                        DalrotorLog.log_d(TAG, "DO_UPLOAD() onResponse: " + object);
                        String id1 = object.getJSONObject("data").getString("file_id");
                        commitRecord(id1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        else {
            AppContext.showToast("请签名");
        }
    }

    /**
     * Builds the save request. The date is the current epoch time in whole seconds, so 12345678 ms
     * becomes 12345. Project is 1 when the first radio is checked and 2 otherwise, including when
     * neither is checked. The signFile guard repeats the one in saveSign.
     */
    private void commitRecord(String signId) {
        if (signFile==null){
            AppContext.showToast("尚未签名");
            return;
        }
        Map<String, String> stringStringMap = MathUtil.getParams(
                "from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "qianzi=" + signId,
                "date=" + new Date().getTime() / 1000,
                "project=" + (rbP11.isChecked() ? 1 : 2),
                "photo=" + currentPhotoId
        );
        OkHttpUtils.post().url(HttpApi.SAVE_KITCHEN_DISINFECTION())
                .params(stringStringMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "POST_MIEHUOQI_RECORD onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "POST_MIEHUOQI_RECORD onResponse: " + object);
                    // The server's "msg" is shown whether or not the code is 200; only 200 closes
                    // the screen.
                    if (object.getInt("code") == 200) {
                        NewXiaoDuActivity.this.finish();
                    }
                    AppContext.showToast(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the handwriting screen with sign_type 0 and request code 1; its result is recognised
     * by result code 100, not by this request code.
     */
    private void goToSign() {
        Intent intent = new Intent(this, HandWriteActivity.class);
        intent.putExtra("sign_type", 0);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 counts as a finished signature whatever the request code. The image is
        // read from the fixed path shared with SubsidyActivityWithRecyclerview. inSampleSize 2
        // decodes the preview at half width and height, while signFile points to the full-size
        // file for upload.
        if (resultCode == 100) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, options);
            ivSign.setImageBitmap(bitmap);

            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getAbsolutePath());
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getTotalSpace());
        }
        // A successful pick uploads the first selected path immediately, before any commit, so the
        // photo id is ready when the record is saved.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                DalrotorLog.log_d(TAG, "onActivityResult: " + path.get(0));

                final String filePath = path.get(0);

                File imageFile = new File(filePath);
                OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                        .addFile("files", "files.jpg", imageFile)
                        .params(MathUtil.getParams("from=app"))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: " + e);
                        AppContext.showToast("上传照片时网络错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + object);
                            // Only code 200 stores the id and shows the local file. The
                            // isDestroyed check stops Glide from starting a load for an activity
                            // that was closed while the upload ran.
                            if (object.getInt("code") == 200) {
                                currentPhotoId = object.getJSONObject("data").getString("file_id");
                                if (!isDestroyed()) Glide.with(mContext).load(filePath).into(mIvPhoto);
                            } else {
                                AppContext.showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }


    }

    /**
     * The layout must supply every id bound in the ViewBinding class, or binding fails.
     */
    @Override
    protected void initRootView() {
        this.setContentView(R.layout.activity_new_xiao_du);
    }
}
