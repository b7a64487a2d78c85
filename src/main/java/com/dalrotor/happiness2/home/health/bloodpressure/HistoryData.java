package com.dalrotor.happiness2.home.health.bloodpressure;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.BloodPressureHistoryDataAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * An elder's blood pressure history (extras name, sex, age, oldman_id): the readings the backend
 * keeps, newest first, with a switch between all of them (月) and the last seven days (周).
 */
public class HistoryData extends AppCompatActivity {
    private static final String TAG = "HistoryData";
    /**
     * The pattern yyyy-MM-dd is the form the startDate and endDate parameters carry. The formatter
     * is used only in initData.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private BloodPressureHistoryDataAdapter adapter;
    /**
     * The adapter starts out holding this list. The callbacks replace these fields with new lists,
     * and the adapter sees a new list only through updateRecyclerView.
     */
    private List<Map<String, String>> historyDataForMonth = new ArrayList<>();
    private List<Map<String, String>> historyDataForWeek = new ArrayList<>();
    private RadioButton rbWeek;
    private RadioButton rbMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historydata);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.lc_historyData).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_sex)).setText(getIntent().getStringExtra("sex"));
        ((TextView) findViewById(R.id.tv_age)).setText(getIntent().getStringExtra("age"));

        RecyclerView rvHistoryData = findViewById(R.id.rv_historyData);
        rvHistoryData.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryData.setItemAnimator(new DefaultItemAnimator());
        adapter = new BloodPressureHistoryDataAdapter(this, historyDataForMonth);
        rvHistoryData.setAdapter(adapter);
        rbMonth = findViewById(R.id.rb_month);
        rbWeek = findViewById(R.id.rb_week);
        // Only the newly checked button acts. The button being unchecked also fires, with checked
        // false, and is ignored.
        rbMonth.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                adapter.updateRecyclerView(historyDataForMonth);
            }
        });
        rbWeek.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                adapter.updateRecyclerView(historyDataForWeek);
            }
        });
        initData();
    }

    /**
     * Two requests run side by side: one with no date range (the 月 list) and one for the last
     * seven days (the 周 list). Either may answer first.
     */
    private void initData() {
        String userId = AppContext.getInstance().getProperty("user.user_id");
        String oldmanId = getIntent().getStringExtra("oldman_id");
        OkHttpUtils.get().url(HttpApi.GET_BLOODPRESSURE_LIST())
                .params(MathUtil.getParams("from=app", "user_id=" + userId, "oldman_id=" + oldmanId))
                .build().execute(new HistoryCallback(true));
        Date now = new Date();
        // Seven days back is 7*24*60*60*1000 = 604,800,000 ms before now.
        Date weekAgo = new Date(now.getTime() - 7L * 24 * 60 * 60 * 1000);
        OkHttpUtils.get().url(HttpApi.GET_BLOODPRESSURE_LIST())
                .params(MathUtil.getParams("from=app", "user_id=" + userId, "oldman_id=" + oldmanId,
                        "startDate=" + sdf.format(weekAgo), "endDate=" + sdf.format(now)))
                .build().execute(new HistoryCallback(false));
    }

    /** Keeps the list of one request, and shows it when its button is the one checked. */
    private class HistoryCallback extends StringCallback {
        /**
         * true for the request with no date range (the 月 button), false for the seven-day one.
         */
        private final boolean month;

        HistoryCallback(boolean month) {
            this.month = month;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Each request toasts on its own failure, so two failed requests give two toasts.
            AppContext.showToastShort(getString(R.string.no_history_data));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                DalrotorLog.log_d(TAG, object.toString());
                // When the backend code is not 200, the server's msg is shown and the stored list
                // is left as it was.
                if (object.getInt("code") != 200) {
                    AppContext.showToast(object.getString("msg"));
                    return;
                }
                // A missing data or list key, or any other parse failure, falls to the catch
                // below.
                List<Map<String, String>> list = new Gson().fromJson(
                        object.getJSONObject("data").getJSONArray("list").toString(),
                        new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                if (month) {
                    historyDataForMonth = list;
                    // Only the unbounded request reports an empty result, so an empty seven-day
                    // list shows no toast.
                    if (list.isEmpty()) {
                        AppContext.showToastShort(getString(R.string.no_history_data));
                    }
                } else {
                    historyDataForWeek = list;
                }
                // The list is shown only when this request's button is the checked one. Otherwise
                // it waits in its field until that button is checked.
                if (month == rbMonth.isChecked()) {
                    adapter.updateRecyclerView(list);
                }
            } catch (Exception e) {
                AppContext.showToastShort(getString(R.string.no_history_data));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
