/*
 * Runs a chat screen for one device passed in the launching intent. It loads the device's message
 * history page by page, sends text and recorded voice messages, plays voice messages, and shows or
 * changes the device's battery, signal, volume and online state. Every server call is an OkHttp
 * form post whose callbacks update the adapter or the fields device, deviceInfo, page, allPage and
 * loading. A voice message takes two requests: the recording is uploaded to a media server chosen
 * by AppContext.HOST, then the returned file path is posted as a message. Incoming messages arrive
 * as EventBus events between registration in initView and unregistration in onDestroy.
 */
package com.dalrotor.happiness2.home.call.ui.conversion;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.audio.AudioRecorderButton;
import com.dalrotor.happiness2.home.call.adapter.ChatAdapter;
import com.dalrotor.happiness2.home.call.bean.Chat;
import com.dalrotor.happiness2.home.call.bean.Equipment;
import com.dalrotor.happiness2.home.call.bean.Record;
import com.dalrotor.happiness2.home.call.utils.audio.MediaManager;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Shared application context, read here only for the stored user.user_id that the text, voice,
     * device-info and chat-list requests send.
     */
    AppContext ac = AppContext.getInstance();
    EditText etInput;
    ImageView ivSend;
    ImageView ivVoice;
    AudioRecorderButton mAudioRecorderButton;
    RecyclerView rvChat;
    /**
     * Device taken from the "device" intent extra in initData; its device_num goes into every
     * request, so it must be set before any list load, send or upload.
     */
    Equipment.DataBean.ListBean device;
    ChatAdapter chatAdapter;
    /**
     * Fuller record of the same device from the equipment request, holding electric, signal,
     * volume and is_online; it stays null until that request succeeds with a non-empty list, and
     * the volume and info menu items check for this.
     */
    Equipment.DataBean.ListBean deviceInfo;
    /**
     * Player for the voice message tapped most recently, kept so the next tap and onDestroy can
     * release it.
     */
    MediaPlayer voicePlayer;
    /**
     * Set when a scroll starts a next-page load and cleared by either chat-list callback, so
     * repeated scroll events during one load don't start more loads.
     */
    private boolean loading = false;
    /**
     * One-based page of history last requested; it is raised before each further load and lowered
     * again if that load fails.
     */
    private int page = 1;
    /**
     * Total page count reported by the last chat-list response; it stays 0 until the first one
     * arrives.
     */
    private int allPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setOnMenuItemClickListener(this);
        // Registers for onMainThread events; onDestroy must unregister, or the bus keeps a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
        etInput = findViewById(R.id.et_input);
        ivSend = findViewById(R.id.iv_send);
        ivVoice = findViewById(R.id.iv_voice);
        mAudioRecorderButton = findViewById(R.id.id_recorder_button);
        rvChat = findViewById(R.id.rv_chat);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // With reverseLayout, position 0 is drawn at the bottom, so newest messages sit at index 0
        // and scrolling to position 0 shows the latest one.
        manager.setStackFromEnd(true);
        manager.setReverseLayout(true);
        rvChat.setLayoutManager(manager);

        //添加滑动监听去实现加载更多
        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A non-positive dy means the list moved toward its higher positions, which the
                // reversed layout draws at the top, or didn't move at all. The load starts once
                // the last position is on screen. For example, with 10 items, 6 visible and the
                // first visible at 4, 6 + 4 = 10 reaches the total.
                if (dy <= 0) {
                    //当前显示的条目数量
                    int visibleItemCount = layoutManager.getChildCount();
                    //总条目数量
                    int totalItemCount = layoutManager.getItemCount();
                    //第一个可见的View的位置
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    //是否正在加载
                    if (!loading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        pullUpToRefreshshow();
                    }
                }
            }
        });
        // A tap on a voice item first reports it as read, then streams its content, which for
        // voice items holds a full audio address.
        chatAdapter = new ChatAdapter(this);
        chatAdapter.setOnItemClickLitener(new ChatAdapter.OnItemClickLitener() {
            @Override
            public void playVoice(Chat.DataBean.ListBean bean) {
                readMsg(bean);
                DalrotorLog.log_d(TAG, "playVoice: " + bean.getContent());
                // Each tap releases the previous voice's player and creates a new MediaPlayer, released
                // on completion or error or when the screen is destroyed; this player is separate from
                // MediaManager, which the lifecycle methods pause and release.
                if (voicePlayer != null) {
                    voicePlayer.release();
                }
                MediaPlayer mediaPlayer = new MediaPlayer();
                voicePlayer = mediaPlayer;
                try {
                    // The message content is used directly as the data source, so it must be a
                    // resolvable address; sendVoice and onMainThread build it from the
                    // host-specific media base and a stored path.
                    mediaPlayer.setDataSource(bean.getContent());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Playback starts only once asynchronous preparation finishes; the
                            // else branch stops a player that is already playing.
                            if (!mediaPlayer.isPlaying()) {
                                mediaPlayer.start();
                            } else {
                                mediaPlayer.stop();
                            }
                        }
                    });
                    // The player frees itself when playback ends or fails; returning true from the
                    // error listener marks the error as handled, so the completion callback is not
                    // also fired for it.
                    mediaPlayer.setOnCompletionListener(mp -> mp.release());
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        mp.release();
                        return true;
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                }
            }
        });
        rvChat.setAdapter(chatAdapter);
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg();
            }
        });
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between typing and recording: while the text box is visible, a tap hides
                // it, shows the record button and switches the icon to a keyboard; the next tap
                // reverses this.
                if (etInput.getVisibility() == View.VISIBLE) {
                    ivVoice.setImageResource(R.drawable.ic_keyboard_24dp);
                    etInput.setVisibility(View.GONE);
                    mAudioRecorderButton.setVisibility(View.VISIBLE);
                } else {
                    ivVoice.setImageResource(R.drawable.ic_mic_24dp);
                    etInput.setVisibility(View.VISIBLE);
                    mAudioRecorderButton.setVisibility(View.GONE);
                }
            }
        });

        //录音完成后的回调
        mAudioRecorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            // Called by the record button with the recording's length and local file path; only
            // the path is used, to upload the file.
            public void onFinish(float seconds, String filePath) {
                DalrotorLog.log_d(TAG, "onFinish: " + seconds);
                DalrotorLog.log_d(TAG, "onFinish: " + filePath);
                String url = "";
                // The upload address is picked by comparing AppContext.HOST against three known
                // hosts, each paired with its own media server.
                if (AppContext.HOST.equals("http://www.service-one.example/")) {
                    url = "http://media.service-one.example/UploadAudioFile/YOUR_UPLOAD_KEY";
                } else if (AppContext.HOST.equals("http://203.0.113.10/")) {
                    url = "https://audio.service-one.example/UploadAudioFile/YOUR_UPLOAD_KEY";
                } else if (AppContext.HOST.equals("http://203.0.113.20/")) {
                    url = "http://records.service-two.example/UploadAudioFile/YOUR_UPLOAD_KEY";
                }
                File file = new File(filePath);
                PostFormBuilder builder = OkHttpUtils.post();
                // Sends the recording as a multipart "file" part together with from=app and the
                // device number.
                builder.addFile("file", file.getName(), file)
                        .url(url)
                        .params(MathUtil.getParams(
                                "from=app",
                                "device_num=" + device.getDevice_num()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_e(TAG, "UPLOAD_AUDIO onError: ", e);
                                AppContext.showToast(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                DalrotorLog.log_d(TAG, "UPLOAD_AUDIO onResponse: " + response);
                                try {
                                    JSONObject responseObj = new JSONObject(response);
                                    // This endpoint signals success through "status", not "code"
                                    // as the message endpoints do; only then is the response
                                    // parsed as a Record and its file_path posted as a voice
                                    // message.
                                    if (responseObj.optInt("status") == 200) {
                                        Record record = new Gson().fromJson(responseObj.toString(), Record.class);
                                        sendVoice(record.getFile_path());
                                    } else {
                                        AppContext.showToast(responseObj.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }


    /**
     * Sets loading and shows a loading toast, then after one second asks for the next page.
     */
    private void pullUpToRefreshshow() {
        loading = true;
        AppContext.showToast("加载数据……");
        // The delayed runnable is posted on a Handler built on this thread, so page is changed on
        // the UI thread, the same thread the scroll listener runs on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                // With allPage = 3, scrolls move page from 1 to 2 and 3 and fetch each; the next
                // one makes page 4, which is past the last page, so only the last-page toast is
                // shown and no request is sent.
                if (page <= allPage) {
                    getChatList();
                } else if (page > allPage) {
                    AppContext.showToast("已是最后一页了！！！");
                }
            }
        }, 1000);
    }

    /**
     * 读聊天记录
     */
    private void readMsg(Chat.DataBean.ListBean bean) {
        // Status "2" skips the read request. A message just sent from this screen has no status
        // yet.
        if ("2".equals(bean.getStatus())) {
            return;
        }
        // Reports the message id as read. The reply is only logged and failures are only logged,
        // so playback never waits on this request.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(HttpApi.READ_MSG())
                .params(MathUtil.getParams("from=app","id="+bean.getId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "READ_MSG onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "READ_MSG onResponse: " + responseObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 发送消息
     */
    private void sendMsg() {
        // An empty input box sends nothing.
        if (TextUtils.isEmpty(etInput.getText())) {
            return;
        }
        // Posts a text message for this device as the logged-in user; oldman_id is sent with an
        // empty value.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(HttpApi.POST_DEVICE_MSG())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "device_num=" + device.getDevice_num(),
                        "oldman_id=",
                        "type=text",
                        "content=" + etInput.getText()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "POST_DEVICE_MSG onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_DEVICE_MSG onResponse: " + responseObj);
                            // Only a code of 200 adds the message locally. The bubble's text is
                            // read from the input box when the reply arrives, then the box is
                            // cleared; on failure the text stays in the box and no toast is shown.
                            if (responseObj.optInt("code") == 200) {
                                Chat.DataBean.ListBean bean = new Chat.DataBean.ListBean();
                                bean.setContent(etInput.getText().toString());
                                bean.setType("text");
                                chatAdapter.addMessage(bean);
                                rvChat.smoothScrollToPosition(0);
                                etInput.setText("");
        
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
        
                        }
                    }
                });
    }

    /**
     * Posts an uploaded recording's server path as a voice message, the second step after the
     * upload in onFinish.
     */
    private void sendVoice(String filePath) {
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(HttpApi.POST_DEVICE_MSG())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "device_num=" + device.getDevice_num(),
                        "oldman_id=",
                        "type=voice",
                        "content=" + filePath))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "POST_DEVICE_MSG onError: " + e);
                        AppContext.showToast(e.toString());
                    }
        
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_DEVICE_MSG onResponse: " + responseObj);
                            // On code 200 a local voice bubble is added whose content is the media
                            // base for the current host followed by the returned path, making it
                            // playable like a message from the history list; any other code shows
                            // the server's msg.
                            if (responseObj.optInt("code") == 200) {
                                Chat.DataBean.ListBean bean = new Chat.DataBean.ListBean();
                                if (AppContext.HOST.equals("http://www.service-one.example/")) {
                                    bean.setContent("https://media.service-one.example" + filePath);
                                } else if (AppContext.HOST.equals("http://203.0.113.10/")) {
                                    bean.setContent("https://audio.service-one.example" + filePath);
                                } else if (AppContext.HOST.equals("http://203.0.113.20/")) {
                                    bean.setContent("http://records.service-two.example" + filePath);
                                }
                                bean.setType("voice");
                                chatAdapter.addMessage(bean);
                                rvChat.smoothScrollToPosition(0);
                            } else {
                                AppContext.showToast(responseObj.optString("msg"));
                            }
        
                        } catch (JSONException e) {
                            e.printStackTrace();
        
                        }
                    }
                });
    }

    /**
     * EventBus calls this on the main thread, which is why it can change the adapter and
     * RecyclerView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        //在这里更新UI
        DalrotorLog.log_d(TAG, "onMainThread: " + event.hxlMsg);
        // The event's text is parsed as one chat list item. Every such item is marked as a
        // received voice message, and its content is rebuilt from save_path using the same
        // host-to-media-base mapping as sendVoice.
        Chat.DataBean.ListBean bean = new Gson().fromJson(event.hxlMsg, new TypeToken<Chat.DataBean.ListBean>() {
        }.getType());
        bean.setType("voice");
        bean.setTable_name("receive");
        if (AppContext.HOST.equals("http://www.service-one.example/")) {
            bean.setContent("https://media.service-one.example" + bean.getSave_path());
        } else if (AppContext.HOST.equals("http://203.0.113.10/")) {
            bean.setContent("https://audio.service-one.example" + bean.getSave_path());
        } else if (AppContext.HOST.equals("http://203.0.113.20/")) {
            bean.setContent("http://records.service-two.example" + bean.getSave_path());
        }
        chatAdapter.addMessage(bean);
        rvChat.smoothScrollToPosition(0);
    }

    @Override
    protected void initData() {
        // The screen requires a serialized device under "device"; its oldman_name becomes the
        // toolbar title.
        device = (Equipment.DataBean.ListBean) getIntent().getSerializableExtra("device");
        getSupportActionBar().setTitle(device.getOldman_name());
        // Device details and the first history page are requested at once; neither waits on the
        // other.
        getDeviceInfo();
        getChatList();
    }

    private void getDeviceInfo() {
        // Fetches the device's details and keeps the first list entry as deviceInfo; changeVol
        // calls this again after a successful change so the shown volume is refreshed.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(HttpApi.POST_EQUIPMENT_DATA())
                .params(MathUtil.getParams("from=app", "user_id" +
                        "=" + ac.getProperty("user.user_id"), "device_num=" + device.getDevice_num()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "POST_EQUIPMENT_DATA onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_EQUIPMENT_DATA 接口请求" + responseObj);
                            // getInt throws when "code" is missing, and the catch below swallows
                            // that, so such a reply leaves deviceInfo unchanged.
                            if (responseObj.getInt("code") == 200) {
                                Equipment bean = new Gson().fromJson(responseObj.toString(), Equipment.class);
                                // Only the first list entry is kept; an empty list leaves the
                                // device info unknown, so the menu asks for a retry.
                                if (!bean.getData().getList().isEmpty()) {
                                    deviceInfo = bean.getData().getList().get(0);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the current page of history. Page 1 replaces the adapter's list, and later pages
     * are appended, which the reversed layout shows above the older top.
     */
    private void getChatList() {
        OkHttpUtils.post()
                .url(HttpApi.GET_DEVICE_CHAT_LIST())
                .params(MathUtil.getParams("from=app", "user_id" +
                                "=" + ac.getProperty("user.user_id"),
                        "device_num=" + device.getDevice_num(),
                        "page=" + page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "GET_DEVICE_CHAT_LIST onError: " + e);
                        AppContext.showToast(e.toString());
                        // A failed load undoes the page raise from pullUpToRefreshshow, so the
                        // next scroll asks for the same page again; page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        loading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Cleared before parsing, so a reply that fails to parse still lets the
                        // next scroll start a load.
                        loading = false;
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "GET_DEVICE_CHAT_LIST onResponse: " + responseObj);
                            if (responseObj.optInt("code") == 200) {
                                Chat bean = new Gson().fromJson(responseObj.toString(), Chat.class);
                                allPage = bean.getData().getAllPage();
                                // The first page replaces whatever the adapter holds and scrolls
                                // to the newest message; later pages are added without scrolling,
                                // so the reader's position is kept.
                                if (page == 1) {
                                    chatAdapter.update(bean.getData().getList());
                                    rvChat.smoothScrollToPosition(0);
                                } else {
                                    chatAdapter.addList(bean.getData().getList());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The inflated menu provides the history, volume and info items that onMenuItemClick handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chat_history, menu);
        return true;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared audio player and the voice message's, then unregisters from EventBus
        // so no more events reach this finished activity.
        MediaManager.release();
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared MediaManager player while the screen is in the background, and
        // onResume continues it; the tapped voice message's own player is not paused here.
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the history screen for the same device, passing it under the same "device" key
            // this screen reads.
            case R.id.action_history:
                Intent intent = new Intent(this, ChatHistoryActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
                return true;
            case R.id.action_volume:
                // Volume and info both need deviceInfo from the equipment request; until it
                // arrives they only show a retry toast.
                if (deviceInfo == null) {
                    AppContext.showToast("未能获取设备信息，请重试");
                    return true;
                }
                showChangeVolDialog();
                return true;
            case R.id.action_info:
                if (deviceInfo == null) {
                    AppContext.showToast("未能获取设备信息，请重试");
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("设备信息");
                // Lists battery, signal, volume, device number and online state; an is_online of
                // "1" shows as online, and any other value shows as offline.
                builder.setMessage(
                        " 电量：" + deviceInfo.getElectric() + "\n" +
                                " 信号：" + deviceInfo.getSignal() + "\n" +
                                " 音量：" + deviceInfo.getVolume() + "\n" +
                                " 设备号：" + deviceInfo.getDevice_num() + "\n" +
                                " 是否在线：" + (deviceInfo.getIs_online().equals("1") ? "在线" : "离线") + "\n"
                );
                // The neutral button opens the same volume chooser as the volume menu item.
                builder.setNeutralButton("调整音量", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showChangeVolDialog();
                    }
                });
                builder.setNegativeButton("关闭", null);
                builder.show();
                return true;
            default:
                break;
        }
        return false;
    }

    private void showChangeVolDialog() {
        // Offers volumes 1 to 7 and shows the current volume from deviceInfo in the title.
        String[] vols = {"1", "2", "3", "4", "5", "6", "7"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("调整音量 当前音量：" + deviceInfo.getVolume());
        builder.setItems(vols, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped index maps to the label at that index, so which = 2 sends volume "3".
                changeVol(vols[which]);
            }
        });
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    private void changeVol(String vol) {
        // Posts the chosen volume for this device.
        OkHttpUtils.post()
                .url(HttpApi.CHANGE_DEVICE_VOL())
                .params(MathUtil.getParams("from=app", "device_num=" + device.getDevice_num(), "volume=" + vol))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + responseObj);
                            // On success the device details are fetched again so deviceInfo
                            // reports the new volume.
                            if (responseObj.optInt("code") == 200) {
                                getDeviceInfo();
                            }
                            // The server's msg is shown whatever the code, so failures also reach
                            // the user.
                            AppContext.showToast(responseObj.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
