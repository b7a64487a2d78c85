package com.dalrotor.happiness2.home.ActiveCare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.ActiveCareHistoryAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.ActiveCareHistoryInfo;
import com.dalrotor.happiness2.basic.bean.ActiveCareOldmanInfo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The care given to one assigned elder (extra "data": a bundle holding the elder): the records
 * so far, newest first, and a new record of this visit (what was done, a photo).
 */
public class ActiveCareHistory extends AppCompatActivity {

    private static final String TAG = "ActiveCareHistory";
    private static final int PICK_PHOTO = 1;

    private final AppContext ac = AppContext.getInstance();
    private ActiveCareOldmanInfo.DataBean oldman;
    private RecyclerView rvHistory;
    private EditText etContent;
    private ImageView ivPhoto;
    /**
     * Empty until an upload answers with a file id. A commit made before that answer sends it
     * empty, which records the visit without a photo.
     */
    private String photoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_care_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The intent must carry a bundle under "data" whose own "data" entry is the elder. Without
        // it, the chain throws here and the screen never opens.
        oldman = (ActiveCareOldmanInfo.DataBean) getIntent().getBundleExtra("data").getSerializable("data");
        ((TextView) findViewById(R.id.tv_name)).setText(oldman.getName());
        ((TextView) findViewById(R.id.tv_address)).setText(oldman.getNow_address());
        rvHistory = findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        etContent = findViewById(R.id.et_content);
        ivPhoto = findViewById(R.id.iv_care_photo);
        // single() allows one picture. The chosen path comes back in onActivityResult under
        // PICK_PHOTO.
        ivPhoto.setOnClickListener(v -> MultiImageSelector.create(this).showCamera(true).single().start(this, PICK_PHOTO));
        findViewById(R.id.bt_commit).setOnClickListener(v -> commit());
        loadHistory();
    }

    /**
     * Each load replaces the whole adapter, so a reload after a commit shows the new record
     * without merging lists. A network error is only logged, and the list keeps what it showed
     * before.
     */
    private void loadHistory() {
        OkHttpUtils.post().url(HttpApi.GET_CARE_HISTORY())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"),
                        "service_id=" + ac.getProperty("user.service_id"), "oldman_id=" + oldman.getOldman_id()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_CARE_HISTORY: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only a code-200 answer is mapped onto ActiveCareHistoryInfo. Any other code
                    // shows the server's msg and leaves the list alone.
                    if (json.getInt("code") == 200) {
                        ActiveCareHistoryInfo history = new Gson().fromJson(response, ActiveCareHistoryInfo.class);
                        rvHistory.setAdapter(new ActiveCareHistoryAdapter(history.getData(), ActiveCareHistory.this));
                    } else {
                        AppContext.showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_CARE_HISTORY: " + e);
                }
            }
        });
    }

    /**
     * Only the content is required; the photo is optional. The record's address is the elder's
     * current address, not where the carer stands.
     */
    private void commit() {
        if (TextUtils.isEmpty(etContent.getText())) {
            AppContext.showToast("请填写关怀内容");
            return;
        }
        OkHttpUtils.post().url(HttpApi.UPLOAD_RECORD())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"),
                        "service_id=" + ac.getProperty("user.service_id"), "oldman_id=" + oldman.getOldman_id(),
                        "context=" + etContent.getText(), "address=" + oldman.getNow_address(), "photo_id=" + photoId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The server's msg is shown whether the save succeeded or not.
                    AppContext.showToast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        // After a save the form is cleared, so the next record can't reuse this
                        // text or photo id. The list is then reloaded to show the new record.
                        etContent.setText("");
                        photoId = "";
                        ivPhoto.setImageResource(R.drawable.ic_no_upload_photo);
                        loadHistory();
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "UPLOAD_RECORD: " + e);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a missing result intent leave the form as it
        // was.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        File photo = new File(paths.get(0));
        // The preview shows the original picture at once. photoId changes only when the upload of
        // the compressed copy succeeds.
        Glide.with(this).load(photo).into(ivPhoto);
        // The compressed file is sent under the form field "files".
        FileUtil.compressFile(photo, file -> OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                .params(MathUtil.getParams("from=app"))
                .addFile("files", file.getName(), file)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast("上传失败：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 200) {
                                // This id is what commit() sends as photo_id.
                                photoId = json.getJSONObject("data").getString("file_id");
                            } else {
                                AppContext.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            DalrotorLog.log_d(TAG, "DO_UPLOAD: " + e);
                        }
                    }
                }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
