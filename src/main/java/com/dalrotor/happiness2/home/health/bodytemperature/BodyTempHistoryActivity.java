package com.dalrotor.happiness2.home.health.bodytemperature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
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
 * An elder's temperature history (extras name, sex, age, oldman_id): the readings the backend
 * keeps, newest first, all of them (月) or the last seven days (周). The blood sugar and blood
 * oxygen histories are the same list of another kind of reading.
 */
public class BodyTempHistoryActivity extends AppCompatActivity {
    /**
     * Formats the startDate and endDate of the week request. Only the day is sent, with no time of
     * day.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private List<Map<String, String>> historyDataForMonth = new ArrayList<>();
    private List<Map<String, String>> historyDataForWeek = new ArrayList<>();
    /**
     * The adapter reads only this list. show() copies into it, so the month and week lists the
     * callbacks keep are never the adapter's backing list.
     */
    private final List<Map<String, String>> shown = new ArrayList<>();
    private RecyclerView.Adapter<RowHolder> adapter;
    private RadioButton rbMonth;

    /** Where the readings are listed. */
    protected String listUrl() {
        return HttpApi.GET_TEMPERATURELIST();
    }

    /** How a reading is shown. */
    protected String valueOf(Map<String, String> row) {
        return row.get("temperature") + "°C";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historydata);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The chart in the shared layout stays hidden; this screen shows only the list.
        findViewById(R.id.lc_historyData).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_sex)).setText(getIntent().getStringExtra("sex"));
        ((TextView) findViewById(R.id.tv_age)).setText(getIntent().getStringExtra("age"));

        RecyclerView rvHistoryData = findViewById(R.id.rv_historyData);
        rvHistoryData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @NonNull
            @Override
            public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RowHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_measure_history, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RowHolder holder, int position) {
                Map<String, String> row = shown.get(position);
                // The "time" field is read as a timestamp and shown without the year.
                holder.time.setText(MathUtil.TimeStamp2Date(row.get("time"), "MM-dd HH:mm"));
                holder.value.setText(valueOf(row));
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        };
        rvHistoryData.setAdapter(adapter);
        rbMonth = findViewById(R.id.rb_month);
        RadioButton rbWeek = findViewById(R.id.rb_week);
        // Only the newly checked button acts. The other button's unchecked callback is ignored, so
        // each switch redraws the list once.
        rbMonth.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                show(historyDataForMonth);
            }
        });
        rbWeek.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                show(historyDataForWeek);
            }
        });
        // Runs last because the callbacks call show(), which needs the adapter, and read rbMonth.
        initData();
    }

    private void initData() {
        String userId = AppContext.getInstance().getProperty("user.user_id");
        String oldmanId = getIntent().getStringExtra("oldman_id");
        // The month request sends no date bounds, so it lists every reading the backend has.
        OkHttpUtils.get().url(listUrl())
                .params(MathUtil.getParams("from=app", "user_id=" + userId, "oldman_id=" + oldmanId))
                .build().execute(new HistoryCallback(true));
        Date now = new Date();
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. Formatted to days, this spans seven calendar
        // days back through today.
        Date weekAgo = new Date(now.getTime() - 7L * 24 * 60 * 60 * 1000);
        // The two requests run at once and may answer in either order. Each callback stores its
        // own list.
        OkHttpUtils.get().url(listUrl())
                .params(MathUtil.getParams("from=app", "user_id=" + userId, "oldman_id=" + oldmanId,
                        "startDate=" + sdf.format(weekAgo), "endDate=" + sdf.format(now)))
                .build().execute(new HistoryCallback(false));
    }

    private void show(List<Map<String, String>> list) {
        shown.clear();
        shown.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** Keeps the list of one request, and shows it when its button is the one checked. */
    private class HistoryCallback extends StringCallback {
        private final boolean month;

        HistoryCallback(boolean month) {
            this.month = month;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            AppContext.showToastShort(getString(R.string.no_history_data));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                // A non-200 answer shows the backend's message and keeps the previous list for
                // that button.
                if (object.getInt("code") != 200) {
                    AppContext.showToast(object.getString("msg"));
                    return;
                }
                List<Map<String, String>> list = new Gson().fromJson(
                        object.getJSONObject("data").getJSONArray("list").toString(),
                        new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                if (month) {
                    historyDataForMonth = list;
                    // Only the month request warns on an empty list. An empty week therefore gives
                    // no second toast when the month list is also empty.
                    if (list.isEmpty()) {
                        AppContext.showToastShort(getString(R.string.no_history_data));
                    }
                } else {
                    historyDataForWeek = list;
                }
                // The month list is drawn when rbMonth is checked, the week list when it isn't.
                // The other list waits until its button is checked.
                if (month == rbMonth.isChecked()) {
                    show(list);
                }
            } catch (Exception e) {
                AppContext.showToastShort(getString(R.string.no_history_data));
            }
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView value;

        RowHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_time);
            value = view.findViewById(R.id.tv_value);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
