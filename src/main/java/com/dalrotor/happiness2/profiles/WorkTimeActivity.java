/*
 * Shows today's work shifts for clocking, after first taking the device's last known position.
 * onCreate fills the weekday and date headers and stores the position in AppContext. It then posts
 * for the weekly schedule. On a 200 reply, the parsed WorkTime is kept in workTime, and showToday
 * picks today's shifts, writes them to the "workTime" preferences and hands the list to a new
 * WorkTimeAdapter, which reads those preferences. The date bar opens WorkTimeRecordActivity with
 * the same WorkTime, the overtime button opens a form posted to SET_OVER_TIME, and a granted
 * location permission reruns the position lookup.
 */
package com.dalrotor.happiness2.profiles;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.WorkTimeAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.WorkTime;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.BindView;
import butterknife.ButterKnife;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attendance: today's shifts from the weekly schedule, each clocked in and out through
 * WorkTimeAdapter, the current position sent with each punch, and overtime reports; the date bar
 * opens the attendance and overtime records.
 */
public class WorkTimeActivity extends AppCompatActivity {
    public static final String TAG = "WorkTimeActivity";
    /**
     * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday). The
     * empty entry at 0 is never picked and only shifts the names into place, so Monday (2) shows
     * the third entry.
     */
    private static final String[] WEEK_NAMES = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_worktime)
    RelativeLayout rlWorktime;
    @BindView(R.id.rv_normal_worktime)
    RecyclerView rvNormalWorktime;
    @BindView(R.id.bt_overwork)
    Button btOverwork;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_reset)
    LinearLayout mLlReset;

    /**
     * Holds the logged-in user's properties; user.user_id and user.service_id are sent with both
     * the schedule request and the overtime request.
     */
    private final AppContext ac = AppContext.getInstance();
    /**
     * Set only by a successful schedule reply and null until then; showToday, shiftsOf and the
     * records screen all read it.
     */
    private WorkTime workTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worktime);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Calendar today = Calendar.getInstance();
        tvWeek.setText(WEEK_NAMES[today.get(Calendar.DAY_OF_WEEK)]);
        tvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()));
        rvNormalWorktime.setLayoutManager(new LinearLayoutManager(this));
        rvNormalWorktime.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The position lookup runs before the schedule request, so the address line already shows
        // a position or a retry prompt while the shifts are still loading.
        onClick();
        loadWorkTime();
    }

    /**
     * Reads the weekly schedule and lists today's shifts.
     */
    private void loadWorkTime() {
        // Posts from, user_id and service_id. The reply is read twice: first as plain JSON for
        // code and msg, then, only when code is 200, whole into WorkTime by Gson.
        OkHttpUtils.post().url(HttpApi.WORK_TIME())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "service_id=" + ac.getProperty("user.service_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        // Only a toast of the exception is shown; the shift list stays as it was.
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") != 200) {
                                AppContext.showToast(json.getString("msg"));
                                return;
                            }
                            workTime = new Gson().fromJson(response, WorkTime.class);
                            // Runs after workTime is assigned, so shiftsOf reads the schedule just
                            // parsed.
                            showToday();
                        } catch (JSONException e) {
                            // A reply that is not JSON, or that lacks code or msg, is only
                            // printed; no toast is shown and the list stays unchanged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Stores today's shifts where WorkTimeAdapter reads them ("workTime" preferences: the times,
     * their ids each after its time, their clock state and the day of week), keeping the states
     * already reached today, and shows them.
     */
    private void showToday() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // Today's Calendar weekday is converted by WorkTimeAdapter.localWeekToTodayWeek into the
        // number that shiftsOf switches on.
        List<WorkTime.DataBean.TimeBean> shifts = shiftsOf(WorkTimeAdapter.localWeekToTodayWeek(dayOfWeek));
        // With no shifts today (a null or empty list), the reset layout replaces the list and the
        // stored preferences are left untouched.
        if (shifts == null || shifts.isEmpty()) {
            mLlReset.setVisibility(View.VISIBLE);
            rvNormalWorktime.setVisibility(View.GONE);
            return;
        }
        mLlReset.setVisibility(View.GONE);
        rvNormalWorktime.setVisibility(View.VISIBLE);

        SharedPreferences sp = getSharedPreferences("workTime", Context.MODE_PRIVATE);
        // Clock states are reused only when the stored date equals today's, so the first load of
        // each day starts every shift afresh.
        Set<String> stored = date.equals(sp.getString("date", null))
                ? sp.getStringSet("isCheckedInSet", new HashSet<>()) : new HashSet<>();
        Set<String> times = new HashSet<>();
        Set<String> ids = new HashSet<>();
        Set<String> states = new HashSet<>();
        for (WorkTime.DataBean.TimeBean shift : shifts) {
            times.add(shift.getTime());
            // Each id is stored right after its time with no separator; for example, time 09:00
            // and id 5 give 09:005.
            ids.add(shift.getTime() + shift.getId());
            // A shift starts as its time followed by the not-signed-in label, unless a stored
            // state begins with the same time. If several stored states do, the last one the set
            // yields wins.
            String state = shift.getTime() + "未签到";
            for (String s : stored) {
                if (s.startsWith(shift.getTime())) {
                    state = s;
                }
            }
            states.add(state);
        }
        // All four sets are replaced together, so a shift that has left today's schedule loses its
        // time, id and state.
        SharedPreferences.Editor editor = sp.edit()
                .putStringSet("workTimeSet", times)
                .putStringSet("weekIdSet", ids)
                .putStringSet("isCheckedInSet", states)
                .putString("week", String.valueOf(dayOfWeek));
        // This reads the preferences before the commit below, so it still sees the previous date;
        // on a new day, record_id is also dropped.
        if (!date.equals(sp.getString("date", null))) {
            editor.remove("record_id");
        }
        // commit writes synchronously, so the adapter built on the next line reads today's values.
        editor.putString("date", date).commit();
        rvNormalWorktime.setAdapter(new WorkTimeAdapter(this));
    }

    /**
     * Weeks 1 to 6 pick the matching list; every other number, 7 included, falls to get_$7.
     * workTime must already be loaded.
     */
    private List<WorkTime.DataBean.TimeBean> shiftsOf(int week) {
        WorkTime.DataBean data = workTime.getData();
        switch (week) {
            case 1:
                return data.get_$1();
            case 2:
                return data.get_$2();
            case 3:
                return data.get_$3();
            case 4:
                return data.get_$4();
            case 5:
                return data.get_$5();
            case 6:
                return data.get_$6();
            default:
                return data.get_$7();
        }
    }

    /**
     * Handles the overtime button and the date bar by view id; any other view does nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.bt_overwork) {
            showOvertimeDialog();
        } else if (view.getId() == R.id.rl_worktime) {
            // the records screen shows the weekly schedule loaded here
            Bundle bundle = new Bundle();
            // Before the schedule reply arrives, workTime is still null, and that null is what
            // gets passed.
            bundle.putSerializable("data", workTime);
            // The WorkTime travels inside a Bundle under "data", and that Bundle is itself the
            // extra named "data".
            startActivity(new Intent(this, WorkTimeRecordActivity.class).putExtra("data", bundle));
        }
    }

    /**
     * Takes the current position for the next punch.
     */
    public void onClick() {
        // Without fine location permission, the system is asked with request code 1, which
        // onRequestPermissionsResult matches to rerun this method. Meanwhile the address line
        // prompts a retry.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            tvAddress.setText("未获得定位权限，点击重试");
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Only each enabled provider's last known fix is read; no new fix is requested. The newest
        // by getTime wins, so a fresher network fix beats an older GPS one.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        // When no provider has a fix, AppContext keeps its earlier position and the line prompts a
        // retry.
        if (location == null) {
            tvAddress.setText("定位失败，点击重试");
            return;
        }
        // The position is kept in AppContext as strings. The address is just latitude and
        // longitude joined by a comma; for example, 31.953 and 118.84 give 31.953,118.84.
        AppContext.setLa(String.valueOf(location.getLatitude()));
        AppContext.setLo(String.valueOf(location.getLongitude()));
        AppContext.setGpsAddress(AppContext.getLa() + "," + AppContext.getLo());
        tvAddress.setText("当前位置：" + AppContext.getGpsAddress());
    }

    private void showOvertimeDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_overtime, null);
        EditText etStart = layout.findViewById(R.id.et_start_time);
        EditText etEnd = layout.findViewById(R.id.et_end_time);
        EditText etNote = layout.findViewById(R.id.et_note);
        // Both times start at the current minute in yyyy-MM-dd HH:mm form, for the user to edit.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        etStart.setText(now);
        etEnd.setText(now);
        new AlertDialog.Builder(this)
                .setTitle("加班申报")
                .setView(layout)
                .setPositiveButton("提交", (dialog, which) -> OkHttpUtils.post().url(HttpApi.SET_OVER_TIME())
                        .params(MathUtil.getParams("from=app",
                                "user_id=" + ac.getProperty("user.user_id"),
                                "service_id=" + ac.getProperty("user.service_id"),
                                "start_time=" + etStart.getText(),
                                "end_time=" + etEnd.getText(),
                                "note=" + etNote.getText()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AppContext.showToast(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // Code 200 confirms the submission; any other code shows the
                                    // server's msg.
                                    AppContext.showToast(json.getInt("code") == 200 ? "加班已提交" : json.getString("msg"));
                                } catch (JSONException e) {
                                    // A reply that is not JSON shows the network error toast
                                    // instead.
                                    AppContext.showToast("网络加载错误");
                                }
                            }
                        }))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, from the location lookup, and only the first result are checked; a
        // denial leaves the retry prompt in place.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClick();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts as back, and the item still goes on to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
