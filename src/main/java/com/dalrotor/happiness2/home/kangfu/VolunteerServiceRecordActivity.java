package com.dalrotor.happiness2.home.kangfu;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The volunteer's service records by status (服务中, 已完成, 已取消), the list the record adapter
 * fills; a record opens its detail. 开始服务 starts one of the volunteer's service items.
 */
public class VolunteerServiceRecordActivity extends AppCompatActivity {

    private static final String TAG = "VolunteerServiceRecord";

    /**
     * Holds the logged-in user's properties; user.user_id is read from it for every request.
     */
    private final AppContext ac = AppContext.getInstance();
    private RecyclerView rvRecord;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_service_record);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        rvRecord = findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        tabLayout = findViewById(R.id.sliding_tabs);
        // The order of these tabs matters because loadRecords sends the tab position as
        // service_status: 服务中 is 0, 已完成 is 1, 已取消 is 2.
        tabLayout.addTab(tabLayout.newTab().setText("服务中"));
        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        tabLayout.addTab(tabLayout.newTab().setText("已取消"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs replaces the list with that status's records.
                loadRecords();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again reloads it.
                loadRecords();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so changes made in a record's detail appear
        // here.
        loadRecords();
    }

    /** The records of the chosen tab: the tab's position is the service status. */
    private void loadRecords() {
        // For example, with 已完成 selected this is 1, and the request carries service_status=1.
        int status = tabLayout.getSelectedTabPosition();
        OkHttpUtils.post().url(HttpApi.GET_VOLUNTEER_RECORD_BY_STATUS())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "service_status=" + status))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_VOLUNTEER_RECORD_BY_STATUS: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 200) {
                        VolunteerServiceRecord record = new Gson().fromJson(response, VolunteerServiceRecord.class);
                        // A new adapter is built for every response, so the list always shows only
                        // the last status loaded.
                        rvRecord.setAdapter(new VolunteerServiceRecordAdapter(record, VolunteerServiceRecordActivity.this));
                    } else {
                        // On a non-200 code the previous list stays visible, and only the server's
                        // msg is shown.
                        AppContext.showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_VOLUNTEER_RECORD_BY_STATUS: " + e);
                }
            }
        });
    }

    /** The volunteer's service items; the one chosen starts. */
    private void startService() {
        OkHttpUtils.post().url(HttpApi.GET_VALUNTEER_SERVICE())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    // names[i] and list entry i share an index. That lets the dialog's "which"
                    // pick the same item's service_item_id.
                    JSONArray list = json.getJSONObject("data").getJSONArray("list");
                    String[] names = new String[list.length()];
                    for (int i = 0; i < list.length(); i++) {
                        names[i] = list.getJSONObject(i).optString("service_item_name");
                    }
                    // An empty list still opens the dialog, just with nothing to choose.
                    new AlertDialog.Builder(VolunteerServiceRecordActivity.this).setTitle("选择服务项目")
                            .setItems(names, (dialog, which) -> start(list.optJSONObject(which).optString("service_item_id")))
                            .show();
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_VALUNTEER_SERVICE: " + e);
                }
            }
        });
    }

    private void start(String itemId) {
        OkHttpUtils.post().url(HttpApi.START_SERVICE_ITEM())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "service_item_id=" + itemId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The server's msg is shown whether or not the start succeeded.
                    AppContext.showToast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        // Returns to 服务中, where a started item is listed, then loads that tab's
                        // records.
                        tabLayout.selectTab(tabLayout.getTabAt(0));
                        loadRecords();
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "START_SERVICE_ITEM: " + e);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Placed in the menu in code, with the id R.id.action_start_service that
        // onOptionsItemSelected checks.
        menu.add(0, R.id.action_start_service, 0, "开始服务").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_start_service) {
            startService();
        }
        return super.onOptionsItemSelected(item);
    }
}
