/*
 * Shows the user's kitchen sample records in a table, loading every page from the server before
 * drawing it. Each time the screen resumes, initData resets the page counter and the row list,
 * then initList asks for page 1. Each successful response adds its rows to dataList and asks for
 * the next page, until the last page or an empty page is reached; initTable then builds the table
 * from everything collected. The add button opens NewLiuYangActivity, and coming back from it
 * resumes this screen, which reloads the list.
 */
package com.dalrotor.happiness2.home.chufangliuyang;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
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

public class LiuYangActivity extends AppCompatActivity {

    final static String TAG = "LiuYangActivity";

    @BindView(R.id.table)
    SmartTable mTable;
    @BindView(R.id.bt_add)
    FloatingActionButton mBtAdd;

    AppContext ac = AppContext.getInstance();

    /**
     * Total page count from the latest response; it stays 0 until the first reply arrives.
     */
    int allPage = 0;
    /**
     * The page last requested, starting at 1; the response callback advances it before asking for
     * the next page.
     */
    int currentPage = 1;
    /**
     * Rows collected across all pages; initData clears it before each reload so that rows are not
     * repeated.
     */
    List<Liuyang.DataBean.ListBean> dataList = new ArrayList<>();
    Map<String, String> map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liu_yang);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls run on every resume, so the table settings and the click listener are applied
        // again, and records saved on the new-record screen appear on return.
        initView();
        initData();

    }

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
            public void onClick(View view) {
                startActivity(new Intent(LiuYangActivity.this, NewLiuYangActivity.class));
            }
        });
    }

    protected void initData() {
        // Reset before the chain of requests starts, because the callback compares this field with
        // allPage to decide whether another page is needed.
        currentPage = 1;
        dataList.clear();
        initList(currentPage);
    }


    /**
     * The parameter hides the field of the same name, so the callback reads and advances the field
     * explicitly; with allPage = 3 the calls go page 1, 2, 3 one after another, and initTable runs
     * after page 3 because 3 < 3 is false.
     */
    private void initList(int currentPage) {
        ((PostFormBuilder) OkHttpUtils
                .post()
                .url(HttpApi.KITCHEN_SAMPLES_LIST()))
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "type=2",
                        "page=" + currentPage))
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
                            int code = jsonObject.getInt("code");
                            // Any other code shows the server's message and leaves the table as it
                            // was.
                            if (code == 200) {
                                Liuyang liuyang = new Gson().fromJson(jsonObject.toString(), Liuyang.class);
                                allPage = liuyang.getData().getAllPage();
                                // An empty page ends the chain early and draws the rows gathered
                                // so far.
                                if (liuyang.getData().getList().size() > 0) {

                                    dataList.addAll(liuyang.getData().getList());
                                    if (LiuYangActivity.this.currentPage < allPage) {
                                        LiuYangActivity.this.currentPage++;
                                        initList(LiuYangActivity.this.currentPage);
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
                            // A reply that cannot be parsed is only printed; no further page is
                            // requested and the table is not redrawn.
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void initTable() {
        // The second argument of each column is the row field it shows; the first is the header
        // text.
        Column<String> titleBF = new Column<>("早餐", "breakfast");
        Column<String> titleLunch = new Column<>("午餐", "lunch");
        Column<String> titleDinner = new Column<>("晚餐", "dinner");
        Column<Integer> timeColumn = new Column<>("时间", "add_time");
        timeColumn.setFormat(new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // add_time holds seconds, so it is multiplied by 1000 for Date; going through a
                // long avoids int overflow, since 1,700,000,000 × 1000 does not fit in an int. The
                // time is formatted in the device's time zone.
                return formatter.format(new Date(Long.parseLong(String.valueOf(integer)) * 1000));
            }
        });

        // The title passed here stays hidden because initView turns the table title off.
        TableData tableData = new TableData<>("厨房留样记录表", dataList, titleBF, titleLunch, titleDinner, timeColumn);
        //填充数据
        mTable.setTableData(tableData);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
