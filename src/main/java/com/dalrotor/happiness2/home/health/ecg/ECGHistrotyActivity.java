/*
 * Shows one person's ECG history list, with name, sex and age taken from the launching intent.
 * initData fires two asynchronous GETs to the same ECG list endpoint: one with parameters built by
 * MathUtil.getParams, whose result fills historyDataForMonth and creates the RecyclerView adapter,
 * and one with a signed seven-day date range, whose result only fills historyDataForWeek. The
 * month and week radio buttons then swap the chosen result into the adapter. The two responses can
 * arrive in either order, so the listeners check the adapter and both result fields before use.
 */
package com.dalrotor.happiness2.home.health.ecg;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.ECGHistoryAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.ECGInfo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

public class ECGHistrotyActivity extends AppCompatActivity {
    private static final String TAG = "ECGHistrotyActivity";
    /**
     * Captured once at creation; the week start and the endDate both derive from this one instant,
     * so the token and the sent parameters describe the same range.
     */
    private final Date date = new Date();
    /**
     * Day-only format used both for the sent dates and inside the token string, so the two render
     * identically.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    ECGHistoryAdapter adapter;
    HttpApi mHttpApi;
    /**
     * Hidden as soon as the layout is set.
     */
    View lc_historyData;
    Date dateBeforeMonth = new Date();
    /**
     * Null until the month request parses; the month listener tests for null before using it.
     */
    ECGInfo historyDataForMonth;
    Date dateBeforeWeek = new Date();
    /**
     * Null until the week request parses; the week listener tests for null before using it.
     */
    ECGInfo historyDataForWeek;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvAge;
    private RadioButton rbWeek;
    private RadioButton rbMonth;
    private RecyclerView rvHistoryData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_historydata);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lc_historyData = findViewById(R.id.lc_historyData);
        lc_historyData.setVisibility(View.GONE);

        tvAge = findViewById(R.id.tv_age);
        tvAge.setText(getIntent().getStringExtra("age"));
        tvName = findViewById(R.id.tv_name);
        tvName.setText(getIntent().getStringExtra("name"));
        tvSex = findViewById(R.id.tv_sex);
        tvSex.setText(getIntent().getStringExtra("sex"));


        rvHistoryData = findViewById(R.id.rv_historyData);
        rvHistoryData.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryData.setItemAnimator(new DefaultItemAnimator());
        rbMonth = findViewById(R.id.rb_month);
        rbWeek = findViewById(R.id.rb_week);
        rbMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is true only for the button becoming checked, so the other button losing its
                // check does nothing. A non-empty month result means the month response already
                // built the adapter.
                if (b && historyDataForMonth != null && historyDataForMonth.getData().getList().size() > 0) {
                    adapter.updateRecyclerView(historyDataForMonth);
                }
            }
        });
        rbWeek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // An empty or not-yet-arrived week result leaves the list showing whatever it had.
                if (b && historyDataForWeek != null && historyDataForWeek.getData().getList().size() > 0) {
                    if (adapter == null) {
                        adapter = new ECGHistoryAdapter(ECGHistrotyActivity.this, historyDataForWeek);
                        rvHistoryData.setAdapter(adapter);
                    } else {
                        adapter.updateRecyclerView(historyDataForWeek);
                    }
                }
            }
        });
    }

    private void initData() {


        // Seven days is 604,800,000 ms, which still fits in an int, so this product needs no long.
        dateBeforeWeek.setTime(date.getTime() - 7 * 24 * 60 * 60 * 1000);
        // Thirty days is 2,592,000,000 ms, above Integer.MAX_VALUE (2,147,483,647), hence 30L to
        // multiply in long.
        dateBeforeMonth.setTime(date.getTime() - 30L * 24 * 60 * 60 * 1000);
        AppContext appContext = AppContext.getInstance();
        // Parameters for this request come from MathUtil.getParams; a good reply becomes the month
        // data and the list's first contents.
        OkHttpUtils.get().url(HttpApi.GET_ECG_LIST())
                .params(MathUtil.getParams("from=app", "user_id=" + appContext.getProperty("user.user_id"),
                        "oldman_id=" + getIntent().getStringExtra("oldman_id"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToastShort(ECGHistrotyActivity.this.getString(R.string.no_history_data));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject Jobject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, Jobject.toString());
                    // The code field in the JSON body, not the HTTP status, decides success;
                    // otherwise the server's msg is shown.
                    if (Jobject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        try {
                            historyDataForMonth = gson.fromJson(Jobject.toString(), ECGInfo.class);
                            // get(0) throws on an empty list and lands in the catch below, so an
                            // empty result toasts no_history_data and builds no adapter, while
                            // historyDataForMonth stays set.
                            DalrotorLog.log_d(TAG, historyDataForMonth.getData().getList().get(0).getHeart_rate());
                            // The adapter is created here, or by the week button when this
                            // response built none.
                            adapter = new ECGHistoryAdapter(ECGHistrotyActivity.this, historyDataForMonth);
                            rvHistoryData.setAdapter(adapter);
                        } catch (Exception e) {
                            AppContext.showToastShort(R.string.no_history_data);
                        }
                    } else {
                        AppContext.showToast(Jobject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Signature over the alphabetically ordered request parameters plus the shared key
        String token = MathUtil.MD5("endDate=" + sdf.format(date) + "&from=app&oldman_id=" + getIntent().getStringExtra("oldman_id") + "&startDate=" + sdf.format(dateBeforeWeek) + "&user_id=" + appContext.getProperty("user.user_id") + HttpApi.MD5KEY);
        // Each value here must match the one hashed into token character for character, including
        // the order-independent names.
        OkHttpUtils.get().url(HttpApi.GET_ECG_LIST()).addParams("user_id", appContext.getProperty("user.user_id"))
                .addParams("oldman_id", getIntent().getStringExtra("oldman_id"))
                .addParams("startDate", sdf.format(dateBeforeWeek))
                .addParams("endDate", sdf.format(date))
                .addParams("from", "app")
                .addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToastShort(ECGHistrotyActivity.this.getString(R.string.no_history_data));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject Jobject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, Jobject.toString());
                    if (Jobject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        try {
                            // Stored only; it reaches the list when the week button is checked.
                            historyDataForWeek = gson.fromJson(Jobject.toString(), ECGInfo.class);
                        } catch (Exception e) {
                            AppContext.showToastShort(R.string.no_history_data);
                        }
                    } else {
                        AppContext.showToast(Jobject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


}
