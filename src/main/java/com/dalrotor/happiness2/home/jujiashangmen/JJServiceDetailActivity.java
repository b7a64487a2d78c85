package com.dalrotor.happiness2.home.jujiashangmen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.QRService;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.SPUtils;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One door-to-door order (extra "data"). While it is in service a photo of the service can be
 * taken and kept with the order, and the order finished (at the last known position) or cancelled
 * with a reason; either ends its location tracking and closes the screen.
 */
public class JJServiceDetailActivity extends AppCompatActivity {

    private static final String TAG = "JJServiceDetailActivity";
    /**
     * Only this request code is handled in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 10001;

    QRService.DataBean.ListBean order;
    ImageView ivUploadPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jj_service_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cast needs the "data" extra to be a QRService ListBean, as JJMyServiceAdapt sends
        // it.
        order = (QRService.DataBean.ListBean) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_name)).setText(order.getOldman_name());
        ((TextView) findViewById(R.id.tv_address)).setText(order.getAddress());
        ((TextView) findViewById(R.id.tv_service_name)).setText(order.getService_item_name());
        ((TextView) findViewById(R.id.tv_service_start_time)).setText(
                MathUtil.TimeStamp2Date(order.getStart_service_time(), "yyyy-MM-dd HH:mm:ss"));
        TextView tvNote = findViewById(R.id.tv_note);
        tvNote.setText(order.getNote());
        ivUploadPhoto = findViewById(R.id.iv_upload_photo);
        Button btUploadPhoto = findViewById(R.id.bt_upload_photo);
        Button btFinish = findViewById(R.id.bt_finish_order);
        Button btCancel = findViewById(R.id.bt_cancel_order);

        // Only an order in service (status 1) can be photographed, finished or cancelled.
        // Otherwise all three buttons are hidden.
        if (order.getOrder_status() == 1) {
            btUploadPhoto.setOnClickListener(v -> MultiImageSelector.create(this)
                    .showCamera(true).onlyUseCamera(true).single().start(this, REQUEST_PHOTO));
            btFinish.setOnClickListener(v -> finishOrder());
            btCancel.setOnClickListener(v -> cancelOrder());
        } else {
            btUploadPhoto.setVisibility(View.GONE);
            btFinish.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        File file = new File(paths.get(0));
        // The preview appears before the upload. It stays if the upload or the attach fails.
        Glide.with(this).load(file).into(ivUploadPhoto);
        // Two steps: DO_UPLOAD returns a file_id, then attachPhoto links that id to the order.
        OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                .params(MathUtil.getParams("from=app"))
                .addFile("files", file.getName(), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("上传照片失败：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On any other code the server's msg is shown and nothing is attached.
                    if (jsonObject.getInt("code") != 200) {
                        AppContext.showToast(jsonObject.getString("msg"));
                        return;
                    }
                    // A reply without data.file_id throws, and the failure is only logged.
                    attachPhoto(jsonObject.getJSONObject("data").getString("file_id"));
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "DO_UPLOAD: " + e);
                }
            }
        });
    }

    /**
     * Always sent with position 0. The server's msg is toasted whatever the code.
     */
    private void attachPhoto(String photoId) {
        OkHttpUtils.post().url(HttpApi.JJ_EDIT_ORDER())
                .params(MathUtil.getParams("from=app", "order_id=" + order.getOrder_id(),
                        "photo_id=" + photoId, "position=0"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    AppContext.showToast(new JSONObject(response).getString("msg"));
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "JJ_EDIT_ORDER: " + e);
                }
            }
        });
    }

    /**
     * The finish position is whatever JJGPSService last stored in AppContext.lo and AppContext.la.
     */
    private void finishOrder() {
        new AlertDialog.Builder(this)
                .setTitle("结束订单")
                .setMessage("确定结束本订单吗？")
                .setPositiveButton("结束", (dialog, which) -> OkHttpUtils.post().url(HttpApi.JJ_FINISH_ORDER())
                        .params(MathUtil.getParams("from=app", "order_id=" + order.getOrder_id(),
                                "lon=" + AppContext.lo, "lat=" + AppContext.la))
                        .build().execute(new Ending()))
                .setNegativeButton("算了", null)
                .show();
    }

    private void cancelOrder() {
        EditText etNote = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("取消订单原因")
                .setView(etNote)
                .setPositiveButton("确定取消订单", (dialog, which) -> {
                    // An empty reason is refused. The dialog still closes, so the user has to open
                    // it again.
                    if (TextUtils.isEmpty(etNote.getText())) {
                        AppContext.showToast("请说明取消原因");
                        return;
                    }
                    OkHttpUtils.post().url(HttpApi.JJ_CANCEL_ORDER())
                            .params(MathUtil.getParams("from=app", "order_id=" + order.getOrder_id(),
                                    "note=" + etNote.getText()))
                            .build().execute(new Ending());
                })
                .setNegativeButton("算了", null)
                .show();
    }

    /** The answer to finishing or cancelling: on success tracking ends and the screen closes. */
    private class Ending extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            AppContext.showToast(e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // On success this order's id goes to JJGPSService for removal, which stops the
                // service if no orders remain. The "start_service" setting is written and the
                // screen closes.
                if (jsonObject.getInt("code") == 200) {
                    Intent intent = new Intent(JJServiceDetailActivity.this, JJGPSService.class);
                    intent.putExtra("type", "remove");
                    intent.putExtra("id", order.getOrder_id());
                    startService(intent);
                    SPUtils.SetConfigString("start_service", "结束录屏");
                    finish();
                }
                // finish() runs before msg is read, so a success without msg still closes the
                // screen.
                AppContext.showToast(jsonObject.getString("msg"));
            } catch (JSONException e) {
                DalrotorLog.log_d(TAG, "end order: " + e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // The arrow is consumed here, unlike the government screens, which pass it on to
            // super.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
