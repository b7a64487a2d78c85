/*
 * Shows the current user's point feedback list, fetched 20 items per page by form POST. onCreate
 * sends the page 1 request. Its answer either shows the empty text or builds the adapter and
 * installs a scroll listener. When the last row comes into view, the listener starts a delayed
 * load of the next page. That load appends to the same serviceList and redraws. The fields page,
 * allPage, serviceList, adapter and loading are shared between these callbacks. The loading flag
 * allows only one load-more cycle at a time.
 */
package com.dalrotor.happiness2.home.call.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dalrotor.happiness2.home.call.adapter.FeedBackAdapter;
import com.dalrotor.happiness2.home.call.bean.FeedBack;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PointFeedBackActivity extends AppCompatActivity {

    private ProgressWheel mPgwRefresh;
    private LinearLayout mLayout;
    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private final List<FeedBack.DataBean.ListBean> addList = new ArrayList<>();
    /**
     * Replaced by the first page's list and handed to the adapter; later pages are appended to
     * this same object before notifyDataSetChanged.
     */
    private List<FeedBack.DataBean.ListBean> serviceList = new ArrayList<>();
    /**
     * Last page requested: 1 for the initial request. It is incremented before each further
     * request and decremented again when that request fails.
     */
    private int page = 1;//页数
    /**
     * Total page count taken from the first successful answer; once page exceeds it, no further
     * requests are sent.
     */
    private int allPage = 0;//总页码
    private FeedBackAdapter adapter;
    /**
     * Guards the scroll listener from starting another load while the 2-second loading indicator
     * is shown or a page request has not answered yet.
     */
    private boolean loading = false;
    private static final String TAG = "TomakePointActivity";
    private TextView mTvNull;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_feed_back);
        initView();
        initData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.point_feedback_recycler);
        //上拉加载
        mLayout = findViewById(R.id.ll_point_feedback_layout);
        mPgwRefresh = findViewById(R.id.pgw_point_feedback_refresh);
        mTvNull = findViewById(R.id.tv_point_feedback_null);

    }

    /**
     * Installs the toolbar, then sends the page 1 request; the log line only records the URL and
     * user id.
     */
    private void initData() {
        toolbarShow();
        okHttpPOSTData();
        DalrotorLog.log_d(TAG, "initData: "+HttpApi.POST_TOMAKEPOINT_FEEDBACK_DATA()+"--"+BaseActivityForHealth.ac.getProperty("user.user_id"));
    }

    /**
     * The layout's toolbar must be set as the action bar first so getSupportActionBar() returns
     * it. The up arrow it enables is handled in onOptionsItemSelected.
     */
    private void toolbarShow() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * 网络请求数据
     */
    private void okHttpPOSTData() {
        //使用post请求,采用自定义okhttp请求工具类
        String url = HttpApi.POST_TOMAKEPOINT_FEEDBACK_DATA();//网络请求地址
        // Sends from, user_id, page and limit=20 as form parameters. page is still 1 here because
        // this runs only from onCreate, before any scrolling.
        OkHttpUtils
                .post()
                .url(url)//请求链接
                .params(MathUtil.getParams("from=app",
                        "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"),
                        "page=" + page, "limit=20"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d("TomakePointActivity", "接口请求oncreate" + object);
                            // A missing code raises JSONException, which is caught below and
                            // leaves every view as the layout set it.
                            int code = object.getInt("code");
                            // Any code other than 200 switches neither the list nor the empty
                            // text.
                            if (code == 200) {
                                FeedBack orderListInfo = new Gson().fromJson(object.toString(), FeedBack.class);
                                DalrotorLog.log_d("TomakePointActivity", "orderListInfo.toString()" + orderListInfo.toString());
                                //设置显示
                                if(orderListInfo.getData()==null||orderListInfo.getData().getList()==null){
                                    //显示没有数据
                                    mTvNull.setVisibility(View.VISIBLE);
                                    //不显示recyclerView
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                                else {
                                    //不显示没有数据
                                    mTvNull.setVisibility(View.GONE);
                                    //显示recyclerView
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    DalrotorLog.log_d(TAG, "onResponse: 收到数据"+orderListInfo.getData().getList());
                                    //显示信息
                                    TomakePointDataShow(orderListInfo);
                                }



                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed first request only logs. No scroll listener is installed, so
                        // paging never starts on this screen.
                        DalrotorLog.log_d("TomakePointActivity", "onError" + e.toString());
                    }
                });
    }

    /**
     * Builds the list from the first page: keeps its list and total page count, creates the
     * adapter, and attaches the layout, divider and load-more listener. Each call would add
     * another divider and listener, so it is called only from the first answer.
     */
    private void TomakePointDataShow(FeedBack orderListInfo) {
        serviceList = orderListInfo.getData().getList();
        allPage = orderListInfo.getData().getAllPage();
        adapter = new FeedBackAdapter(PointFeedBackActivity.this, serviceList);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PointFeedBackActivity.this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(PointFeedBackActivity.this, DividerItemDecoration.VERTICAL));
        //上拉加载的动画实现
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because a LinearLayoutManager is set before this listener is
                // added.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //正在向下滑动(正在加载数据时不能进行加载)
                if (dy > 0) {
                    //可见项数
                    int visibleItemCount = mLayoutManager.getChildCount();
                    //数据总数
                    int totalItemCount = mLayoutManager.getItemCount();
                    //最上面的项数
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    // Example: 20 items with 6 visible children starting at position 14 gives 6 +
                    // 14 = 20 >= 20. The last row is on screen, so a load starts unless one is
                    // already running.
                    if (!loading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        pullUpToRefreshshow();
                    }
                }
            }

        });

    }

    //上拉加载的动画实现
    private void pullUpToRefreshshow() {
        // Set first so further scroll events during the delays below cannot start another cycle.
        loading = true;
        //数据正在加载中，loading ==true
        mLayout.setVisibility(View.VISIBLE);
        mPgwRefresh.spin();
        // Hides the indicator after 2000 ms; unlocks here only when the second task sent no
        // request, otherwise the request's answer unlocks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 1000 ms after the increment task, so page already includes this
                // cycle's page++.
                if (page > allPage) {
                    loading = false;//解锁
                }
                mLayout.setVisibility(View.GONE);

            }
        }, 2000);

        // After 1000 ms, advances page. Example: with allPage 3 and page 3, page becomes 4;
        // nothing is sent, the last-page toast shows, and the 2000 ms task then unlocks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                if (page <= allPage) {
                    //网络请求目的是看page页有没有值，有的话把值添加到底部
                    String url = HttpApi.POST_TOMAKEPOINT_FEEDBACK_DATA();//网络请求地址
                    OkHttpUtils
                            .post()
                            .url(url)//请求链接
                            .params(MathUtil.getParams("from=app",
                                    "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id"),
                                    "page=" + page, "limit=20"))
                            .build()
                            .execute(new StringCallback() {

                                @Override
                                public void onResponse(String response, int id) {
                                    // Unlocks on any answer, even a non-200 code or a parse
                                    // failure. In that case page stays advanced and that page is
                                    // not asked for again.
                                    loading = false;//解锁
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "onResponse: "+ object);
                                        int code = object.getInt("code");
                                        if (code == 200) {
                                            FeedBack orderListInfo = new Gson().fromJson(object.toString(), FeedBack.class);
                                            // Appends the new page to serviceList, the adapter's
                                            // list, and redraws; an answer without a list adds
                                            // nothing.
                                            if (orderListInfo != null && orderListInfo.getData().getList()!= null) {
                                                List<FeedBack.DataBean.ListBean> ListInfo = new ArrayList<>();
                                                ListInfo = orderListInfo.getData().getList();
                                                serviceList.addAll(ListInfo);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_d(TAG, "onError: 请求失败");
                                    // Rolls page back so the next scroll to the bottom requests
                                    // the same page again.
                                    page--;
                                    loading = false;//解锁
                                }
                            });
                } else if (page > allPage) {
                    AppContext.showToast("已是最后一页了！！！");
                }
            }
        }, 1000);
    }
    /**
     * Treats the toolbar's up arrow as a back press, then still passes the item to the superclass
     * handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
