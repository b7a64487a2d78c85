/*
 * Builds a table of monthly fire-hydrant check records by pulling the security-check list with
 * type 2 one page at a time into dataList, then drawing it once all pages are in. initData resets
 * the paging state and starts initList, and each successful response either asks for the next page
 * or, on the last or an empty page, calls initTable. currentPage, allPage and dataList are shared
 * by these steps. Tapping a row opens NewFireExamineActivity with that row's record, and the add
 * button opens the same screen with no record.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.exam;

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
import com.dalrotor.happiness2.home.firecontrolsafe.xiaofangshuanyuejian.FireList;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消防栓月检记录列表
 */
public class FireExamineActivity extends NewBaseActivity {

    Map<String, String> map;
    /**
     * Total page count reported by the server, overwritten by every successful response and
     * compared with currentPage to decide whether to fetch again.
     */
    int allPage = 0;
    /**
     * Page numbers start at 1, matching the first request made from initData.
     */
    int currentPage = 1;
    @BindView(R.id.table)
    SmartTable mTable;
    /**
     * Collects rows from all fetched pages and is handed to the table as its data source.
     */
    List<FireList.DataBean.ListBean> dataList = new ArrayList<>();
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;


    @Override
    protected void initView() {
        //表格样式
        mTable.getConfig().setShowXSequence(false);
        // The table title and the row and column sequence numbers are all hidden, so only the two
        // data columns show.
        mTable.getConfig().setShowYSequence(false);
        mTable.getConfig().setShowTableTitle(false);
        mTable.getConfig().setColumnTitleVerticalPadding(24);
        mTable.getConfig().setColumnTitleHorizontalPadding(24);
        // Column titles are drawn in black at size 16.
        FontStyle fontStyle = new FontStyle(this, 16, ContextCompat.getColor(this, R.color.black));
        mTable.getConfig().setColumnTitleStyle(fontStyle);

        //添加
        mBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "data" extra is put here, so the editor opens in add mode.
                Intent intent = new Intent(mContext, NewFireExamineActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_fire_examine);
    }

    @Override
    protected void initData() {
        // Paging restarts at page 1 and old rows are cleared before the first request; without the
        // clear, a second load would append duplicate rows.
        currentPage = 1;
        dataList.clear();
        initList(currentPage);
    }

    /**
     * Fetches one page, up to 100 rows. Success callbacks call this again for the next page, so
     * pages load strictly one after another, never in parallel.
     */
    private void initList(int newPage) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", ac.getProperty("user.user_id"));
        map.put("type", "2");
        map.put("page", String.valueOf(newPage));
        map.put("limit", "100");
        // Both date bounds are sent as empty strings.
        map.put("startDate", "");
        map.put("endDate", "");
        OkHttpUtils.post().url(HttpApi.GET_SECURITY_CHECK_LIST())
                .params(MathUtil.getParams(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError记录列表: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse记录列表: " + json);
                            // Any code other than 200 shows the server's msg and stops paging
                            // without building the table.
                            if (json.getInt("code") == 200) {
                                FireList fireList = new Gson().fromJson(json.toString(), FireList.class);
                                allPage = fireList.getData().getPage();
                                // An empty page ends paging at once, even when currentPage is
                                // still below allPage.
                                if (fireList.getData().getList().size() > 0) {
                                    dataList.addAll(fireList.getData().getList());
                                    // Example: with allPage 3, pages 1 and 2 each raise
                                    // currentPage and fetch again, and page 3 calls initTable once
                                    // with every row collected.
                                    if (currentPage < allPage) {
                                        currentPage++;
                                        initList(currentPage);
                                    } else {
                                        initTable();
                                    }
                                } else {
                                    initTable();
                                }
                            } else {
                                AppContext.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Column field names "admin_name" and "add_time" name the ListBean fields each column reads. A
     * new TableData is built on every call over the shared dataList.
     */
    private void initTable() {
        Column<String> Column1 = new Column<>("提交人", "admin_name");
        Column<String> Column2 = new Column<>("时间", "add_time");
        TableData<FireList.DataBean.ListBean> tableData = new TableData<>("消防栓月检记录表", dataList, Column1, Column2);
        mTable.setTableData(tableData);
        // The listener is attached after setTableData, because getTableData then returns the new
        // table data.
        mTable.getTableData().setOnRowClickListener(new TableData.OnRowClickListener() {
            @Override
            public void onClick(Column column, Object value, int row, int position) {
                // The clicked row's record arrives as value and is cast back to the list item
                // type.
                FireList.DataBean.ListBean listBean = (FireList.DataBean.ListBean) value;
                Intent intent = new Intent(FireExamineActivity.this, NewFireExamineActivity.class);
                // The record goes as a Serializable extra under "data", which the editor reads to
                // enter edit mode.
                intent.putExtra("data", listBean);
                startActivity(intent);
            }
        });
    }
}
