package com.dalrotor.happiness2.home.homegovbuy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dalrotor.happiness2.basic.bean.GovOrder;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;

import java.util.List;

/**
 * A government order in service (extra "orderData", a GovOrder row): the elder, the item, when
 * it was made and started, where the worker is; 拍照 takes the service photo (UploadService
 * uploads it and attaches it to the order), then 结束服务 or 取消服务.
 */
public class GovServicingActivity extends AppCompatActivity {
    static final String TAG = "GovServicingActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_oldman_name)
    TextView mTvOldmanName;
    @BindView(R.id.tv_oldman_address)
    TextView mTvOldmanAddress;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_service_add_time)
    TextView mTvServiceAddTime;
    @BindView(R.id.tv_service_start_time)
    TextView mTvServiceStartTime;
    @BindView(R.id.bt_finish_service)
    Button mBtFinishService;
    @BindView(R.id.bt_cancel_service)
    Button mBtCancelService;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.bt_take_photo)
    Button mBtTakePhoto;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;

    GovOrder.DataBean.ListBean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_servicing);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cast needs the "orderData" extra to be a GovOrder ListBean, not the HomeGovOrder one
        // the family screen uses.
        order = (GovOrder.DataBean.ListBean) getIntent().getSerializableExtra("orderData");
        mTvOrderNumber.setText(order.getOrder_number());
        mTvOldmanName.setText(order.getOldman_name());
        mTvOldmanAddress.setText(order.getAddress());
        mTvServiceName.setText(order.getItem_name());
        mTvServiceAddTime.setText(MathUtil.TimeStamp2Date(order.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        mTvServiceStartTime.setText(MathUtil.TimeStamp2Date(order.getStart_service_time(), "yyyy-MM-dd HH:mm:ss"));
        // Shows the geocoded address if there is one, else the raw "latitude,longitude" pair that
        // JJGPSService last stored. It is set once and not refreshed.
        mTvLocation.setText(TextUtils.isEmpty(AppContext.gpsAddress) ? AppContext.la + "," + AppContext.lo : AppContext.gpsAddress);

        // Request code 1 is the only one onActivityResult handles. It is also sent to
        // UploadService as the photo position.
        mBtTakePhoto.setOnClickListener(v -> MultiImageSelector.create(this).showCamera(true)
                .onlyUseCamera(true).single().start(this, 1));
        // Goes through GovServiceDetailActivity.post, so the screen closes only when the server
        // answers code 200.
        mBtFinishService.setOnClickListener(v -> new AlertDialog.Builder(this).setTitle("结束服务")
                .setMessage("服务是否完成？")
                .setPositiveButton("完成", (d, w) -> GovServiceDetailActivity.post(this, HttpApi.GOV_END_ORDER(),
                        MathUtil.getParams("from=app", "buy_id=" + order.getId(), "photo_id=")))
                .setNegativeButton("关闭", null).show());
        // The cancel reason is not required. Empty text is posted as the note.
        mBtCancelService.setOnClickListener(v -> {
            EditText etNote = new EditText(this);
            etNote.setHint("请填写取消原因");
            new AlertDialog.Builder(this).setTitle("取消服务").setMessage("服务是否取消？").setView(etNote)
                    .setPositiveButton("确定取消", (d, w) -> GovServiceDetailActivity.post(this, HttpApi.GOV_CANCEL_ORDER(),
                            MathUtil.getParams("from=app", "buy_id=" + order.getId(), "note=" + etNote.getText().toString())))
                    .setNegativeButton("关闭", null).show();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled camera or no data are ignored.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra("select_result");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // The local preview appears before the upload. This screen has one photo, so its position
        // is always 1.
        Glide.with(this).load(paths.get(0)).into(mIvPhoto);
        startService(new Intent(this, UploadService.class)
                .putExtra("imgPath", paths.get(0))
                .putExtra("buy_id", order.getId())
                .putExtra("position", 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
