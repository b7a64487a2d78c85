package com.dalrotor.happiness2.home.face;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts an elder's face into the organisation's face library: find the elder by name, see whether
 * their face is on the white list already and the similarity threshold sign-ins must reach, take a
 * photo and bind it to the elder.
 */
public class NewFaceActivity extends BaseActivity {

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
    /** The elder found by the search, as the server sent it; null until one is chosen. */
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
        btCommit.setText("录入人脸");
        btSearch.setOnClickListener(v -> search());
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

    private void search() {
        FaceCommon.searchOldman(this, etSearch.getText().toString().trim(), userId, chosen -> {
            oldman = chosen;
            FaceCommon.showOldman(chosen, tvName, tvIdCard, tvTel, tvAddress);
            FaceCommon.loadWhiteList(tvWhiteList, userId, chosen.optString("oldman_id"));
        });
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
        } else if (TextUtils.isEmpty(photoPath)) {
            AppContext.showToast("请先拍摄人脸照片");
        } else {
            showWaitDialog("人脸录入中");
            FaceCommon.upload(new File(photoPath), (fileId, path) -> OkHttpUtils.post()
                    .url(HttpApi.OLDMAN_FACE_BIND())
                    .params(MathUtil.getParams("from=app", "user_id=" + userId,
                            "oldman_id=" + oldman.optString("oldman_id"), "file_id=" + fileId))
                    .build()
                    .execute(new StringCallback() {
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
                                DalrotorLog.log_d(TAG, "OLDMAN_FACE_BIND onResponse: " + json);
                                if (json.getInt("code") == 200) {
                                    AppContext.showToast("人脸录入成功");
                                    tvWhiteList.setText("已录入");
                                } else {
                                    AppContext.showToast(json.getString("msg"));
                                }
                            } catch (JSONException e) {
                                AppContext.showToast(e.toString());
                            }
                        }
                    }), this::hideWaitDialog);
        }
    }

    /**
     * The requests both face screens (this one and the sign-in) make: the threshold, the white
     * list, the elder search, and the photo upload.
     */
    public static final class FaceCommon {
        private FaceCommon() {
        }

        public interface OnOldman {
            void chosen(JSONObject oldman);
        }

        public interface OnUploaded {
            void uploaded(String fileId, String path);
        }

        /** Shows the similarity a sign-in photo must reach (GET_FACE_THRESHOLD). */
        public static void loadThreshold(TextView tvThreshold, String userId) {
            OkHttpUtils.post().url(HttpApi.GET_FACE_THRESHOLD())
                    .params(MathUtil.getParams("from=app", "user_id=" + userId))
                    .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d("FaceCommon", "GET_FACE_THRESHOLD onError: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.getInt("code") == 200) {
                                    tvThreshold.setText(json.getJSONObject("data").getString("threshold"));
                                }
                            } catch (JSONException e) {
                                DalrotorLog.log_d("FaceCommon", "GET_FACE_THRESHOLD: " + e);
                            }
                        }
                    });
        }

        /** Finds elders by name (GET_OLDMAN_FACE); one found is taken, several are offered in a list. */
        public static void searchOldman(BaseActivity activity, String name, String userId, OnOldman onOldman) {
            if (TextUtils.isEmpty(name)) {
                AppContext.showToast("请输入老人姓名");
                return;
            }
            OkHttpUtils.post().url(HttpApi.GET_OLDMAN_FACE())
                    .params(MathUtil.getParams("from=app", "user_id=" + userId, "name=" + name))
                    .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AppContext.showToast("网络错误：" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.getInt("code") != 200) {
                                    AppContext.showToast(json.getString("msg"));
                                    return;
                                }
                                JSONArray list = json.getJSONArray("data");
                                if (list.length() == 0) {
                                    AppContext.showToast("没有找到该老人");
                                } else if (list.length() == 1) {
                                    onOldman.chosen(list.getJSONObject(0));
                                } else {
                                    String[] items = new String[list.length()];
                                    for (int i = 0; i < list.length(); i++) {
                                        items[i] = list.getJSONObject(i).optString("name") + " : " + list.getJSONObject(i).optString("id_card");
                                    }
                                    new AlertDialog.Builder(activity).setTitle("选择老人")
                                            .setItems(items, (DialogInterface dialog, int which) -> onOldman.chosen(list.optJSONObject(which)))
                                            .show();
                                }
                            } catch (JSONException e) {
                                AppContext.showToast(e.toString());
                            }
                        }
                    });
        }

        public static void showOldman(JSONObject oldman, TextView tvName, TextView tvIdCard, TextView tvTel, TextView tvAddress) {
            tvName.setText(oldman.optString("name"));
            tvIdCard.setText(oldman.optString("id_card"));
            tvTel.setText(oldman.optString("phone"));
            tvAddress.setText(oldman.optString("now_address"));
        }

        /** Shows whether the elder's face is on the white list (GET_FACE_WHITE_LIST): "已录入" or "未录入". */
        public static void loadWhiteList(TextView tvWhiteList, String userId, String oldmanId) {
            tvWhiteList.setText("");
            OkHttpUtils.post().url(HttpApi.GET_FACE_WHITE_LIST())
                    .params(MathUtil.getParams("from=app", "user_id=" + userId))
                    .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AppContext.showToast("网络错误：" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.getInt("code") != 200) {
                                    AppContext.showToast(json.getString("msg"));
                                    return;
                                }
                                JSONArray list = json.getJSONArray("data");
                                boolean listed = false;
                                for (int i = 0; i < list.length(); i++) {
                                    listed |= oldmanId.equals(list.getJSONObject(i).optString("oldman_id"));
                                }
                                tvWhiteList.setText(listed ? "已录入" : "未录入");
                            } catch (JSONException e) {
                                AppContext.showToast(e.toString());
                            }
                        }
                    });
        }

        /** Uploads a photo (DO_UPLOAD); on success hands on its file id and path, else toasts and calls onFailed. */
        public static void upload(File photo, OnUploaded onUploaded, Runnable onFailed) {
            OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", photo)
                    .params(MathUtil.getParams("from=app"))
                    .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFailed.run();
                            AppContext.showToast("上传照片时网络错误：" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.getInt("code") == 200) {
                                    JSONObject data = json.getJSONObject("data");
                                    onUploaded.uploaded(data.getString("file_id"), data.getString("path"));
                                } else {
                                    onFailed.run();
                                    AppContext.showToast(json.getString("msg"));
                                }
                            } catch (JSONException e) {
                                onFailed.run();
                                AppContext.showToast(e.toString());
                            }
                        }
                    });
        }
    }
}
