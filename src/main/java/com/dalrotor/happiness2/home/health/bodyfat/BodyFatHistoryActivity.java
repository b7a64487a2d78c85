/*
 * Shows one person's body-fat scale history for the last week or the last month; the name, age and
 * sex come from the launching intent. onCreate builds the views, then initData fixes the end date
 * and both start dates and loads the week. Checking either radio button reloads the list with that
 * button's start date. Each load signs its query with an MD5 token and requests the list from the
 * server. On a 200 code it parses the whole reply into a BodyFatHistoryBean and sets a fresh
 * BodyFatHistoryAdapter on the RecyclerView.
 */
package com.dalrotor.happiness2.home.health.bodyfat;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyFatHistoryActivity extends AppCompatActivity {
    private final String TAG = "BodyFatHistoryActivity";
    private TextView tvAge;
    private TextView tvName;
    private TextView tvSex;
    private BodyFatHistoryAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<Map<String, String>> historyData;
    private RecyclerView rvHistoryData;
    private SimpleDateFormat sdf;
    private Context mContext;
    private RadioButton rbMonth;
    private RadioButton rbWeek;
    /**
     * Both start dates and the end date are computed once in initData and reused by every reload,
     * so the range does not move while the screen stays open.
     */
    private Date dateBeforeMonth;
    private Date dateBeforeWeek;
    private Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_measure_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mContext = this;

        // initView must run first, because parseData puts its adapter on rvHistoryData, which
        // initView looks up.
        initView();
        initData();
    }

    private void initView(){
        tvAge = findViewById(R.id.tv_age);
        tvAge.setText(getIntent().getStringExtra("age"));
        tvName = findViewById(R.id.tv_name);
        tvName.setText(getIntent().getStringExtra("name"));
        tvSex = findViewById(R.id.tv_sex);
        tvSex.setText(getIntent().getStringExtra("sex"));

        rvHistoryData = findViewById(R.id.rv_historyData);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvHistoryData.setLayoutManager(mLinearLayoutManager);
        rvHistoryData.setItemAnimator(new DefaultItemAnimator());

        rbMonth = findViewById(R.id.rb_month);
        rbWeek = findViewById(R.id.rb_week);

        rbMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the newly checked button triggers a load; the button being unchecked
                // receives false and does nothing, so one switch makes one request.
                if(b){
                    parseData(dateBeforeMonth);
                }
            }
        });

        rbWeek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    parseData(dateBeforeWeek);
                }
            }
        });
    }

    private void initData(){
        date = new Date();
        dateBeforeMonth = new Date();
        dateBeforeWeek = new Date();
        // The day-only pattern drops the time of day, so the request bounds are whole dates; sdf
        // must exist before the first parseData call.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 604800000 ms is 7 × 24 × 3600 × 1000, seven days back from now.
        dateBeforeWeek.setTime(date.getTime()-604800000L);
        // 2592000000 ms is 30 days. It exceeds the int maximum of 2147483647, so the literal needs
        // the L suffix to compile.
        dateBeforeMonth.setTime(date.getTime()-2592000000L);
        parseData(dateBeforeWeek);
    }

    private void parseData(Date beforeDate){
        final AppContext ac = AppContext.getInstance();
        historyData = new ArrayList<>();
        DalrotorLog.log_d(TAG,"sdf.format(beforeDate)" + sdf.format(beforeDate));
        String oldman_id = getIntent().getStringExtra("oldman_id");
        // The signing string lists the same five parameters as the request, with keys in
        // alphabetical order, and appends HttpApi.MD5KEY before hashing. Any change to a request
        // parameter or its value must be made here as well, or the token will no longer match the
        // values sent.
        String strparam = "endDate=" + sdf.format(date) + "&from=app" + "&oldman_id=" +
                getIntent().getStringExtra("oldman_id") + "&startDate=" + sdf.format(beforeDate) + "&user_id="
                + ac.getProperty("user.user_id") + HttpApi.MD5KEY;
        String token = MathUtil.MD5(strparam);

        OkHttpUtils
                .get()
                .url(HttpApi.GET_FATSCALELIST())
                .addParams("user_id",ac.getProperty("user.user_id"))
                .addParams("oldman_id",oldman_id)
                .addParams("startDate",sdf.format(beforeDate))
                .addParams("endDate",sdf.format(date))
                .addParams("from", "app")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A network failure is reported to the user as having no history, and the
                        // list keeps whatever adapter it already had.
                        e.printStackTrace();
                        DalrotorLog.log_d(TAG,"OK_HTTP onError");
                        AppContext.showToast(getString(R.string.no_history_data));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, jsonObject.toString());


                            // Only a code of 200 is parsed into the bean; any other code shows the
                            // server's msg text and leaves the current list unchanged.
                            if(jsonObject.getInt("code")==200){
                                Gson gson = new Gson();
                              BodyFatHistoryBean bodyFatHistoryBean = gson.fromJson(response ,BodyFatHistoryBean.class);
                                adapter = new BodyFatHistoryAdapter(mContext,bodyFatHistoryBean);
                                rvHistoryData.setAdapter(adapter);

                            }else
                                AppContext.showToast(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            // Malformed JSON or a missing code field ends here with only a stack
                            // trace and no message to the user.
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; the call still falls through to super afterwards.
        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
