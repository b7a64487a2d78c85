/*
 * Collects a person's registration details and posts them to the bed-collection endpoint. The
 * address is chosen through four cascading spinners: province, city, district, street. Each choice
 * clears the levels below it and fetches the next level from the area endpoint using the chosen
 * id. A one-shot AMap location request saves latitude, longitude and address to the "location"
 * preferences, and the form reads them back from there. On submit, every required field and all
 * four area ids must be set before the form post is sent; a response code of 200 closes the
 * screen.
 */
package com.dalrotor.happiness2.home.bed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedApply;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.survey.SubsidySummary.CityAreaBean;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectInforActivity extends AppCompatActivity {

    static final String TAG = "CollectInforActivity";
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;
    @BindView(R.id.et_id)
    EditText mEtId;
    @BindView(R.id.et_telnumber1)
    EditText mEtTelnumber1;
    @BindView(R.id.et_telnumber2)
    EditText mEtTelnumber2;
    @BindView(R.id.sp_sheng)
    Spinner mSpSheng;
    @BindView(R.id.sp_shi)
    Spinner mSpShi;
    @BindView(R.id.sp_qu)
    Spinner mSpQu;
    @BindView(R.id.sp_jiedao)
    Spinner mSpJiedao;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.bt_submit)
    Button mBtSubmit;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_refresh_address)
    LinearLayout mLlRefreshAddress;
    /**
     * Editor on the "location" preferences, shared with the location listener; it is assigned in
     * onCreate, before any location request can start.
     */
    SharedPreferences.Editor mEditor;
    /**
     * Record passed in by the launching screen; its id goes into the submit request, and its name
     * and address pre-fill the form.
     */
    BedApply.DataBean.ListBean oldman;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Supplies the service and user ids that are sent with every submission.
     */
    AppContext ac = AppContext.getInstance();

    /**
     * Runs once per startLocation call, because the option is set to locate once; it publishes the
     * fix to AppContext's static fields and to preferences.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aLocation) {   //位置改变
            if (null != aLocation) {
                // An error code of 0 means a usable fix. Any other code, or a null location, is
                // ignored, so the address label keeps whatever text it showed before.
                if (aLocation.getErrorCode() == 0) {
                    DalrotorLog.log_d(TAG, "onLocationChanged: " + aLocation);
                    AppContext.la = String.valueOf(aLocation.getLatitude());// 纬度
                    AppContext.lo = String.valueOf(aLocation.getLongitude());// 经度
                    AppContext.gpsAddress = aLocation.getAddress();
                    mEditor.putString("lat", AppContext.la);
                    mEditor.putString("lon", AppContext.lo);
                    mEditor.putString("address", AppContext.gpsAddress);
                    // commit writes synchronously, so the setCurrentAddress call just below reads
                    // back the new values from the same preferences.
                    mEditor.commit();

                    setCurrentAddress();
                }
            }
        }
    };
    /**
     * Maps an area name to its id for every level loaded so far; it is keyed only by name, so a
     * later response with the same name replaces the earlier id.
     */
    private Map<String, String> areaMap;

    private List<String> shengList; //省数据
    private ArrayAdapter<String> shengAdapter;
    /**
     * An empty string means no province is chosen; collectInfor refuses to submit while any of the
     * four selected ids is empty.
     */
    private String selectedShengID = "";

    private List<String> shiList; //市数据
    private ArrayAdapter<String> shiAdapter;
    private String selectedShiID = "";

    private List<String> quList; //区数据
    private ArrayAdapter<String> quAdapter;
    private String selectedQuID = "";

    private List<String> jiedaoList; //街道数据
    private ArrayAdapter<String> jiedaoQdapter;
    private String selectedJiedaoID = "";
    SharedPreferences sp;
    /**
     * Snapshot of the saved location; lon and lat are sent as they are on submit, and they are
     * empty strings if no fix was ever saved.
     */
    String address, lon, lat;

    /**
     * Reloads the cached location from preferences, not from the last fix object, so a value saved
     * on an earlier visit is shown at once.
     */
    private void setCurrentAddress() {
        address = sp.getString("address", "");
        lon = sp.getString("lon", "");
        lat = sp.getString("lat", "");
        // An empty cached address leaves the label's current text in place.
        if (!TextUtils.isEmpty(address))
            mTvAddress.setText(address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_infor);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        sp = getSharedPreferences("location", Context.MODE_PRIVATE);
        mEditor = sp.edit();
        // Shows any previously saved address before a new fix is requested.
        setCurrentAddress();

        mLocationOption = new AMapLocationClientOption();
        //设置定位一次
        mLocationOption.setOnceLocation(true);
        // The application context is passed so that the client holds no reference to this
        // activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(mLocationOption);

        mLlRefreshAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder stays on screen until a successful fix replaces it through
                // setCurrentAddress.
                mTvAddress.setText("正在获取地理位置…");
                address = "";
                // Each tap requests one fix; the result arrives asynchronously in
                // mLocationListener.
                mLocationClient.startLocation();
            }
        });

        // The launching intent must carry a serializable "oldman" extra; the next two lines
        // dereference it directly.
        oldman = (BedApply.DataBean.ListBean) getIntent().getSerializableExtra("oldman");
        mEtName.setText(oldman.getOldman_name());
        mEtAddress.setText(oldman.getAddress());
        areaMap = new HashMap<>();
        shengList = new ArrayList<>();
        // Starts the area cascade; the lower spinners are filled only after a province selection
        // is reported.
        getSheng();

        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectInfor();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing one with a toast. Only the
     * second phone number is optional.
     */
    private void collectInfor() {
        if (TextUtils.isEmpty(mEtName.getText())) {
            AppContext.showToast("姓名必填");
            return;
        }
        if (TextUtils.isEmpty(mEtId.getText())) {
            AppContext.showToast("身份证必填");
            return;
        }
        if (TextUtils.isEmpty(mEtTelnumber1.getText())) {
            AppContext.showToast("第一个号码必填");
            return;
        }
        if (TextUtils.isEmpty(mEtAddress.getText())) {
            AppContext.showToast("详细地址必填");
            return;
        }
        // These ids are set by the spinner listeners, not read from the spinners, so they stay
        // empty until a selection event has fired for each level.
        if (TextUtils.isEmpty(selectedShengID)) {
            AppContext.showToast("省未选择");
            return;
        }
        if (TextUtils.isEmpty(selectedShiID)) {
            AppContext.showToast("市未选择");
            return;
        }
        if (TextUtils.isEmpty(selectedQuID)) {
            AppContext.showToast("区未选择");
            return;
        }
        if (TextUtils.isEmpty(selectedJiedaoID)) {
            AppContext.showToast("街道未选择");
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(HttpApi.BED_COLLECT_INFOR());
        // The fields are passed as "key=value" strings to MathUtil.getParams. Sex is coded as "1"
        // when the male button is checked and "2" otherwise. For example, with the female button
        // checked the request carries sex=2.
        postFormBuilder.params(MathUtil.getParams(
                "from=app",
                "oldman_id=" + oldman.getOldman_id(),
                "name=" + mEtName.getText(),
                "sex=" + (mRbMale.isChecked()?"1":"2"),
                "id_card=" + mEtId.getText(),
                "lon=" + lon,
                "lat=" + lat,
                "area_1=" + selectedShengID,
                "area_2=" + selectedShiID,
                "area_3=" + selectedQuID,
                "area_4=" + selectedJiedaoID,
                "phone1=" + mEtTelnumber1.getText(),
                "phone2=" + mEtTelnumber2.getText(),
                "service_id=" + ac.getProperty("user.service_id"),
                "user_id=" + ac.getProperty("user.user_id"),
                "address="+mEtAddress.getText()
        ));

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure is only logged; the form stays open with its input intact.
                DalrotorLog.log_d(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                    // Only code 200 closes the screen, but the server's msg is shown as a toast in
                    // every case, so failures are reported too.
                    if (jsonObject.getInt("code") == 200) {
                        finish();
                    }
                    AppContext.showToast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the city, district and street spinners with empty adapters. The selected ids are
     * left unchanged.
     */
    private void cleanArea() {
        shiList = new ArrayList<>();
        quList = new ArrayList<>();
        jiedaoList = new ArrayList<>();
        shiAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, shiList);
        mSpShi.setAdapter(shiAdapter);
        quAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, quList);
        mSpQu.setAdapter(quAdapter);
        jiedaoQdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, jiedaoList);
        mSpJiedao.setAdapter(jiedaoQdapter);
    }

    /**
     * Loads the top level of the area tree; this request sends no area_id.
     */
    private void getSheng() {
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(HttpApi.GET_AREA());
        postFormBuilder.params(MathUtil.getParams("from=app"));

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DalrotorLog.log_d(TAG, "onError: ");
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                    final CityAreaBean areaBean = new Gson().fromJson(jsonObject.toString(), CityAreaBean.class);
                    // A response without data leaves the province spinner unchanged and attaches
                    // no listener.
                    if (areaBean.getData() != null) {
                        shengList = new ArrayList<>();
                        for (int j = 0; j < areaBean.getData().size(); j++) {
                            shengList.add(areaBean.getData().get(j).getName());
                            // Records each name's id so that a later level can be resolved by
                            // name.
                            areaMap.put(areaBean.getData().get(j).getName(), areaBean.getData().get(j).getId());
                        }

                        shengAdapter = new ArrayAdapter<>(CollectInforActivity.this, android.R.layout.simple_spinner_item, shengList);
                        shengAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpSheng.setAdapter(shengAdapter);
                        // Android spinners report their initial selection once an adapter is set,
                        // so the first province normally triggers this listener and begins loading
                        // its cities.
                        mSpSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The id is taken by position from this response's list, which
                                // matches the adapter built from that same list.
                                selectedShengID = areaBean.getData().get(position).getId();

                                // A new province invalidates every lower level. The lists, ids and
                                // adapters are reset before the new city request is sent, so a
                                // stale city, district or street id cannot be submitted.
                                shiList = new ArrayList<>();
                                quList = new ArrayList<>();
                                jiedaoList = new ArrayList<>();
                                selectedShiID = "";
                                selectedQuID = "";
                                selectedJiedaoID = "";
                                shiAdapter = new ArrayAdapter<>(CollectInforActivity.this, android.R.layout.simple_spinner_item, shiList);
                                mSpShi.setAdapter(shiAdapter);
                                quAdapter = new ArrayAdapter<>(CollectInforActivity.this, android.R.layout.simple_spinner_item, quList);
                                mSpQu.setAdapter(quAdapter);
                                jiedaoQdapter = new ArrayAdapter<>(CollectInforActivity.this, android.R.layout.simple_spinner_item, jiedaoList);
                                mSpJiedao.setAdapter(jiedaoQdapter);
                                // Fetches the children of the chosen province; the reply fills the
                                // city spinner.
                                getShi(selectedShengID);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the children of areaId and attaches a listener that cascades to getQu.
     */
    private void getShi(String areaId) {
        DalrotorLog.log_d(TAG, "getShi: " + areaId);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(HttpApi.GET_AREA());
        postFormBuilder.params(MathUtil.getParams("from=app", "area_id=" + areaId));

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DalrotorLog.log_d(TAG, "onError: ");
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                    final CityAreaBean areaBean = new Gson().fromJson(jsonObject.toString(), CityAreaBean.class);
                    // As in getSheng, a response without data leaves the existing, already
                    // emptied, city spinner in place.
                    if (areaBean.getData() != null) {
                        shiList = new ArrayList<>();
                        for (int j = 0; j < areaBean.getData().size(); j++) {
                            shiList.add(areaBean.getData().get(j).getName());
                            areaMap.put(areaBean.getData().get(j).getName(), areaBean.getData().get(j).getId());
                        }

                        shiAdapter = new ArrayAdapter<>(CollectInforActivity.this, android.R.layout.simple_spinner_item, shiList);
                        shiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpShi.setAdapter(shiAdapter);
                        mSpShi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing a city resets only the district and street levels; the
                                // province id is kept.
                                selectedShiID = areaBean.getData().get(position).getId();

                                quList = new ArrayList<>();
                                jiedaoList = new ArrayList<>();
                                selectedQuID = "";
                                selectedJiedaoID = "";
                                quAdapter = new ArrayAdapter<>(CollectInforActivity.this, android.R.layout.simple_spinner_item, quList);
                                mSpQu.setAdapter(quAdapter);
                                jiedaoQdapter = new ArrayAdapter<>(CollectInforActivity.this, android.R.layout.simple_spinner_item, jiedaoList);
                                mSpJiedao.setAdapter(jiedaoQdapter);
                                // The district request is keyed by the city id that was just
                                // selected.
                                getQu(selectedShiID);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the province and city levels, this level always rebuilds its spinner. A response
     * without data produces an empty spinner.
     */
    private void getQu(String areaId) {
        DalrotorLog.log_d(TAG, "getQu: " + areaId);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(HttpApi.GET_AREA());
        postFormBuilder.params(MathUtil.getParams("from=app", "area_id=" + areaId));

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DalrotorLog.log_d(TAG, "onError: ");
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                    final CityAreaBean areaBean = new Gson().fromJson(jsonObject.toString(), CityAreaBean.class);
                    // Starting from a new list keeps districts from an earlier city out of the
                    // adapter.
                    quList = new ArrayList<>();
                    if (areaBean.getData() != null) {
                        for (int j = 0; j < areaBean.getData().size(); j++) {
                            quList.add(areaBean.getData().get(j).getName());
                            areaMap.put(areaBean.getData().get(j).getName(), areaBean.getData().get(j).getId());
                        }
                    }

                    quAdapter = new ArrayAdapter<>(CollectInforActivity.this, android.R.layout.simple_spinner_item, quList);
                    quAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpQu.setAdapter(quAdapter);
                    mSpQu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Resets only the street level and then requests the streets of the
                            // chosen district.
                            selectedQuID = areaBean.getData().get(position).getId();

                            jiedaoList = new ArrayList<>();
                            selectedJiedaoID = "";
                            jiedaoQdapter = new ArrayAdapter<>(CollectInforActivity.this, android.R.layout.simple_spinner_item, jiedaoList);
                            mSpJiedao.setAdapter(jiedaoQdapter);
                            getJiedao(selectedQuID);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This is the last level of the cascade; its listener only records the chosen id and starts no
     * further request.
     */
    private void getJiedao(String areaId) {
        DalrotorLog.log_d(TAG, "getJiedao: " + areaId);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(HttpApi.GET_AREA());
        postFormBuilder.params(MathUtil.getParams("from=app", "area_id=" + areaId));

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DalrotorLog.log_d(TAG, "onError: ");
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                    CityAreaBean areaBean = new Gson().fromJson(jsonObject.toString(), CityAreaBean.class);
                    // As with districts, a response without data leaves an empty street spinner,
                    // so selectedJiedaoID stays empty and submission is blocked.
                    jiedaoList = new ArrayList<>();
                    if (areaBean.getData() != null) {
                        for (int j = 0; j < areaBean.getData().size(); j++) {
                            jiedaoList.add(areaBean.getData().get(j).getName());
                            areaMap.put(areaBean.getData().get(j).getName(), areaBean.getData().get(j).getId());
                        }
                    }

                    jiedaoQdapter = new ArrayAdapter<>(CollectInforActivity.this, android.R.layout.simple_spinner_item, jiedaoList);
                    jiedaoQdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpJiedao.setAdapter(jiedaoQdapter);
                    mSpJiedao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // This level resolves its id through areaMap by the displayed name,
                            // not by position in the response. An earlier entry with the same name
                            // may already have been replaced by this response.
                            selectedJiedaoID = areaMap.get(jiedaoList.get(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The toolbar's up arrow acts like the back key. The event is still passed to the superclass
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
