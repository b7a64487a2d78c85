/*
 * Shows the user's point records from a server as a paged list, and lets the user add, modify,
 * delete and search them. onCreate binds the views and posts for page 1. TomakePointDataShow then
 * installs the adapter, the item click handler and a scroll listener that calls
 * pullUpToRefreshshow to append later pages; a "data" extra switches the list to search results
 * through SearchPointNameShow and showPointNameData. The add and modify forms collect up to three
 * times through switchTime and turn them into second timestamps with handleTimeStyle. Devices are
 * picked in a multi-choice dialog whose checked state lives in mMap and whose entries come from
 * AllList, which showData and mHandler load. page, allPage and loading are shared by both paging
 * paths, isitem tells mHandler which form's device text to fill, and a successful add or modify
 * restarts the activity so the list reloads from page 1.
 */
package com.dalrotor.happiness2.home.call.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.call.adapter.DeviceRecycleAdapter;
import com.dalrotor.happiness2.home.call.adapter.TomakePointAdapter;
import com.dalrotor.happiness2.home.call.bean.Equipment;
import com.dalrotor.happiness2.home.call.bean.TomakePoint;
import com.dalrotor.happiness2.home.call.utils.PickerUtils;
import com.dalrotor.happiness2.home.call.utils.StringUtils;
import com.dalrotor.happiness2.home.call.utils.TimeUtils;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TomakePointActivity extends AppCompatActivity {

    /**
     * Log tag passed to every DalrotorLog call in this class.
     */
    private static final String TAG = "TomakePointActivity";

    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    /**
     * Rebuilt by TomakePointDataShow and again by showPointNameData; the paging, add, modify and
     * delete callbacks all notify whichever adapter is current, so they rely on one of those
     * having set it first.
     */
    private TomakePointAdapter adapter;
    /**
     * Footer holding the spinner; the pull-up methods show it at once and their 2000 ms timer
     * hides it.
     */
    private LinearLayout mLayout;
    private ProgressWheel mPgwRefresh;
    /**
     * Shown in place of the list when a list response carries no list.
     */
    private TextView mTvNull;
    private final int devicePage = 1;
    private final int deviceAllPage = 0;
    /**
     * Devices offered in the device picker, filled by showData and by the page requests of
     * mHandler. Nothing in this class clears it, so once it holds entries the device text views
     * open the picker straight from it without loading again.
     */
    private final List<Equipment.DataBean.ListBean> AllList = new ArrayList<>();
    DeviceRecycleAdapter deviceRecycleAdapter = null;

    private ProgressDialog mProgressDialog;
    /**
     * Checked state of the device picker, keyed "oldman_name-device_num". A LinkedHashMap keeps
     * the picker items in the order the keys were first put, and equal keys from repeated devices
     * collapse into one item. Example: rebuilding from the text "A-1\n" with devices A-1 and B-2
     * gives {A-1=true, B-2=false}.
     */
    Map<String, Boolean> mMap = new LinkedHashMap<>();
    /**
     * Device text views of the most recent add and modify forms; mHandler step 1 reads and fills
     * the one named by isitem.
     */
    private TextView mTvModinum, mTvAddDevice;
    /**
     * Latest picker dialog; its own OK and Cancel buttons dismiss it through this field, which
     * showMutilAlertDialog sets before showing it.
     */
    private AlertDialog alertDialog3;

    /**
     * Hour and minute from the latest switchTime dialog, joined as "hour:minute" when its confirm
     * button is pressed.
     */
    String hourTime;   //时
    String minuteTime; //分  
   
    /**
     * Rows shown by the adapter: replaced by the first load and by search results, appended to by
     * paging and add, cleared by modify and shortened by delete.
     */
    private List<TomakePoint.DataBean.ListBean> serviceList = new ArrayList<>();
    private List<TomakePoint.DataBean.ListBean> addList = new ArrayList<>();
    /**
     * page is the last page number requested and allPage the page count from the latest list
     * response; both are shared by the full-list and search paging.
     */
    private int page = 1, allPage = 0;

    /**
     * True while a pull-up load is pending, so further scrolling does not start a second one.
     */
    private boolean loading = false;
    /**
     * Set to "addData" or "modifyData" when the matching form opens, so that after devices load,
     * mHandler knows which device text view to read and fill.
     */
    private String isitem = "";

    /**
     * Paging state for device loading: showData reads currPage and stores the server's page and
     * page count, then mHandler resets currPage to 1 and walks it up to PageCount.
     */
    private int currPage = 1, PageCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tomake_point);
        // setContentView must run before initView, whose findViewById calls need the inflated
        // layout, and initView before initData, because the response callbacks write to those
        // views.
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.tomakepoint_recycler);
        mLayout = findViewById(R.id.ll_tomakepoint_layout);
        mPgwRefresh = findViewById(R.id.pgw_tomakepoint_refresh);
        mTvNull = findViewById(R.id.tv_tomakepoint_null);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The toolbar is installed before the request, so the up arrow is there while page 1
        // loads.
        toolbarShow();
        okHttpPOSTData();
        // Logs the list URL and the stored user id, the same value sent as user_id by every list
        // request.
        DalrotorLog.log_d(TAG, "initData: " + HttpApi.POST_TOMAKEPOINT_DATA());
        DalrotorLog.log_d(TAG, "initData: " + BaseActivityForHealth.ac.getProperty("user.user_id"));

    }

    /*******
     * 将toolbar与ActionBar关联
     */
    private void toolbarShow() {
        setSupportActionBar(toolbar);//设置支持ActionBar
        // getSupportActionBar returns the toolbar only after setSupportActionBar above; the up
        // arrow it shows arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);/*添加默认的返回图标*/
        getSupportActionBar().setHomeButtonEnabled(true);/*设置返回键可用*/
    }

    /**
     * OkHttp数据请求
     */
    private void okHttpPOSTData() {
        // Posts for page 1 of the full list with 20 rows per page; MathUtil.getParams takes
        // "key=value" strings. Only code 200 with a list fills the view. A 200 without a list
        // shows the empty text, any other code changes nothing, and a failure is only logged.
        OkHttpUtils.post()
                .url(HttpApi.POST_TOMAKEPOINT_DATA())
                .params(MathUtil.getParams("from=app", "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"), "page=" + page, "limit=20"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "接口请求oncreate" + object);
                            if (object.getInt("code") == 200) {
                                // The body is parsed once as a JSONObject to read code, then again
                                // by Gson from that object's string form into TomakePoint.
                                TomakePoint tomakePoint = new Gson().fromJson(object.toString(),TomakePoint.class);
                                if (tomakePoint != null && tomakePoint.getData().getList() != null){
                                    mTvNull.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    DalrotorLog.log_d(TAG, "onResponse: 收到数据" + tomakePoint.getData().getList());
                                    TomakePointDataShow(tomakePoint);//初始化recyclerview数据
                                }else {
                                    mTvNull.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            // JSON errors are only printed; the list and empty text keep the
                            // visibility they already had.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 点卯列表界面的数据处理
     */
    private void TomakePointDataShow(TomakePoint tomakePoint) {
            // Installs the first page. The list and page count come from the response, a new
            // adapter wraps the list, and a layout manager and a divider are attached. This runs
            // once per okHttpPOSTData response.
            serviceList = tomakePoint.getData().getList();
            allPage = tomakePoint.getData().getAllPage();
            adapter = new TomakePointAdapter(this, serviceList);
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            // An extras bundle means a search: SearchPointNameShow requests the list filtered by
            // the "data" string. When it answers, it replaces this adapter and the scroll listener
            // set below. The restart after add or modify uses an Intent without extras, so no
            // search runs then.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                DalrotorLog.log_d(TAG, "onResponse: 添加数据先进来了");
                SearchPointNameShow(bundle.getString("data"));
            }
            adapter.setOnItemClickListenr(new TomakePointAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, TomakePointAdapter.ViewName viewName, int position) {
                    // position is read at click time, so it indexes the current serviceList,
                    // including rows appended by paging.
                    TomakePoint.DataBean.ListBean mListBean = serviceList.get(position);//获取当前点击的数据
                    switch (view.getId()){
                        case R.id.tomakepoint_modify:
                            String ids = mListBean.getId();
                            String point_name = mListBean.getPoint_name();
                            String point_interval = mListBean.getPoint_interval();
                            String point_time = mListBean.getPoint_time();
                            String oldman_names = mListBean.getOldman_names();
                            String device_nums = mListBean.getDevice_nums();
                            //展示时
                            String numbers = null;
                            StringBuffer sb = new StringBuffer();
                            // Builds the modify form's device text, one "elder-device" line per
                            // pair. "A,B,C" with "1,2" gives "A-1\nB-2\nC-未绑定设备\n", and "A,B" with
                            // "1,2,3" gives "A-1\nB-2\n未绑定老人-3\n". If either string lacks a comma,
                            // both are joined once with "-" and no line break, so "A" with "1,2"
                            // gives "A-1,2".
                            if (oldman_names.contains(",") && device_nums.contains(",")) {
                                //将逗号分割成无逗号
                                List<String> oldmanlist = new ArrayList<>();
                                oldmanlist.addAll(Arrays.asList(oldman_names.split(",")));
                                List<String> devicenumslist = new ArrayList<>();
                                devicenumslist.addAll(Arrays.asList(device_nums.split(",")));
                                if (oldmanlist.size()==devicenumslist.size()) {
                                    //直接把老人和设备对应加上加折行展示
                                    for (int i = 0; i < oldmanlist.size(); i++) {
                                        sb.append(oldmanlist.get(i) + "-" + devicenumslist.get(i) + "\n");
                                    }
                                } else if (oldmanlist.size()>devicenumslist.size()) {
                                    //直接把老人和设备对应加入显示，把剩余的数用"-未绑定"拼接起来
                                    for (int i = 0; i < devicenumslist.size(); i++) {
                                        sb.append(oldmanlist.get(i) + "-" + devicenumslist.get(i) + "\n");
                                    }
                                    for (int i = devicenumslist.size(); i < oldmanlist.size(); i++) {
                                        sb.append(oldmanlist.get(i) + "-未绑定设备\n");
                                    }
                                    
                                } else {
                                    //直接把老人和设备对应加入显示，把剩余的数"未绑定老人"拼接起来
                                    for (int i = 0; i < oldmanlist.size(); i++) {
                                        sb.append(oldmanlist.get(i) + "-" + devicenumslist.get(i) + "\n");
                                    }
                                    for (int i = oldmanlist.size(); i < devicenumslist.size(); i++) {
                                        sb.append("未绑定老人-" + devicenumslist.get(i) + "\n");
                                    }
                                }
                                numbers = sb.toString();
                            } else {
                                //拼接上加上折行
                                String str = oldman_names + "-" + device_nums;
                                numbers = str;
                            }

                            // Opens the edit form filled from this row; the device lines use the
                            // same "elder-device" form as the picker keys, so matching lines start
                            // checked.
                            modifyData(ids, point_name, point_interval, point_time, numbers);
                            break;
                        case R.id.tomakepoint_delete:
                            // Deletion asks first; the row id and the click position are captured
                            // and handed to onHttpPOSTdeleteData only on confirm.
                            AlertDialog.Builder builder = new AlertDialog.Builder(TomakePointActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("是否删除");
                            builder.setIcon(R.drawable.ic_delete);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String id = mListBean.getId();
                                    onHttpPOSTdeleteData(id, position);
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                            break;
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

            // Starts the next page only on downward scrolls (dy > 0), when the number of attached
            // children plus the first visible position reaches the item count. Example: 20 items,
            // 6 children and first visible position 14 give 20 ≥ 20, which calls
            // pullUpToRefreshshow unless loading is already true.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        //获取总item数
                        int totalItemCount = layoutManager.getItemCount();
                        //获取第一个可见item的位置
                        int lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        //判断recycleView是否滑动到了最后一个item
                        if (!loading && (visibleItemCount + lastVisibleItemPosition) >= totalItemCount) {
                            //滑动到最后一个item
                            pullUpToRefreshshow();
                        }
                    }
                }
            });

    }

    /**
     * Loads the next page of the full list after a pull-up, with loading set at once so further
     * scroll events are ignored. Example with allPage 3 and page 3: after 1000 ms page becomes 4,
     * no request is sent and the last-page toast shows; at 2000 ms, 4 > 3 clears loading and the
     * footer hides. page stays past allPage, so each later pull-up adds one more and shows the
     * toast again.
     */
    private void pullUpToRefreshshow() {
        loading = true;
        mLayout.setVisibility(View.VISIBLE);
        mPgwRefresh.spin();
        // Two timers are used. The 2000 ms timer hides the spinner, and clears loading only when
        // the 1000 ms timer sent no request; otherwise the request's answer clears it.
        new Handler().postDelayed(new Runnable() {//停止滚动刷新
            @Override
            public void run() {
                if (page > allPage) {
                    loading = false;
                }
                mLayout.setVisibility(View.GONE);
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {//加载新数据
            @Override
            public void run() {
                // page is advanced before the check, so with page 2 and allPage 3 this posts
                // page=3.
                page = page + 1;
                if (page <= allPage) {
                    OkHttpUtils.post()
                            .url(HttpApi.POST_TOMAKEPOINT_DATA())
                            .params(MathUtil.getParams("from=app", "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"), "page=" + page, "limit=20"))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_d(TAG, "onError: 请求失败");
                                    // Rolling page back makes the next pull-up ask for the same
                                    // page again after a failure.
                                    page--;
                                    loading = false;
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // loading is cleared before parsing, so even an unparseable
                                    // answer lets the next pull-up run.
                                    loading = false;
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "onResponse: " + object);
                                        if (object.getInt("code") == 200){
                                            TomakePoint tomakePoint = new Gson().fromJson(object.toString(),TomakePoint.class);
                                            if (tomakePoint != null && tomakePoint.getData().getList() != null) {
                                                List<TomakePoint.DataBean.ListBean> tomakePointList = new ArrayList<>();
                                                tomakePointList = tomakePoint.getData().getList();
                                               // New rows go after the existing ones, and the
                                               // adapter is told the whole data set changed.
                                               serviceList.addAll(tomakePointList);
                                               adapter.notifyDataSetChanged();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else if (page > allPage) {
                    AppContext.showToast("已是最后一页了！！！");
                }
            }
        }, 1000);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as the back key, the add item opens the add form, and the search item opens
        // SearchBoxActivity with a "tomakePoint" extra; every case still returns the superclass
        // result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_add_data:
                addData();//添加数据
                break;
            case R.id.menu_search:
                Intent intent = new Intent(TomakePointActivity.this, SearchBoxActivity.class);//搜索点卯名称
                Bundle bundle = new Bundle();
                bundle.putString("tomakePoint", "tomakePoint");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that supplies the menu_add_data and menu_search items handled above.
        getMenuInflater().inflate(R.menu.menu_add_data, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 添加数据
     */
    private void addData() {
        // Builds the add form in a full-window dialog. Its confirm button checks the fields and
        // calls okHttpPOSTaddData, which closes the dialog on success.
        View inflate = View.inflate(this, R.layout.layout_add_data, null);
        EditText mEtname = inflate.findViewById(R.id.et_adddata_name);
        EditText mEtinterval = inflate.findViewById(R.id.et_adddata_interval);
        EditText mEtfrequency = inflate.findViewById(R.id.et_adddata_frequency);
        TextView mTvTime1 = inflate.findViewById(R.id.tv_switch_time1);
        TextView mTvTime2 = inflate.findViewById(R.id.tv_switch_time2);
        TextView mTvTime3 = inflate.findViewById(R.id.tv_switch_time3);
        mTvAddDevice = inflate.findViewById(R.id.tv_adddata_nums);

        Button mBtCancel = inflate.findViewById(R.id.bt_adddata_cancel);
        Button mBtEnsure = inflate.findViewById(R.id.bt_adddata_ensure);
        // Set before any device loading, so mHandler step 1 writes the picker result into
        // mTvAddDevice.
        isitem = "addData";
        // Each time field opens its own picker, which writes "hour:minute" back into that same
        // field.
        mTvTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTime(mTvTime1);
            }
        });
        mTvTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTime(mTvTime2);
            }
        });
        mTvTime3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTime(mTvTime3);
            }
        });

        // If devices are known, each one is marked checked when its "elder-device" string equals a
        // line of the current text; otherwise a progress dialog shows and the devices load first.
        // For each device, the inner loop puts false for every mismatching line and stops with
        // true at a match, so the final value is true only if some line matches. Example: the text
        // "A-1\nB-2\n" splits into "A-1" and "B-2"; B-2 ends true and C-3 ends false.
        mTvAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AllList.size() > 0 && AllList.toString() != null) {
                    List<String> devicNums = new ArrayList<>();
                    devicNums.addAll(Arrays.asList(mTvAddDevice.getText().toString().split("\n")));
                    for (int i = 0; i < AllList.size(); i++) {
                        for (int x = 0; x < devicNums.size(); x++) {
                            if (devicNums.get(x).equals(AllList.get(i).getOldman_name() + "-" + AllList.get(i).getDevice_num())) {
                                mMap.put(AllList.get(i).getOldman_name() + "-" + AllList.get(i).getDevice_num(), true );
                                break;
                            } else {
                                mMap.put(AllList.get(i).getOldman_name() + "-" + AllList.get(i).getDevice_num(), false);
                            }
                        }
                    }
                    // split always yields at least one piece, so after the loops mMap holds an
                    // entry for every device in AllList.
                    showMutilAlertDialog(mTvAddDevice);
                } else {
                    // The progress dialog stays up until mHandler step 1 or a failed showData
                    // hides it.
                    showProgressDialog("正在加载数据...");
                    showData();
                }
            }
        });

        // setCancelable(false) means only the form's cancel and confirm buttons close it.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        alertDialog.setView(inflate);
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The window is resized after show() to the display's full width and height.
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        alertDialog.getWindow().setAttributes(layoutParams);
        // Lets the device text scroll when the chosen lines exceed its height.
        mTvAddDevice.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBtEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtname.getText().toString();
                String interval = mEtinterval.getText().toString();
                String frequency = mEtfrequency.getText().toString();
                String item1 = mTvTime1.getText().toString();
                String item2 = mTvTime2.getText().toString();
                String item3 = mTvTime3.getText().toString();
               // The three time texts become a comma-separated list of seconds, or null, after a
               // toast, when all three are empty.
               String itemTime = handleTimeStyle(item1,item2,item3);
                DalrotorLog.log_d(TAG, "时间：" + itemTime);
                String nums = mTvAddDevice.getText().toString();
                // One "elder-device number" line per chosen device; strs joins the numbers with
                // commas.
                String num = nums.replace("\n", "");
                DalrotorLog.log_d(TAG, "设备编号：" + num);
                String strs = "";
                if (num != null && num.length() > 0) {
                    //切割成老人加设备编号的形式
                    String[] splitar = nums.split("\n");
                    for (int i = 0; i < splitar.length; i++) {
                        if (splitar.length > 1) {
                            if (i == splitar.length - 1) {
                                String str = splitar[i].substring(splitar[i].indexOf("-") + 1);
                                strs = strs + str; //老人加设备编号
                            } else {
                                String str = splitar[i].substring(splitar[i].indexOf("-") + 1);
                                strs = strs + str + ","; //老人加设备编号
                            }
                        } else {
                            String str = splitar[i].substring(splitar[i].indexOf("-") + 1);
                            strs = str;
                        }
                    }
                }
                DalrotorLog.log_d(TAG, "设备编号：" + strs);

                // Name, at least one device and a time are required; interval and frequency may be
                // empty. If any is missing, the form stays open with a toast.
                if (name.length() > 0 && strs.length() > 0 && itemTime != null && itemTime.length() > 0) {
                    okHttpPOSTaddData(name, interval, frequency, itemTime, strs, alertDialog);
                } else {
                    AppContext.showToast("有数据还未添加！！！");
                }
            }
        });
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 处理时间格式
     * @param item1 时间，长度为19时截取其中的时分
     * @param item2 时间，长度为19时截取其中的时分
     * @param item3 时间，长度为19时截取其中的时分
     * @return  当天对应时刻的秒级时间戳，多个用逗号分隔；都未设置时为null
     */
    private String handleTimeStyle(String item1, String item2, String item3) {
        // Turns up to three time fields into today's epoch seconds. A 19-character value keeps
        // characters 11 to 15, the "HH:mm" of a "yyyy-MM-dd HH:mm:ss" text; an "H:mm" value from
        // switchTime is used as is. Each non-empty value gets today's date prefix and goes through
        // TimeUtils.dateToStamp. That result is parsed as a long and divided by 1000, and the
        // values are joined with commas in field order, so setting fields 1 and 3 gives "s1,s3".
        // The eight branches cover every mix of empty and non-empty fields.
        String itemTime = null;
        //设定一个时间格式,根据此时间格式转化时间戳(默认是当前日期)
        if (item1.length() == 19){
            item1 = item1.substring(11,16) ;
        }
        if (item2.length() == 19){
            item2 = item2.substring(11,16) ;
        }
        if (item3.length() == 19){
            item3 = item3.substring(11,16) ;
        }
        // The trailing space in the pattern separates the date from the appended time, giving for
        // example "yyyy-MM-dd 8:30" in that layout.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");

        DalrotorLog.log_d(TAG, "item1: " + item1 + "item2:" + item2 + "item3:" + item3);
        // Only fields 2 and 3 are set: the result is "s2,s3".
        if ("".equals(item1) && !"".equals(item2) && !"".equals(item3)) {

            String data2 = sdf.format(new Date()) + item2;
            String data3 = sdf.format(new Date()) + item3;
            long timeStampSec2 = Long.parseLong(TimeUtils.dateToStamp(data2));
            long timeStampSec3 = Long.parseLong(TimeUtils.dateToStamp(data3));
            String timestamp = timeStampSec2/1000 + "," + timeStampSec3/1000;
            itemTime = timestamp;
        } else if ("".equals(item1) && "".equals(item2) && !"".equals(item3)) {
            // Only field 3 is set: a single stamp with no comma.
            String data3 = sdf.format(new Date()) + item3;
            String timeStampSec3 = TimeUtils.dateToStamp(data3);
            String timestamp = String.valueOf(Long.parseLong(timeStampSec3)/1000);//获取秒级时间戳
            itemTime = timestamp;
        } else if ("".equals(item1) && "".equals(item2) && "".equals(item3)) {
            // All three are empty: only a toast; the null return makes both forms treat the time
            // as missing and show their own toast as well.
            AppContext.showToast("请设置提醒时间");
        } else if (!"".equals(item1) && "".equals(item2) && "".equals(item3)) {
            String data3 = sdf.format(new Date()) + item1;
            String timeStampSec1 = TimeUtils.dateToStamp(data3);
            String timestamp = String.valueOf(Long.parseLong(timeStampSec1)/1000);//获取秒级时间戳
            itemTime = timestamp;
        } else if (!"".equals(item1) && !"".equals(item2) && "".equals(item3)) {
            String data1 = sdf.format(new Date()) + item1;
            String data2 = sdf.format(new Date()) + item2;
            long timeStampSec1 = Long.parseLong(TimeUtils.dateToStamp(data1));
            long timeStampSec2 = Long.parseLong(TimeUtils.dateToStamp(data2));
            String timestamp = timeStampSec1/1000 + "," + timeStampSec2/1000;
            itemTime = timestamp;
        } else if (!"".equals(item1) && "".equals(item2) && !"".equals(item3)) {
            String data1 = sdf.format(new Date()) + item1;
            String data3 = sdf.format(new Date()) + item3;
            long timeStampSec1 = Long.parseLong(TimeUtils.dateToStamp(data1));
            long timeStampSec3 = Long.parseLong(TimeUtils.dateToStamp(data3));
            String timestamp = timeStampSec1/1000 + "," + timeStampSec3/1000;
            itemTime = timestamp;
        } else if ("".equals(item1) && !"".equals(item2) && "".equals(item3)) {
            String data1 = sdf.format(new Date()) + item2;
            String timeStampSec1 = TimeUtils.dateToStamp(data1);
            String timestamp = String.valueOf(Long.parseLong(timeStampSec1)/1000);//获取秒级时间戳
            itemTime = timestamp;
        } else if (!"".equals(item1) && !"".equals(item2) && !"".equals(item3)) {
            // All three fields are set: "s1,s2,s3" in field order.
            String data1 = sdf.format(new Date()) + item1;
            String data2 = sdf.format(new Date()) + item2;
            String data3 = sdf.format(new Date()) + item3;
            long timeStampSec1 = Long.parseLong(TimeUtils.dateToStamp(data1));
            long timeStampSec2 = Long.parseLong(TimeUtils.dateToStamp(data2));
            long timeStampSec3 = Long.parseLong(TimeUtils.dateToStamp(data3));
            String timestamp = timeStampSec1/1000 + "," + timeStampSec2/1000 + "," + timeStampSec3/1000;
            itemTime = timestamp;
        }
        return itemTime;
    }

    /**
     * Opens a full-window picker in 24-hour mode that, on confirm, writes the chosen time into ts.
     * hourTime and minuteTime are fields shared with the listener and are reset on every call.
     */
    private void switchTime(TextView ts) {
        View inflate = View.inflate(TomakePointActivity.this, R.layout.layout_switch_time, null);
        TimePicker timepicker = (TimePicker) inflate.findViewById(R.id.id_time_timepicker);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);//取消
        TextView tv_ensure = (TextView) inflate.findViewById(R.id.tv_ensure);//确定
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        alertDialog.setView(inflate);
        alertDialog.setCancelable(false);
        alertDialog.show();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        alertDialog.getWindow().setAttributes(layoutParams);
        //UI界面不可点击编辑
        timepicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        //设置成24小时模式
        timepicker.setIs24HourView(true);
        // The starting hour and minute are stored up front, so confirming without moving the
        // picker writes the time it opened with.
        hourTime = timepicker.getHour() + "";
        minuteTime = timepicker.getMinute() + "";
        // Minutes below 10 are padded and hours are not: 9 h 5 min is stored as "9" and "05" and
        // written as "9:05".
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            /**
             * 设置监听回调
             */
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hourTime = hourOfDay + "";
                if (minute < 10) {
                    minuteTime = "0" + minute;
                } else {
                    minuteTime = minute + "";
                }
            }
        });
        //获取系统的android.R.id.hour和android.R.id.minute：
        Resources systemResources = Resources.getSystem();
        // The picker's internal hour and minute NumberPickers are found through the platform ids
        // "hour" and "minute", so PickerUtils can restyle their dividers.
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
        NumberPicker hourNumberPicker = timepicker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = timepicker.findViewById(minuteNumberPickerId);
        PickerUtils.setNumberPickerDivider(hourNumberPicker, this);
        PickerUtils.setNumberPickerDivider(minuteNumberPicker, this);
        //确定监听
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the latest hourTime and minuteTime into the field that opened this
                // dialog, then closes it.
                ts.setText(hourTime + ":" + minuteTime);
                alertDialog.dismiss();
            }
        });
        //取消监听
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * 添加点卯OkHttp请求
     */
    private void okHttpPOSTaddData(String name, String interval, String frequency, String itemTime, String strs, AlertDialog alertDialog) {
        // Sends the new record with the user id, name, interval, the comma-joined times and the
        // device numbers. On code 200 the record is appended locally, the form closes, and the
        // activity starts a fresh copy of itself and finishes, so the list reloads from page 1.
        // Other codes and failures leave the form open.
        OkHttpUtils.post()
                .url(HttpApi.POST_TOMAKEPOINT_ADD_DATA())
                .params(MathUtil.getParams("from=app", "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"), "point_name=" + name, "point_interval=" + interval, "point_time=" + itemTime, "device_nums=" + strs))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: 请求接口失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "接口请求在addData" + object);
                            if (object.getInt("code") == 200) {
                                DalrotorLog.log_d(TAG, "请求接口成功在addData");
                                TomakePoint.DataBean.ListBean tomakePoint = new TomakePoint.DataBean.ListBean();
                                addList = new ArrayList<>();
                                tomakePoint.setPoint_name(name);
                                tomakePoint.setPoint_interval(interval);
                                tomakePoint.setPoint_time(itemTime);
                                tomakePoint.setDevice_nums(strs);
                                addList.add(tomakePoint);
                                // The new row is drawn at once, then the restart below replaces
                                // the screen with a fresh load.
                                serviceList.addAll(addList); //局部刷新点卯列表UI
                                adapter.notifyDataSetChanged();
                                alertDialog.dismiss();
                                //进行刷新操作
                                Intent intent = new Intent(TomakePointActivity.this, TomakePointActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 修改点卯界面OkHttp请求
     */
    private void onHttpPOSTModifyData(String ids, String point_name, String point_interval, String item, String nums, AlertDialog alertDialog) {
        DalrotorLog.log_d(TAG, "提交ids: " + ids + "point_name:" + point_name + "point_interval:" + point_interval + "point_time:" + item + "device_nums:" + nums);
        // Sends the edited record by id. On code 200, serviceList is emptied and refilled with
        // only the edited record, then the activity restarts itself to reload everything. Code
        // 17004 toasts that the reminder was saved but the device was not notified, and 17002 that
        // the record does not exist. Both keep the form open, and failures are only logged.
        OkHttpUtils.post()
                .url(HttpApi.POST_TOMAKEPOINT_MODIFY_DATA())
                .params(MathUtil.getParams("from=app", "id=" + ids, "point_name=" + point_name, "point_interval=" + point_interval, "point_time=" + item, "device_nums=" + nums))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: 请求接口失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "接口请求在Modify" + object);
                            if (object.getInt("code") == 200) {
                                TomakePoint.DataBean.ListBean tomakePoint = new TomakePoint.DataBean.ListBean();
                                addList = new ArrayList<>();
                                // After this clear, the list shows just the edited record until
                                // the restarted activity loads it again.
                                serviceList.clear();//清空集合中对数据
                                tomakePoint.setPoint_name(point_name);
                                tomakePoint.setPoint_interval(point_interval);
                                tomakePoint.setPoint_time(item);
                                tomakePoint.setDevice_nums(nums);
                                addList.add(tomakePoint);
                                serviceList.addAll(addList); //局部刷新点卯列表UI
                                adapter.notifyDataSetChanged();
                                alertDialog.dismiss();
                                //进行刷新操作
                                Intent intent = new Intent(TomakePointActivity.this,TomakePointActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (object.getInt("code") == 17004){
                                AppContext.showToast("事件提醒已保存,通知设备失败");
                            } else if (object.getInt("code") == 17002){
                                AppContext.showToast("点卯信息不存在");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the edit form filled from the clicked row; tiem is the row's point_time, and nums is
     * the "elder-device" text built by the click handler. isitem is switched so that mHandler
     * fills mTvModinum.
     */
    private void modifyData(String ids, String point_name, String point_interval,String tiem, String nums) {
        View inflate = View.inflate(this, R.layout.layout_modify_data, null);
        EditText mEtname = inflate.findViewById(R.id.et_modifydata_name);
        EditText mEtinterval = inflate.findViewById(R.id.et_modifydata_interval);
        TextView mTvTime1 = inflate.findViewById(R.id.tv_modify_time1);
        TextView mTvTime2 = inflate.findViewById(R.id.tv_modify_time2);
        TextView mTvTime3 = inflate.findViewById(R.id.tv_modify_time3);
        mTvModinum = inflate.findViewById(R.id.tv_modify_nums);
        Button mBtCancel = inflate.findViewById(R.id.bt_modifydata_cancel);
        Button mBtEnsure = inflate.findViewById(R.id.bt_modifydata_ensure);
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        alertDialog.setView(inflate);
        alertDialog.setCancelable(false);
        alertDialog.show();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        alertDialog.getWindow().setAttributes(layoutParams);
        isitem = "modifyData";
        mEtname.setText(point_name);
        mEtinterval.setText(point_interval);
        mTvModinum.setText(nums);
        DalrotorLog.log_d(TAG, "ids: " + ids + "point_name:" + point_name + "point_interval:" + point_interval + "point_time:" + tiem + "device_nums:" + nums);
        // The stored times are split on commas. Two parts fill fields 1 and 2, three parts fill
        // all three, a value without a comma goes to field 1, and any other count of parts leaves
        // every field blank. For example, "a,b" sets field 1 to a and field 2 to b.
        if (tiem.contains(",")) {
            String[] split = tiem.split(",");
            if (split.length == 2) {
                mTvTime1.setText(split[0]);
                mTvTime2.setText(split[1]);
            } else if (split.length == 3) {
                mTvTime1.setText(split[0]);
                mTvTime2.setText(split[1]);
                mTvTime3.setText(split[2]);
            }
        }else {
            mTvTime1.setText(tiem);
        }
       mTvTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTime(mTvTime1);
            }
        });
        mTvTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTime(mTvTime2);
            }
        });
        mTvTime3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTime(mTvTime3);
            }
        });
        // Same matching as in addData, against mTvModinum: a device ends true only if some line
        // equals its "elder-device" key.
        mTvModinum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AllList.size() > 0 && AllList.toString() != null) {
                    List<String> devicNums = new ArrayList<>();
                    devicNums.addAll(Arrays.asList(mTvModinum.getText().toString().split("\n")));
                    for (int i = 0; i < AllList.size(); i++) {
                        for (int x = 0; x < devicNums.size(); x++) {
                            if (devicNums.get(x).equals(AllList.get(i).getOldman_name() + "-" + AllList.get(i).getDevice_num())) {
                                mMap.put(AllList.get(i).getOldman_name() + "-" + AllList.get(i).getDevice_num(), true );
                                break;
                            } else {
                                mMap.put(AllList.get(i).getOldman_name() + "-" + AllList.get(i).getDevice_num(), false);
                            }
                        }
                    }
                    showMutilAlertDialog(mTvModinum);
                } else {
                    showProgressDialog("正在加载数据...");
                    showData();
                }
            }
        });
        mBtEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtname.getText().toString();
                String interval = mEtinterval.getText().toString();
                String itemTime = handleTimeStyle(mTvTime1.getText().toString(),mTvTime2.getText().toString(),mTvTime3.getText().toString());
                DalrotorLog.log_d(TAG, "onClick: " + itemTime);//提交给后台设置的时间格式为时间戳时间格式
                String devicenums = mTvModinum.getText().toString().replace("\n", "");
                //展示时
                String numbers = null;
                // The device text without line breaks decides numbers. Over 15 characters, it goes
                // through StringUtils.getLongLoadPermit1 and is split on "-". Arrays.toString then
                // joins the pieces as "[x, y]", StringUtils.subString strips the brackets, the
                // first character is dropped and the spaces are removed, leaving commas between
                // pieces. Exactly 15 characters are sent unchanged, and anything shorter leaves
                // numbers null.
                if (devicenums != null && devicenums.length() > 15) {
                    String nums = StringUtils.getLongLoadPermit1(devicenums);//截取需要的字符串 。变成  "设备编号-" - - -
                    String[] splitnum = nums.split("-");
                    for (String a1 : splitnum) {
                        // Prints each piece to standard output with no separator; this does not
                        // change numbers.
                        System.out.print(a1);
                    }
                    String str1 = StringUtils.subString(Arrays.toString(splitnum), "[", "]"); //去除首尾的方括号
                    String s2 = str1.substring(1);
                    numbers = s2.replaceAll(" ", "");//去除空格 但是还是有逗号
                } else if(devicenums.length() == 15) {
                    numbers = devicenums;
                }else {
                    numbers = null;
                }
                DalrotorLog.log_d(TAG, "提交onClick: " + numbers);
                // name comes from toString and is never null, so in effect the check needs device
                // numbers and a time.
                if (name != null && numbers != null && itemTime != null) {
                    onHttpPOSTModifyData(ids, name, interval, itemTime, numbers, alertDialog);
                } else {
                    AppContext.showToast("有数据还未添加！！！");
                }
            }
        });
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Posts for one page of devices, with currPage starting at 1. On code 200 it records the
     * server's page number and page count, adds that page to AllList and hands off to mHandler
     * step 0. Every other outcome hides the progress dialog, and the picker does not open.
     */
    private void showData() {
        OkHttpUtils.post()
                .url(HttpApi.POST_EQUIPMENT_DATA())
                .params(MathUtil.getParams("from=app", "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"), "page=" + currPage, "limit=20"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: ");
                        hideProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "接口请求接口请求接口请求接口请求" + object);
                            if (object.getInt("code") == 200) {

                                Equipment equipment = new Gson().fromJson(object.toString(), Equipment.class);
                                currPage = equipment.getData().getPage();
                                PageCount = equipment.getData().getAllPage();
                                AllList.addAll(equipment.getData().getList());
                                mHandler.sendEmptyMessage(0);
                            } else {
                                hideProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideProgressDialog();
                        }
                    }
                });
    }

    /**
     * Loads devices in two steps. Step 0 resets currPage to 1 and posts one request per page up to
     * PageCount; each answer appends its list to AllList and decrements a shared pending counter,
     * kept in a one-element array because the anonymous callbacks can only capture effectively
     * final locals. The answer that brings it to 0 sends step 1. Example: PageCount 3 gives three
     * requests, and the third to finish, by success or failure, sends step 1.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    currPage = 1;
                    final int[] pending = {PageCount};
                    while (currPage <= PageCount) {
                        OkHttpUtils.post()
                                .url(HttpApi.POST_EQUIPMENT_DATA())
                                .params(MathUtil.getParams("from=app", "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"), "page=" + currPage, "limit=20"))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        DalrotorLog.log_d(TAG, "onError: " + e.toString());
                                        if (--pending[0] == 0) {
                                            mHandler.sendEmptyMessage(1);
                                        }
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            DalrotorLog.log_d(TAG, "onResponse: " + object);
                                            if (object.getInt("code") == 200) {
                                                Equipment equipment = new Gson().fromJson(object.toString(), Equipment.class);
                                                if (equipment != null && equipment.getData().getList() != null){
                                                    List<Equipment.DataBean.ListBean> listBeans = new ArrayList<>();
                                                    listBeans = equipment.getData().getList();
                                                    // Pages can answer in any order, so AllList follows
                                                    // arrival order rather than page order.
                                                    AllList.addAll(listBeans);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (--pending[0] == 0) {
                                                mHandler.sendEmptyMessage(1);
                                            }
                                        }
                                    }
                                });
                        // When the loop ends, currPage is PageCount + 1.
                        currPage++;
                    }

                    // Step 1 runs once every page request has finished, or at once when there
                    // are no pages to request.
                    if (PageCount < 1) {
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                case 1:
                    // Step 1 rebuilds mMap from the active form's device text, hides the progress
                    // dialog and opens the picker on that form. If isitem names neither form,
                    // stringList stays empty and mMap is left unchanged.
                    List<String> stringList = new ArrayList<>();
                    if (isitem.equals("addData")) { //如果是添加数据
                        stringList.addAll(Arrays.asList(mTvAddDevice.getText().toString().split("\n")));
                    }else if (isitem.equals("modifyData")) {
                        stringList.addAll(Arrays.asList(mTvModinum.getText().toString().split("\n")));
                    }
                    for (int i = 0; i < AllList.size(); i++) {
                        for (int x = 0; x < stringList.size(); x++) {
                            if (stringList.get(x).equals(AllList.get(i).getOldman_name() + "-" + AllList.get(i).getDevice_num())) {
                                mMap.put(AllList.get(i).getOldman_name() + "-" + AllList.get(i).getDevice_num(), true);
                                break;
                            } else {
                                mMap.put(AllList.get(i).getOldman_name() + "-" + AllList.get(i).getDevice_num(), false);
                            }
                        }
                    }
                    // The progress dialog is hidden before the picker opens.
                    hideProgressDialog();
                    if (isitem.equals("addData")) { //如果是添加数据
                        showMutilAlertDialog(mTvAddDevice);
                    }else if (isitem.equals("modifyData")) {
                        showMutilAlertDialog(mTvModinum);
                    }
                    break;
            }
        }
    };

    /**
     * Shows mMap as a multi-choice list and, on OK, writes every checked key into tv. Keys and
     * flags are copied into parallel arrays in map order, so items[i] and checkDefalt[i] describe
     * the same device. Toggles write straight into mMap and stay there after Cancel, until the
     * next open recomputes flags from the text. Example: {A-1=true, B-2=false, C-3=true} writes
     * "A-1\nC-3\n".
     */
    public void showMutilAlertDialog(TextView tv) {
        List<String> name = new ArrayList<>();
        List<Boolean> flag = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : mMap.entrySet()) {
            name.add(entry.getKey());
            flag.add(entry.getValue());
        }
        final String[] items = new String[name.size()];
        for (int i = 0; i < name.size(); i++) {
            items[i] = name.get(i);
        }
        final boolean[] checkDefalt = new boolean[flag.size()];
        for (int i = 0; i < flag.size(); i++) {
            checkDefalt[i] = flag.get(i);
        }

        AlertDialog.Builder build = new AlertDialog.Builder(this);
        //设置标题
        build.setTitle("选择老人绑定的设备(可多选)");
        //设置多选事件
        build.setMultiChoiceItems(items, checkDefalt, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,
                                boolean ischeck) {
                if (ischeck) {
                    mMap.put(items[which], true);
                } else {
                    mMap.put(items[which], false);
                }
            }
        });
        //点击确定
        build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                List<String> value = new ArrayList<>();
                // Each checked key is followed by a line break, so the text ends with "\n";
                // splitting it later on "\n" drops that trailing empty piece.
                for (Map.Entry<String, Boolean> entry : mMap.entrySet()) {
                    if (entry.getValue()) {
                        value.add(entry.getKey());
                    }
                }
                final String[] values = new String[value.size()];
                for (int i = 0; i < value.size(); i++) {
                    values[i] = value.get(i);
                }
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < values.length; i++) {
                    sb.append(values[i] + "\n");
                }
                //不能直接将数组赋值给对话框，需要将字符串连接起来
                tv.setText(sb);
                // alertDialog3 is read when the button is clicked, by which time the assignment
                // below has set it to this dialog.
                alertDialog3.dismiss();
            }
        });
        //点击取消
        build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog3.dismiss();
            }
        });
        //创建对话框并弹出
        alertDialog3 = build.create();
        alertDialog3.show();
    }

    /**
     * 点卯界面删除数据OkHttp请求
     *
     * @param id       要删除的点卯id
     * @param position 该条数据在列表中的位置
     */
    private void onHttpPOSTdeleteData(String id, int position) {
        // Deletes by id and, on code 200, removes the row at the click-time position and redraws;
        // the list is not reloaded from the server. Code 17001 and other codes change nothing, and
        // failures are only logged.
        OkHttpUtils.post()
                .url(HttpApi.POST_TOMAKEPOINT_Delete_DATA())
                .params(MathUtil.getParams("from=app", "id=" + id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: 请求接口失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "接口请求在delete" + object);
                            if (object.getInt("code") == 200) {
                                // position comes from the click; paging appends rows only after
                                // the existing ones, so earlier positions do not shift.
                                serviceList.remove(position);
                                adapter.notifyDataSetChanged();
                                DalrotorLog.log_d(TAG, "请求接口：delete");
                            } else if (object.getInt("code") == 17001) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*****
     *  搜索点卯名称的处理逻辑
     *  param data 点卯名称
     */
    private void SearchPointNameShow(String data) {
        // Requests the list filtered by point_name, with the current page value and 20 rows. On
        // code 200 the list is made visible first, then switched back to the empty text if the
        // response has no list; other codes and failures change nothing.
        OkHttpUtils.post()
                .url(HttpApi.POST_TOMAKEPOINT_DATA())
                .params(MathUtil.getParams("from=app", "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"), "point_name=" + data, "page=" + page, "limit=20"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: 请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("code") == 200) {
                                mTvNull.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                TomakePoint tomakePoint = new Gson().fromJson(object.toString(),TomakePoint.class);
                                if (tomakePoint != null && tomakePoint.getData().getList() != null){
                                    showPointNameData(tomakePoint,data);
                                }else {
                                    mTvNull.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示搜索到的点卯数据
     * @param tomakePoint   集合
     * @param data          点卯名称
     */
    private void showPointNameData(TomakePoint tomakePoint, String data) {
        // Swaps in the search results: a new adapter over the result list, with allPage taken from
        // the search response so paging stops at the filtered page count. clearOnScrollListeners
        // removes the full-list pull-up listener before the filtered one is added, so only one of
        // the two paging paths stays active. Rows here are deleted at once, without the
        // confirmation dialog of the full list.
        serviceList = tomakePoint.getData().getList();
        allPage = tomakePoint.getData().getAllPage();
        adapter = new TomakePointAdapter(this, serviceList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.clearOnScrollListeners();
        adapter.setOnItemClickListenr(new TomakePointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TomakePointAdapter.ViewName viewName, int position) {
                TomakePoint.DataBean.ListBean mListBean = serviceList.get(position);//获取当前点击的数据
                switch (view.getId()){
                    case R.id.tomakepoint_modify:
                        String ids = mListBean.getId();
                        String point_name = mListBean.getPoint_name();
                        String point_interval = mListBean.getPoint_interval();
                        String point_time = mListBean.getPoint_time();
                        String oldman_names = mListBean.getOldman_names();
                        String device_nums = mListBean.getDevice_nums();
                        //展示时
                        String numbers = null;
                        StringBuffer sb = new StringBuffer();
                        // Builds the same "elder-device" text as the full-list handler; for
                        // example, "A,B" with "1" has only one comma-bearing string and gives
                        // "A,B-1".
                        if (oldman_names.contains(",") && device_nums.contains(",")) {
                            //将逗号分割成无逗号
                            List<String> oldmanlist = new ArrayList<>();
                            oldmanlist.addAll(Arrays.asList(oldman_names.split(",")));
                            List<String> devicenumslist = new ArrayList<>();
                            devicenumslist.addAll(Arrays.asList(device_nums.split(",")));
                            if (oldmanlist.size()==devicenumslist.size()) {
                                //直接把老人和设备对应加上加折行展示
                                for (int i = 0; i < oldmanlist.size(); i++) {
                                    sb.append(oldmanlist.get(i) + "-" + devicenumslist.get(i) + "\n");
                                }
                            } else if (oldmanlist.size()>devicenumslist.size()) {
                                //直接把老人和设备对应加入显示，把剩余的数用"-未绑定"拼接起来
                                for (int i = 0; i < devicenumslist.size(); i++) {
                                    sb.append(oldmanlist.get(i) + "-" + devicenumslist.get(i) + "\n");
                                }
                                for (int i = devicenumslist.size(); i < oldmanlist.size(); i++) {
                                    sb.append(oldmanlist.get(i) + "-未绑定设备\n");
                                }

                            } else {
                                //直接把老人和设备对应加入显示，把剩余的数"未绑定老人"拼接起来
                                for (int i = 0; i < oldmanlist.size(); i++) {
                                    sb.append(oldmanlist.get(i) + "-" + devicenumslist.get(i) + "\n");
                                }
                                for (int i = oldmanlist.size(); i < devicenumslist.size(); i++) {
                                    sb.append("未绑定老人-" + devicenumslist.get(i) + "\n");
                                }
                            }
                            numbers = sb.toString();
                        } else {
                            //拼接上加上折行
                            String str = oldman_names + "-" + device_nums;
                            numbers = str;
                        }

                        modifyData(ids,point_name,point_interval,point_time,numbers);
                        break;
                    case R.id.tomakepoint_delete:
                        String id = mListBean.getId();
                        onHttpPOSTdeleteData(id,position);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Same last-item test as the full list, passing the search text on to the filtered
        // pull-up.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    //获取总item数
                    int totalItemCount = layoutManager.getItemCount();
                    //获取第一个可见item的位置
                    int lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    //判断recycleView是否滑动到了最后一个item
                    if (!loading && (visibleItemCount + lastVisibleItemPosition) >= totalItemCount) {
                        //滑动到最后一个item
                        pullUpToRefreshPointNameshow(data);
                    }
                }
            }
        });

    }

    /**
     * Same timers and page rules as pullUpToRefreshshow, but each request repeats the point_name
     * filter. page, allPage and loading are the same fields the full-list path uses.
     */
    private void pullUpToRefreshPointNameshow(String data) {
        loading = true;
        mLayout.setVisibility(View.VISIBLE);
        mPgwRefresh.spin();
        new Handler().postDelayed(new Runnable() {//停止滚动刷新
            @Override
            public void run() {
                if (page > allPage) {
                    loading = false;
                }
                mLayout.setVisibility(View.GONE);
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {//加载新数据
            @Override
            public void run() {
                page = page + 1;
                if (page <= allPage) {
                    OkHttpUtils.post()
                            .url(HttpApi.POST_TOMAKEPOINT_DATA())
                            .params(MathUtil.getParams("from=app", "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"), "point_name=" + data, "page=" + page, "limit=20"))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_d(TAG, "onError: 请求失败");
                                    // As in the full-list path, a failed page is asked for again
                                    // on the next pull-up.
                                    page--;
                                    loading = false;
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    loading = false;
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "onResponse: " + object);
                                        if (object.getInt("code") == 200){
                                            TomakePoint tomakePoint = new Gson().fromJson(object.toString(),TomakePoint.class);
                                            if (tomakePoint != null && tomakePoint.getData().getList() != null) {
                                                List<TomakePoint.DataBean.ListBean> tomakePointList = new ArrayList<>();
                                                tomakePointList = tomakePoint.getData().getList();
                                                serviceList.addAll(tomakePointList);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else if (page > allPage) {
                    AppContext.showToast("已是最后一页了！！！");
                }
            }
        }, 1000);
    }

    //进入加载动画
    protected void showProgressDialog(String message) {
        // Reuses one ProgressDialog: created on first use, dismissed if already showing, then
        // shown again with the new message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    //隐藏加载动画
    protected void hideProgressDialog() {
        // Does nothing when no dialog has been created yet; it is called at each end of a device
        // load, on failure as well as success.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
