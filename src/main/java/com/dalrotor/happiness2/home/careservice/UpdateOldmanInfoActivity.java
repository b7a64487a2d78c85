/*
 * Lets a user edit a person's record (an OldmanInfoByCard.DataBean passed in through the launching
 * Intent): street, community, current address, a service-acceptance choice and care photos, along
 * with a single GPS fix. initData fills the views from that record and loads the street list for
 * the current server. getStreetList then selects the saved street and fetches its communities, and
 * the two dialogs write the chosen ids back into currentOldman. Each picked photo is uploaded at
 * once and kept in the adapter under its server file id. commit posts the edited record with the
 * coordinates that the location listener stored in AppContext, and it closes the screen when the
 * server answers code 200.
 */
package com.dalrotor.happiness2.home.careservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.PhotoAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.bean.Photo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.Service.Area;
import com.dalrotor.happiness2.home.bed.ReformActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateOldmanInfoActivity extends BaseActivity {
    TextView tvOldmanName;
    TextView tvOldmanType;
    TextView tvAddress;
    TextView tvLat;
    Button btChooseStreet;
    Button btChooseCommunity;
    EditText etAddress;
    RecyclerView rvPhoto;
    PhotoAdapter photoAdapter;
    RadioButton rb1;
    RadioButton rb2;
    RadioButton rb3;
    RadioButton rb4;
    TextView tvExplain;

    /**
     * Created and started in initEvent with a one-shot option, so the listener below receives a
     * single fix.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    AppContext ac = AppContext.getInstance();
    /**
     * Backing list handed to PhotoAdapter; initData appends the record's existing photos to it
     * before refreshing the adapter.
     */
    List<Photo> photoList = new ArrayList<>();
    /**
     * Assigned only in initData and then edited in place by the radio group and both dialogs;
     * commit reads the ids and status from it.
     */
    OldmanInfoByCard.DataBean currentOldman;

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);//添加默认的返回图标
        actionBar.setHomeButtonEnabled(true); //设置返回键可用

        tvOldmanName = findViewById(R.id.tv_oldman_name);
        tvOldmanType = findViewById(R.id.tv_oldman_type);
        tvAddress = findViewById(R.id.tv_address);
        tvLat = findViewById(R.id.tv_lat);
        btChooseStreet = findViewById(R.id.bt_choose_street);
        btChooseCommunity = findViewById(R.id.bt_choose_community);
        etAddress = findViewById(R.id.et_address);
        RadioGroup rgAgree = findViewById(R.id.rg_80_service);
        tvExplain = findViewById(R.id.tv_explain);
        rb1 = findViewById(R.id.rb_1);
        rb2 = findViewById(R.id.rb_2);
        rb3 = findViewById(R.id.rb_3);
        rb4 = findViewById(R.id.rb_4);
        rvPhoto = findViewById(R.id.rv_photo);
        Button btUpload = findViewById(R.id.bt_upload_photo);
        Button btCommit = findViewById(R.id.bt_commit);

        // Horizontal strip of photo thumbnails.
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(photoList, this);
        rvPhoto.setAdapter(photoAdapter);

        // On one specific server the question text is replaced and the second option is hidden, so
        // only three choices remain there.
        if (AppContext.HOST.equals("http://203.0.113.10/")){
            tvExplain.setText("是否接受照护服务");
            rb2.setVisibility(View.GONE);
        }

        btChooseStreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseStreetDialog();
            }
        });

        btChooseCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field as it stands at click time, so the list most recently fetched
                // by getCommunityList is shown.
                chooseCommunity(communityList);
            }
        });

        rgAgree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                DalrotorLog.log_d(TAG, "是否接受80周岁以上照护服务 onCheckedChanged: " + findViewById(checkedId).getTag());
                // Each radio button's tag must hold an integer string, for example tag "3" stores
                // status 3; a non-numeric tag makes parseInt throw.
                currentOldman.setAccept_service_status(Integer.parseInt(findViewById(checkedId).getTag().toString()));
            }
        });

        btUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 8888 must match the case in onActivityResult, which handles the
                // picked image.
                MultiImageSelector.create(UpdateOldmanInfoActivity.this)
                        .showCamera(true) // 是否显示相机
                        .single() // 单选模式
                        .start(UpdateOldmanInfoActivity.this, 8888);
            }
        });

        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8888:
                    // Get the result list of select image paths
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    // Single-selection mode means only the first path is used.
                    final String fileUrl = paths.get(0);
                    File file = new File(fileUrl);
                    // The upload sends whatever file ReformActivity.scal returns, under that
                    // file's name, while the original path is kept for display.
                    file = ReformActivity.scal(file);

                    OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                            .params(MathUtil.getParams("from=app"))
                            .addFile("files", file.getName(), file)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "onError: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            try {
                                JSONObject json = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "onResponse: " + json );
                                // On code 200 the server's file_id becomes the photo id and the
                                // local path becomes its url, so the thumbnail shows the local
                                // file and commit later sends the id.
                                if (json.getInt("code") == 200){
                                    String fileId = json.getJSONObject("data").getString("file_id");
                                    Photo photo = new Photo();
                                    photo.setId(fileId);
                                    photo.setUrl(fileUrl);
                                    photoAdapter.add(photo);
                                } else {
                                    AppContext.showToast(json.getString("msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }


    private void commit() {
        // Sends the edited fields, with lon/lat taken from AppContext; if no fix has arrived yet,
        // these are whatever AppContext already held.
        OkHttpUtils.post().url(HttpApi.QR_RECORD_GPS())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "id_card=" + currentOldman.getId_card(),
                        "lon=" + AppContext.lo,
                        "lat=" + AppContext.la,
                        "area_4=" + currentOldman.getArea_4(),
                        "area_child_1=" + currentOldman.getArea_child_1(),
                        "now_address=" + etAddress.getText(),
                        "accept_service_status=" + currentOldman.getAccept_service_status(),
                        "care_photo=" + photoAdapter.getPhotoIds()
                ))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "QR_RECORD_GPS onError: " + e );
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "QR_RECORD_GPS onResponse: " + json );
                    // The server message is shown on both success and failure, but the screen
                    // closes only on code 200.
                    if (json.getInt("code") == 200){
                        finish();
                    }
                    AppContext.showToast(json.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both lists are replaced wholesale by response data, not appended to.
     */
    List<Area.DataBean> streetList = new ArrayList<>();
    List<Area.DataBean> communityList = new ArrayList<>();

    private void showChooseStreetDialog() {

        // Stays empty when the host matched neither branch in initData, or when the street request
        // failed or has not returned yet.
        if (streetList.size() == 0){
            AppContext.showToast("没有街道数据");
            return;
        }
        // Names are copied into an array in list order, so the dialog index maps straight back to
        // streetList; picking entry 2 uses streetList.get(2).
        final String[] streetNames = new String[streetList.size()];
        for (int i = 0; i < streetList.size(); i++) {
            streetNames[i] = streetList.get(i).getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择街道");
        builder.setItems(streetNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                btChooseStreet.setText(streetNames[which]);
                currentOldman.setArea_4(streetList.get(which).getId());
                // Resets the community to 0 so an id from the previously chosen street is not
                // submitted if the user picks no new community.
                currentOldman.setArea_child_1(0);
                // Loads the communities belonging to the newly chosen street.
                getCommunityList(streetList.get(which).getId());


            }
        });
        builder.show();
    }

    private void getCommunityList(int streetId) {
        OkHttpUtils.post().url(HttpApi.GET_STREET())
                .params(MathUtil.getParams("from=app",
                        "area_id=" + streetId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "getCommunityList onError: " + e );
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "getCommunityList onResponse: " + json );
                    // Only a code-200 response clears the old communities and resets the button
                    // label; other responses leave the previous list in place.
                    if (json.getInt("code") == 200){
                        Gson gson = new Gson();
                        Area area = gson.fromJson(json.toString(), Area.class);
                        communityList.clear();

                        btChooseCommunity.setText("选择社区");
                        if (area.getData() != null){
                            // The field now points to the parsed list; the earlier clear matters
                            // only when data is null, in which case the list stays empty.
                            communityList = area.getData();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The parameter shadows the field and receives its value when the button is clicked.
     */
    private void chooseCommunity(final List<Area.DataBean> communityList) {

        if (communityList.size() == 0){
            AppContext.showToast("没有社区数据");
            return;
        }
        final String[] communityNames = new String[communityList.size()];
        for (int i = 0; i < communityList.size(); i++) {
            communityNames[i] = communityList.get(i).getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择社区");
        builder.setItems(communityNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                btChooseCommunity.setText(communityNames[which]);
                // Stores only the community id; the street id was already set by the street dialog
                // or came with the record.
                currentOldman.setArea_child_1(communityList.get(which).getId());
            }
        });
        builder.show();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only error code 0 counts as a fix; other codes just log the error text and leave the
            // stored coordinates unchanged.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    DalrotorLog.log_d(TAG, "onLocationChanged: " + amapLocation);
                    // Stored in AppContext static fields, which commit reads when building its
                    // request.
                    AppContext.la = String.valueOf(amapLocation.getLatitude());//获取纬度
                    AppContext.lo = String.valueOf(amapLocation.getLongitude());//获取经度
                    AppContext.gpsAddress = amapLocation.getAddress();
                    tvAddress.setText("定位地址：" + AppContext.gpsAddress);
                    tvLat.setText("定位经纬度：" + AppContext.la + " " + AppContext.lo);
                } else {
                    DalrotorLog.log_d(TAG, "onLocationChanged: " + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void initData() {
        // The parent area id passed for the street lookup depends on which server is configured;
        // any other host loads no streets.
        if (AppContext.HOST.equals("http://care.example/")){
            getStreetList(48);
        } else if (AppContext.HOST.equals("http://203.0.113.10/")){
            getStreetList(107);
        }

        // The caller must put the record under "data" as a Serializable; later steps assume it is
        // not null.
        OldmanInfoByCard.DataBean oldman = (OldmanInfoByCard.DataBean) getIntent().getSerializableExtra("data");
        currentOldman = oldman;
        tvOldmanName.setText(oldman.getName());
        tvOldmanType.setText(currentOldman.getOldman_category_name());
        etAddress.setText(currentOldman.getNow_address());
        // Shows the saved community name when there is one, and otherwise the prompt text.
        if (currentOldman.getArea_child_1_name() != null && currentOldman.getArea_child_1_name().length() > 0){
            btChooseCommunity.setText(currentOldman.getArea_child_1_name());
        } else {
            btChooseCommunity.setText("选择社区");
        }

        // Statuses 1 to 4 check rb1 to rb4, and any other value leaves none checked; checking a
        // button fires the group listener, which writes that button's tag back into currentOldman.
        switch (currentOldman.getAccept_service_status()){
            case 1:
                rb1.setChecked(true);
                break;
            case 2:
                rb2.setChecked(true);
                break;
            case 3:
                rb3.setChecked(true);
                break;
            case 4:
                rb4.setChecked(true);
                break;
            default:
                break;
        }



        // Pairs the i-th care path with the i-th comma-separated id in care_photo; for example
        // "5,9" with two paths gives ids "5" and "9". Paths are relative and are prefixed with the
        // host.
        if (currentOldman.getCare_path() != null && currentOldman.getCare_path().size() > 0){
            List<String> photoIds = Arrays.asList(currentOldman.getCare_photo().split(","));
            for (int i = 0; i < currentOldman.getCare_path().size(); i++) {
                Photo photo = new Photo();
                photo.setUrl(AppContext.HOST + currentOldman.getCare_path().get(i));
                photo.setId(photoIds.get(i));
                photoList.add(photo);
            }
            photoAdapter.updateList(photoList);
        }

    }

    /**
     * Fetches the child areas of pid as the street list, then preselects the record's street.
     */
    private void getStreetList(int pid) {
        OkHttpUtils.post().url(HttpApi.GET_AREA())
                .params(MathUtil.getParams("from=app", "area_id=" + pid))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "initCity" + json.toString());
                    Gson gson = new Gson();
                    Area area = gson.fromJson(json.toString(), Area.class);
                    // A null data field keeps the previous list, which is empty on the first call.
                    if (area.getData() != null) {
                        streetList = area.getData();
                    }

                    // Picks the street whose id equals the record's area_4, for example area_4 12
                    // matches the street with id 12, sets the label and loads its communities; if
                    // none matches, the button keeps its default text.
                    for (int i = 0; i < streetList.size(); i++) {
                        if (streetList.get(i).getId() == currentOldman.getArea_4()) {
                            btChooseStreet.setText(streetList.get(i).getName());
                            getCommunityList(streetList.get(i).getId());
                            break;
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

        //获取一次定位结果：
        mLocationOption = new AMapLocationClientOption();
        //单次定位
        mLocationOption.setOnceLocation(true);

        // Built on the application context, and the listener and option are set before
        // startLocation is called.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_oldman_info;
    }
}
