/*
 * Collects a new fire patrol record: four pass/fail radio pairs and a handwritten signature. The
 * sign button opens HandWriteActivity for a result. When resultCode 100 comes back, the signature
 * image is loaded from a shared path for preview and kept as signFile. The commit button uploads
 * that file first, then posts the record with the returned file id and closes the screen when the
 * server answers 200. So a signature must be captured before a commit can go anywhere.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.fanghuoxuncha;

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
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.SubsidyActivityWithRecyclerview;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFangHuoActivity extends NewBaseActivity {

    /**
     * Each item has a pair of buttons; only the first of each pair (pass) is read when committing,
     * and the second ones are just bound.
     */
    @BindView(R.id.rb_p1_1)
    RadioButton mRbP11;
    @BindView(R.id.rb_p1_2)
    RadioButton mRbP12;
    @BindView(R.id.rb_p2_1)
    RadioButton mRbP21;
    @BindView(R.id.rb_p2_2)
    RadioButton mRbP22;
    @BindView(R.id.rb_p3_1)
    RadioButton mRbP31;
    @BindView(R.id.rb_p3_2)
    RadioButton mRbP32;
    @BindView(R.id.rb_p4_1)
    RadioButton mRbP41;
    @BindView(R.id.rb_p4_2)
    RadioButton mRbP42;
    @BindView(R.id.bt_sign)
    Button mBtSign;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.bt_commit)
    Button mBtCommit;
    /**
     * Stays null until a signature comes back; both saveSign and commitRecord refuse to proceed
     * without it.
     */
    File signFile;

    @Override
    protected void initView() {
        mBtSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSign();
            }
        });
        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSign();
            }
        });
    }

    /**
     * Step one of the commit: uploads the signature as multipart field "files", and only a parsed
     * file id from the response leads on to commitRecord.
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
                            // An upload failure is logged and shown to the user.
                            DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: " + e);
                            AppContext.showToast(e.toString());
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // Upload progress is only logged, never shown to the user.
                            DalrotorLog.log_d(TAG, "" + progress);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "DO_UPLOAD() onResponse: " + jsonObject);
                                // The upload's code is not checked; a response without
                                // data.file_id throws JSONException, which is only printed, so no
                                // record is saved.
                                String file_id = jsonObject.getJSONObject("data").getString("file_id");
                                commitRecord(file_id);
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
     * Step two: posts the record, with sign_file_id sent as the signature reference.
     */
    private void commitRecord(String sign_file_id) {
        if (signFile == null) {
            AppContext.showToast("尚未签名");
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpApi.SAVE_FIRE_PATROL());
        postFormBuilder.params(MathUtil.getParams("from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "qianzi=" + sign_file_id,
                "date=" + new Date().getTime() / 1000,
                "project_1=" + (mRbP11.isChecked() ? 1 : 2),
                "project_2=" + (mRbP21.isChecked() ? 1 : 2),
                "project_3=" + (mRbP31.isChecked() ? 1 : 2),
                "project_4=" + (mRbP41.isChecked() ? 1 : 2)

        )).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "POST_XIAOFANGSHUN_RECORD onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_XIAOFANGSHUN_RECORD onResponse: " + jsonObject);
                            if (jsonObject.getInt("code") == 200) {
                                // Closes the form only on code 200; the server's msg is shown as a
                                // toast in both cases.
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
        // Request code 1 is not checked in onActivityResult; only the result code matters there.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Treats result code 100 as a finished signature; any other code leaves the earlier
        // signature, if any, in place.
        if (resultCode == 100) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and half height, a quarter of the pixels, for the preview
            // only; the upload sends the full file from disk.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, options);
            mIvSign.setImageBitmap(bitmap);
            // Points at the shared signature path, so whatever is in that file at commit time is
            // what gets uploaded.
            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);

            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getAbsolutePath());
            // File.getTotalSpace reports the size of the partition that holds the file, not the
            // file's length.
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getTotalSpace());
        }
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_new_fang_huo);
    }

    @Override
    protected void initData() {

    }
}
