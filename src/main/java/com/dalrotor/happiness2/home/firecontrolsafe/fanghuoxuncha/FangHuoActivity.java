/*
 * Shows fire patrol records in a table and lets the user open the form for a new one. initData
 * resets the paging state and starts initList, which fetches one page from the server. Each
 * successful page is appended to dataList, and the next page is requested from inside the
 * callback. When the last page or an empty page arrives, initTable builds the columns and hands
 * the collected rows to the SmartTable. Requests are therefore chained one after another, and
 * dataList and the two page counters are shared between these steps.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.fanghuoxuncha;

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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FangHuoActivity extends NewBaseActivity {

    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;
    /**
     * Total number of pages, taken from the latest response; it stays 0 until the first page
     * arrives.
     */
    int allPage = 0;
    /**
     * Page to fetch next, counted from 1; the response callback advances it before it requests the
     * following page.
     */
    int currentPage = 1;
    /**
     * Rows gathered from every page fetched so far; initTable only displays this list once paging
     * stops.
     */
    List<Fanghuo.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    protected void initView() {
        // Hides the row and column number headers and the table title, so only the column titles
        // and the data rows are drawn.
        mTable.getConfig().setShowXSequence(false);
        mTable.getConfig().setShowYSequence(false);
        mTable.getConfig().setShowTableTitle(false);
        mTable.getConfig().setColumnTitleVerticalPadding(24);
        mTable.getConfig().setColumnTitleHorizontalPadding(24);
        // Column titles use a size-16 font in the app's black colour.
        FontStyle fontStyle = new FontStyle(this, 16, ContextCompat.getColor(this, R.color.black));
        mTable.getConfig().setColumnTitleStyle(fontStyle);
        mBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, NewFangHuoActivity.class));
            }
        });
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_pang_guang);
    }

    @Override
    protected void initData() {
        // Resets both counters before a reload; without this, the new rows would be added to the
        // old ones and paging would continue from the previous last page.
        currentPage = 1;
        dataList.clear();
        initList(currentPage);
    }

    /**
     * The parameter hides the field of the same name, so the request uses the value passed in,
     * while the callback below reads and advances the field.
     */
    private void initList(int currentPage) {

        DalrotorLog.log_d(TAG, "URL:" + HttpApi.GET_FIRE_PATROL_LIST());
        OkHttpUtils
                .get()
                .url(HttpApi.GET_FIRE_PATROL_LIST())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "type=2",
                        "page=" + currentPage
                ))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        // On a network error paging stops and no table is built, so earlier pages
                        // are not shown.
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                            // Only code 200 is parsed; for any other code the server's msg is
                            // shown and the table is left as it was.
                            if (jsonObject.getInt("code") == 200) {
                                Gson gson = new Gson();
                                Fanghuo fanghuo = gson.fromJson(jsonObject.toString(), Fanghuo.class);
                                allPage = fanghuo.getData().getAllPage();
                                // An empty page ends paging at once and shows whatever has been
                                // collected.
                                if (fanghuo.getData().getList().size() > 0) {
                                    dataList.addAll(fanghuo.getData().getList());
                                    // For example, with allPage 3: page 1 raises the field to 2
                                    // and requests page 2, page 2 raises it to 3, and page 3 fails
                                    // 3 < 3, so rows from all three pages are rendered.
                                    if (FangHuoActivity.this.currentPage < allPage) {
                                        FangHuoActivity.this.currentPage++;
                                        initList(FangHuoActivity.this.currentPage);
                                    } else {
                                        initTable();
                                    }
                                } else {
                                    initTable();
                                }

                            } else {
                                AppContext.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed, so the table is not built.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Binds five columns to ListBean fields by field name and replaces the table's data with all
     * collected rows.
     */
    private void initTable() {

        Column column1 = new Column<>("火源控制", "project_1");
        column1.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                // A stored 1 is shown as pass ("合格"); every other value is shown as fail, which
                // matches the 1/2 values the entry form sends.
                if (integer.equals(1)) return "合格";
                else return "不合格";
            }
        });
        Column column2 = new Column<>("用电安全", "project_2");
        column2.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) return "合格";
                else return "不合格";
            }
        });
        Column column3 = new Column<>("疏散应急", "project_3");
        column3.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) return "合格";
                else return "不合格";
            }
        });

        Column column4 = new Column<>("厨房安全", "project_4");
        column4.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) return "合格";
                else return "不合格";
            }
        });
        Column column5 = new Column<>("时间", "date");
        column5.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The date is stored in seconds and scaled to milliseconds; for example 86400
                // becomes 86400000 ms, one day after the epoch, shown in the device's default time
                // zone.
                Date date = new Date(Long.parseLong(String.valueOf(integer)) * 1000);
                return formatter.format(date);
            }
        });

        // A title is passed here, but it is not drawn because the config hides the table title.
        TableData<Fanghuo.DataBean.ListBean> tableData = new TableData<Fanghuo.DataBean.ListBean>(
                "防火检查记录表",
                dataList,
                column1,
                column2,
                column3,
                column4,
                column5
        );
        mTable.setTableData(tableData);
    }
}
