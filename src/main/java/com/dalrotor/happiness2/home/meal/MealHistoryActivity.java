/*
 * Shows the user's meal purchase history in a RecyclerView under a toolbar with a back arrow. User
 * and service ids are read from app properties when the activity is created. One GET request with
 * those ids, a start date of today and a limit of 500 fetches the records. When the response has
 * code 200 and a non-empty record list, a MealHistoryAdapter is attached; any other result leaves
 * the list empty.
 */
package com.dalrotor.happiness2.home.meal;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.DataUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.GetBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.dalrotor.happiness2.libs.okhttp.request.RequestCall;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MealHistoryActivity extends AppCompatActivity {
    private static final String TAG = "MealHistoryActivity";

    /**
     * The two id fields below read properties from this singleton during instance creation, so
     * they hold the values present when the activity was created.
     */
    private AppContext mAppContext = AppContext.getInstance();

    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;

    private Context mContext;
    private MealHistoryAdapter mAdapter;

    private String user_id = mAppContext.getProperty("user.user_id");
    private String service_id = mAppContext.getProperty("user.service_id");
    private int page = 1;
    boolean isDataOver = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meal_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //添加默认的返回图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置是否有返回
        getSupportActionBar().setHomeButtonEnabled(true);

        // Must follow setContentView, because the binding looks up rv_history inside the window's
        // decor view.
        ButterKnife.bind(this);

        mContext = this;

        mRvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }
        });

        // The first and only load runs once the view is bound, because the callback sets the
        // adapter on mRvHistory.
        loadMealHistoryData(page);

    }

    /**
     * 加载用餐历史
     *
     * @param page 页码
     */
    private void loadMealHistoryData(int page) {
        Date currentDay = new Date();
        // Formats today's date as a four-digit year, two-digit month and two-digit day, joined by
        // hyphens, for the startDate parameter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String formatdate = sdf.format(currentDay);

        String key = MathUtil.MD5("from=app" + "&service_id=" + service_id + "&user_id=" + user_id + HttpApi.MD5KEY);

        Map<String, String> paramsMap = new HashMap<>();
        // A single request asks for up to 500 records.
        paramsMap = MathUtil.getParams("from=app",
                "user_id=" + user_id,
                "service_id=" + service_id,
                "limit=" + 500,
                "startDate=" + formatdate);

        GetBuilder getBuilder = OkHttpUtils.get().url(HttpApi.BUY_RECORD_HISTORY()).params(paramsMap);


        RequestCall call = getBuilder.build();


        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception mException, int id) {
                // A failed request is only logged, so the list stays without an adapter.
                DalrotorLog.log_d(TAG, "onError:" + mException);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Parsing as a JSONObject first makes a non-JSON body throw JSONException,
                    // which the catch below handles, before Gson runs.
                    JSONObject json = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "所有购买记录显示:" + json.toString());
                    Gson mGson = new Gson();
                    MealHistoryBean mealHistoryBean = mGson.fromJson(response, MealHistoryBean.class);

                    // Both checks must pass: a code other than 200 or an empty "end" list leaves
                    // the screen unchanged.
                    if (mealHistoryBean.getCode() == 200 && !DataUtil.isListEmpty(mealHistoryBean.getData().getEnd())) {

                        mAdapter = new MealHistoryAdapter(mContext, mealHistoryBean.getData().getEnd());


                        mRvHistory.setLayoutManager(new LinearLayoutManager(mContext));
                        mRvHistory.setAdapter(mAdapter);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 为标题栏向左的箭头设置监听器
            case android.R.id.home:
                // 点击Back返回上一个活动界面
                onBackPressed();
                break;
            default:
                break;
        }
        // After the back arrow is handled, the superclass still gets the item and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }


}
