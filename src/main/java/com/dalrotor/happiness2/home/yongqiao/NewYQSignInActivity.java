package com.dalrotor.happiness2.home.yongqiao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.face.NewFaceActivity.FaceCommon;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Face sign-in: find the elder, take a photo, compare it with the elder's face in the face
 * library (COMPARE_FACE) and, when the similarity reaches the threshold, record the sign-in
 * (POST_YQ_SIGN_IN). Only an elder whose face is on the white list can sign in.
 */
public class NewYQSignInActivity extends BaseActivity {

    private static final int REQUEST_PHOTO = 10001;

    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.bt_photo)
    Button btPhoto;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.et_name)
    EditText etSearch;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_whiteList)
    TextView tvWhiteList;
    @BindView(R.id.tv_threshold)
    TextView tvThreshold;

    private final String userId = AppContext.getInstance().getProperty("user.user_id");
    private JSONObject oldman;
    private String photoPath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oldman_face;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btCommit.setText("人脸打卡");
        btSearch.setOnClickListener(v -> FaceCommon.searchOldman(this, etSearch.getText().toString().trim(), userId, chosen -> {
            oldman = chosen;
            FaceCommon.showOldman(chosen, tvName, tvIdCard, tvTel, tvAddress);
            FaceCommon.loadWhiteList(tvWhiteList, userId, chosen.optString("oldman_id"));
        }));
        btPhoto.setOnClickListener(v -> MultiImageSelector.create(this).single().showCamera(true).start(this, REQUEST_PHOTO));
        btCommit.setOnClickListener(v -> commit());
    }

    @Override
    protected void initData() {
        FaceCommon.loadThreshold(tvThreshold, userId);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            photoPath = paths.get(0);
            Glide.with(this).load(photoPath).into(ivPhoto);
        }
    }

    private void commit() {
        if (oldman == null) {
            AppContext.showToast("请先查找老人");
        } else if (!"已录入".contentEquals(tvWhiteList.getText())) {
            AppContext.showToast("该老人未录入人脸，不能打卡");
        } else if (TextUtils.isEmpty(photoPath)) {
            AppContext.showToast("请先拍摄人脸照片");
        } else {
            showWaitDialog("人脸识别中");
            FaceCommon.upload(new File(photoPath), (fileId, path) -> compare(path), this::hideWaitDialog);
        }
    }

    /** Compares the photo with the elder's face in the face library; a close enough one signs in. */
    private void compare(String path) {
        SharedPreferences sp = getSharedPreferences("PasswordRecord", MODE_PRIVATE);
        JSONObject body = new JSONObject();
        try {
            body.put("tenantId", Hawk.get("tenantId"))
                    .put("idCard", oldman.optString("id_card"))
                    .put("facePhoto", AppContext.HOST + path)
                    .put("createrName", sp.getString("account", ""));
        } catch (JSONException e) {
            DalrotorLog.log_d(TAG, "compare: " + e);
        }
        OkHttpUtils.postString().url(HttpApi.COMPARE_FACE())
                .addHeader("oauth", "oauth")
                .content(body.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast("人脸识别失败!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "COMPARE_FACE onResponse: " + json);
                            if (json.optInt("code") != 0) {
                                hideWaitDialog();
                                AppContext.showToast(json.getString("msg"));
                                return;
                            }
                            double similarity = json.getJSONObject("data").getDouble("similarity");
                            double threshold = Double.parseDouble(tvThreshold.getText().toString());
                            if (similarity >= threshold) {
                                signIn(path, similarity);
                            } else {
                                hideWaitDialog();
                                AppContext.showToast("人脸比对不通过，相似度" + (int) similarity);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            hideWaitDialog();
                            AppContext.showToast("人脸识别失败!");
                        }
                    }
                });
    }

    private void signIn(String path, double similarity) {
        OkHttpUtils.post().url(HttpApi.POST_YQ_SIGN_IN())
                .params(MathUtil.getParams("from=app", "user_id=" + userId,
                        "oldman_id=" + oldman.optString("oldman_id"), "face_photo=" + path,
                        "similarity=" + (int) similarity))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast("网络错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideWaitDialog();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 200) {
                                AppContext.showToast("打卡成功");
                                finish();
                            } else {
                                AppContext.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            AppContext.showToast(e.toString());
                        }
                    }
                });
    }
}
