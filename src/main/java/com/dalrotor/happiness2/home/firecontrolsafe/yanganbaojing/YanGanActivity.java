/*
 * Lists smoke-alarm check records in a SmartTable and offers an add button that opens an empty
 * NewYanGanActivity. initData resets the paging state and calls initList. initList fetches one
 * page with type=2 and appends its rows to dataList, then recurses from its own callback until the
 * server's allPage is reached or a page comes back empty. After that, initTable builds the
 * columns, and a row tap opens that record in lookup mode. currentPage, allPage and dataList are
 * shared across these chained callbacks.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.yanganbaojing;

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

public class YanGanActivity extends NewBaseActivity {

    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;

    /**
     * Parameters of the latest page request, rebuilt for every page.
     */
    Map<String, String> map;
    /**
     * Total page count reported by the server, refreshed on each successful response.
     */
    int allPage = 0;
    /**
     * Pages are counted from 1.
     */
    int currentPage = 1;
    /**
     * Collects rows across every fetched page; initTable builds the table on this list.
     */
    List<Yangan.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    protected void initView() {
        // Hides the row and column sequence headers and the table title, leaving only the column
        // titles styled below.
        mTable.getConfig().setShowXSequence(false);
        mTable.getConfig().setShowYSequence(false);
        mTable.getConfig().setShowTableTitle(false);
        mTable.getConfig().setColumnTitleVerticalPadding(24);
        mTable.getConfig().setColumnTitleHorizontalPadding(24);
        FontStyle fontStyle = new FontStyle(this, 16, ContextCompat.getColor(this, R.color.black));
        mTable.getConfig().setColumnTitleStyle(fontStyle);

        mBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are sent, so NewYanGanActivity opens as an editable new record.
                startActivity(new Intent(mContext, NewYanGanActivity.class));
            }
        });
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_pang_guang);

    }

    @Override
    protected void initData() {
        // Resetting both values makes a repeated call reload from page 1 instead of appending
        // duplicate rows.
        currentPage = 1;
        dataList.clear();
        initList(currentPage);
    }

    private void initList(int page) {
        map = MathUtil.getParams("from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "type=2",
                "page=" + page
        );
        OkHttpUtils.get().url(HttpApi.GET_FIRE_SMOKE_LIST()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject res = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "onResponse: " + res);
                    if (res.getInt("code") == 200) {
                        Yangan yangan = new Gson().fromJson(res.toString(), Yangan.class);
                        allPage = yangan.getData().getAllPage();
                        if (yangan.getData().getList().size() > 0) {
                            dataList.addAll(yangan.getData().getList());
                            // keep loading pages until all are collected, then build the table
                            if (currentPage < allPage) {
                                // Example with allPage 3: pages 1 and 2 each advance the counter,
                                // and page 3 fails 3 < 3, so the table is built.
                                currentPage++;
                                initList(currentPage);
                            } else {
                                initTable();
                            }
                        } else {
                            // An empty page ends loading early and builds the table from the rows
                            // collected so far.
                            initTable();
                        }
                    } else {
                        // A non-200 code stops the chain, so the table is never built.
                        AppContext.showToast(res.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A parse error also stops the chain, leaving only the stack trace.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTable() {
        // Each second argument is the ListBean field that SmartTable reads for that column.
        Column deviceName = new Column("设备名称", "device_name");
        Column specificPosition = new Column<>("具体位置", "specific_position");
        Column status = new Column<>("设备状态", "status");
        Column note = new Column<>("备注", "note");
        Column date = new Column<>("时间", "date");
        date.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                // The stored value is in seconds. Widening it to long before multiplying by 1000
                // avoids int overflow; for example, 90 becomes 90,000 ms, formatted in the
                // device's default time zone.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(integer + "") * 1000));
            }
        });

        // The title string is passed here, but it does not show because setShowTableTitle(false)
        // was set in initView.
        TableData<Yangan.DataBean.ListBean> tableData = new TableData<>("烟感报警器检查记录表", dataList, deviceName, specificPosition, status, note, date);
        mTable.setTableData(tableData);
        // A tapped row opens that record read-only
        mTable.getTableData().setOnRowClickListener((column, value, row, position) -> startActivity(new Intent(mContext, NewYanGanActivity.class)
                .putExtra("type", "lookup").putExtra("data", (Yangan.DataBean.ListBean) value)));
    }
}
