/*
 * Shows a two-pane picker of bed services: categories on the left and the selected category's
 * services on the right, both filled from one POST request made in onCreate. Tapping a category
 * highlights it and replaces the right-hand list. Tapping a service's start button sends it
 * through chooseService, which adds it to the shared serviceList unless its ID is already there,
 * and refreshes the summary label. Reselect empties that list; commit stores it in an OrderBean
 * under the Hawk key "bed_order" and opens CommitServiceActivity. TimeUtil holds static helpers
 * for converting between formatted date strings and timestamps.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.govbuy.CategoryViewHolder;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.bean.GuLouBedService;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends AppCompatActivity {

    private static final String TAG = "TestActivity";
    @BindView(R.id.btn_reselect)
    Button btnReselect;
    private CategoryAdapter mCategoryAdapter;
    private ItemAdapter mItemAdapter;
    private IntentFilter intentFilter;
    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * One OrderBean is kept for the activity's lifetime, so each commit overwrites its list rather
     * than building a new order.
     */
    private OrderBean orderBean = new OrderBean();
    private OrderBean.ListBean listBean;
    private TextView textView;

    private final AppContext ac = AppContext.getInstance();
    private RecyclerView mRvCategory;
    private RecyclerView mRecyclerView;
    private Map<String, BedOldman.DataBean.ListBean> oldmans;

    /**
     * The current selection, shared by the reselect and commit handlers, chooseService and
     * updateServiceTextView; it is final, so it is only ever cleared or appended to in place.
     */
    private final List<OrderBean.ListBean> serviceList = new ArrayList<>();

    private List<GuLouBedService.DataBeanX.ListBean> services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_service);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Hawk must be initialised here, before the commit handler calls Hawk.put.
        Hawk.init(this).build();

        // initView must run before initData, because the network callback sets adapters on the
        // RecyclerViews looked up in initView.
        initView();

        initData();
    }

    private void initView() {
        Button btnCommit = (Button) findViewById(R.id.btn_choose_commit);
        mRvCategory = (RecyclerView) findViewById(R.id.choose_rv_category);
        mRecyclerView = (RecyclerView) findViewById(R.id.choose_rv_item);
        textView = (TextView) findViewById(R.id.tv_choose_service);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvCategory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));

        // Reselect empties the selection and resets the label to its bare prefix, so a later
        // commit sees an empty list.
        btnReselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceList.clear();
                textView.setText("已选服务：");
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, the handler only shows a toast; no order is stored and no
                // screen is opened.
                if (serviceList == null || serviceList.size() == 0) {
                    AppContext.showToast("你还没有选择任何服务");
                } else {
                    // The new order takes the chosen services.
                    orderBean.setList(serviceList);
                    // The order is stored under "bed_order" before the next screen starts.
                    Hawk.put("bed_order", orderBean);
                    startActivity(new Intent(TestActivity.this, CommitServiceActivity.class));
                }
            }
        });
    }

    /**
     * Builds an order line from a service item, then appends it only if no already-chosen line has
     * the same service ID; both IDs are compared as int values.
     */
    private void chooseService(GuLouBedService.DataBeanX.ListBean.DataBean data) {
        listBean = new OrderBean.ListBean();
        listBean.setServiceID(data.getId());
        listBean.setPrice(data.getPrice());
        listBean.setServiceName(data.getName());
        listBean.setServicePrice(data.getService_price());

        // Scans the list until it finds a duplicate, which triggers a toast and stops, or reaches
        // the last index, where the item is appended. Example: with chosen IDs 3 and 5, picking 5
        // matches at i = 1, while picking 7 matches nothing and is added at i = 1 (size - 1).
        if (serviceList.size() != 0) {
            for (int i = 0; i < serviceList.size(); i++) {
                if (Integer.valueOf(listBean.getServiceID()).intValue() == Integer.valueOf(serviceList.get(i).getServiceID()).intValue()) {
                    AppContext.showToast("不可重复添加");
                    break;
                }
                if (i == serviceList.size() - 1) {
                    serviceList.add(listBean);
                    updateServiceTextView();
                    // The break is needed because the add grows the list; without it the loop
                    // would run once more and compare the new item with itself.
                    break;
                }
            }
        } else {
            // An empty list cannot hold a duplicate, so the first pick is added directly.
            serviceList.add(listBean);
            updateServiceTextView();
        }
    }

    /**
     * Requests the bed-service catalogue for the current user, sending from=app and the stored
     * user.user_id. On an error the failure is only logged, and a JSON parse failure only prints a
     * stack trace; in both cases the lists stay empty.
     */
    private void initData() {

        OkHttpUtils.post()
                .url(HttpApi.GET_BED_SERVICE())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "GET_BED_SERVICE onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DalrotorLog.log_d(TAG, "onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            DalrotorLog.log_d(TAG, "GET_BED_SERVICE onResponse: " + jsonObject);
                            // Any code other than 200 is ignored, so neither list gets an adapter.
                            if (jsonObject.getInt("code") == 200) {
                                final GuLouBedService guLouBedService = new Gson().fromJson(jsonObject.toString(), GuLouBedService.class);
                                // Adapters are created only for a non-empty category list, which
                                // also keeps get(0) below in range.
                                if (guLouBedService.getData().getList() != null && !guLouBedService.getData().getList().isEmpty()) {
                                    final List<GuLouBedService.DataBeanX.ListBean> bedServiceCategory = guLouBedService.getData().getList();
                                    mCategoryAdapter = new CategoryAdapter(bedServiceCategory, TestActivity.this);
                                    mRvCategory.setAdapter(mCategoryAdapter);
                                    // A category tap moves the highlight and installs a new
                                    // ItemAdapter for that category's items; the item adapter from
                                    // the previous tap is replaced.
                                    mCategoryAdapter.setOnItemClickLitener(new CategoryAdapter.OnItemClickLitener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            mCategoryAdapter.setSelectPosition(position);
                                            final List<GuLouBedService.DataBeanX.ListBean.DataBean> bedServiceItem = bedServiceCategory.get(position).getData();
                                            mItemAdapter = new ItemAdapter(bedServiceItem, TestActivity.this);
                                            mRecyclerView.setAdapter(mItemAdapter);
                                            mItemAdapter.setOnItemClickLitener(new ItemAdapter.OnItemClickLitener() {
                                                @Override
                                                public void onItemClick(View view, int position) {
                                                    DalrotorLog.log_d(TAG, "onItemClick: " + position);
                                                    chooseService(bedServiceItem.get(position));
                                                }
                                            });
                                        }
                                    });

                                    // The first category is shown by default, matching
                                    // selectPosition starting at 0; the category list is known
                                    // to be non-empty here.
                                    mItemAdapter = new ItemAdapter(bedServiceCategory.get(0).getData(), TestActivity.this);
                                    mRecyclerView.setAdapter(mItemAdapter);
                                    // Clicks in the default list map their positions into category
                                    // 0's item list.
                                    mItemAdapter.setOnItemClickLitener(new ItemAdapter.OnItemClickLitener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            DalrotorLog.log_d(TAG, "onItemClick: " + position);
                                            chooseService(bedServiceCategory.get(0).getData().get(position));
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rebuilds the label from every chosen name, each followed by the list separator, and returns
     * the joined names. Callers run it only right after an add, so the list is never empty here.
     */
    private String updateServiceTextView() {
        String serviceNames = "";
        for (int i = 0; i < serviceList.size(); i++) {
            serviceNames += serviceList.get(i).getServiceName() + "、";
        }
        // Drops the trailing separator: with names A and B the loop builds "A、B、", which becomes
        // "A、B".
        serviceNames = serviceNames.substring(0, serviceNames.length() - 1);
        textView.setText("已选服务：" + serviceNames);
        return serviceNames;
    }

    @Override
    protected void onDestroy() {
        if (localBroadcastManager != null && localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button; the call to super still runs
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes the activity on every broadcast it receives, whatever the intent.
     */
    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Shows one service per row with its name and content. A tap on the row's start button is
     * reported to the listener; the row itself is not clickable.
     */
    private static class ItemAdapter extends RecyclerView.Adapter<TestActivity.ItemViewHolder> {

        Context mContext;
        List<GuLouBedService.DataBeanX.ListBean.DataBean> mList;

        private TestActivity.ItemAdapter.OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(ItemAdapter.OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public ItemAdapter(List<GuLouBedService.DataBeanX.ListBean.DataBean> mList, Context mContext) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public TestActivity.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_test, parent, false);
            TestActivity.ItemViewHolder holder = new TestActivity.ItemViewHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(final TestActivity.ItemViewHolder holder, int position) {
            holder.getTvName().setText(mList.get(position).getName());
            holder.getTvContent().setText(mList.get(position).getContent());
            // The listener is read when the button is clicked, so it must be set by then; the
            // activity sets it right after creating each adapter.
            holder.getBtStartService().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported index matches the
                    // row's current place rather than the position it was bound with.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.getCbChoose().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getCbChoose().isChecked();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public interface OnItemClickLitener {
            void onItemClick(View view, int position);
        }
    }

    /**
     * Lists the category names and highlights the one at selectPosition. Taps are reported through
     * the listener so the activity can switch the item list.
     */
    private static class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        Context mContext;
        List<GuLouBedService.DataBeanX.ListBean> mList;

        private CategoryAdapter.OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(CategoryAdapter.OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public CategoryAdapter(List<GuLouBedService.DataBeanX.ListBean> mList, Context mContext) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.list_item_meal_left, parent, false);
            CategoryViewHolder holder = new CategoryViewHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(final CategoryViewHolder holder, int position) {
            holder.getTvServiceCategoryName().setText(mList.get(position).getName());

            // The selected row is drawn with white text on the primary color, and every other row
            // with dark text on white, so rebinding always clears an old highlight.
            if (selectPosition == position) {
                holder.getTv_catogray().setTextColor(mContext.getResources().getColor(R.color.white));
                holder.getTv_catogray().setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.getTv_catogray().setTextColor(mContext.getResources().getColor(R.color.black_text_1a));
                holder.getTv_catogray().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // 如果设置了回调，则设置点击事件
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is read when the row is tapped, not when it is bound.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }

        }


        /**
         * 当前选中的分类位置
         */
        private int selectPosition = 0;

        /**
         * notifyDataSetChanged rebinds every row, which moves the highlight from the old row to
         * the new one.
         */
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return mList.size();
        }

        public interface OnItemClickLitener {
            void onItemClick(View view, int position);
        }
    }

    /**
     * Holds the name, content, start-button and checkbox views from one item_test row, looked up
     * once when the holder is created.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final TextView tvContent;
        private final Button btStartService;
        private CheckBox cbChoose;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            btStartService = (Button) itemView.findViewById(R.id.bt_start_service);
            cbChoose = (CheckBox) itemView.findViewById(R.id.cb_choose);
        }

        public CheckBox getCbChoose() {
            return cbChoose;
        }

        public void setCbChoose(CheckBox cbChoose) {
            this.cbChoose = cbChoose;
        }

        public Button getBtStartService() {
            return btStartService;
        }

        public TextView getTvContent() {
            return tvContent;
        }

        public TextView getTvName() {
            return tvName;
        }
    }
}
