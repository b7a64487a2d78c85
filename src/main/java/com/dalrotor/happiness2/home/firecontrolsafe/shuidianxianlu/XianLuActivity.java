/*
 * Lists water and electricity line inspection records in a SmartTable, fetching every page from
 * the server in turn before drawing the table once. initData resets to page 1 and clears the list.
 * initList requests one page, appends its rows, and calls itself for the next page while
 * currentPage is below allPage; after the last or an empty page, initTable builds four columns
 * from the accumulated dataList. The floating add button opens NewXianLuActivity for a new record,
 * and tapping a row opens the same screen in lookup mode with that row's bean.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.shuidianxianlu;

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

public class XianLuActivity extends NewBaseActivity {
    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;

    /**
     * Page count reported by the server; 0 until the first response arrives.
     */
    int allPage = 0;
    /**
     * One-based page index, advanced inside the response callback before the next request.
     */
    int currentPage = 1;
    List<Xianlu.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * Parameters of the most recent request, rebuilt for every page.
     */
    Map<String, String> map;


    @Override
    protected void initView() {
        // 设置表格属性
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
                // Started without extras, so the form opens in editable mode.
                startActivity(new Intent(mContext, NewXianLuActivity.class));
            }
        });
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_pang_guang);
    }

    @Override
    protected void initData() {
        currentPage = 1;
        // Clearing first keeps a reload from appending pages onto rows already held.
        dataList.clear();
        initList(currentPage);
    }

    private void initList(int page) {
        // type=1 and the current user id are sent with every page request, along with the page
        // number.
        map = MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "type=1", "page=" + page);
        OkHttpUtils.get()
                .url(HttpApi.GET_FERE_HYDROELECTRIC_LINE_LIST())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: "+e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: "+object);
                            // A non-200 code only shows the server message; paging stops and the
                            // table is not built.
                            if (object.getInt("code")==200){
                                Xianlu xianlu = new Gson().fromJson(object.toString(), Xianlu.class);
                                allPage = xianlu.getData().getAllPage();
                                if (xianlu.getData().getList().size()>0){
                                    dataList.addAll( xianlu.getData().getList());
                                    // Trace with allPage 3: page 1 loads, 1<3 so page 2 is
                                    // requested, then page 3; at 3<3 the table is drawn with all
                                    // rows.
                                    if (currentPage<allPage){
                                        currentPage++;
                                        initList(currentPage);
                                    }else {
                                        initTable();
                                    }
                                }else {
                                    // An empty page ends paging early and draws whatever earlier
                                    // pages supplied.
                                    initTable();
                                }
                            }else {
                                AppContext.showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void initTable() {
        // The second argument names the ListBean field that each column reads its value from.
        Column<String> column1 = new Column<>("水电检查情况", "inspection_situation");
        Column<String> column2 = new Column<>("故障情况", "failure_condition");
        Column<String> column3 = new Column<>("处理措施", "treatment_measures");
        // The date field holds seconds, as posted by the form screen.
        Column<Integer> column4 = new Column<>("时间", "date");


        column4.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer date) {
                SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Seconds are multiplied by 1000 to get milliseconds, e.g. 86400 becomes 86400000
                // ms, one day after the epoch. The result is formatted in the device's default
                // time zone.
                String date_str = sdf.format(new Date(Long.parseLong( String.valueOf(date))*1000));
                return date_str;
            }
        });

        // The title string is not drawn, because the table title is turned off in initView.
        TableData<Xianlu.DataBean.ListBean> tableData = new TableData<Xianlu.DataBean.ListBean>("线路检查记录表", dataList,column1,column2,column3,column4);
        mTable.setTableData(tableData);
        // A tapped row opens that record read-only
        mTable.getTableData().setOnRowClickListener((column, value, row, position) -> startActivity(new Intent(mContext, NewXianLuActivity.class)
                .putExtra("type", "lookup").putExtra("data", (Xianlu.DataBean.ListBean) value)));

    }
}
