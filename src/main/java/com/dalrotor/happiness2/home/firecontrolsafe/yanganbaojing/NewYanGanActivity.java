/*
 * Shows a smoke-alarm check record form in one of two modes, chosen by the "type" extra. With
 * "lookup", initData fills the fields from the serialized ListBean in the "data" extra, locks
 * them, hides both buttons and loads the stored signature image. Otherwise the form is editable.
 * The user must sign first: goToSign opens HandWriteActivity, and onActivityResult keeps the saved
 * image in signFile. Commit then makes two requests in a chain. saveSign uploads the image, and
 * its file_id feeds commitRecord, which posts the form and closes the screen on code 200.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.yanganbaojing;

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

public class NewYanGanActivity extends NewBaseActivity {

    /**
     * The view fields below are assigned by NewYanGanActivity_ViewBinding from the matching layout
     * ids.
     */
    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.et_floor)
    EditText etFloor;
    @BindView(R.id.et_specific_position)
    EditText etSpecificPosition;
    @BindView(R.id.et_status)
    EditText etStatus;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.bt_sign)
    Button btSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.bt_commit)
    Button btCommit;

    /**
     * Stays null until a signature result arrives in onActivityResult; saveSign and commitRecord
     * both refuse to send anything while it is null.
     */
    File signFile;
    /**
     * Read only in lookup mode; YanGanActivity's row click fills it through the "data" extra.
     */
    Yangan.DataBean.ListBean data;
    /**
     * Only the value "lookup" selects read-only mode; null, which is what the add button in
     * YanGanActivity sends, leaves the form editable.
     */
    String type;

    @Override
    protected void initData() {
        // The record is dereferenced only inside the lookup branch, so a start without extras
        // never touches it.
        data = (Yangan.DataBean.ListBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        // Calling equals on the constant keeps this check from throwing when type is null.
        if ("lookup".equals(type)) {
            getSupportActionBar().setTitle("查看烟感报警检查记录");
            etDeviceName.setText(data.getDevice_name());
            etDeviceName.setEnabled(false);
            // The new LayoutParams replace whatever width, weight and margins the layout gave the
            // field. setTextColor with one colour replaces the colour state list, so the disabled
            // text is drawn black rather than dimmed.
            etDeviceName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etDeviceName.setTextColor(Color.BLACK);

            etFloor.setText(data.getFloor());
            etFloor.setEnabled(false);
            etFloor.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etFloor.setTextColor(Color.BLACK);

            etSpecificPosition.setText(data.getSpecific_position());
            etSpecificPosition.setEnabled(false);
            etSpecificPosition.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etSpecificPosition.setTextColor(Color.BLACK);

            etStatus.setText(data.getStatus());
            etStatus.setEnabled(false);
            etStatus.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etStatus.setTextColor(Color.BLACK);

            etNote.setText(data.getNote());
            etNote.setEnabled(false);
            etNote.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etNote.setTextColor(Color.BLACK);

            // Hiding both buttons stops a viewed record from being signed or submitted again.
            btSign.setVisibility(View.GONE);
            btCommit.setVisibility(View.GONE);

            if (data.getQianzi_photo().length() != 0) {
                // The stored path is relative, so it is prefixed with AppContext.HOST to form the
                // load URL.
                Glide.with(this).load(AppContext.HOST + data.getQianzi_photo()).into(ivSign);
                ivSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewYanGanActivity.this, BigImage.class);
                        // BigImage receives the relative path, not the HOST-prefixed URL used
                        // above.
                        intent.putExtra("photo", data.getQianzi_photo());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    protected void initView() {
        // In lookup mode these buttons are hidden, so the listeners only fire on the editable
        // form.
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
     * First step of submitting: uploads the signature as the multipart part "files" with the file
     * name files.jpg, plus from=app. On success it hands the server's file id to commitRecord, so
     * nothing is saved unless the upload succeeds.
     */
    private void saveSign() {
        if (signFile != null) {
            OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", signFile)
                    .params(MathUtil.getParams("from=app"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed upload is logged and shown as a toast; it is not retried
                            // and no record is posted.
                            DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: " + e);
                            AppContext.showToast(e.toString());
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // Logs each upload progress callback.
                            DalrotorLog.log_d(TAG, progress + "");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject res = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "DO_UPLOAD() onResponse: " + res);
                                // If "data" or "file_id" is missing, a JSONException jumps to the
                                // catch, and the record is silently not committed.
                                commitRecord(res.getJSONObject("data").getString("file_id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // No signature yet, so a toast asks the user to sign and no request is made.
            AppContext.showToast("请签名");
        }

    }

    /**
     * Posts the form fields together with the uploaded file id, sent as qianzi. The date is in
     * whole seconds: 12,345 ms becomes 12. Field values are the EditText contents at the time the
     * upload response arrives.
     */
    private void commitRecord(String qianzi) {
        if (signFile == null) {
            AppContext.showToast("尚未签名");
            return;
        }
        OkHttpUtils.post().url(HttpApi.SAVE_FIRE_SMOKE())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "qianzi=" + qianzi,
                        "date=" + new Date().getTime() / 1000,
                        "floor=" + etFloor.getText(),
                        "device_name=" + etDeviceName.getText(),
                        "specific_position=" + etSpecificPosition.getText(),
                        "status=" + etStatus.getText(),
                        "note=" + etNote.getText()
                )).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure only logs and toasts; the uploaded file id is not reused and the
                        // screen stays open.
                        DalrotorLog.log_d(TAG, "POST_GUANDAOQINGXI_RECORD onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject res = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_GUANDAOQINGXI_RECORD onResponse: " + res);
                            // Only code 200 closes the screen; the server's msg is toasted in both
                            // cases.
                            if (res.getInt("code") == 200) {
                                finish();
                            }
                            AppContext.showToast(res.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Request code 1 is passed, but onActivityResult checks only the result code.
     */
    private void goToSign() {
        Intent intent = new Intent(this, HandWriteActivity.class);
        intent.putExtra("sign_type", 0);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100: the signature image was saved by HandWriteActivity
        if (resultCode == 100) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half the width and half the height. For example, an
            // 800x400 image becomes a 400x200 preview. Only the preview is reduced; signFile
            // points at the full file that gets uploaded.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, options);
            ivSign.setImageBitmap(bitmap);
            // signFile refers to a fixed shared path, so each new signature replaces the file the
            // next upload reads.
            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getAbsolutePath());
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getTotalSpace());
        }
    }

    @Override
    protected void initRootView() {
        // Supplies the layout whose ids the view binder looks up.
        setContentView(R.layout.activity_new_yan_gan);
    }
}
