/*
 * Shows the kitchen oil-fume duct cleaning records in a SmartTable. It pages through the
 * clean-list endpoint one request at a time: initData resets the state, each initList response
 * appends its rows to dataList, and initTable runs after the last or an empty page. The five
 * project columns show their values as received, and the time column is formatted from epoch
 * seconds. The floating button opens the entry screen, and a row tap opens that row there.
 */
package com.dalrotor.happiness2.home.foodsafe.youyanguandao;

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

public class GuanDaoActivity extends NewBaseActivity {

    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;
    /**
     * Parameters of the latest page request; rebuilt on each initList call.
     */
    Map<String, String> map;
    /**
     * Page count from the latest successful response; paging stops once currentPage reaches it.
     */
    int allPage = 0;
    /**
     * Page being fetched. The response handler advances this field and passes it back into
     * initList.
     */
    int currentPage = 1;
    /**
     * Accumulates every page's rows and is the list object the table is built over.
     */
    List<Guandao.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    protected void initView() {
        // Hides sequence headers and the table title, then styles the column titles with a 16-size
        // black font and 24 padding.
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
                // Opens the entry screen with no extras, while a row tap adds type and data.
                startActivity(new Intent(mContext,NewGuanDaoActivity.class));
            }
        });
    }

    @Override
    protected void initRootView() {
        // Reuses a layout that must contain views with ids table and bt_add for the binding to
        // succeed.
        setContentView(R.layout.activity_pang_guang);
    }

    @Override
    protected void initData() {
        currentPage = 1;
        // Clearing first keeps a repeated initData from showing the same rows twice.
        dataList.clear();
        initList(currentPage);
    }

    // loads pages one after another until allPage is reached, then builds the table
    private void initList(int page) {
        // The request differs from the water, power and gas screen only in its URL; type stays 2
        // and page is the only changing value.
        map = MathUtil.getParams("from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "type="+2,
                "page="+page);
        OkHttpUtils.get()
                .url(HttpApi.GET_KITCHEN_CLEAN_LIST())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After a failure no further page is fetched and initTable is not called.
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                            // A code other than 200 shows the server's msg and stops paging
                            // without building the table.
                            if (jsonObject.getInt("code") == 200) {
                                Guandao guandao = new Gson().fromJson(jsonObject.toString(), Guandao.class);
                                allPage = guandao.getData().getAllPage();

                                if(guandao.getData().getList().size() > 0){
                                    dataList.addAll(guandao.getData().getList());
                                    // With allPage 2, page 1 appends and requests page 2, page 2
                                    // appends, and 2 < 2 fails, so the table is built once.
                                    if(currentPage < allPage){
                                        currentPage ++;
                                        initList(currentPage);
                                    }else {
                                        initTable();
                                    }
                                }else {
                                    // An empty page ends the load and builds the table from
                                    // whatever rows were gathered, possibly none.
                                    initTable();
                                }
                            } else {
                                AppContext.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A parse error is only printed, leaving the table unbuilt.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initTable() {
        Column column1 = new Column<>("排烟罩", "project_1");
        Column column2 = new Column<>("排油烟管道可视部位", "project_2");
        Column column3 = new Column<>("强排烟、净化器及排烟出口处", "project_3");
        Column column4 = new Column<>("排烟罩排烟情况", "project_4");
        Column column5 = new Column<>("油烟管道清洗频次", "project_5");
        // The time column is created first but passed last to TableData, so it appears as the
        // rightmost column.
        Column column0 = new Column<>("时间", "date");
        column0.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String startTime = String.valueOf(integer);
                long lt = new Long(startTime);
                // Epoch seconds times 1000 gives Date's milliseconds (60 becomes 60000), shown
                // with date and time in the default time zone.
                Date date = new Date(lt * 1000);
                return simpleDateFormat.format(date);
            }
        });
        // Columns one to five have no format, so their field values are shown as received; the
        // title is hidden by the table config.
        TableData<Guandao.DataBean.ListBean> tableData = new TableData<>("管道检查记录表", dataList, column1, column2, column3,column4,column5,column0);
        mTable.setTableData(tableData);
        // A tapped row opens that record read-only
        mTable.getTableData().setOnRowClickListener((column, value, row, position) -> startActivity(new Intent(mContext, NewGuanDaoActivity.class)
                .putExtra("type", "lookup").putExtra("data", (Guandao.DataBean.ListBean) value)));

    }
}
