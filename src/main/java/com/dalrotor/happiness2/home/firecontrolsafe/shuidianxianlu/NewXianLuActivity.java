/*
 * Shows a form for a water and electricity line inspection record (the title string reads so) that
 * either records a new entry or, when started with type "lookup", displays a passed-in record
 * read-only. For a new entry, the sign button opens a hand-writing screen. When that screen
 * returns result code 100, the signature image is decoded into the preview and kept as signFile.
 * Committing first uploads that file, then posts the record with the returned file_id, the user
 * id, the three field texts and the current time in seconds. A response code of 200 closes the
 * screen.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.shuidianxianlu;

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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewXianLuActivity extends NewBaseActivity {

    @BindView(R.id.et_project_1)
    EditText etProject1;
    @BindView(R.id.et_project_2)
    EditText etProject2;
    @BindView(R.id.et_project_3)
    EditText etProject3;
    @BindView(R.id.bt_sign)
    Button btSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.bt_commit)
    Button btCommit;
    /**
     * Record passed in under the "data" extra; only read in lookup mode, and null when the caller
     * passed no such extra, as the list screen's add button does.
     */
    Xianlu.DataBean.ListBean data;
    /**
     * Signature image file; set only after the hand-writing screen returns code 100, and checked
     * before both the upload and the record post.
     */
    File signFile;
    String type;

    @Override
    protected void initData() {
        //查看
        data =(Xianlu.DataBean.ListBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        // "lookup".equals(type) is null-safe, so a missing type, or any other value, leaves the
        // form editable with both buttons shown.
        if ("lookup".equals(type)){
            getSupportActionBar().setTitle("查看水电线路检查记录");
            etProject1.setText(data.getInspection_situation());
            etProject1.setEnabled(false);
            // New full-width, wrap-content params replace whatever the layout set, so the
            // read-only field's height follows the saved text.
            etProject1.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A single colour replaces the state-based colour list, so the disabled field is not
            // drawn in the theme's disabled colour.
            etProject1.setTextColor(Color.BLACK);

            etProject2.setText(data.getFailure_condition());
            etProject2.setEnabled(false);
            etProject2.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etProject2.setTextColor(Color.BLACK);

            etProject3.setText(data.getTreatment_measures());
            etProject3.setEnabled(false);
            etProject3.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etProject3.setTextColor(Color.BLACK);

            // Hiding both buttons keeps a viewed record from being signed again or resubmitted.
            btSign.setVisibility(View.GONE);
            btCommit.setVisibility(View.GONE);

            // The stored signature path is relative: it is prefixed with AppContext.HOST for
            // Glide, and nothing is loaded when it is empty.
            if (data.getQianzi_photo().length()!=0) {
                Glide.with(this).load(AppContext.HOST+data.getQianzi_photo()).into(ivSign);
                ivSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewXianLuActivity.this, BigImage.class);
                        // The unprefixed path is passed on as it came from the record.
                        intent.putExtra("photo", data.getQianzi_photo());
                        startActivity(intent);
                    }
                });
            }

        }
    }

    @Override
    protected void initView() {
        // Listeners are attached in every mode; in lookup mode the buttons are already hidden, so
        // they cannot fire.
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
    }

    /**
     * First step of committing: uploads signFile as the multipart field "files". On success it
     * hands the server's data.file_id to commitRecord, so the record is only posted after the
     * upload returns. Without a signature it only prompts.
     */
    private void saveSign() {
        if (signFile!=null){
            OkHttpUtils.post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", signFile)
                    .params(MathUtil.getParams("from=app"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: "+e);
                            AppContext.showToast(e.toString());
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            DalrotorLog.log_d(TAG, ""+progress);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject object = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "DO_UPLOAD() onResponse: "+object);
                                // A response lacking data or file_id throws JSONException, which
                                // is caught below, so no record is posted and no message is shown.
                                commitRecord(object.getJSONObject("data").getString("file_id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else {
            AppContext.showToast("请签名");
        }

    }

    /**
     * Second step of committing: posts the record fields along with the uploaded signature's file
     * id.
     */
    private void commitRecord(String file_id) {
        if (signFile==null) {
            AppContext.showToast("尚未签名");
            return;
        }
        // The date param is whole seconds: new Date().getTime()/1000 turns, say, 1234567 ms into
        // 1234. The list screen multiplies by 1000 again to format it. The field texts are
        // concatenated straight from each EditText's contents.
        OkHttpUtils.post()
                .url(HttpApi.SAVE_FERE_HYDROELECTRIC_LINE())
                .params(MathUtil.getParams("from=app","user_id="+ac.getProperty("user.user_id"),
                        "qianzi="+file_id,"date="+new Date().getTime()/1000,
                        "inspection_situation="+etProject1.getText(),"failure_condition="+etProject2.getText(),
                        "treatment_measures="+etProject3.getText()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "POST_GUANDAOQINGXI_RECORD onError: "+e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_GUANDAOQINGXI_RECORD onResponse: "+object);
                            // Only code 200 closes the screen, but the server's msg is toasted in
                            // every parsed case, success or failure.
                            if (object.getInt("code")==200){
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
        intent.putExtra("sign_type", 0);
        // Request code 1; the result is matched by result code alone in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The signature is read from the fixed path
        // SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, not from the returned intent, and
        // the request code is not checked.
        if (resultCode == 100) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half width and half height, a quarter of the pixels, for
            // the preview only.
            opt.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, opt);
            ivSign.setImageBitmap(bitmap);
            // signFile points at the same full-size file, so the upload sends the original image,
            // not the downsampled preview bitmap.
            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);
            DalrotorLog.log_d(TAG, "onActivityResult: "+signFile.getAbsolutePath());
            DalrotorLog.log_d(TAG, "onActivityResult: "+signFile.getTotalSpace());
        }
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_new_xian_lu);
    }
}
