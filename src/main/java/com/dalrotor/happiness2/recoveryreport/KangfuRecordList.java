/*
 * Shows a swipe-to-refresh list of records for one oldman taken from the launching intent, and
 * offers an add action that opens CommitServiceContentActivity. onCreate binds views, installs the
 * toolbar and wires the refresh gesture. onResume and each pull call initData, which reads the
 * oldman extra and sends a GET with that oldman's id plus the user and service ids from
 * MainActivity.ac. On a code-200 reply with a non-empty list, initData installs a new
 * kangfuRecordAdapter. cancelRefresh stops the spinner on both the success and error paths.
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
import com.dalrotor.happiness2.basic.base.MainActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.rehabilitaion.CommitServiceContentActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class KangfuRecordList extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    public static final String TAG = "KangfuRecordList";
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.srl_profile)
    SwipeRefreshLayout mSrlProfile;
    Toolbar toolbar;
    View include;
    /**
     * Filled by initData from the serializable "oldman" extra; onMenuItemClick reads it again to
     * pass the id to the add screen.
     */
    DisabilityRecoveryBean.DataBean.ListBean oldman;

    kangfuRecordAdapter mKangfuRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_detail);
        // Must run after setContentView, because it fills mRvOrder and mSrlProfile from the
        // inflated layout through KangfuRecordList_ViewBinding, and the lines below use both.
        ButterKnife.bind(this);
        // The toolbar container is made visible before the Toolbar inside it is installed as the
        // action bar.
        include = findViewById(R.id.in_toolbar);
        include.setVisibility(View.VISIBLE);
        toolbar = findViewById(R.id.toolbar);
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
                // A pull reruns the same request, and the spinner stays on until cancelRefresh
                // runs in either callback.
                initData();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load happens here rather than in onCreate, the list is fetched on first show
        // and again each time the activity returns to the front, for example after coming back
        // from the add screen.
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and acts like the back key; the
        // superclass result is still returned.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    // kangfurecord
    private void initData() {
        // The extra is read again on every load.
        oldman = (DisabilityRecoveryBean.DataBean.ListBean) getIntent().getSerializableExtra("oldman");
        // The query carries from=app, the oldman id, and the user.user_id and user.service_id
        // properties, each passed to MathUtil.getParams as a key=value string.
        OkHttpUtils.get().url(HttpApi.REHABILITATION_GET_ASSISTANT_RECORDS())
                .params(MathUtil.getParams("from=app", "oldman_id=" + oldman.getOldman_id(), "user_id=" + MainActivity.ac.getProperty("user.user_id"),
                        "service_id=" + MainActivity.ac.getProperty("user.service_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only stops the spinner, and the list keeps whatever adapter it
                        // already had.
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
                                // The whole reply is serialised again and mapped onto
                                // KangfuRecordBean by Gson.
                                KangfuRecordBean bean = gson.fromJson(jsonObject.toString(), KangfuRecordBean.class);
                                // Only a non-empty list replaces the adapter, so a reply like
                                // {"code":200,"data":{"list":[]}} leaves the rows already shown in
                                // place.
                                if (bean.getData().getList().size() > 0) {
                                    mKangfuRecordAdapter = new kangfuRecordAdapter(bean, KangfuRecordList.this);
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

    /**
     * Guarded because a callback may arrive when no refresh is active, such as the load started
     * from onResume.
     */
    private void cancelRefresh() {
        if ((mSrlProfile != null) && (mSrlProfile.isRefreshing())) {
            mSrlProfile.setRefreshing(false);
        }
    }


    //addmenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the action_add item handled in onMenuItemClick; returning true shows the menu.
        getMenuInflater().inflate(R.menu.add_menu, menu);

        return true;

    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_add) {
            Intent intent = new Intent(this, CommitServiceContentActivity.class);
            // Only the oldman id is sent here, whereas a row tap in kangfuRecordAdapter also sends
            // the full record and a read-only flag.
            intent.putExtra("COMMIT_SERVICE_OLDMAN_ID", oldman.getOldman_id());

            startActivity(intent);
            return true;
        }
        // Any other item is left unconsumed.
        return false;
    }
}
