/*
 * Shows the records fetched from GET_MIEHUOQI_RECORD in a SmartTable and links to NewMHQActivity
 * for adding or viewing a record. initData resets the page counter and row list. initList then
 * fetches pages one after another, appending each page's rows to dataList, and calls initTable
 * once the last page or an empty page arrives. initTable maps the seven project fields and the
 * date to formatted columns. Tapping a row opens NewMHQActivity in lookup mode, while the floating
 * button set up in initView opens it for a new record.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.miehuoqiyuejian;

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

public class MHQYJActivity extends NewBaseActivity {
    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;

    /**
     * Request parameters of the latest page fetch; each initList call rebuilds them.
     */
    Map<String, String> map;

    /**
     * Page count from the most recent response; it stays 0 until the first reply arrives.
     */
    int allPage = 0;
    /**
     * The 1-based page to fetch next; the recursion in initList advances this field rather than
     * its own argument.
     */
    int currentPage = 1;

    /**
     * Rows gathered across all pages; initTable hands this same list to the table.
     */
    List<MHQ.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    protected void initData() {
        // Resetting both before the first fetch keeps a repeated initData from appending the same
        // rows twice.
        currentPage = 1;
        dataList.clear();
        initList(currentPage);
    }

    private void initList(int page) {
        // from=app and type=2 are fixed; only page changes between calls.
        map = MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "type=2", "page=" + page);
        OkHttpUtils
                .post()
                .url(HttpApi.GET_MIEHUOQI_RECORD())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + json);
                            // Any code other than 200 only shows the server's msg, so the table is
                            // not built for that load.
                            if (json.getInt("code") == 200) {
                                Gson gson = new Gson();
                                MHQ mhq = gson.fromJson(json.toString(), MHQ.class);
                                // allPage is refreshed from every page, so the stop condition
                                // below follows the latest count.
                                allPage = mhq.getData().getAllPage();
                                if (mhq.getData().getList().size() > 0) {

                                    dataList.addAll(mhq.getData().getList());
                                    // Pages are chained, not fetched in parallel. With allPage 3,
                                    // the replies for pages 1 and 2 each start the next request,
                                    // and the reply for page 3 builds the table from all three
                                    // pages' rows.
                                    if (currentPage < allPage) {
                                        currentPage++;
                                        initList(currentPage);
                                    } else {
                                        initTable();
                                    }
                                } else {
                                    // An empty page ends the chain early and still shows whatever
                                    // rows were collected so far.
                                    initTable();
                                }
                            } else {
                                AppContext.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed; no table is built and no toast is
                            // shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initTable() {
        // Each project column binds the matching field of ListBean. Its formatter shows the first
        // label only for value 1 and the second label for anything else, such as the 2 that
        // NewMHQActivity sends when the first option is not checked.
        Column<Integer> project1 = new Column<>("外壳", "project_1");
        project1.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                } else {
                    return "不合格";
                }
            }
        });
        Column<Integer> project2 = new Column<>("有效期", "project_2");
        project2.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                } else {
                    return "不合格";
                }
            }
        });
        Column<Integer> project3 = new Column<>("铅封", "project_3");
        project3.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                } else {
                    return "不合格";
                }
            }
        });
        Column<Integer> project4 = new Column<>("喷嘴", "project_4");
        project4.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                } else {
                    return "不合格";
                }
            }
        });
        Column<Integer> project5 = new Column<>("附件", "project_5");
        project5.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                } else {
                    return "不合格";
                }
            }
        });
        Column<Integer> project6 = new Column<>("充量", "project_6");
        project6.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                } else {
                    return "不合格";
                }
            }
        });
        Column<Integer> project7 = new Column<>("位置", "project_7");
        project7.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                } else {
                    return "不合格";
                }
            }
        });
        // The server date is a string of Unix seconds. It is multiplied by 1000 because Date takes
        // milliseconds, so "1700000000" becomes 1700000000000 ms before formatting in the device's
        // default time zone.
        Column<String> date = new Column<>("时间", "date");
        date.setFormat(new IFormat<String>() {
            @Override
            public String format(String s) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return simpleDateFormat.format(new Date(Long.parseLong(s) * 1000));
            }
        });

        // Column order here sets the on-screen order; initView hides this title through
        // setShowTableTitle(false).
        TableData<MHQ.DataBean.ListBean> tableData = new TableData<>("灭火器月检记录表", dataList, project1, project2, project3, project4, project5, project6, project7, date);
        // The row listener below receives the row's bean as value and casts it back to ListBean.
        // It is passed as a Serializable extra that NewMHQActivity.initData reads under "data".
        mTable.setTableData(tableData);
        // A tapped row opens that record read-only
        mTable.getTableData().setOnRowClickListener((column, value, row, position) -> startActivity(new Intent(mContext, NewMHQActivity.class)
                .putExtra("type", "lookup").putExtra("data", (MHQ.DataBean.ListBean) value)));
    }

    @Override
    protected void initView() {
        // Hides the row and column sequence numbers and the title row, and pads header cells by 24
        // on both axes.
        mTable.getConfig()
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setShowTableTitle(false)
                .setColumnTitleVerticalPadding(24)
                .setColumnTitleHorizontalPadding(24)
        ;

        // Column headers use size 16 in the app's black colour.
        FontStyle fontStyle = new FontStyle(this, 16, ContextCompat.getColor(this, R.color.black));
        mTable.getConfig().setColumnTitleStyle(fontStyle);

        // No extras are passed, so NewMHQActivity sees a null type and stays in new-record mode.
        mBtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewMHQActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initRootView() {
        // This layout must contain views with the ids table and bt_add, because the binding looks
        // them up as required.
        setContentView(R.layout.activity_pang_guang);
    }
}
