/*
 * Screen for closing an abnormal-event order that arrives as a serialized extra in the starting
 * intent. initData fills the text views from that order, and initView connects the two photo
 * buttons and the finish button. Each photo button opens a single-image picker with its own
 * request code. onActivityResult uploads the chosen file and, only on success, stores the returned
 * file_id in currentPhotoId or currentPhotoId2 and shows the preview. upload needs a result text
 * and both ids before it posts the order id, the result and the comma-joined ids, and it closes
 * the screen on code 200.
 */
package com.dalrotor.happiness2.home.bed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishOrderActivity extends AppCompatActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_result)
    EditText etResult;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_photo2)
    ImageView ivPhoto2;
    @BindView(R.id.bt_photo)
    Button btPhoto;
    @BindView(R.id.bt_photo2)
    Button btPhoto2;
    @BindView(R.id.bt_finish)
    Button btFinish;

    /**
     * The activity itself, used as the Glide context inside the upload callbacks.
     */
    public Context mContext =this;
    static final String TAG="FinishOrderActivity";
    AppContext ac = AppContext.getInstance();
    /**
     * Request codes that tell onActivityResult which photo slot a pick belongs to: 100 for the
     * first, 200 for the second.
     */
    int REQUEST_IMAGE1 = 100;
    int REQUEST_IMAGE2 = 200;
    /**
     * Stay empty until the matching upload returns code 200. upload refuses to send while either
     * one is empty.
     */
    String currentPhotoId = "";
    String currentPhotoId2 = "";
    /**
     * Read once from the intent in initData. Its id is what the finish request sends as order_id.
     */
    Abnormal.DataBean.ListBean order;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_order);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // initData runs first. A missing orderData extra leaves order null, and the first getter
        // call in initData then throws.
        initData();
        initView();
    }
    private void initView() {
        btPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        btPhoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto2();
            }
        });
        btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    /**
     * Opens the picker for the first slot. Its result comes back through onActivityResult with
     * REQUEST_IMAGE1.
     */
    private void takePhoto() {
        MultiImageSelector.create(this)
                .single()  //单选
                .start(this, REQUEST_IMAGE1);
    }

    /**
     * Same picker for the second slot, told apart only by REQUEST_IMAGE2.
     */
    private void takePhoto2() {
        MultiImageSelector.create(this)
                .single()  //单选
                .start(this, REQUEST_IMAGE2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with any other request code are ignored.
        if (requestCode == REQUEST_IMAGE1) {
            // A cancelled pick does nothing, so an id stored by an earlier successful upload is
            // kept.
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                final List<String> path = data.getStringArrayListExtra("select_result");
                // The picker runs in single mode, so only the first path is read.
                DalrotorLog.log_d(TAG, "onActivityResult: "+path.get(0));
                final String filePath =path.get(0);
                //上传图片，成功后显示
                final File file = new File(filePath);
                // The file is always sent under the part name files and the file name files.jpg,
                // whatever its real name.
                OkHttpUtils.post()
                        .url(HttpApi.DO_UPLOAD())
                        .addFile("files", "files.jpg", file)
                        .params(MathUtil.getParams("from=app"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: "+e);
                                AppContext.showToast("上传照片时网络错误："+e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jb = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "onResponse: "+jb);
                                    if (jb.getInt("code") ==200) {
                                        // The preview is shown only after the server returns a
                                        // file_id, so the image on screen always matches an
                                        // uploaded file (while the screen is still there).
                                        currentPhotoId=jb.getJSONObject("data").getString("file_id");
                                         // Glide does not accept an activity that is already
                                         // destroyed, so the preview is skipped then. The id above
                                         // is still stored.
                                         if (!isDestroyed()) Glide.with(mContext)
                                                .load(filePath)
                                                .into(ivPhoto);
                                    }else{
                                        // On a non-200 code the server's msg is shown, and any
                                        // earlier id for this slot stays unchanged.
                                        AppContext.showToast(jb.getString("msg"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });


            }
        }else if (requestCode == REQUEST_IMAGE2){
            // Same upload flow as the first slot, but the result goes to currentPhotoId2 and
            // ivPhoto2.
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                final List<String> path = data.getStringArrayListExtra("select_result");
                DalrotorLog.log_d(TAG, "onActivityResult: "+path.get(0));
                final String filePath =path.get(0);
                //上传图片，成功后显示
                final File file = new File(filePath);
                OkHttpUtils.post()
                        .url(HttpApi.DO_UPLOAD())
                        .addFile("files", "files.jpg", file)
                        .params(MathUtil.getParams("from=app"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: "+e);
                                AppContext.showToast("上传照片时网络错误："+e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jb = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "onResponse: "+jb);
                                    if (jb.getInt("code") ==200) {
                                        // Only a code 200 upload replaces the second id. Picking
                                        // again overwrites the one from before.
                                        currentPhotoId2=jb.getJSONObject("data").getString("file_id");
                                        if (!isDestroyed()) Glide.with(mContext)
                                                .load(filePath)
                                                .into(ivPhoto2);
                                    }else{
                                        AppContext.showToast(jb.getString("msg"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });


            }
        }
    }

    private void initData() {
        // The extra must be a serialized Abnormal.DataBean.ListBean. Any other type makes this
        // cast throw.
        order = (Abnormal.DataBean.ListBean)getIntent().getSerializableExtra("orderData");
        DalrotorLog.log_d(TAG, "order: "+order);

        // Fills the six read-only fields straight from the order's getters, with no formatting
        // applied.
        tvAddress.setText(order.getAddress());
        tvContent.setText(order.getContent());
        tvName.setText(order.getOldman_name());
        tvPhone.setText(order.getPhone());
        tvTime.setText(order.getAdd_time());
        tvTypeName.setText(order.getType_name());
    }

    private void upload() {
        // The result text is checked first, so with both missing only this toast appears.
        if (TextUtils.isEmpty(etResult.getText())){
            AppContext.showToast("请填写结果");
            return;
        }
        // Both photos are required. Each id exists only after its upload returned code 200.
        if (TextUtils.isEmpty(currentPhotoId)||TextUtils.isEmpty(currentPhotoId2)){
            AppContext.showToast("请上传照片");
            return;
        }
        OkHttpUtils
                .post().url(HttpApi.END_ABNORMAL_EVENT())
                .params(MathUtil.getParams("from=app"
                        , "user_id=" +ac.getProperty("user.user_id")
                        , "order_id=" +order.getId()
                        , "result=" +etResult.getText()
                        , "photos=" +currentPhotoId+","+currentPhotoId2
                )).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "CHANGE_BED_ORDER_STATUS onError: "+e);
                        AppContext.showToast("msg");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "CHANGE_BED_ORDER_STATUS onResponse: "+jb);
                            // The server's msg is shown whatever the code is. On code 200 the
                            // screen then closes and a second toast confirms it.
                            AppContext.showToast(jb.getString("msg"));
                            if (jb.getInt("code")==200) {
                                finish();
                                AppContext.showToast("订单已完成");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key.
        if (id == android.R.id.home ) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
