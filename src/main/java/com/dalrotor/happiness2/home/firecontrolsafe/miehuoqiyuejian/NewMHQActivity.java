/*
 * Shows the seven-item check form, chosen by the type extra: either a read-only view of an
 * existing record or an entry form for a new one. In lookup mode, initData fills the radio pairs
 * from the passed ListBean, disables them, hides the sign and commit buttons and loads the stored
 * signature image. In new mode, the user signs in HandWriteActivity and onActivityResult records
 * the signature file. Commit then runs saveSign, which uploads that file; commitRecord posts the
 * answers with the returned file_id, and the activity closes on success.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.miehuoqiyuejian;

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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMHQActivity extends NewBaseActivity {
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
    @BindView(R.id.rb_p5_1)
    RadioButton mRbP51;
    @BindView(R.id.rb_p5_2)
    RadioButton mRbP52;
    @BindView(R.id.rb_p6_1)
    RadioButton mRbP61;
    @BindView(R.id.rb_p6_2)
    RadioButton mRbP62;
    @BindView(R.id.rb_p7_1)
    RadioButton mRbP71;
    @BindView(R.id.rb_p7_2)
    RadioButton mRbP72;
    @BindView(R.id.bt_sign)
    Button mBtSign;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.bt_commit)
    Button mBtCommit;

    /**
     * Set only when a signature comes back from HandWriteActivity; null means the user has not
     * signed yet.
     */
    File signFile;

    /**
     * Record passed in by MHQYJActivity; null when the screen is opened for a new record.
     */
    MHQ.DataBean.ListBean data;

    String type;//lookup新建

    @Override
    protected void initData() {
        // Both extras are absent when the screen is opened from the floating button, which leaves
        // data and type null.
        data = (MHQ.DataBean.ListBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        // Lookup mode needs a non-null data. Any other type value, including null, leaves the form
        // editable.
        if ("lookup".equals(type)) {
            getSupportActionBar().setTitle("查看灭火器月检记录");
            mRbP11.setEnabled(false);
            mRbP12.setEnabled(false);
            mRbP21.setEnabled(false);
            mRbP22.setEnabled(false);
            mRbP31.setEnabled(false);
            mRbP32.setEnabled(false);
            mRbP41.setEnabled(false);
            mRbP42.setEnabled(false);
            mRbP51.setEnabled(false);
            mRbP52.setEnabled(false);
            mRbP61.setEnabled(false);
            mRbP62.setEnabled(false);
            mRbP71.setEnabled(false);
            mRbP72.setEnabled(false);
            // Each pair's first button stands for value 1 and any other stored value checks the
            // second, matching the 1 or 2 that commitRecord sends.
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
            if (data.getProject_5() == 1) {
                mRbP51.setChecked(true);
            } else {
                mRbP52.setChecked(true);
            }
            if (data.getProject_6() == 1) {
                mRbP61.setChecked(true);
            } else {
                mRbP62.setChecked(true);
            }
            if (data.getProject_7() == 1) {
                mRbP71.setChecked(true);
            } else {
                mRbP72.setChecked(true);
            }
            // initView still attaches listeners to these buttons, but hidden buttons cannot be
            // tapped, so nothing is submitted from this mode.
            mBtSign.setVisibility(View.GONE);
            mBtCommit.setVisibility(View.GONE);
            // qianzi_photo is a path relative to AppContext.HOST. An empty path leaves the image
            // view with no picture and no tap action.
            if (data.getQianzi_photo().length() != 0) {
                Glide.with(this).load(AppContext.HOST + data.getQianzi_photo()).into(mIvSign);
                mIvSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewMHQActivity.this, BigImage.class);
                        // BigImage receives the relative path, not the full URL built for Glide.
                        intent.putExtra("photo", data.getQianzi_photo());
                        startActivity(intent);
                    }
                });
            }
        }
    }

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
     * Submitting takes two requests in order. The signature is uploaded first, and the record is
     * posted only from the upload's reply, because it needs the returned file_id.
     */
    private void saveSign() {
        if (signFile != null) {
            // The file is sent in the multipart field files under the name files.jpg, whatever the
            // local file is called.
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
                            // Upload progress is only logged.
                            DalrotorLog.log_d(TAG, "" + progress);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "DO_UPLOAD() onResponse: " + json);
                                // The code of the upload reply is not checked. A reply without
                                // data or file_id throws JSONException, which is printed, and the
                                // record is not posted.
                                JSONObject data = json.getJSONObject("data");
                                String file_id = data.getString("file_id");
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

    private void commitRecord(String file_id) {
        // This guards direct calls as well; when called from saveSign, signFile is already set.
        if (signFile == null) {
            AppContext.showToast("尚未签名");
            return;
        }

        // date is sent in Unix seconds through integer division, so 1700000000123 ms becomes
        // 1700000000; MHQYJActivity multiplies this form back by 1000. Each project is 1 when its
        // first radio is checked and 2 otherwise, so an unanswered pair is sent as 2.
        OkHttpUtils
                .post()
                .url(HttpApi.POST_MIEHUOQI_RECORD())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")
                        , "qianzi=" + file_id
                        , "date=" + new Date().getTime() / 1000
                        , "project_1=" + (mRbP11.isChecked() ? 1 : 2)
                        , "project_2=" + (mRbP21.isChecked() ? 1 : 2)
                        , "project_3=" + (mRbP31.isChecked() ? 1 : 2)
                        , "project_4=" + (mRbP41.isChecked() ? 1 : 2)
                        , "project_5=" + (mRbP51.isChecked() ? 1 : 2)
                        , "project_6=" + (mRbP61.isChecked() ? 1 : 2)
                        , "project_7=" + (mRbP71.isChecked() ? 1 : 2))
                )
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "POST_MIEHUOQI_RECORD onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_MIEHUOQI_RECORD onResponse: " + json);
                            // Only code 200 closes the screen; the server's msg is shown either
                            // way.
                            if (json.getInt("code") == 200) {
                                finish();
                            }
                            AppContext.showToast(json.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private void goToSign() {
        Intent intent = new Intent(this, HandWriteActivity.class);
        // Request code 1 is passed, but onActivityResult checks only the result code.
        intent.putExtra("sign_type", 0);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 marks a finished signature. The image is read from the shared path
        // SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, not from the returned Intent.
        if (resultCode == 100) {//签字
            BitmapFactory.Options option = new BitmapFactory.Options();
            // inSampleSize 2 halves each side for display, so an 800x400 image decodes to 400x200.
            // saveSign still uploads the full-size file.
            option.inSampleSize = 2;//设置缩放比例
            Bitmap bitmap = BitmapFactory.decodeFile(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, option);
            mIvSign.setImageBitmap(bitmap);
            // Only the path is kept, so saveSign uploads the file as it is on disk when commit is
            // tapped.
            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getAbsolutePath());
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getTotalSpace());
        }
    }

    @Override
    protected void initRootView() {
        // This layout must contain every id the binding looks up as required: the seven
        // rb_pN_1/rb_pN_2 pairs, bt_sign, iv_sign and bt_commit.
        setContentView(R.layout.activity_new_mhq);
    }
}
