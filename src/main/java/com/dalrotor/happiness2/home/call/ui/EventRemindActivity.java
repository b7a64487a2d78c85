package com.dalrotor.happiness2.home.call.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.TimePicker;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.audio.AudioRecorderButton;
import com.dalrotor.happiness2.home.call.adapter.EventRemindAdapter;
import com.dalrotor.happiness2.home.call.bean.Equipment;
import com.dalrotor.happiness2.home.call.bean.EventRemind;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.Callback;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event reminders the SOS devices play to their elders (medicine, timed, birthday): the list, and
 * adding, changing and deleting one. A reminder is said in words or recorded: a recording is
 * uploaded at once and the reminder carries the path the upload answers. Opened from the search
 * box with "data", only the reminders of that elder are listed.
 */
public class EventRemindActivity extends AppCompatActivity {

    private static final String TAG = "EventRemindActivity";
    private static final String[] TYPE_NAMES = {"吃药提醒", "定时提醒", "生日提醒"};
    private static final String[] TYPES = {"1", "2", "7"};

    /** The uploaded recording of the reminder being added (set by EventRemindRecordCallback). */
    String recordPath;
    /** The uploaded recording of the reminder being changed (set by EventRemindModifyRecordCallback). */
    String modifyrecordPath;

    private final List<EventRemind.DataBeans.ListBeans> reminds = new ArrayList<>();
    private EventRemindAdapter adapter;
    private View mTvNull;
    private final List<Equipment.DataBean.ListBean> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_remind);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mTvNull = findViewById(R.id.tv_eventremind_null);
        RecyclerView recyclerView = findViewById(R.id.eventremind_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new EventRemindAdapter(this, reminds);
        adapter.setOnItemClickListenr(new EventRemindAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, EventRemindAdapter.ViewNames viewName, int pos) {
                EventRemind.DataBeans.ListBeans remind = reminds.get(pos);
                if (view.getId() == R.id.eventremind_modify) {
                    showRemindDialog(remind);
                } else if (view.getId() == R.id.eventremind_delete) {
                    new AlertDialog.Builder(EventRemindActivity.this)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", (dialog, which) -> delete(remind))
                            .setNegativeButton("取消", null)
                            .show();
                } else if (view.getId() == R.id.eventremind_content && !TextUtils.isEmpty(remind.getAudio_url_path())) {
                    play(remind.getAudio_url_path());
                }
            }

            @Override
            public void onItemLongClick(View view, int pos) {
            }
        });
        recyclerView.setAdapter(adapter);
        initData();
    }

    private String userId() {
        return BaseActivityForHealth.ac.getProperty("user.user_id");
    }

    private void initData() {
        String search = getIntent().getStringExtra("data");
        OkHttpUtils.post().url(HttpApi.POST_EVENTREMIND_DATA())
                .params(search == null
                        ? MathUtil.getParams("from=app", "user_id=" + userId(), "page=1", "limit=100")
                        : MathUtil.getParams("from=app", "user_id=" + userId(), "page=1", "limit=100", "oldman_name=" + search))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "POST_EVENTREMIND_DATA onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "POST_EVENTREMIND_DATA: " + object);
                    if (object.getInt("code") == 200) {
                        EventRemind eventRemind = new Gson().fromJson(response, EventRemind.class);
                        reminds.clear();
                        if (eventRemind.getData().getList() != null) {
                            reminds.addAll(eventRemind.getData().getList());
                        }
                        adapter.notifyDataSetChanged();
                        mTvNull.setVisibility(reminds.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The dialog for a new reminder (remind null) or for changing one. */
    private void showRemindDialog(EventRemind.DataBeans.ListBeans remind) {
        View view = getLayoutInflater().inflate(R.layout.dialog_event_remind, null);
        TextView tvDevice = view.findViewById(R.id.tv_remind_device);
        TextView tvType = view.findViewById(R.id.tv_remind_type);
        TextView tvTime = view.findViewById(R.id.tv_remind_time);
        EditText etCycle = view.findViewById(R.id.et_remind_cycle);
        EditText etContent = view.findViewById(R.id.et_remind_content);
        TextView tvRecord = view.findViewById(R.id.tv_remind_record);
        AudioRecorderButton btRecord = view.findViewById(R.id.bt_remind_record);
        String[] chosen = new String[2];   // device number, type
        if (remind == null) {
            recordPath = null;
        } else {
            modifyrecordPath = null;
            chosen[0] = remind.getDevice_num();
            chosen[1] = remind.getType();
            tvDevice.setText(remind.getOldman_name() + "-" + remind.getDevice_num());
            for (int i = 0; i < TYPES.length; i++) {
                if (TYPES[i].equals(remind.getType())) {
                    tvType.setText(TYPE_NAMES[i]);
                }
            }
            tvTime.setText(remind.getRemind_time());
            etCycle.setText(remind.getCycle());
            etContent.setText(remind.getContent());
            if (!TextUtils.isEmpty(remind.getAudio_url_path())) {
                tvRecord.setText("已有语音");
            }
        }
        tvDevice.setOnClickListener(v -> chooseDevice(tvDevice, chosen));
        tvType.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("提醒类别")
                .setItems(TYPE_NAMES, (dialog, which) -> {
                    chosen[1] = TYPES[which];
                    tvType.setText(TYPE_NAMES[which]);
                })
                .show());
        tvTime.setOnClickListener(v -> {
            TimePicker picker = new TimePicker(this);
            picker.setOnTimePickListener((hour, minute) -> tvTime.setText(hour + ":" + minute));
            picker.show();
        });
        btRecord.setAudioFinishRecorderListener((seconds, filePath) -> {
            tvRecord.setText("已录音" + Math.round(seconds) + "秒");
            File file = new File(filePath);
            Callback<String> callback = remind == null ? new EventRemindRecordCallback(this) : new EventRemindModifyRecordCallback(this);
            OkHttpUtils.post().url(HttpApi.POST_RECORD_dURATION())
                    .addFile("file", file.getName(), file)
                    .params(MathUtil.getParams("from=app", "user_id=" + userId()))
                    .build().execute(callback);
        });

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(remind == null ? "添加事件提醒" : "修改事件提醒")
                .setView(view)
                .setPositiveButton("提交", null)
                .setNegativeButton("取消", null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String audio = remind == null ? recordPath
                    : (modifyrecordPath != null ? modifyrecordPath : remind.getAudio_url_path());
            String content = etContent.getText().toString().trim();
            if (chosen[0] == null || chosen[1] == null || tvTime.length() == 0
                    || (content.isEmpty() && TextUtils.isEmpty(audio))) {
                AppContext.showToast("请选择设备、类别和时间，并填写内容或录音");
                return;
            }
            save(remind, chosen[0], chosen[1], tvTime.getText().toString(), etCycle.getText().toString().trim(),
                    content, audio == null ? "" : audio, dialog);
        });
    }

    /** The user's devices, fetched once, to pick the reminder's device from. */
    private void chooseDevice(TextView tvDevice, String[] chosen) {
        if (!devices.isEmpty()) {
            String[] names = new String[devices.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = devices.get(i).getOldman_name() + "-" + devices.get(i).getDevice_num();
            }
            new AlertDialog.Builder(this)
                    .setTitle("选择设备")
                    .setItems(names, (dialog, which) -> {
                        chosen[0] = devices.get(which).getDevice_num();
                        tvDevice.setText(names[which]);
                    })
                    .show();
            return;
        }
        OkHttpUtils.post().url(HttpApi.POST_EQUIPMENT_DATA())
                .params(MathUtil.getParams("from=app", "user_id=" + userId(), "page=1", "limit=100"))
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
                    if (object.getInt("code") == 200) {
                        Equipment equipment = new Gson().fromJson(response, Equipment.class);
                        if (equipment.getData().getList() == null || equipment.getData().getList().isEmpty()) {
                            AppContext.showToast("没有可选的设备");
                            return;
                        }
                        devices.addAll(equipment.getData().getList());
                        chooseDevice(tvDevice, chosen);
                    } else {
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void save(EventRemind.DataBeans.ListBeans remind, String deviceNum, String type, String time,
                      String cycle, String content, String audio, AlertDialog dialog) {
        String url = remind == null ? HttpApi.POST_EVENTREMIND_ADD_DATA() : HttpApi.POST_EVENTREMIND_MODIFY_DATA();
        String id = remind == null ? "" : remind.getId();
        OkHttpUtils.post().url(url)
                .params(MathUtil.getParams("from=app", "user_id=" + userId(), "id=" + id, "device_num=" + deviceNum,
                        "type=" + type, "remind_time=" + time, "cycle=" + cycle, "content=" + content,
                        "audio_url_path=" + audio))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "save onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "save: " + object);
                    AppContext.showToast(object.getString("msg"));
                    if (object.getInt("code") == 200) {
                        dialog.dismiss();
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void delete(EventRemind.DataBeans.ListBeans remind) {
        OkHttpUtils.post().url(HttpApi.POST_EVENTREMIND_DELETE_DATA())
                .params(MathUtil.getParams("from=app", "user_id=" + userId(), "id=" + remind.getId()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "POST_EVENTREMIND_DELETE_DATA onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "POST_EVENTREMIND_DELETE_DATA: " + object);
                    AppContext.showToast(object.getString("msg"));
                    if (object.getInt("code") == 200) {
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Plays a spoken reminder from its address. */
    private void play(String url) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepareAsync();
        } catch (IOException e) {
            AppContext.showToast("无法播放语音");
            player.release();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_data, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_add_data) {
            showRemindDialog(null);
        } else if (item.getItemId() == R.id.menu_search) {
            Intent intent = new Intent(this, SearchBoxActivity.class);
            intent.putExtra("eventRemind", "eventRemind");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
