package com.dalrotor.happiness2.home.homegovbuy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.homegovbuy.bean.HomeGovOrder;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A family government-purchase order (extra "orderData", a HomeGovOrder row): the elder's home,
 * the item, three service photos (each taken with the camera and handed to UploadService, which
 * uploads it and attaches it to the order at its position), a note, then 结束服务 or 取消订单.
 */
public class GovServiceDetailActivity extends AppCompatActivity {
    static final String TAG = "GovServiceDetailActivity";

    @BindView(R.id.tv_home_infor)
    TextView tvHomeInfor;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_service_start_time)
    TextView tvServiceStartTime;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.iv_upload_photo)
    ImageView ivUploadPhoto;
    @BindView(R.id.bt_upload_photo)
    Button btUploadPhoto;
    @BindView(R.id.iv_upload_photo2)
    ImageView ivUploadPhoto2;
    @BindView(R.id.bt_upload_photo2)
    Button btUploadPhoto2;
    @BindView(R.id.iv_upload_photo3)
    ImageView ivUploadPhoto3;
    @BindView(R.id.bt_upload_photo3)
    Button btUploadPhoto3;
    @BindView(R.id.bt_cancel_order)
    Button btCancelOrder;
    @BindView(R.id.bt_finish_order)
    Button btFinishOrder;

    HomeGovOrder.DataBean.ListBean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_service_detail);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cast needs the "orderData" extra to be a HomeGovOrder ListBean. Every handler below
        // reads this order.
        order = (HomeGovOrder.DataBean.ListBean) getIntent().getSerializableExtra("orderData");
        // A null home_info becomes an empty string, so the line never shows the text "null" after
        // the name.
        tvHomeInfor.setText(order.getOldman_name() + "  " + (order.getHome_info() == null ? "" : order.getHome_info()));
        tvAddress.setText(order.getAddress());
        tvServiceName.setText(order.getItem_name());
        tvServiceStartTime.setText(MathUtil.TimeStamp2Date(order.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        // Photos already attached to the order are loaded from the server. A position with no
        // photo keeps the view as laid out.
        showPhoto(order.getPhoto_path1(), ivUploadPhoto);
        showPhoto(order.getPhoto_path2(), ivUploadPhoto2);
        showPhoto(order.getPhoto_path3(), ivUploadPhoto3);

        btUploadPhoto.setOnClickListener(v -> takePhoto(1));
        btUploadPhoto2.setOnClickListener(v -> takePhoto(2));
        btUploadPhoto3.setOnClickListener(v -> takePhoto(3));
        btFinishOrder.setOnClickListener(v -> finishOrder());
        btCancelOrder.setOnClickListener(v -> cancelOrder());
    }

    /**
     * Stored photo paths are relative: each is appended to AppContext.HOST before loading. A null
     * or empty path loads nothing.
     */
    private void showPhoto(String path, ImageView view) {
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(AppContext.HOST + path).into(view);
        }
    }

    /** The camera; the photo comes back under request code = position. */
    private void takePhoto(int position) {
        // The position doubles as the request code. onActivityResult accepts only 1 to 3.
        MultiImageSelector.create(this).showCamera(true).onlyUseCamera(true).single().start(this, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, a missing result, or a code outside 1 to 3 is ignored, so nothing is
        // uploaded.
        if (resultCode != RESULT_OK || data == null || requestCode < 1 || requestCode > 3) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra("select_result");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Position 1 maps to views[0]. This order must match takePhoto(1), takePhoto(2) and
        // takePhoto(3).
        ImageView[] views = {ivUploadPhoto, ivUploadPhoto2, ivUploadPhoto3};
        // The local file is shown at once. The upload and the attach run in UploadService, with
        // the same position sent along.
        Glide.with(this).load(paths.get(0)).into(views[requestCode - 1]);
        startService(new Intent(this, UploadService.class)
                .putExtra("imgPath", paths.get(0))
                .putExtra("buy_id", order.getId())
                .putExtra("position", requestCode));
    }

    /**
     * The note is sent as typed. An empty note is still posted.
     */
    private void finishOrder() {
        new AlertDialog.Builder(this).setTitle("结束服务").setMessage("服务是否完成？")
                .setPositiveButton("完成", (dialog, which) -> post(this, HttpApi.YZ_END_HOME_ORDER(),
                        MathUtil.getParams("from=app", "order_id=" + order.getId(), "note=" + etNote.getText().toString())))
                .setNegativeButton("关闭", null).show();
    }

    /**
     * The reason field is optional: empty text is posted as the note.
     */
    private void cancelOrder() {
        EditText etCancel = new EditText(this);
        etCancel.setHint("请填写取消原因");
        new AlertDialog.Builder(this).setTitle("取消服务").setMessage("服务是否取消？").setView(etCancel)
                .setPositiveButton("确定取消", (dialog, which) -> post(this, HttpApi.YZ_CANCEL_HOME_ORDER(),
                        MathUtil.getParams("from=app", "order_id=" + order.getId(), "note=" + etCancel.getText().toString())))
                .setNegativeButton("关闭", null).show();
    }

    /** Closes the screen once the server takes the change; its message is shown either way. */
    static void post(AppCompatActivity screen, String url, java.util.Map<String, String> params) {
        // The server's answer decides whether the screen closes, so any other code leaves it open
        // for another try.
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the screen stays open and the error is toasted.
                DalrotorLog.log_d(TAG, "onError: " + e);
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // msg is read before code, so a reply without msg throws here and the screen
                    // stays open even on code 200.
                    AppContext.showToast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        screen.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow acts like back. The item then still goes to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
