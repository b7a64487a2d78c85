package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.work;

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
import com.dalrotor.happiness2.basic.bean.BedOrder;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * A family-doctor visit in service (extra "workorder"): the elder and the visit; a photo of the
 * visit (tap the picture), then 结束服务 finishes the order with it, or 取消服务 cancels it with
 * a reason.
 */
public class FinishWorkActivity extends AppCompatActivity {

    static final String TAG = "FinishWorkActivity";
    static final int REQUEST_PHOTO = 100;

    ImageView ivTouxiang;
    TextView tvName;
    TextView tvSex;
    TextView tvAge;
    TextView tvAddress;
    TextView tvXiadanshijian;
    TextView tvKaishishijian;
    TextView tvQianyuejigou;
    TextView tvQianyueyishen;
    TextView tvItem;
    TextView tvShangmenrenyuan;
    TextView tvZhuyijigou;
    TextView tvZhuyirenyuan;
    TextView tvFuwushichang;
    ImageView ivPhoto2;
    Button btStart;
    Button btQuxiao;

    BedOrder.DataBean.ListBean workorder;
    String photoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_work);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        workorder = (BedOrder.DataBean.ListBean) getIntent().getSerializableExtra("workorder");
        Glide.with(this).load(AppContext.HOST + workorder.getPhoto_path())
                .placeholder(R.drawable.ic_person_black).into(ivTouxiang);
        tvName.setText(workorder.getOldman_name());
        tvAddress.setText(workorder.getAddress());
        tvXiadanshijian.setText(MathUtil.TimeStamp2Date(workorder.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        tvKaishishijian.setText(MathUtil.TimeStamp2Date(workorder.getStart_service_time(), "yyyy-MM-dd HH:mm:ss"));
        tvQianyuejigou.setText(workorder.getDoctor_team_name());
        tvQianyueyishen.setText(workorder.getDoctor_name());
        tvItem.setText(workorder.getService_item_name());
        tvShangmenrenyuan.setText(workorder.getAssistant_user_name());
        tvZhuyijigou.setText(workorder.getAssistant_service_name());
        tvZhuyirenyuan.setText(workorder.getAssistant_user_name());
        try {
            long start = Long.parseLong(workorder.getStart_service_time());
            tvFuwushichang.setText(MathUtil.secondToTime(System.currentTimeMillis() / 1000 - start));
        } catch (NumberFormatException e) {
            DalrotorLog.log_d(TAG, "start_service_time: " + workorder.getStart_service_time());
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_photo2) {
            MultiImageSelector.create().single().start(this, REQUEST_PHOTO);
        } else if (id == R.id.bt_start) {
            if (TextUtils.isEmpty(photoId)) {
                AppContext.showToast("请上传服务照片");
                return;
            }
            changeStatus(MathUtil.getParams("from=app", "order_card=" + workorder.getOrder_card(),
                    "order_status=3", "address=" + AppContext.gpsAddress, "lon=" + AppContext.lo,
                    "lat=" + AppContext.la, "photo_id=" + photoId));
        } else if (id == R.id.bt_quxiao) {
            EditText etNote = new EditText(this);
            etNote.setHint("请填写取消原因");
            new AlertDialog.Builder(this).setTitle("取消服务").setView(etNote)
                    .setPositiveButton("取消服务", (d, w) -> changeStatus(MathUtil.getParams("from=app",
                            "order_card=" + workorder.getOrder_card(), "order_status=4",
                            "note=" + etNote.getText().toString())))
                    .setNegativeButton("关闭", null).show();
        }
    }

    private void changeStatus(java.util.Map<String, String> params) {
        OkHttpUtils.post().url(HttpApi.CHANGE_BED_ORDER_STATUS()).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast("网络错误:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            AppContext.showToast(object.getString("msg"));
                            if (object.getInt("code") == 200) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        List<String> path = data.getStringArrayListExtra("select_result");
        String filePath = path.get(0);
        File file = new File(filePath);
        OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                .addFile("files", file.getName(), file)
                .params(MathUtil.getParams("from=app"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("上传照片时网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 200) {
                        photoId = object.getJSONObject("data").getString("file_id");
                        if (!isDestroyed()) Glide.with(FinishWorkActivity.this).load(filePath).into(ivPhoto2);
                    } else {
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
