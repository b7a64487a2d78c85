/*
 * Serves one inspection record in two modes chosen by the "type" extra. With "lookup" it fills
 * four radio pairs, a remark and a signature image from the passed record and locks them.
 * Otherwise the user fills the form, signs and submits. Signing goes to HandWriteActivity, and
 * onActivityResult shows the image left at a shared file path and keeps it in signFile. Submitting
 * chains two requests: saveSign uploads that file, and its success callback passes the returned
 * file_id to commitRecord, which posts the answers and closes the screen on code 200.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.xiaofangshuanyuejian;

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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewXFSActivity extends NewBaseActivity {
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
    @BindView(R.id.et_other)
    EditText mEtOther;
    /**
     * The record to display, taken from the "data" extra; it is read only inside the lookup
     * branch, which needs it to be present.
     */
    XFS.DataBean.ListBean data;
    /**
     * Screen mode from the "type" extra; any value other than "lookup", including null when the
     * extra is absent, leaves the form editable for a new entry.
     */
    String type;

    @Override
    protected void initData() {
        data = (XFS.DataBean.ListBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        if ("lookup".equals(type)) {
            getSupportActionBar().setTitle("查看消防栓月检记录");
            // Disabling every radio button keeps the shown answers from being changed while
            // viewing.
            mRbP11.setEnabled(false);
            mRbP12.setEnabled(false);
            mRbP21.setEnabled(false);
            mRbP22.setEnabled(false);
            mRbP31.setEnabled(false);
            mRbP32.setEnabled(false);
            mRbP41.setEnabled(false);
            mRbP42.setEnabled(false);
            // Stored values map back onto each pair: 1 checks the first button and any other value
            // checks the second, which matches the 1 or 2 that commitRecord sends.
            if (data.getProject_1() == 1) {
                mRbP11.setChecked(true);
            } else {
                mRbP12.setChecked(true);
            }
            if (data.getProject_2() == 1) {
                mRbP21.setChecked(true);
            } else {
                mRbP22.setChecked(true);
            }
            if (data.getProject_3() == 1) {
                mRbP31.setChecked(true);
            } else {
                mRbP32.setChecked(true);
            }
            if (data.getProject_4() == 1) {
                mRbP41.setChecked(true);
            } else {
                mRbP42.setChecked(true);
            }
            mEtOther.setText(data.getOther());
            mEtOther.setEnabled(false);
            // Gives the read-only remark full width and lets its height follow the text, so the
            // whole stored remark is visible.
            mEtOther.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mEtOther.setTextColor(Color.BLACK);
            mBtSign.setVisibility(View.GONE);
            mBtCommit.setVisibility(View.GONE);
            // An empty signature path skips both the image load and the tap handler; Glide loads
            // the stored path prefixed with AppContext.HOST, while BigImage receives the path as
            // stored.
            if (data.getQianzi_photo().length() != 0) {
                Glide.with(this).load(AppContext.HOST + data.getQianzi_photo()).into(mIvSign);
                mIvSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewXFSActivity.this, BigImage.class);
                        intent.putExtra("photo", data.getQianzi_photo());
                        startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * Signature file to upload; it stays null until a signing result arrives, and saveSign and
     * commitRecord both refuse to send without it.
     */
    File signFile;

    @Override
    protected void initView() {
        mBtSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSign();
            }
        });
        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSign();
            }
        });
    }

    /**
     * First submit step: uploads signFile as a multipart part named "files" and, on a parseable
     * reply, hands data.file_id to commitRecord. A reply that is not JSON or lacks those keys is
     * only printed, so no record is posted and no message is shown.
     */
    private void saveSign() {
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
                            DalrotorLog.log_d(TAG, "" + progress);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "DO_UPLOAD() onResponse: " + jsonObject);
                                commitRecord(jsonObject.getJSONObject("data").getString("file_id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else AppContext.showToast("请签名");
    }

    /**
     * Second submit step: posts the signer's user id, the uploaded file id, the current time, the
     * four answers and the remark. Each answer is 1 when the first radio of its pair is checked
     * and 2 otherwise, so an unanswered pair goes out as 2. The time is whole seconds, e.g.
     * 1700000000999 ms becomes 1700000000.
     */
    private void commitRecord(String file) {
        if (signFile == null) {
            AppContext.showToast("尚未签名");
            return;
        }
        OkHttpUtils.post().url(HttpApi.POST_XIAOFANGSHUN_RECORD())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "qianzi=" + file,
                        "date=" + (new Date(System.currentTimeMillis()).getTime() / 1000),
                        "project_1=" + (mRbP11.isChecked() ? 1 : 2),
                        "project_2=" + (mRbP21.isChecked() ? 1 : 2),
                        "project_3=" + (mRbP31.isChecked() ? 1 : 2),
                        "project_4=" + (mRbP41.isChecked() ? 1 : 2),
                        "other=" + mEtOther.getText())
                ).build().execute(new StringCallback() {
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
                    // Only code 200 closes the screen, but the server's msg is shown for every
                    // parseable reply, so a rejection still reaches the user.
                    if (jsonObject.getInt("code") == 200) {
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
        // Request code 1 is not checked on return; onActivityResult reacts to result code 100
        // alone.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 means a signature is expected at
        // SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME; any other result leaves signFile
        // and the preview as they were.
        if (resultCode == 100) {//签名
            BitmapFactory.Options options = new BitmapFactory.Options();
            // E.g. a 1200×600 signature decodes as 600×300, a quarter of the pixels, for the
            // preview only; signFile still points at the full-size file.
            options.inSampleSize = 2;   //宽高压缩为原来的1/2
            Bitmap bm = BitmapFactory.decodeFile(
                    SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, options);
            mIvSign.setImageBitmap(bm);
            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getAbsolutePath());
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getTotalSpace());
        }
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_xfsyj);
    }
}
