/*
 * Lists the current user's error orders in a pull-to-refresh list and lets the user appeal one,
 * with an optional photo. Every onResume, and every swipe refresh because it calls onResume
 * directly, posts the user id to the error-order endpoint, builds a fresh ErrorOrderAdapter from
 * the parsed response and routes its appeal button to showAppeal. showAppeal opens a dialog whose
 * text field and image view are kept in fields, so that onActivityResult can store the picked
 * photo's path in filePath and preview it there. Confirming either sends the appeal directly or
 * uploads the photo first and sends the returned file id with it, and a success code closes the
 * activity.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.GovErrorOrder;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorOrderActivity extends AppCompatActivity {

    static final String TAG = "ErrorOrderActivity";
    /**
     * Source of the stored user.user_id that is sent with each list request.
     */
    AppContext ac = AppContext.getInstance();
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.srl_profile)
    SwipeRefreshLayout mSrlProfile;
    /**
     * Replaced by a new instance on every successful load, not updated in place.
     */
    ErrorOrderAdapter mErrorOrderAdapter;
    /**
     * Points at the text field of the most recently built appeal dialog; the send requests read it
     * when the appeal button is pressed.
     */
    EditText etAppealContent;
    /**
     * Points at the image view of the most recently built dialog, where onActivityResult shows the
     * picked photo.
     */
    ImageView ivPhoto;

    /**
     * Request code passed to the image picker and checked in onActivityResult to recognise its
     * result.
     */
    int REQUEST_IMAGE = 100;
    /**
     * Empty means no photo was picked, and the appeal is sent without an upload. It is reset
     * each time a new appeal dialog is built, so a photo belongs only to the appeal it was
     * picked for.
     */
    String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_order);
        // Fills mRvOrder and mSrlProfile, so it must run after setContentView and before either
        // view is used below.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mSrlProfile.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses the reload done in onResume; super.onResume runs again as part of this
                // call.
                onResume();
            }
        });
        mSrlProfile.setColorSchemeResources(R.color.colorPrimary);

        mRvOrder.setLayoutManager(new LinearLayoutManager(ErrorOrderActivity.this));
        mRvOrder.addItemDecoration(new DividerItemDecoration(ErrorOrderActivity.this, DividerItemDecoration.VERTICAL));

    }

    /**
     * Stops the refresh spinner if it is showing; called from both the error and the response path
     * so a failed request does not leave it spinning.
     */
    private void cancelRefresh() {
        if (mSrlProfile != null && mSrlProfile.isRefreshing()) {
            mSrlProfile.setRefreshing(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here also means the list is fetched again whenever the activity returns to the
        // front, including after the image picker closes.
        initData();
    }

    private void initData() {
        // Parameters are passed as key=value strings to MathUtil.getParams, with the user id read
        // from the stored app properties.
        OkHttpUtils.post().url(HttpApi.HOMECARE_GET_ERROR_ORDER())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "HOMECARE_GET_ERROR_ORDER onError: " + e);
                cancelRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                // The spinner is stopped before parsing, so it clears even when the body is not
                // valid JSON.
                cancelRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "HOMECARE_GET_ERROR_ORDER onResponse: " + jsonObject);
                    // A code of 200 is treated as success; any other code shows the server's msg
                    // and leaves the current list unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        // The whole response object is turned back into a string so Gson can map
                        // it onto GovErrorOrder in one step.
                        GovErrorOrder govErrorOrder = new Gson().fromJson(
                                jsonObject.toString(),
                                GovErrorOrder.class);
                        mErrorOrderAdapter = new ErrorOrderAdapter(
                                govErrorOrder.getData().getList(),
                                ErrorOrderActivity.this
                        );
                        mRvOrder.setAdapter(mErrorOrderAdapter);

                        // Setting the listener after setAdapter is enough because the adapter only
                        // reads the listener when a button is clicked.
                        mErrorOrderAdapter.setOnAppealClickLitener(new ErrorOrderAdapter.OnAppealClickLitener() {
                            @Override
                            public void onStartItemClick(GovErrorOrder.DataBean.ListBean listBean) {
                                showAppeal(listBean);
                            }
                        });
                    } else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed; the list keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds and shows the appeal dialog for one order; its id is sent as appeal_id.
     */
    private void showAppeal(GovErrorOrder.DataBean.ListBean listBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发起申诉");

        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.dialog_appeal, null);
        // These fields are rebound to the new dialog's views so that the picker result and the
        // send requests act on this dialog.
        etAppealContent = dialogView.findViewById(R.id.et_appeal_content);
        ivPhoto = dialogView.findViewById(R.id.iv_photo);
        filePath = "";

        Button btTakePhoto = dialogView.findViewById(R.id.bt_take_photo);
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        builder.setView(dialogView);
        builder.setPositiveButton("申诉", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no photo picked a single appeal request is sent; otherwise the photo is
                // uploaded first and the appeal is sent only from the upload's success callback.
                if (TextUtils.isEmpty(filePath)) {
                    // The content is read from the text field when the button is pressed, so it
                    // holds whatever the user typed.
                    OkHttpUtils.post().url(HttpApi.HOMECARE_GET_APPEAL_ERROR_ORDER())
                            .params(MathUtil.getParams("from=app",
                                    "content=" + etAppealContent.getText(),
                                    "appeal_id=" + listBean.getId()))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_d(TAG, "HOMECARE_GET_APPEAL_ERROR_ORDER onError: " + e);
                                    AppContext.showToast("网络错误:" + e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "HOMECARE_GET_APPEAL_ERROR_ORDER onResponse: " + jsonObject);
                                        // The server's msg is shown whatever the code is, so the
                                        // user sees the reason when an appeal is rejected.
                                        AppContext.showToast(jsonObject.getString("msg"));
                                        // Only a 200 code closes the activity; on any other code
                                        // the activity stays open, while the dialog is dismissed
                                        // by the button press.
                                        if (jsonObject.getInt("code") == 200) {
                                            //申诉成功
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    File file = new File(filePath);

                    // The photo is sent as the multipart field files with the fixed name
                    // files.jpg, whatever the picked file's real name is.
                    OkHttpUtils.post().url(HttpApi.DO_UPLOAD()).addFile("files", "files.jpg", file)
                            .params(MathUtil.getParams("from=app"))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_d(TAG, "DO_UPLOAD onError: " + e);
                                    AppContext.showToast("上传照片时网络错误：" + e);
                                }

                                @Override
                                public void onResponse(String response, int id1) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                                        if (jsonObject.getInt("code") == 200) {
                                            // The upload's file_id is what the appeal request
                                            // sends as photo.
                                            String photoId = jsonObject.getJSONObject("data").getString("file_id");

                                            // Nesting this request inside the upload callback
                                            // keeps the order: no appeal is sent with a photo that
                                            // failed to upload.
                                            OkHttpUtils.post().url(HttpApi.HOMECARE_GET_APPEAL_ERROR_ORDER())
                                                    .params(MathUtil.getParams("from=app",
                                                            "content=" + etAppealContent.getText(),
                                                            "photo=" + photoId,
                                                            "appeal_id=" + listBean.getId()))
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            DalrotorLog.log_d(TAG, "HOMECARE_GET_APPEAL_ERROR_ORDER onError: " + e);
                                                            AppContext.showToast("网络错误:" + e);
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                DalrotorLog.log_d(TAG, "HOMECARE_GET_APPEAL_ERROR_ORDER onResponse: " + jsonObject);
                                                                AppContext.showToast(jsonObject.getString("msg"));
                                                                if (jsonObject.getInt("code") == 200) {
                                                                    //申诉成功
                                                                    finish();
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        } else {
                                            // A failed upload shows the server's msg and stops
                                            // there, so no appeal is sent.
                                            AppContext.showToast(jsonObject.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            }
        });
        // A null listener means Close just dismisses the dialog.
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    /**
     * Opens the picker in single-selection mode; the result comes back through onActivityResult
     * under REQUEST_IMAGE.
     */
    private void takePhoto() {
        MultiImageSelector.create(this)
                .single()  // 设置是否单选
                .start(this, REQUEST_IMAGE); // 打开相册
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves filePath unchanged, so the appeal goes
        // out without a photo if none was picked before.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Only the first path is used, since the picker was opened for a single image.
            List<String> paths = data.getStringArrayListExtra("select_result");
            DalrotorLog.log_d(TAG, "onActivityResult: " + paths.get(0));
            filePath = paths.get(0);
            // The preview goes into the image view of the dialog currently open, which is shown
            // only once a photo has been picked.
            Glide.with(this).load(paths.get(0)).into(ivPhoto);
            ivPhoto.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
