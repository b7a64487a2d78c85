/*
 * Lists the current user's kitchen disinfection records in a SmartTable. initData resets the page
 * and the list, then initList fetches pages one after another, appending each page's records and
 * requesting the next until the last page or an empty page, and only then builds the table once.
 * The add button opens NewXiaoDuActivity empty for a new entry; tapping a row opens it in lookup
 * mode with that row's record.
 */
package com.dalrotor.happiness2.home.foodsafe.chufangxiaodu;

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

public class XiaoDuActivity extends NewBaseActivity {
    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;

    /**
     * Total page count, replaced by every successful response.
     */
    int allPage = 0;
    /**
     * initList's parameter shadows this field, so the callback uses XiaoDuActivity.this to advance
     * the real page counter.
     */
    int currentPage = 1;
    /**
     * Holds rows from all pages fetched so far; initData clears it so a reload does not duplicate
     * rows.
     */
    List<Xiaodu.DataBean.ListBean> dataList = new ArrayList<Xiaodu.DataBean.ListBean>();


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
                startActivity(new Intent(mContext, NewXiaoDuActivity.class));
            }
        });
    }

    @Override
    protected void initRootView() {
        this.setContentView(R.layout.activity_pang_guang);
    }

    /**
     * Holds the parameters of the most recent page request.
     */
    Map<String, String> map;
    @Override
    protected void initData() {
        currentPage = 1;
        dataList.clear();
        initList(currentPage);
    }

    private void initList(int currentPage) {
        // Every page request sends type=2 with the user id and page number.
        map = MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "type=2", "page=" + currentPage);
        OkHttpUtils.get().url(HttpApi.GET_KITCHEN_DISINFECTION_LIST()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "onResponse: " + object);
                    // A non-200 reply or a network error stops paging without building the table,
                    // so rows fetched from earlier pages are not shown.
                    if (object.getInt("code") == 200) {
                        Xiaodu xidaodu = new Gson().fromJson(object.toString(),Xiaodu.class);
                        allPage = xidaodu.getData().getAllPage();
                        if (xidaodu.getData().getList().size()>0){
                            dataList.addAll(xidaodu.getData().getList());
                            // Example: with allPage 3, pages 1 and 2 each trigger the next
                            // request, and page 3 builds the table; with allPage 1 or 0, the table
                            // is built after the first page.
                            if (XiaoDuActivity.this.currentPage<allPage){
                                XiaoDuActivity.this.currentPage++;
                                initList(XiaoDuActivity.this.currentPage);
                            }else {
                                initTable();
                            }
                        }else {
                            // An empty page ends paging and shows whatever was gathered, possibly
                            // an empty table.
                            initTable();
                        }
                    } else {
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTable() {

        // Reads each row's "project" field; 1 is shown as boiling and any other value as the
        // cabinet.
        Column name = new Column<>("消毒方式", "project");
        name.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer value) {
                if (value.equals(1)) {
                    return "开水煮沸";
                } else {
                    return "消毒柜";
                }
            }
        });
        // "date" holds epoch seconds, so it is multiplied by 1000 for Date; for example, 86400
        // becomes 86,400,000 ms and is formatted in the device's time zone.
        Column sex = new Column<>("时间", "date");
        sex.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer aBoolean) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(Long.parseLong(String.valueOf(aBoolean)) * 1000);
                String str = formatter.format(curDate);
                return str;
            }
        });


        // The table uses dataList directly, so rows added to it later only appear when the table
        // data is set again.
        TableData<Xiaodu.DataBean.ListBean> tableData = new TableData<>("厨房消毒记录表", dataList, name, sex);
        mTable.setTableData(tableData);
        // A tapped row opens that record read-only
        mTable.getTableData().setOnRowClickListener((column, value, row, position) -> startActivity(new Intent(mContext, NewXiaoDuActivity.class)
                .putExtra("type", "lookup").putExtra("data", (Xiaodu.DataBean.ListBean) value)));

    }
}
