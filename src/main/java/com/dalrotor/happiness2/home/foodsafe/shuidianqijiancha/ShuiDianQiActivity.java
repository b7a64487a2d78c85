/*
 * Shows the kitchen water, power and gas check records in a SmartTable, with columns for water
 * valve, power switch and gas valve closing times and whether the fridge is normal. initData
 * resets the paging state and calls initList. initList fetches one page, appends its rows to
 * dataList and calls itself for the next page until the last page or an empty page, and only then
 * calls initTable to build the columns over the gathered list. dataList, currentPage and allPage
 * are shared across these asynchronous calls, so every load has to start from initData. The
 * floating button opens the entry screen, and a row tap opens it with that row.
 */
package com.dalrotor.happiness2.home.foodsafe.shuidianqijiancha;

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

public class ShuiDianQiActivity extends NewBaseActivity {

    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;
    /**
     * Parameters of the most recent page request; initList rebuilds them on every call.
     */
    Map<String, String> map;
    /**
     * Page count reported by the latest successful response; it is compared with currentPage to
     * decide whether another page is fetched.
     */
    int allPage = 0;
    /**
     * Page being fetched. initData resets it to 1 and the response handler advances it, so the
     * chain reads this field rather than initList's argument.
     */
    int currentPage = 1;
    /**
     * Rows gathered across all fetched pages. This same list object is handed to TableData, so it
     * must be complete before initTable runs.
     */
    List<Shuidianqi.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    protected void initView() {
        // Hides the row and column sequence headers and the table title, so only column titles and
        // rows are drawn.
        mTable.getConfig().setShowXSequence(false);
        mTable.getConfig().setShowYSequence(false);
        mTable.getConfig().setShowTableTitle(false);
        mTable.getConfig().setColumnTitleVerticalPadding(24);
        mTable.getConfig().setColumnTitleHorizontalPadding(24);
        // Column titles use a 16-size black font with 24 padding on each axis.
        FontStyle fontStyle = new FontStyle(this, 16, ContextCompat.getColor(this, R.color.black));
        mTable.getConfig().setColumnTitleStyle(fontStyle);
        mBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the entry screen with no extras, unlike the row tap, which adds type and
                // data.
                startActivity(new Intent(mContext,NewShuiDianQiActivity.class));
            }
        });
    }

    @Override
    protected void initRootView() {
        // The layout must hold views with ids table and bt_add, which the binding looks up as
        // required views.
        setContentView(R.layout.activity_pang_guang);
    }

    @Override
    protected void initData() {
        currentPage = 1;
        // Clearing before the first request keeps a repeated initData from adding the same pages
        // twice.
        dataList.clear();
        initList(currentPage);
    }

    // loads pages one after another until allPage is reached, then builds the table
    private void initList(int page) {
        // The type is fixed at 2 and only page changes between requests; the user id comes from
        // ac.
        map = MathUtil.getParams("from=app",
                "user_id=" + ac.getProperty("user.user_id"),
                "type="+2,
                "page="+page);
        OkHttpUtils.get()
                .url(HttpApi.GET_KITCHEN_HYDROPOWER_LIST())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure ends the paging chain: no further page is requested
                        // and initTable is not called, so the table keeps its earlier content, or
                        // none.
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                            // Any code other than 200 shows the server's msg and likewise ends the
                            // chain without building the table.
                            if (jsonObject.getInt("code") == 200) {
                                Shuidianqi shuidianqi = new Gson().fromJson(jsonObject.toString(), Shuidianqi.class);
                                // allPage is refreshed from every page, so the latest response
                                // decides when to stop.
                                allPage = shuidianqi.getData().getAllPage();
                                if(shuidianqi.getData().getList().size() > 0){
                                    dataList.addAll(shuidianqi.getData().getList());
                                    // With allPage 3, page 1 appends and moves to 2, page 2
                                    // appends and moves to 3, then page 3 appends and 3 < 3 fails,
                                    // so initTable runs once over all three pages' rows.
                                    if(currentPage < allPage){
                                        currentPage ++;
                                        initList(currentPage);
                                    }else {
                                        initTable();
                                    }
                                }else {
                                    // An empty page ends the load early and builds the table from
                                    // the rows already gathered, which may be none.
                                    initTable();
                                }



                            } else {
                                AppContext.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed, so, like the other failures, it
                            // leaves the table unbuilt.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initTable() {
        Column column0 = new Column<>("日期", "date");
        Column column1 = new Column<>("水阀关闭时间", "project_1");
        Column column2 = new Column<>("电闸关闭时间", "project_2");
        Column column3 = new Column<>("气阀关闭时间", "project_3");
        Column column4 = new Column<>("冰箱是否正常", "project_4");
        // The date column shows only the day, while the three closing-time columns below keep the
        // time of day; each is formatted in the device's default time zone.
        column0.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String startTime = String.valueOf(integer);
                long lt = new Long(startTime);
                // The stored value is seconds since the epoch, and Date takes milliseconds: 60
                // becomes 60000.
                Date date = new Date(lt * 1000);
                return simpleDateFormat.format(date);
            }
        });
        column1.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String startTime = String.valueOf(integer);
                long lt = new Long(startTime);
                Date date = new Date(lt * 1000);
                return simpleDateFormat.format(date);
            }
        });
        column2.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String startTime = String.valueOf(integer);
                long lt = new Long(startTime);
                Date date = new Date(lt * 1000);
                return simpleDateFormat.format(date);
            }
        });
        column3.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String startTime = String.valueOf(integer);
                long lt = new Long(startTime);
                Date date = new Date(lt * 1000);
                return simpleDateFormat.format(date);
            }
        });
        column4.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                // Only the value 1 shows as 是; every other value, including 0, shows as 否.
                if(integer.equals(1)) {
                    return "是";
                }else {
                    return "否";
                }
            }
        });
        // The argument order sets the on-screen column order, and each column's second argument
        // names the ListBean field it reads. The title given here is hidden by
        // setShowTableTitle(false).
        TableData<Shuidianqi.DataBean.ListBean> tableData = new TableData<>("水电气检查记录表", dataList, column0, column1, column2, column3,column4);
        mTable.setTableData(tableData);
        // A tapped row opens that record read-only
        mTable.getTableData().setOnRowClickListener((column, value, row, position) -> startActivity(new Intent(mContext, NewShuiDianQiActivity.class)
                .putExtra("type", "lookup").putExtra("data", (Shuidianqi.DataBean.ListBean) value)));
    }
}
