/*
 * Form for adding a kitchen sample record, made of breakfast, lunch and dinner texts, a
 * handwritten signature and an optional photo. The signature comes from HandWriteActivity, which
 * returns result code 100; the image is then read from a shared file path into signFile. A photo
 * chosen with MultiImageSelector is uploaded right away, and its file id is kept in
 * currentPhotoId. Commit uploads the signature file first, then posts the record with the
 * signature's file id, the photo id and the current time, and closes the screen on success.
 */
package com.dalrotor.happiness2.home.chufangliuyang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.SubsidyActivityWithRecyclerview;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLiuYangActivity extends AppCompatActivity {
    final static String TAG = "NewLiuYangActivity";

    @BindView(R.id.et_breakfast)
    EditText etBreakfast;
    @BindView(R.id.et_lunch)
    EditText etLunch;
    @BindView(R.id.et_dinner)
    EditText etDinner;
    @BindView(R.id.bt_sign)
    Button btSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.bt_photo)
    Button mBtPhoto;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;


    /**
     * Stays null until a signature is returned; saveSign and commitRecord both refuse to send
     * while it is null.
     */
    File signFile;
    AppContext ac = AppContext.getInstance();

    /**
     * Request code for the photo picker, which is kept apart from the signature request code 1.
     */
    int REQUEST_IMAGE = 200;
    /**
     * Holds the uploaded photo's server id; it stays empty when no photo was uploaded and is sent
     * unchanged in that case.
     */
    String currentPhotoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_liu_yang);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Listeners are set once here, so any later view changes must keep these bindings.
        initView();
    }

    protected void initView() {

        btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    private void takePhoto() {
        // Single-choice mode, so the returned list holds one path, which onActivityResult reads at
        // index 0.
        MultiImageSelector.create(this)
                .single()
                .start(this, REQUEST_IMAGE);
    }

    /**
     * The first of two requests: uploading the signature produces a file id, and only then does
     * commitRecord send the record itself.
     */
    private void saveSign() {
        if (signFile != null) {
            OkHttpUtils.post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", signFile)
                    .params(MathUtil.getParams("from=app"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // An upload failure is logged and shown to the user, and no record is
                            // saved.
                            DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: " + e);
                            AppContext.showToast(e.toString());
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
                                DalrotorLog.log_d(TAG, "DO_UPLOAD() onResponse: " + jsonObject);

                                // If data or file_id is missing, the JSONException is caught and
                                // no record is sent.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String fileId = dataObject.getString("file_id");
                                commitRecord(fileId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            AppContext.showToast("请签名");
        }
    }

    /**
     * Checks the signature again before posting; the date is sent in seconds, for example
     * 1,700,000,000,123 ms becomes 1,700,000,000.
     */
    private void commitRecord(String fileId) {
        if (signFile == null) {
            AppContext.showToast("尚未签名");
            return;
        }

        ((PostFormBuilder) OkHttpUtils.post().url(HttpApi.SAVE_KITCHEN_SAMPLES()))
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "qianzi=" + fileId,
                        "date=" + new Date().getTime() / 1000,
                        "breakfast=" + etBreakfast.getText(),
                        "lunch=" + etLunch.getText(),
                        "dinner=" + etDinner.getText(),
                        "photo=" + currentPhotoId

                ))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "POST_CHUFANGLIUYANG_RECORD onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_CHUFANGLIUYANG_RECORD onResponse: " + jsonObject);
                            int code = jsonObject.getInt("code");
                            // The screen closes only on code 200, but the server's message is
                            // shown in every case.
                            if (code == 200) {

                                finish();
                            }

                            AppContext.showToast(jsonObject.getString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    private void goToSign() {
        Intent intent = new Intent(this, HandWriteActivity.class);
        intent.putExtra("sign_type", 0);
        // The signature result is recognised by its result code of 100, not by this request code.
        startActivityForResult(intent, 1); // 跳转到接收签名的activity中
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch checks only the result code, so any launched activity that returns 100
        // reloads the signature from the shared path.
        if (resultCode == 100) {
            BitmapFactory.Options options = new BitmapFactory.Options(); //手机压缩原始图像
            // Decodes at half width and height, a quarter of the pixels, for the preview only;
            // signFile points to the full file that gets uploaded.
            options.inSampleSize = 2;
            //将得到的照片进行显示
            Bitmap bitmap = BitmapFactory.decodeFile(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, options);
            ivSign.setImageBitmap(bitmap);
            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);

            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getAbsolutePath());
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getTotalSpace());
        }

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            List<String> path = data.getStringArrayListExtra("select_result");
            DalrotorLog.log_d(TAG, "onActivityResult: " + path.get(0));
            //显示原图或上传
            String imagePath = path.get(0);
            File file = new File(imagePath);
            // The photo is uploaded as soon as it is chosen; if the upload fails, a toast is shown
            // and currentPhotoId keeps its earlier value.
            OkHttpUtils.post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files" + ".jpg", file)
                    .params(MathUtil.getParams("from=app"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: " + e);
                            AppContext.showToast("上传照片时网络错误：" + e);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    // The photo id is kept only after a successful upload, and the
                                    // preview is shown only then, while the screen is still there.
                                    currentPhotoId = jsonObject.getJSONObject("data").getString("file_id");

                                    if (!isDestroyed()) Glide.with(NewLiuYangActivity.this).load(imagePath).into(mIvPhoto);
                                } else {
                                    AppContext.showToast(jsonObject.getString("msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
