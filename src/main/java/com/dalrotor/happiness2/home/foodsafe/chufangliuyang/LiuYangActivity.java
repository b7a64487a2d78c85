/*
 * Fetches the signed-in user's kitchen sample records page by page and collects them in dataList.
 * Only after the last page does it show them in a SmartTable with breakfast, lunch, dinner and
 * time columns. initData resets the page counter and the list and starts the chain. Each
 * successful response appends its rows, then either requests the next page or builds the table
 * once currentPage reaches allPage or a page comes back empty. The floating button opens
 * NewLiuYangActivity to add a record, and a tapped row opens the same activity in lookup mode.
 */
package com.dalrotor.happiness2.home.foodsafe.chufangliuyang;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.NewBaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 厨房留样页
 */
public class LiuYangActivity extends NewBaseActivity {

    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;

    /**
     * Holds the query parameters of the most recent page request; it is rebuilt for each page.
     */
    Map<String, String> map;

    /**
     * Total page count from the latest response, compared against currentPage to decide whether to
     * fetch more.
     */
    int allPage = 0;
    int currentPage = 1;
    /**
     * Accumulates rows across pages and is cleared only in initData, so calling initList without
     * initData would add duplicate rows.
     */
    List<Liuyang.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    protected void initView() {

        // Hides the row and column index headers and the table title, so only the column titles
        // and the data show.
        mTable.getConfig().setShowXSequence(false);
        mTable.getConfig().setShowYSequence(false);
        mTable.getConfig().setShowTableTitle(false);
        mTable.getConfig().setColumnTitleVerticalPadding(24);
        mTable.getConfig().setColumnTitleHorizontalPadding(24);

        FontStyle columnTitleStyle = new FontStyle(this, 16, ContextCompat.getColor(this, R.color.black));
        mTable.getConfig().setColumnTitleStyle(columnTitleStyle);
        mBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, NewLiuYangActivity.class));
            }
        });

    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_pang_guang);
    }

    @Override
    protected void initData() {
        // Both resets are needed before a reload: without them the counter would start past page 1
        // and old rows would stay in the list.
        currentPage = 1;
        dataList.clear();
        initList(currentPage);
    }


    /**
     * The parameter shadows the field; the callback below reads and increments the field
     * explicitly through LiuYangActivity.this.
     */
    private void initList(int currentPage) {
        //获取厨房留样记录列表
        map = MathUtil.getParams(
                "from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "type=2",
                "page=" + currentPage);
        DalrotorLog.log_d(TAG, "URL: " + HttpApi.KITCHEN_SAMPLES_LIST());
        DalrotorLog.log_d(TAG, "PARAMS: " + map);
        // The request is asynchronous and initTable runs later from the callback, so the table
        // stays empty until every page has arrived.
        OkHttpUtils.get()
                .url(HttpApi.KITCHEN_SAMPLES_LIST())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the chain stops here: no further pages are requested
                        // and the table is not built.
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + object);
                            // Any code other than 200 stops the chain and shows the server's
                            // message instead of building the table.
                            if (object.getInt("code") == 200) {
                                Gson gson = new Gson();
                                Liuyang dataBean = gson.fromJson(object.toString(), Liuyang.class);
                                allPage = dataBean.getData().getAllPage();

                                if (dataBean.getData().getList().size() > 0) {
                                    dataList.addAll(dataBean.getData().getList());
                                    // With allPage 3, pages 1 and 2 each trigger the next request,
                                    // and page 3 builds a table holding the rows of all three
                                    // pages.
                                    if (LiuYangActivity.this.currentPage < allPage) {
                                        LiuYangActivity.this.currentPage++;
                                        initList(LiuYangActivity.this.currentPage);
                                    } else {
                                        initTable();
                                    }
                                } else {
                                    // An empty page ends the chain early, and the table is still
                                    // built with the rows already collected, possibly none.
                                    initTable();
                                }
                            } else {
                                AppContext.showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed, and the table is not built.
                            e.printStackTrace();
                        }
                    }
                });


    }

    private void initTable() {
        // The second argument of each Column is the ListBean field name that SmartTable reads for
        // that column.
        Column<String> breakfast = new Column<String>("早餐", "breakfast");
        Column<String> lunch = new Column<String>("午餐", "lunch");
        Column<String> dinner = new Column<String>("晚餐", "dinner");
        Column<Integer> date = new Column<Integer>("时间", "add_time");
//设置格式化接口
        date.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // add_time holds seconds, so it is multiplied by 1000 to get milliseconds: 90
                // becomes 90000 ms, formatted as 90 seconds after the epoch in the device's
                // default time zone.
                return simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(integer)) * 1000L));
            }
        });

        // This is the same dataList object, so the row index in the click handler below matches
        // it.
        TableData<Liuyang.DataBean.ListBean> data = new TableData<>("厨房留样记录表", dataList,
                breakfast, lunch, dinner, date);
        mTable.setTableData(data);
        // A tapped row opens that record read-only
        mTable.getTableData().setOnRowClickListener((column, value, row, position) -> startActivity(new Intent(mContext, NewLiuYangActivity.class)
                .putExtra("type", "lookup").putExtra("data", (Liuyang.DataBean.ListBean) value)));

    }
}
