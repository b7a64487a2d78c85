/*
 * Collects one fire-safety activity record made of six text fields plus a hand-drawn signature.
 * The sign button opens a drawing screen, and its result loads the image saved at a fixed path
 * into the preview and into signFile. The commit button uploads that file, takes the file id from
 * the reply, and only then posts the form with that id, so a record is sent only after an upload
 * succeeds. A reply with code 200 closes the screen.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.anquanhuodong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

public class NewAnQuanActivity extends NewBaseActivity {

    @BindView(R.id.et_activity_content)
    EditText etActivityContent;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_underwriting_department)
    EditText etUnderwritingDepartment;
    @BindView(R.id.et_branch_and_person)
    EditText etBranchAndPerson;
    @BindView(R.id.et_convenor)
    EditText etConvenor;
    @BindView(R.id.bt_sign)
    Button btSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.et_main_event)
    EditText mEtMainEvent;

    /**
     * Set only in onActivityResult; null means no signature yet, which blocks both the upload and
     * the submit.
     */
    File signFile;

    @Override
    protected void initView() {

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

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_new_an_quan);
    }

    @Override
    protected void initData() {

    }


    // Uploads the signature image first, then submits the record with the returned file id
    private void saveSign() {
        if (signFile != null) {
            // The file is sent as a multipart part called files with the name files.jpg, and the
            // reply must carry data.file_id for the next step.
            com.dalrotor.happiness2.libs.okhttp.OkHttpUtils.post().url(HttpApi.DO_UPLOAD()).addFile("files", "files.jpg", signFile)
                    .params(MathUtil.getParams("from=app")).build().execute(new com.dalrotor.happiness2.libs.okhttp.callback.StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Upload failure is logged and shown to the user; the record is not sent.
                    DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: " + e);
                    AppContext.showToast(e.toString());
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // The progress value is only logged as the callback gives it, and the screen
                    // does not change.
                    DalrotorLog.log_d(TAG, progress + "");
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject data = new JSONObject(response);
                        DalrotorLog.log_d(TAG, "DO_UPLOAD() onResponse: " + data);
                        // A reply without data or file_id throws JSONException here, so the record
                        // is not submitted and the user is shown nothing.
                        String file_id=data.getJSONObject("data").getString("file_id");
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
        // saveSign has already checked this; the repeat stops commitRecord from posting without a
        // signature when it is called directly.
        if (signFile == null) {
            AppContext.showToast("尚未签名");
            return;
        }

        // The keys match the ListBean field names that the table in AnQuanActivity reads, and
        // qianzi carries the uploaded file id. Each getText is joined as text, so an empty field
        // is sent as an empty value. date is the current time in whole seconds, the unit the list
        // screen multiplies back by 1000; for example, 5999 ms since the epoch is sent as 5.
        PostFormBuilder postFormBuilder =  OkHttpUtils.post().url(HttpApi.SAVE_FIRE_SAFETY())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "qianzi=" + file_id,
                        "date=" + (new Date().getTime() / 1000),
                        "activity_content="+etActivityContent.getText(),
                        "address="+etAddress.getText(),
                        "underwriting_department="+etUnderwritingDepartment.getText(),
                        "branch_and_person="+etBranchAndPerson.getText(),
                        "convenor="+etConvenor.getText(),
                        "main_event="+mEtMainEvent.getText()
                ));
        postFormBuilder
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "POST_GUANDAOQINGXI_RECORD onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject data = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_GUANDAOQINGXI_RECORD onResponse: " + data);
                            int code = data.getInt("code");
                            // finish runs before the toast, and msg is shown for success and
                            // failure codes alike.
                            if (code == 200) {
                                finish();
                            }
                            String msg = data.getString("msg");
                            AppContext.showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void goToSign() {
        // sign_type 0 and request code 1 go to the drawing screen; on return only the result code
        // is checked.
        Intent intent = new Intent(this, HandWriteActivity.class);
        intent.putExtra("sign_type", 0);
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 means the drawing screen saved a signature; any other code leaves the
        // earlier signature in place, if there was one.
        if (resultCode == 100) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half width and half height, a quarter of the pixels, for
            // the preview only, while the upload sends the full file.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, options);
            ivSign.setImageBitmap(bitmap);
            // signFile points at the same fixed path, so a later signature replaces the file it
            // refers to.
            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getAbsolutePath());
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getTotalSpace());
        }
    }
}
