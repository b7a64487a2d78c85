/*
 * A form for a kitchen sample record that either shows an existing record read-only or creates a
 * new one. When the "type" extra is "lookup", initData fills the three meal fields from the "data"
 * extra, disables them, hides the sign, photo and commit buttons, and loads the stored photo and
 * signature from the server. Otherwise the user signs in HandWriteActivity and may pick one photo,
 * which is uploaded at once and remembered as currentPhotoId. On commit, saveSign uploads the
 * signature file, then commitRecord posts the record with the returned file id, and the activity
 * finishes only if that post returns code 200.
 */
package com.dalrotor.happiness2.home.foodsafe.chufangliuyang;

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

/**
 * 新增留样记录
 */
public class NewLiuYangActivity extends NewBaseActivity {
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
    /**
     * Set only from the "data" extra; null when the form is opened for a new record.
     */
    Liuyang.DataBean.ListBean data;
    String type;
    /**
     * Set in onActivityResult after a signature returns; saveSign and commitRecord both refuse to
     * send without it.
     */
    File signFile;


    @BindView(R.id.bt_photo)
    Button mBtPhoto;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    /**
     * Request code for the image picker; onActivityResult matches it together with RESULT_OK.
     */
    int REQUEST_IMAGE = 200;
    /**
     * Server file id of the uploaded photo. It starts empty, is replaced only after a photo upload
     * returns code 200, and is sent as the record's photo parameter.
     */
    String currentPhotoId = "";


    @Override
    protected void initData() {
        // Lookup mode needs this extra, because the branch below calls the getters of data without
        // a null check.
        data = (Liuyang.DataBean.ListBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        if ("lookup".equals(type)) {
            getSupportActionBar().setTitle("查看厨房留样记录");
            etBreakfast.setText(data.getBreakfast());
            etBreakfast.setEnabled(false);
            // Replaces the layout's sizing with full width and content height, so the whole stored
            // text shows in the read-only field.
            etBreakfast.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Black text keeps the disabled field as readable as an editable one.
            etBreakfast.setTextColor(Color.BLACK);

            etLunch.setText(data.getLunch());
            etLunch.setEnabled(false);
            etLunch.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etLunch.setTextColor(Color.BLACK);

            etDinner.setText(data.getDinner());
            etDinner.setEnabled(false);
            etDinner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etDinner.setTextColor(Color.BLACK);

            btSign.setVisibility(View.GONE);
            mBtPhoto.setVisibility(View.GONE);
            btCommit.setVisibility(View.GONE);

            // Only the first stored photo path is shown. The image is loaded from AppContext.HOST
            // plus that path, while the full-size viewer is given the path alone.
            if (data.getPhoto_path().size() != 0) {
                DalrotorLog.log_d(TAG, "initData: " + AppContext.HOST + data.getPhoto_path().get(0));
                Glide.with(this).load(AppContext.HOST + data.getPhoto_path().get(0)).into(mIvPhoto);
                mIvPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewLiuYangActivity.this, BigImage.class);
                        intent.putExtra("photo", data.getPhoto_path().get(0));
                        startActivity(intent);
                    }
                });
            }


            // A non-empty signature path is loaded the same way; an empty string skips it and
            // leaves the view unset.
            if (data.getQianzi_photo().length() != 0) {
                Glide.with(this).load(AppContext.HOST + data.getQianzi_photo()).into(ivSign);
                ivSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewLiuYangActivity.this, BigImage.class);
                        intent.putExtra("photo", data.getQianzi_photo());
                        startActivity(intent);
                    }
                });
            }


        }
    }

    @Override
    protected void initView() {
        // The listeners are set in both modes, but in lookup mode their buttons are hidden.
        btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSign();
            }
        });

        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit starts with the signature upload; the record itself is posted only from
                // that upload's success callback.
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

        // Limits the picker to one image; the chosen path comes back in onActivityResult under
        // REQUEST_IMAGE.
        MultiImageSelector.create(this)
                .single()
                .start(this, REQUEST_IMAGE);

    }

    private void saveSign() {

        // Without a signature the user is asked to sign and nothing is sent.
        if (signFile != null) {
            OkHttpUtils
                    .post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", signFile)
                    .params(MathUtil.getParams("from=app"))
                    .build()
                    .execute(new StringCallback() {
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
                                // The response code is not checked here; if "data" or "file_id" is
                                // absent, a JSONException is printed and no record is posted.
                                commitRecord(object.getJSONObject("data").getString("file_id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            AppContext.showToast("请签名");
        }
    }

    private void commitRecord(String file_id) {

        // Rechecks the signature, so this method only ever posts a signed form.
        if (signFile == null) {
            AppContext.showToast("尚未签名");
            return;
        }
        // The date parameter is the current time in whole seconds; integer division drops the
        // milliseconds, so 5999 ms becomes 5.
        OkHttpUtils
                .post()
                .url(HttpApi.SAVE_KITCHEN_SAMPLES())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "qianzi=" + file_id,
                        "date=" + new Date().getTime() / 1000,
                        "breakfast=" + etBreakfast.getText(),
                        "lunch=" + etLunch.getText(),
                        "dinner=" + etDinner.getText(),
                        "photo=" + currentPhotoId))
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
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_CHUFANGLIUYANG_RECORD onResponse: " + object);
                            // The activity closes only on code 200, but the server's message is
                            // shown in every parsed case, success included.
                            if (object.getInt("code") == 200) {
                                finish();
                            }
                            AppContext.showToast(object.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void goToSign() {
        Intent intent = new Intent(this, HandWriteActivity.class);
        // Request code 1 is not checked on return; onActivityResult treats any result code 100 as
        // a finished signature.
        intent.putExtra("sign_type", 0);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The signature is read from the fixed path
        // SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME whenever the result code is 100,
        // regardless of requestCode.
        if (resultCode == 100) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half width and half height, so 800 by 400 becomes 400 by
            // 200, a quarter of the pixels. This is for the preview only; signFile still points at
            // the full file.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, options);
            ivSign.setImageBitmap(bitmap);
            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getAbsolutePath());
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getTotalSpace());
        }


        //点击了添加照片按钮后的回调 200
        if (requestCode == REQUEST_IMAGE
                && resultCode == RESULT_OK) {
            // Only the first selected path is used.
            List<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
            DalrotorLog.log_d(TAG, "onActivityResult: " + stringArrayListExtra.get(0));
            final String filePath = stringArrayListExtra.get(0);
            File zipFile = new File(filePath);

            // The photo is uploaded as soon as it is picked, with the same part name as the
            // signature upload, so its file id is ready before commit.
            OkHttpUtils
                    .post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", zipFile)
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
                                JSONObject object = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "onResponse: " + object);
                                if (object.getInt("code") == 200) {
                                    currentPhotoId = object.getJSONObject("data").getString("file_id");
                                    // The response can arrive after the activity is gone, and
                                    // Glide rejects loads for a destroyed activity, so the check
                                    // skips the preview then. The preview shows the local file,
                                    // not the server copy.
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

    @Override
    protected void initRootView() {
        // Supplies the layout whose ids the view binding looks up.
        setContentView(R.layout.activity_new_liu_yang);
    }
}
