/*
 * Lists assessment records for the id in the "data" intent extra, and offers an add action that
 * opens DisabilityRecoveryActivity in edit mode for that same id. onCreate binds views, installs
 * the toolbar, wires swipe-to-refresh and makes the first load. initData sends the GET, and on a
 * code-200 reply with a non-empty list it installs a KangFuPingGuRecordAdapter over the parsed
 * DisabilityRecoveryBean list. Unlike KangfuRecordList, loading happens only in onCreate and on a
 * pull, not in onResume, so returning from the edit screen does not reload.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PingGuRecordListActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    public static final String TAG = "PingGuRecordList";
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.srl_profile)
    SwipeRefreshLayout mSrlProfile;
    Toolbar toolbar;

    KangFuPingGuRecordAdapter mKangfuRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_gu_record_list);
        // Needs the content view already set; it fills mRvOrder and mSrlProfile through
        // PingGuRecordListActivity_ViewBinding.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar is made visible before it is installed as the action bar.
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setOnMenuItemClickListener(this);
        mRvOrder.setLayoutManager(new LinearLayoutManager(this));

        mSrlProfile.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_red_light,
                R.color.colorPrimary, R.color.colorAccent);
        mSrlProfile.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the same request, and cancelRefresh in either callback ends the
                // spinner.
                initData();
            }
        });

        initData();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and acts like the back key, while the
        // superclass result is still returned.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    private void initData() {
        // The "data" extra is sent as oldman_id here and later passed as RECOVERY_ID, so both come
        // from the same value.
        OkHttpUtils.get().url(HttpApi.REHABILITATION_GET_ASSESS_COUNT())
                .params(MathUtil.getParams("from=app", "oldman_id=" + getIntent().getStringExtra("data")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error is only logged and stops the spinner, and any existing adapter
                        // stays.
                        DalrotorLog.log_d(TAG, "initData: " + e);
                        cancelRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Called first so the spinner ends even if parsing below throws
                        // JSONException.
                        cancelRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + jsonObject.toString());
                            Gson gson = new Gson();
                            if (jsonObject.getInt("code") == 200) {
                                // The reply is parsed into DisabilityRecoveryBean, whose ListBean
                                // type is also what KangfuRecordList casts its "oldman" extra to.
                                DisabilityRecoveryBean bean = gson.fromJson(jsonObject.toString(), DisabilityRecoveryBean.class);
                                // Only a non-empty list replaces the adapter, so an empty code-200
                                // reply keeps the rows already shown.
                                if (bean.getData().getList().size() > 0) {

                                    // Unlike kangfuRecordAdapter, this adapter receives the list
                                    // itself rather than the whole bean.
                                    mKangfuRecordAdapter = new KangFuPingGuRecordAdapter(bean.getData().getList(), PingGuRecordListActivity.this);
                                    mRvOrder.setAdapter(mKangfuRecordAdapter);
                                }
                            } else {
                                // Any other code shows the server's msg text as a toast.
                                AppContext.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON, or a missing code or msg field, ends here with a
                            // fixed toast.
                            AppContext.showToast("网络加载错误");
                        }
                    }
                });
    }

    private void cancelRefresh() {
        // Guarded because the first load from onCreate runs without an active refresh.
        if ((mSrlProfile != null) && (mSrlProfile.isRefreshing())) {
            mSrlProfile.setRefreshing(false);
        }
    }

    //addmenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);

        return true;

    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_add) {
            // RECOVERY_EDIT_TABLE set to true, together with RECOVERY_ID taken from this screen's
            // "data" extra, carries the id to the form.
            Intent intent = new Intent(this, DisabilityRecoveryActivity.class);
            intent.putExtra("RECOVERY_EDIT_TABLE", true);
            intent.putExtra("RECOVERY_ID", getIntent().getStringExtra("data"));
            startActivity(intent);

            return true;
        }
        // Any other item is left unconsumed.
        return false;
    }
}
