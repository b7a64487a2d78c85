package com.dalrotor.happiness2.home.call.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.call.adapter.DeviceRecycleAdapter;
import com.dalrotor.happiness2.home.call.bean.Equipment;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device management: the user's SOS devices with their state. A device's position opens the map
 * at its last GPS fix; "查找设备" makes the device ring; "重启" restarts it after a confirmation.
 * Opened from the search box with "data", only the device of that number is listed.
 */
public class EquipmentActivity extends AppCompatActivity {

    private static final String TAG = "EquipmentActivity";

    private RecyclerView mRecyclerView;
    private View mTvNull;
    /**
     * The adapter holds this very list, so it is cleared and refilled in place. Assigning a new
     * list would leave the adapter showing the old rows.
     */
    private final List<Equipment.DataBean.ListBean> devices = new ArrayList<>();
    private DeviceRecycleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mRecyclerView = findViewById(R.id.equipment_recycler);
        mTvNull = findViewById(R.id.tv_equipment_null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceRecycleAdapter(this, devices, this::onAction);
        mRecyclerView.setAdapter(adapter);
        // Loads once per onCreate. Running a command does not reload the list.
        initData();
    }

    /**
     * Read again for every request rather than cached.
     */
    private String userId() {
        return BaseActivityForHealth.ac.getProperty("user.user_id");
    }

    private void initData() {
        // Set only when the screen is opened from the search box. Only then does the request add
        // device_num.
        String search = getIntent().getStringExtra("data");
        // Only the first page, at most 100 devices, is ever requested. Any devices beyond that are
        // never listed.
        OkHttpUtils.post().url(HttpApi.POST_EQUIPMENT_DATA())
                .params(search == null
                        ? MathUtil.getParams("from=app", "user_id=" + userId(), "page=1", "limit=100")
                        : MathUtil.getParams("from=app", "user_id=" + userId(), "page=1", "limit=100", "device_num=" + search))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "POST_EQUIPMENT_DATA onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "POST_EQUIPMENT_DATA: " + object);
                    // Only code 200 replaces the rows. Otherwise the old rows stay and the
                    // server's "msg" is shown.
                    if (object.getInt("code") == 200) {
                        Equipment equipment = new Gson().fromJson(response, Equipment.class);
                        devices.clear();
                        // A null list leaves the rows empty, and the empty view is then shown.
                        if (equipment.getData().getList() != null) {
                            devices.addAll(equipment.getData().getList());
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view changes only after a successful reply. Errors leave it as
                        // it was.
                        mTvNull.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks "code", is only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dispatches on the view id that DeviceRecycleAdapter passes. Any other id is ignored.
     */
    private void onAction(int viewId, Equipment.DataBean.ListBean device) {
        if (viewId == R.id.tv_device_position) {
            showPosition(device);
        } else if (viewId == R.id.tv_device_find) {
            // Find is sent immediately. Only a restart waits for confirmation.
            command(HttpApi.POST_LOCKUP_DEVICE(), device);
        } else if (viewId == R.id.tv_device_reboot) {
            new AlertDialog.Builder(this)
                    .setTitle("重启设备")
                    .setMessage("确定重启 " + device.getOldman_name() + " 的设备？")
                    .setPositiveButton("确定", (dialog, which) -> command(HttpApi.POST_REBOOT_DEVICE(), device))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /** Sends a command to the device and shows the server's answer. */
    private void command(String url, Equipment.DataBean.ListBean device) {
        OkHttpUtils.post().url(url)
                .params(MathUtil.getParams("from=app", "user_id=" + userId(), "device_num=" + device.getDevice_num()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "command onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "command: " + object);
                    // "msg" is shown whatever the code, so success and failure both reach the user
                    // as the server's text.
                    AppContext.showToast(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The device's last GPS fix, shown on the map. */
    private void showPosition(Equipment.DataBean.ListBean device) {
        OkHttpUtils.post().url(HttpApi.POST_DEVICELAST_GPS())
                .params(MathUtil.getParams("from=app", "user_id=" + userId(), "device_num=" + device.getDevice_num()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "POST_DEVICELAST_GPS onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "POST_DEVICELAST_GPS: " + object);
                    // Any code other than 200 shows the server's "msg", and no map opens.
                    if (object.getInt("code") == 200) {
                        // lat and lon are passed on as string extras without parsing. If either
                        // key is missing, JSONException is thrown, it is only logged, and no map
                        // opens.
                        JSONObject gps = object.getJSONObject("data");
                        Bundle bundle = new Bundle();
                        bundle.putString("lat", gps.getString("lat"));
                        bundle.putString("lon", gps.getString("lon"));
                        Intent intent = new Intent(EquipmentActivity.this, CurrPosiActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_data, menu);
        // The shared menu is used with its add item hidden, so this screen only offers search.
        menu.findItem(R.id.menu_add_data).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_search) {
            Intent intent = new Intent(this, SearchBoxActivity.class);
            // This screen stays on the back stack underneath the search box.
            intent.putExtra("equipment", "equipment");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
