/*
 * Shows one device's chat history page by page, with an optional date range and playback of voice
 * messages on tap. initData reads the device from the intent, sets the title and loads page 1.
 * getChatList posts the user, device, page and optional time range, then replaces the list for
 * page 1 or appends later pages. The click listeners, the scroll listener and the network
 * callbacks share the startDate, endDate, page, allPage and loading fields. A downward scroll that
 * reaches the end runs pullUpToRefreshshow, which fetches the next page after one second while
 * more pages remain.
 */
package com.dalrotor.happiness2.home.call.ui.conversion;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.DatePicker;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.call.adapter.ChatAdapter;
import com.dalrotor.happiness2.home.call.adapter.ChatHistoryAdapter;
import com.dalrotor.happiness2.home.call.bean.Chat;
import com.dalrotor.happiness2.home.call.bean.Equipment;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天记录
 */
public class ChatHistoryActivity extends BaseActivity{

    /**
     * Supplies the logged-in user's id through getProperty("user.user_id") for every request.
     */
    AppContext ac = AppContext.getInstance();

    ChatHistoryAdapter chatHistoryAdapter;
    RecyclerView rvChat;

    /**
     * Captured when the screen is created; its day is the initial selection of every date picker.
     */
    Calendar c = Calendar.getInstance();
    /**
     * Start of the filter in epoch seconds, 0 meaning not chosen; getChatList adds a time range
     * only when this is nonzero.
     */
    long startDate = 0;
    long endDate = 0;
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    Button btStartDate, btEndDate, btQuery, btReset;

    /**
     * Stops the scroll listener from queuing another page while one is pending; set in
     * pullUpToRefreshshow and cleared by either network callback.
     */
    private boolean loading = false;
    /**
     * The 1-based page to request next; allPage is the total from the last successful response and
     * stays 0 until one arrives.
     */
    private int page = 1;
    private int allPage = 0;

    /**
     * Set in initData from the intent; its device number goes into every request, so it must exist
     * before getChatList runs.
     */
    Equipment.DataBean.ListBean device;
    /**
     * Player for the most recently tapped voice message, kept so the next tap or onDestroy can
     * release it.
     */
    MediaPlayer voicePlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_history;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //设置显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置返回键可用
        getSupportActionBar().setHomeButtonEnabled(true);

        btStartDate = findViewById(R.id.bt_start_date);
        btEndDate = findViewById(R.id.bt_end_date);
        btQuery = findViewById(R.id.bt_query);
        btReset = findViewById(R.id.bt_reset);

        btStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate(1);
            }
        });
        btEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate(2);
            }
        });
        btQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A query needs both ends of the range; it restarts at page 1 so the response
                // replaces the list instead of appending to it.
                if(startDate==0||endDate==0){
                    AppContext.showToast("请选择查询日期");
                }else{
                    page=1;
                    getChatList();
                }
            }
        });
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroing the dates drops start_time and end_time from the next request, so this
                // reloads the unfiltered first page and restores the button labels.
                page=1;
                startDate=0;
                endDate=0;
                getChatList();
                btStartDate.setText("开始日期");
                btEndDate.setText("结束日期");
            }
        });

        rvChat = findViewById(R.id.rv_chat);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rvChat.setLayoutManager(layoutManager);
        chatHistoryAdapter = new ChatHistoryAdapter(this);
        rvChat.setAdapter(chatHistoryAdapter);

        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

                // Only downward scrolls can reach the end. Example: 5 children visible from
                // position 15 in a list of 20 gives 20 >= 20, so the next page is asked for unless
                // a load is already pending.
                if (dy > 0) {
                    //判断是否滑动到最后，申请后台加载数据
                    //StaggeredGridLayoutManager的话是不同于LinearLayoutManager的布局
                    //初始化变量，分别被用来记录列表运行到最后一条的时候的摄像头看到的Item的数量和Item的总数量
                    int visibleCount = layoutManager.getChildCount();
                    int totalCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if(!loading){
                        if((visibleCount+firstVisibleItem)>=totalCount){
                            //特定条件：摄像头看到的Item数量+摄像头看到的第一个Item应该是能>=列表中所有Item的，则视为到达列表底部的条件
                            //计算得，可以加载数据
                            pullUpToRefreshshow();
                        }
                    }
                }
            }
        });

        chatHistoryAdapter.setOnItemClickLitener(new ChatAdapter.OnItemClickLitener() {
            @Override
            public void playVoice(Chat.DataBean.ListBean list) {
                DalrotorLog.log_d(TAG, "playVoice: " + list.getContent());
                // Every tap releases the previous voice's player and creates a new one, released on
                // completion or error or when the screen is destroyed.
                if(voicePlayer!=null){
                    voicePlayer.release();
                }
                MediaPlayer mediaPlayer=new MediaPlayer();
                voicePlayer=mediaPlayer;
                try {
                    // The message content is used directly as the data source; preparation runs
                    // asynchronously and playback starts from the prepared callback.
                    mediaPlayer.setDataSource(list.getContent());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音频流为音乐格式
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if(!mediaPlayer.isPlaying()){
                                mediaPlayer.start();
                            }else{
                                mediaPlayer.stop();
                            }
                        }
                    });
                    // Completion and error both release the player; the error listener returns
                    // true, marking the error as handled.
                    mediaPlayer.setOnCompletionListener(mp -> mp.release());
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        mp.release();
                        return true;
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // A source that cannot be set frees the player straight away, with no
                    // playback.
                    mediaPlayer.release();
                }
            }
        });

    }

    /**
     * type 1 sets the start date and any other value sets the end date. The picked day is shown on
     * its button and stored as epoch seconds at local midnight, parsed with sdf. A parse failure
     * keeps the previous value.
     */
    private void chooseDate(int type){
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        // Calendar months start at 0, so +1 hands the picker a month in the 1–12 range.
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String time = year+"-"+month+"-"+day;
                if(type==1){
                    btStartDate.setText(time);
                    try {
                        startDate = sdf.parse(time).getTime()/1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else
                {
                    btEndDate.setText(time);
                    try {
                        endDate = sdf.parse(time).getTime()/1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        picker.show();
    }

    //滑动加载更多
    private void pullUpToRefreshshow(){
        // loading is set before the one-second delay so more scroll events are ignored meanwhile.
        // Example: with allPage 3 and page 3, page becomes 4 and only the last-page toast appears,
        // with no request.
        loading = true;
        AppContext.showToast("加载更多数据……");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                if(page<=allPage){
                    getChatList();
                }else if(page>allPage){
                    AppContext.showToast("已是最后一页了！！！");
                }
            }
        }, 1000);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        //获取传来的设备信息
        device = (Equipment.DataBean.ListBean)getIntent().getSerializableExtra("device");
        // The title joins getOldman_name() and the device number; the screen then loads its first
        // page.
        getSupportActionBar().setTitle(device.getOldman_name() + " " + device.getDevice_num());

        getChatList();
    }

    private void getChatList(){

        // The base parameters name the app, user, device and page. When a start date is set, the
        // map is rebuilt with start_time and end_time added, both in epoch seconds.
        Map<String, String> params = MathUtil.getParams(
                "from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "device_num=" + device.getDevice_num(),
                "page=" + page
        );

        if(startDate!=0){
            params = MathUtil.getParams(
                    "from=app",
                    "user_id=" + ac.getProperty("user.user_id"),
                    "device_num=" + device.getDevice_num(),
                    "page=" + page,
                    "start_time=" + startDate,
                    "end_time=" + endDate
            );
        }

        OkHttpUtils.post().url(HttpApi.GET_DEVICE_CHAT_LIST())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_DEVICE_CHAT_LIST onError: " + e);
                AppContext.showToast(e.toString());
                // After a failed later page, page steps back so the next scroll to the end asks
                // for the same page again; clearing loading allows that retry.
                if(page>1){
                    page--;
                }
                loading = false;
            }

            @Override
            public void onResponse(String response, int id) {
                // loading is cleared for every response, whatever its code.
                loading = false;
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "GET_DEVICE_CHAT_LIST onResponse: " + object);
                    // Only code 200 changes the list: allPage is refreshed, page 1 replaces the
                    // items and scrolls to the top, and later pages are appended. Other codes and
                    // unparsable JSON leave the list as it was.
                    if(object.optInt("code")==200){
                        Gson gson=new Gson();
                        Chat chat = gson.fromJson(object.toString(), Chat.class);
                        allPage = chat.getData().getAllPage();
                        if(page==1){
                            chatHistoryAdapter.update(chat.getData().getList());
                            rvChat.smoothScrollToPosition(0);
                        }else{
                            chatHistoryAdapter.addList(chat.getData().getList());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player of the last tapped message when the screen goes away.
        if(voicePlayer!=null){
            voicePlayer.release();
        }
    }

}
