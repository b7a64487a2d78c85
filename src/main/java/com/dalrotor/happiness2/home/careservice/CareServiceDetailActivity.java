/*
 * Shows one care-service order handed in through the intent and lets the worker finish or cancel
 * it by posting to the server. initView builds the views and the photo adapter, and initData then
 * fills them from the order and fetches the service items for the old person; initData uses
 * mPhotoAdapter, so initView must run before it. The worker may pick up to three items in a
 * dialog, and chooseItem and mListInteger hold the picked items and their indexes in the same
 * order. Photos are compressed and uploaded one by one, and the AMap listener keeps the latest
 * latitude and longitude in AppContext for the finish request.
 */
package com.dalrotor.happiness2.home.careservice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.PhotoAdapter;
import com.dalrotor.happiness2.basic.adapter.ServiceDataAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.bean.CareService;
import com.dalrotor.happiness2.basic.bean.CareServiceItem;
import com.dalrotor.happiness2.basic.bean.Photo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.LubanCallback;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.BigImage;
import com.dalrotor.happiness2.home.call.utils.TimeUtils;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CareServiceDetailActivity extends BaseActivity {
    @BindView(R.id.tv_oldman_name)
    TextView tvOldmanName;
    @BindView(R.id.tv_oldman_sex)
    TextView tvSex;
    @BindView(R.id.tv_oldman_birth)
    TextView tvbirth;
    @BindView(R.id.tv_oldman_phone)
    TextView tvphone;
    @BindView(R.id.tv_oldman_address)
    TextView tvAddress;

    /**
     * Not annotated for ButterKnife, so initView looks it up with findViewById. initData fills it
     * from getActual_days.
     */
    TextView tv_fuwutianshu;

    TextView tv_fuwushichang;

    @BindView(R.id.tv_service_start_time)
    TextView mTvServiceStart;
    @BindView(R.id.rl_end_layout)
    RelativeLayout mRlEndLayout;
    @BindView(R.id.tv_service_end_time)
    TextView mTvServiceEnd;

    @BindView(R.id.bt_finish)
    Button btFinish;
    @BindView(R.id.bt_cancel)
    Button btCancel;

    @BindView(R.id.iv_upload_photo)
    ImageView ivUploadPhoto;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_page)
    TextView mTvPage;

    @BindView(R.id.tv_choose_item)
    TextView tvChooseItem;

    @BindView(R.id.rv_service_data)
    RecyclerView mRvServiceData;
    ServiceDataAdapter mServiceDataAdapter;

    public AMapLocationClient mLocationClient = null;  //定位的类
    public AMapLocationClientOption mLocationOption = null;  //定位相关配置的类

    /**
     * Only a fix with error code 0 overwrites the AppContext values. A failed fix leaves the
     * values already stored there, and finishOrder only checks that they are non-empty.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    DalrotorLog.log_d(TAG, "onLocationChanged: " + aMapLocation);
                    AppContext.la = String.valueOf(aMapLocation.getLatitude());
                    AppContext.lo = String.valueOf(aMapLocation.getLongitude());
                    AppContext.gpsAddress = aMapLocation.getAddress();
                }
            }
        }
    };

    /**
     * mPhotoList is the list handed to the adapter's constructor, and the upload callback reads
     * its size for the page count.
     */
    PhotoAdapter mPhotoAdapter;
    List<Photo> mPhotoList = new ArrayList<>();
    CareService.DataBean.ListBean data;
    /**
     * Stays null until the getServiceItem response arrives, so chooseItem only shows a toast
     * before then.
     */
    List<CareServiceItem.DataBean> item;
    Map<String, Boolean> mMap = new LinkedHashMap<>();
    private AlertDialog alertDialog;

    /**
     * Indexes into item for the picked entries, kept in the same order as chooseItem, so that
     * position p in the chip list maps to mListInteger.get(p).
     */
    List<Integer> mListInteger = new ArrayList<>();
    List<ServiceDataBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_care_service;
    }

    /**
     * Rebuilt on every finishOrder call as the comma-joined ids of chooseItem.
     */
    String ids = "";
    /**
     * Kept across dialog openings, so items picked before are pre-checked the next time the dialog
     * opens.
     */
    List<CareServiceItem.DataBean> chooseItem = new ArrayList<>();

    /**
     * Wires the buttons and the photo strip. The service-data RecyclerView only gets its adapter
     * once the item dialog is confirmed.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tv_fuwushichang = findViewById(R.id.tv_fuwushichang);
        tv_fuwutianshu = findViewById(R.id.tv_fuwutianshu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        btCancel.setOnClickListener(view -> cancel());
        btFinish.setOnClickListener(view -> finishOrder());

        ivUploadPhoto.setOnClickListener(view -> choosePhoto());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPhoto.setLayoutManager(linearLayoutManager);
        mPhotoAdapter = new PhotoAdapter(mPhotoList, this);
        rvPhoto.setAdapter(mPhotoAdapter);

        // A tap on a thumbnail opens BigImage with that photo's URL under the "photo" extra.
        mPhotoAdapter.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(Photo p) {
                Intent intent = new Intent(CareServiceDetailActivity.this, BigImage.class);
                intent.putExtra("photo", p.getUrl());
                startActivity(intent);
            }
        });
        tvChooseItem.setOnClickListener(view -> chooseItem());
        mRvServiceData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Builds a multi-choice dialog over item. Checking a box adds to chooseItem and mListInteger
     * together, and confirming rebuilds the chip list from chooseItem.
     */
    private void chooseItem() {
        if (item == null) {
            AppContext.showToast("没有服务项目");
            return;
        }

        DalrotorLog.log_d(TAG, "chooseItem: " + item.size());
        mList = new ArrayList<>();
        // Captured so that later chip clicks remove from this call's list, which is the one the
        // adapter was built on.
        final List<ServiceDataBean> shownList = mList;

        // Labels and checked states go index for index with item. An entry is pre-checked when
        // chooseItem already holds an equal element.
        String[] myData = new String[item.size()];
        boolean[] arr = new boolean[item.size()];
        for (int i = 0; i < item.size(); i++) {
            myData[i] = item.get(i).getItem_name();
            boolean aa = chooseItem.contains(item.get(i));
            arr[i] = aa;
        }

        if (mList != null) {
            mList.clear();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择服务项目");
        builder.setMultiChoiceItems(myData, arr, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                if (b) {

                    //最多选择3个服务项目
                    if (chooseItem.size() > 2) {
                        AppContext.showToast("服务项目不得超过3个");
                    } else {
                        chooseItem.add(item.get(i));
                        mListInteger.add(i);
                    }

                } else {
                    //遍历循环取消的item
                    for (int j = 0; j < mListInteger.size(); j++) {
                        // get(j) is unboxed for the == test, while remove(get(j)) takes the
                        // Integer as an Object, so the first entry with that value is removed
                        // rather than the one at position j.
                        if (mListInteger.get(j) == i) {
                            mListInteger.remove(mListInteger.get(j));
                        }
                    }
                    //从已选服务项目中移除
                    chooseItem.remove(item.get(i));
                }
            }
        });

        //设置确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each picked item becomes one chip label, with a trailing space added to its
                // name.
                if ((chooseItem.size() > 0) && (chooseItem != null)) {
                    for (int j = 0; j < chooseItem.size(); j++) {
                        mList.add(new ServiceDataBean(chooseItem.get(j).getItem_name() + " "));
                    }
                }
                DalrotorLog.log_d(TAG, "chooseItem.size(): " + chooseItem.size());
                mServiceDataAdapter = new ServiceDataAdapter(CareServiceDetailActivity.this, mList);
                mRvServiceData.setAdapter(mServiceDataAdapter);
                // A chip click uses its position to find the matching index in mListInteger, then
                // drops that item from chooseItem. For example, after picking indexes 4 then 1,
                // mListInteger is [4, 1], and a click on chip 1 removes item.get(1).
                mServiceDataAdapter.setOnItemClickListener(new ServiceDataAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        DalrotorLog.log_d(TAG, "onItemClick: " + position);

                        //从显示列表中移除点击的项目
                        shownList.remove(position);

                        //已选下标转为数组
                        int[] intArr = new int[mListInteger.size()];
                        for (int j = 0; j < mListInteger.size(); j++) {
                            intArr[j] = mListInteger.get(j);
                            DalrotorLog.log_d(TAG, "onItemClick1111: " + intArr[j]);
                        }
                        // Only positions 0 to 2 are handled, which matches the three-item limit
                        // enforced in the checkbox listener.
                        if (position == 0) {
                            chooseItem.remove(item.get(intArr[0]));
                        } else if (position == 1) {
                            chooseItem.remove(item.get(intArr[1]));

                        } else if (position == 2) {
                            chooseItem.remove(item.get(intArr[2]));
                        }

                        //移除对应的已选下标
                        mListInteger.remove(position);

                        mServiceDataAdapter.notifyDataSetChanged();
                    }
                });
                // The field set when the dialog is created below is what lets both buttons close
                // it.
                alertDialog.dismiss();
            }
        });

        //设置取消按钮
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();
            }
        });

        // Stored in the field before show(), so the button callbacks can reach the dialog later.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Request code 10001 is matched in onActivityResult. When HOST equals that one fixed address,
     * only the camera is offered; otherwise the gallery is offered too. Watermarking is on in both
     * cases.
     */
    private void choosePhoto() {
        if (AppContext.HOST.equals("http://203.0.113.10/")) {
            MultiImageSelector.create(this)
                    .showCamera(true)
                    .onlyUseCamera(true)
                    .isWaterMaking(true)
                    .start(this, 10001);
        } else {
            MultiImageSelector.create(this)
                    .showCamera(true)
                    .isWaterMaking(true)
                    .start(this, 10001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns without doing anything on any other request code or on a cancelled picker.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {

            // The picker returns the chosen file paths under "select_result". Each file gets its
            // own compress-and-upload chain, so photos appear in the order the responses arrive.
            final List<String> path = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < path.size(); i++) {
                String images = path.get(i);
                final File file = new File(images);
                FileUtil.compressFile(file, new LubanCallback() {
                    @Override
                    public void newFile(File newFile) {

                        // A multipart POST sends the compressed file under the form field "files",
                        // along with from=app.
                        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                                .url(HttpApi.DO_UPLOAD())
                                .params(MathUtil.getParams("from=app"));
                        postFormBuilder.addFile("files", newFile.getName(), newFile);

                        postFormBuilder.build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                DalrotorLog.log_d(TAG, "onError: " + e);
                            }

                            @Override
                            public void onResponse(String response, int i) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                                    // On code 200 the server's file_id becomes the photo id used
                                    // later by getPhotoIds, and the URL is HOST plus the returned
                                    // relative path. getInt throws when "code" is missing, which
                                    // ends up in the JSONException catch.
                                    if (jsonObject.getInt("code") == 200) {
                                        String id = jsonObject.getJSONObject("data").getString("file_id");
                                        Photo photo = new Photo();
                                        photo.setId(id);
                                        photo.setUrl(AppContext.HOST + jsonObject.getJSONObject("data").getString("path"));

                                        mPhotoAdapter.add(photo);
                                        // The count shows the size of mPhotoList followed by the
                                        // unit character, for example "3张" after three successful
                                        // uploads.
                                        mTvPage.setText(mPhotoList.size() + "张");
                                    } else {
                                        AppContext.showToast(jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Three guards run in order: at least one uploaded photo, at least one service item, and a
     * stored location. Only then is the confirm dialog built.
     */
    private void finishOrder() {
        if (mPhotoAdapter.getPhotoIds().length() == 0) {
            AppContext.showToast("请上传照片");
            return;
        }

        if (chooseItem.size() == 0) {
            AppContext.showToast("请先选择服务项目");
            return;
        }

        // The AppContext values come only from successful fixes, so an empty value means no fix
        // has been stored yet.
        if (TextUtils.isEmpty(AppContext.lo) || TextUtils.isEmpty(AppContext.la)) {
            AppContext.showToast("请打开手机GPS和 定位权限");
            return;
        }

        // Reset first so that repeated taps do not append to an earlier string.
        ids = "";
        for (int i = 0; i < chooseItem.size(); i++) {
            ids += chooseItem.get(i).getId() + ",";
        }
        // Drops the trailing comma: with ids 3 and 7 the loop builds "3,7," and this gives "3,7".
        // chooseItem is non-empty here because of the guard above.
        ids = ids.substring(0, ids.length() - 1);
        DalrotorLog.log_d(TAG, "finishOrder: ids:" + ids);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("结束订单");
        builder.setMessage("是否结束该订单?");
        builder.setPositiveButton("是，结束", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the order id, photo ids, end coordinates, note text and selected item ids.
                // The request is only sent after the worker confirms.
                PostFormBuilder postFormBuilder = OkHttpUtils.post()
                        .url(HttpApi.FINISH_CARE_SERVICE())
                        .params(MathUtil.getParams(
                                "from=app",
                                "id=" + data.getId(),
                                "photo_id=" + mPhotoAdapter.getPhotoIds(),
                                "end_lon=" + AppContext.lo,
                                "end_lat=" + AppContext.la,
                                "note=" + etNote.getText(),
                                "selected_items=" + ids //service内容列表
                        ));

                postFormBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        DalrotorLog.log_d(TAG, "FINISH_CARE_SERVICE onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "FINISH_CARE_SERVICE onResponse: " + jsonObject);
                            // optInt returns 0 for a missing code, so only an explicit 200 closes
                            // the screen. The server msg is toasted whether the request succeeded
                            // or not.
                            if (jsonObject.optInt("code") == 200) {
                                finish();
                            }

                            AppContext.showToast(jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("否", null);
        builder.show();

    }

    /**
     * Shows a confirm dialog and then posts only the order id. On code 200 the screen closes, and
     * the msg is always toasted.
     */
    private void cancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("取消订单");
        builder.setMessage("是否取消该订单?");
        builder.setPositiveButton("是，取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PostFormBuilder postFormBuilder = OkHttpUtils.post()
                        .url(HttpApi.CANCEL_CARE_SERVICE())
                        .params(MathUtil.getParams(
                                "from=app",
                                "id=" + data.getId()
                        ));

                postFormBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        DalrotorLog.log_d(TAG, "CANCEL_CARE_SERVICE onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "CANCEL_CARE_SERVICE onResponse: " + jsonObject);
                            if (jsonObject.optInt("code") == 200) {
                                finish();
                            }

                            AppContext.showToast(jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("否", null);
        builder.show();
    }

    /**
     * The intent must carry a CareService.DataBean.ListBean under "data", because every later step
     * reads it without a null check.
     */
    @Override
    protected void initData() {
        data = (CareService.DataBean.ListBean) getIntent().getSerializableExtra("data");
        // Status "2" makes the screen read-only. Actions and uploads are hidden, the saved items
        // and note are shown, stored photo paths are prefixed with HOST, and the end time row
        // becomes visible.
        if (data.getOrder_status().equals("2")) {
            btFinish.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            ivUploadPhoto.setVisibility(View.GONE);
            tvChooseItem.setClickable(false);
            tvChooseItem.setText(data.getSelected_items());

            etNote.setText(data.getNote());
            etNote.setFocusable(false);
            etNote.setFocusableInTouchMode(false);

            for (int i = 0; i < data.getPhoto_path().size(); i++) {
                Photo p = new Photo();
                p.setUrl(AppContext.HOST + data.getPhoto_path().get(i));
                mPhotoAdapter.add(p);
            }
            mRlEndLayout.setVisibility(View.VISIBLE);
            mTvServiceEnd.setText(data.getEnd_service_time());
        }
        // The fields from here on are filled for every status.
        mTvServiceStart.setText(data.getStart_service_time());

        tvOldmanName.setText(data.getOldman_name());
        tvSex.setText(data.getSex());
        tvbirth.setText(TimeUtils.dateToStamp2(data.getBirthday()));
        tvphone.setText(data.getContact());
        tvAddress.setText(data.getAddress());
        tv_fuwutianshu.setText(data.getActual_days());
        tv_fuwushichang.setText(data.getActual_service_hours());

        // Runs for read-only orders too, so item is filled even though the chooser cannot be
        // clicked.
        getServiceItem();
    }

    /**
     * Fetches the selectable service items for this order's oldman_id and parses the whole
     * response into CareServiceItem with Gson. A non-200 code leaves item null.
     */
    private void getServiceItem() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(HttpApi.GET_CARE_SERVICE_ITEM())
                .params(MathUtil.getParams(
                        "from=app",
                        "oldman_id=" + data.getOldman_id()
                ));

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DalrotorLog.log_d(TAG, "GET_CARE_SERVICE_ITEM onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "GET_CARE_SERVICE_ITEM onResponse: " + jsonObject);
                    if (jsonObject.optInt("code") == 200) {
                        Gson gson = new Gson();
                        CareServiceItem serviceItem = gson.fromJson(jsonObject.toString(), CareServiceItem.class);
                        item = serviceItem.getData();
                        // mMap keeps insertion order, and items with the same name share a single
                        // key.
                        if (item != null) {
                            for (int j = 0; j < item.size(); j++) {
                                mMap.put(item.get(j).getItem_name(), false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        // The client is created with default options and given the listener here.
        mLocationOption = new AMapLocationClientOption();
        // The application context is used instead of the activity when the client is created.
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(mLocationOption);
        // Location updates start here and only stop in onDestroy, so AppContext is refreshed for
        // as long as this screen exists.
        mLocationClient.startLocation();
    }

    /**
     * Stops location updates, removes the listener and releases the client before the activity is
     * torn down. The field is then nulled, so a second call does nothing.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
