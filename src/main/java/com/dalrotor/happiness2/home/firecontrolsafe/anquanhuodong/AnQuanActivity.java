/*
 * Lists fire-safety activity records in a table and opens the entry form from a floating button,
 * loading every page from the server before drawing anything. initData resets the page counter and
 * the list, then initList requests one page. Each successful reply appends its rows and then
 * either requests the next page or calls initTable. currentPage, allPage and dataList are shared
 * across these chained calls, so a reload must go through initData to start again from page 1 with
 * an empty list.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.anquanhuodong;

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

public class AnQuanActivity extends NewBaseActivity {

    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;

    /**
     * Total page count reported by the last successful reply; paging stops once currentPage
     * reaches it.
     */
    int allPage = 0;
    int currentPage = 1;
    /**
     * Rows gathered from all pages so far; initTable hands this same list to the table.
     */
    List<Anquan.DataBean.ListBean> dataList = new ArrayList<>();
    Map<String, String> map;
    String type;

    /**
     * Hides the row and column sequence headers and the table title, pads the column headers by 24
     * on both axes, and styles them in size-16 black text.
     */
    @Override
    protected void initView() {
        mTable.getConfig().setShowXSequence(false);
        mTable.getConfig().setShowYSequence(false);
        mTable.getConfig().setShowTableTitle(false);
        mTable.getConfig().setColumnTitleVerticalPadding(24);
        mTable.getConfig().setColumnTitleHorizontalPadding(24);
        FontStyle headerFontStyle = new FontStyle(this, 16, ContextCompat.getColor(this, R.color.black));
        mTable.getConfig().setColumnTitleStyle(headerFontStyle);
        mBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form screen is opened without waiting for a result.
                startActivity(new Intent(mContext, NewAnQuanActivity.class));
            }
        });
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_pang_guang);
    }

    @Override
    protected void initData() {
        // Clearing here keeps rows from an earlier load from being appended a second time.
        currentPage = 1;
        dataList.clear();
        initList(currentPage);
    }

    /**
     * Each request asks for type 2 records of the signed-in user, for the given page.
     */
    private void initList(final int page){
        map = MathUtil.getParams(
                "from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "type=2",
                "page=" + page
        );
        OkHttpUtils
                .get()
                .url(HttpApi.GET_FIRE_SAFETY_LIST())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        // A network failure stops the chain and no table is built, so rows already
                        // collected stay in dataList but are not shown.
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject data = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + data);
                            int code = data.getInt("code");
                            if (code == 200) {
                                Gson gson = new Gson();
                                // Gson maps the whole reply onto Anquan, so the field names in
                                // that class must match the JSON keys.
                                Anquan anquan = gson.fromJson(data.toString(), Anquan.class);
                                allPage = anquan.getData().getAllPage();
                                // An empty page ends the chain even if allPage promises more
                                // pages; for example, with allPage 3 and no empty pages, pages 1,
                                // 2 and 3 are fetched one after another and initTable runs in the
                                // reply to page 3.
                                if (anquan.getData().getList().size() > 0) {
                                    dataList.addAll(anquan.getData().getList());
                                    // Keep loading the following pages before building the table
                                    if (currentPage < allPage) {
                                        currentPage++;
                                        initList(currentPage);
                                    }else {
                                        initTable();
                                    }
                                }else {
                                    initTable();
                                }

                            } else {
                                // A code other than 200 shows the server's msg and leaves the
                                // table unbuilt.
                                String msg = data.getString("msg");
                                AppContext.showToast(msg);
                            }

                        } catch (JSONException e) {
                            // A reply that is not JSON, or that lacks code, is only printed, and
                            // this also stops the chain.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initTable(){
        // The second argument of each column is the name of the ListBean field whose value fills
        // that column.
        Column<String> columnA = new Column<>("活动内容", "activity_content");
        Column<String> columnB = new Column<>("地点", "address");
        Column<String> columnC = new Column<>("承办部门", "underwriting_department");
        Column<String> columnD = new Column<>("参加部门及人员", "branch_and_person");
        Column<String> columnE = new Column<>("召集人", "convenor");
        Column<String> columnF = new Column<>("活动主要情况", "main_event");
        Column<Integer> columnG = new Column<>("时间", "date");
        columnG.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer value) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The server sends seconds since the epoch, and multiplying by 1000 gives the
                // milliseconds that Date expects; for example, 86400 becomes 86400000 ms, one day
                // after the epoch, shown in the device's time zone.
                String time = sdf.format(new Date(Long.parseLong(String.valueOf(value)) * 1000));
                return time;
            }
        });
        // The table keeps a reference to dataList and shows the columns in the order given here.
        TableData<Anquan.DataBean.ListBean> tableData = new TableData<>("消防安全活动记录表", dataList, columnA, columnB, columnC, columnD, columnE, columnF, columnG);
        mTable.setTableData(tableData);
    }
}
