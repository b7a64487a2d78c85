/*
 * Shows a kitchen-duct check form: it either displays a stored record read-only or lets the user
 * fill five text fields, add a signature and one photo, and submit them. initData reads the "data"
 * and "type" extras, and the "lookup" type locks the form and loads the stored images from
 * AppContext.HOST. In edit mode the photo is uploaded as soon as it is picked, and its file_id is
 * kept in currentPhotoId. The signature comes back from HandWriteActivity as a file. The commit
 * button uploads that file first and then posts the record with the returned id, so a record is
 * sent only after a signature exists and its upload succeeds.
 */
package com.dalrotor.happiness2.home.foodsafe.youyanguandao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGuanDaoActivity extends NewBaseActivity {


    @BindView(R.id.et_project_1)
    EditText etProject1;
    @BindView(R.id.et_project_2)
    EditText etProject2;
    @BindView(R.id.et_project_3)
    EditText etProject3;
    @BindView(R.id.et_project_5)
    EditText etProject5;
    @BindView(R.id.bt_sign)
    Button btSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.et_project_4)
    EditText mEtProject4;

    @BindView(R.id.bt_photo)
    Button mBtPhoto;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;

    /**
     * Record passed in through the "data" extra; it is read only in lookup mode, so it may be null
     * otherwise.
     */
    Guandao.DataBean.ListBean data;
    /**
     * Null until a handwriting result (code 100) arrives; saveSign and commitRecord both refuse to
     * send anything while it is null.
     */
    File signFile;
    /**
     * Only the exact value "lookup" selects read-only mode; null or any other value leaves the
     * form editable.
     */
    String type;



    @Override
    protected void initData() {
        data = (Guandao.DataBean.ListBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        // Calling equals on the literal keeps a missing "type" extra from throwing.
        if ("lookup".equals(type)) {
            getSupportActionBar().setTitle("查看油烟管道检查记录");
            etProject1.setText(data.getProject_1());
            etProject1.setEnabled(false);
            // New LinearLayout params carry no weight or margins, so whatever the layout file set
            // for this field is replaced by full width and wrapped height.
            etProject1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etProject1.setTextColor(Color.BLACK);

            etProject2.setText(data.getProject_2());
            etProject2.setEnabled(false);
            etProject2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etProject2.setTextColor(Color.BLACK);


            etProject3.setText(data.getProject_3());
            etProject3.setEnabled(false);
            etProject3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etProject3.setTextColor(Color.BLACK);

            mEtProject4.setText(data.getProject_4());
            mEtProject4.setEnabled(false);
            mEtProject4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mEtProject4.setTextColor(Color.BLACK);

            etProject5.setText(data.getProject_5());
            etProject5.setEnabled(false);
            etProject5.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etProject5.setTextColor(Color.BLACK);

            // With all three action buttons hidden, nothing on this screen can change or resubmit
            // the record.
            btSign.setVisibility(View.GONE);
            mBtPhoto.setVisibility(View.GONE);
            btCommit.setVisibility(View.GONE);
            // A non-empty photo value is taken to mean photo_path has at least one entry; only the
            // first entry is shown.
            if (data.getPhoto().length() != 0) {
                DalrotorLog.log_d(TAG, "initData: " + AppContext.HOST + data.getPhoto_path().get(0));
                Glide.with(this).load(AppContext.HOST + data.getPhoto_path().get(0)).into(mIvPhoto);
                mIvPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewGuanDaoActivity.this, BigImage.class);
                        // BigImage receives the relative path, not the HOST-prefixed URL used for
                        // Glide.
                        intent.putExtra("photo", data.getPhoto_path().get(0));
                        startActivity(intent);
                    }
                });
            }
            // The signature path is a single string rather than a list, and it is prefixed with
            // HOST in the same way.
            if (data.getQianzi_photo().length() != 0) {
                Glide.with(this).load(AppContext.HOST + data.getQianzi_photo()).into(ivSign);
                ivSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewGuanDaoActivity.this, BigImage.class);
                        intent.putExtra("photo", data.getQianzi_photo());
                        startActivity(intent);
                    }
                });
            }


        }
    }

    @Override
    protected void initView() {
        // Listeners are attached in both modes; in lookup mode the buttons are hidden, so they
        // never fire.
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

    private void takePhoto() {
        // Single-selection mode; the chosen path returns to onActivityResult under REQUEST_IMAGE.
        MultiImageSelector.create(this).single().start(this, REQUEST_IMAGE);
    }

    /**
     * Two steps: the signature file goes to DO_UPLOAD, and only a code 200 reply leads on to
     * commitRecord with the returned file_id.
     */
    private void saveSign() {
        if (signFile != null) {
            // The multipart part is always named "files.jpg", whatever the real file name is.
            OkHttpUtils.post().url(HttpApi.DO_UPLOAD()).addFile("files", "files.jpg", signFile).params(MathUtil.getParams(
                    "from=app"
            )).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: " + e);
                    AppContext.showToast(e.toString());
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // Progress is only logged; the UI shows no progress.
                    DalrotorLog.log_d(TAG, progress + "");
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        DalrotorLog.log_d(TAG, "DO_UPLOAD() onResponse: " + jsonObject);
                        // A code 200 reply without "data" or "file_id" throws JSONException, which is
                        // only logged, so the record is not submitted and the user sees no message.
                        if (jsonObject.getInt("code") == 200) {
                            commitRecord(jsonObject.getJSONObject("data").getString("file_id"));
                        } else {
                            AppContext.showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // Without a signature nothing is uploaded; the user only gets a prompt.
            AppContext.showToast("请签名");

        }
    }

    /**
     * Posts the form with the signature's file id; it is reached only from a successful signature
     * upload.
     */
    private void commitRecord(String fileId) {
        if (signFile == null) {
            AppContext.showToast("尚未签名");
            return;
        }
        OkHttpUtils.post().url(HttpApi.SAVE_KITCHEN_CLEAN()).params(MathUtil.getParams(
                "from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "qianzi=" + fileId,
                "date=" + new Date().getTime() / 1000,
                "project_1=" + etProject1.getText(),
                "project_2=" + etProject2.getText(),
                "project_3=" + etProject3.getText(),
                "project_4=" + mEtProject4.getText(),
                "project_5=" + etProject5.getText(),
                "photo=" + currentPhotoId


        )).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "POST_GUANDAOQINGXI_RECORD onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "POST_GUANDAOQINGXI_RECORD onResponse: " + jsonObject);
                    if (jsonObject.getInt("code") == 200) {
                        // On success the screen closes; the server's msg is shown as a toast
                        // whether or not the code is 200.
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
        // Request code 1 is not checked on return; onActivityResult detects the signature by
        // result code 100 alone.
        intent.putExtra("sign_type", 0);

        startActivityForResult(intent, 1);
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_new_guan_dao);
    }

    /**
     * Request code for the image picker, matched in onActivityResult together with RESULT_OK.
     */
    int REQUEST_IMAGE = 200;
    /**
     * Each successful photo upload overwrites this, so only the last uploaded photo is sent.
     */
    String currentPhotoId = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with code 100 is treated as a finished signature, which is read from the
        // fixed shared path PATH_INTERVIEWER_NAME.
        if (resultCode == 100) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and height for the preview, e.g. 800x400 becomes 400x200, a
            // quarter of the pixels; signFile still points at the full-size file for upload.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, options);
            ivSign.setImageBitmap(bitmap);
            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getAbsolutePath());
            // File.getTotalSpace gives the size of the partition holding the file, not the file's
            // length.
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getTotalSpace());
        }
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // The selector returns its picks under "select_result"; in single mode only the first
            // is used.
            List<String> path = data.getStringArrayListExtra("select_result");
            DalrotorLog.log_d(TAG, "onActivityResult: " + path.get(0));
            String filePath = path.get(0);
            File temp = new File(filePath);
            // Unlike the signature, the photo is uploaded right after it is picked, and the record
            // only carries its id.
            OkHttpUtils.post().url(HttpApi.DO_UPLOAD()).addFile("files", "files.jpg", temp).params(MathUtil.getParams(
                    "from=app"
            )).build().execute(new StringCallback() {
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
                        if (jsonObject.getInt("code") == 200) {
                            currentPhotoId = jsonObject.getJSONObject("data").getString("file_id");
                            // The reply can arrive after the activity is destroyed, and Glide
                            // refuses loads for a destroyed activity; the preview comes from the
                            // local path and appears only after upload success.
                            if (!isDestroyed()) Glide.with(mContext).load(filePath).into(mIvPhoto);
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
}
