/*
 * Lists the user's inspection records in a table and opens the entry form. initData resets paging
 * and calls initList, which requests one page at a time and starts the next request from each
 * success callback. Rows are appended to dataList until the last page or an empty page, and only
 * then does initTable build the table. Tapping a row opens NewXFSActivity read-only with that
 * row's record, while the add button opens it with no extras for a new entry.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.xiaofangshuanyuejian;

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

public class XFSYJActivity extends NewBaseActivity {
    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;
    /**
     * Page count from the latest reply; it stays 0 until the first reply arrives.
     */
    int allPage = 0;
    /**
     * Next page to request, counting from 1; only a successful reply that reports more pages
     * advances it.
     */
    int currentPage = 1;
    /**
     * Rows gathered across all pages; initTable builds the table from this list.
     */
    List<XFS.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    protected void initView() {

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
                startActivity(new Intent(mContext, NewXFSActivity.class));
            }
        });
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_pang_guang);
    }

    /**
     * Parameters of the most recent page request, rebuilt on each initList call.
     */
    Map<String, String> map;

    @Override
    protected void initData() {
        // Resetting the page and the list before fetching keeps a repeated initData from appending
        // the same rows twice.
        currentPage = 1;
        dataList.clear();
        initList(currentPage);
    }

    private void initList(int page) {
        // Every page sends the same user id and type=2; only the page number changes.
        map = MathUtil.getParams("from=app",
                "user_id="+ac.getProperty("user.user_id"),
                "type=2",
                "page=" + page
        );
        OkHttpUtils
                .post()
                .url(HttpApi.GET_XIAOFANGSHUN_RECORD())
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
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                            if (jsonObject.getInt("code") == 200) {
                                XFS xfs = new Gson().fromJson(jsonObject.toString(), XFS.class);

                                allPage = xfs.getData().getAllPage();
                                // Paging example: with allPage 3, pages 1 and 2 each start the
                                // next request, and page 3 builds the table from all rows; an
                                // empty page builds it at once. An error, a non-200 code or
                                // unparseable JSON on any page ends the chain without building a
                                // table.
                                if (xfs.getData().getList().size() > 0) {
                                    dataList.addAll(xfs.getData().getList());
                                    if (currentPage < allPage) {
                                        currentPage++;
                                        initList(currentPage);
                                    } else {
                                        initTable();
                                    }
                                } else initTable();

                            } else AppContext.showToast(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })

        ;
    }

    private void initTable() {
        // Each answer column shows the pass text for 1 and the fail text for any other value,
        // mirroring the 1 or 2 the form submits.
        Column<Integer> project1 = new Column<Integer>("玻璃", "project_1");
        project1.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                }
                return "不合格";
            }
        });

        Column<Integer> project2 = new Column<Integer>("外观", "project_2");
        project2.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                }
                return "不合格";
            }
        });

        Column<Integer> project3 = new Column<Integer>("水枪", "project_3");
        project3.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                }
                return "不合格";
            }
        });

        Column<Integer> project4 = new Column<Integer>("水带", "project_4");
        project4.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer.equals(1)) {
                    return "合格";
                }
                return "不合格";
            }
        });

        // The time column multiplies by 1000 before formatting, e.g. 1700000000 becomes
        // 1700000000000 ms, and the result is shown in the device's default time zone.
        Column<Integer> date = new Column<Integer>("时间", "date");

        // The remark column has no format and shows the stored text as is.
        Column<String> other = new Column<String>("备注", "other");
        date.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                // the server sends seconds since the epoch
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(Long.parseLong(String.valueOf(integer)) * 1000L));
            }
        });

        // The column order here is the order on screen; each Column reads the record field named
        // by its second argument.
        TableData<XFS.DataBean.ListBean> tableData = new TableData<>(
                "消防栓月检记录表", dataList,
                project1, project2, project3, project4, date, other

        );
        mTable.setTableData(tableData);
        // A tapped row opens that record read-only
        mTable.getTableData().setOnRowClickListener((column, value, row, position) -> startActivity(new Intent(mContext, NewXFSActivity.class)
                .putExtra("type", "lookup").putExtra("data", (XFS.DataBean.ListBean) value)));
    }

}
