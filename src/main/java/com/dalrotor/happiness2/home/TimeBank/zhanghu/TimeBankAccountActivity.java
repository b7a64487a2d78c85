/*
 * Displays the signed-in user's time-bank account: balance, frozen amount, per-service totals,
 * income, spending and order counts. onCreate inflates the layout, binds the views, installs the
 * toolbar with an up arrow and wires the ledger and donate clicks. Every onResume sends two
 * separate POST requests for the same user_id. On a response code of 200 they fill the views, and
 * errors are only logged. Tapping a service row opens that service's ledger, passing its
 * service_id.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.TimeBankInfor;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeBankAccountActivity extends AppCompatActivity {

    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.ll_go_to_liushui)
    LinearLayout mLlGoToLiushui;
    @BindView(R.id.rv_service)
    RecyclerView mRvService;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_in_balance)
    TextView mTvInBalance;
    @BindView(R.id.tv_out_balance)
    TextView mTvOutBalance;
    @BindView(R.id.tv_service_num)
    TextView mTvServiceNum;
    @BindView(R.id.ll_balance)
    LinearLayout mLlBalance;
    @BindView(R.id.bt_donate)
    Button btDonate;
    @BindView(R.id.tv_start_balance)
    TextView mTvStartBalance;
    /**
     * This is the log tag used for every request and response message in this screen.
     */
    String TAG = "TimeBankAccountActivity";
    /**
     * This shared application context is read for the "timebank.user_id" property that both
     * requests send.
     */
    AppContext ac = AppContext.getInstance();

    /**
     * ButterKnife.bind must follow setContentView. Its binding looks views up in the window's
     * decor view, and those views exist only once the layout is inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_bank_account);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initView();

    }

    /**
     * Data loads on each resume, not once in onCreate. So coming back from the donate or ledger
     * screens refetches the figures, and every resume sends both requests again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * The layout manager is set before any adapter arrives from the account request, so the
     * service list can lay out once it is filled.
     */
    private void initView() {
        mRvService.setLayoutManager(new LinearLayoutManager(this));
        mLlGoToLiushui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLiuShui();
            }
        });

        btDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDonate();
            }
        });

    }

    private void goToDonate() {
        startActivity(new Intent(TimeBankAccountActivity.this, TimeBankDonateActivity.class));
    }

    private void goToLiuShui() {
        startActivity(new Intent(this, TimeBankAccountLiuShuiActivity.class));


    }

    /**
     * The two requests are independent and share the same parameters. Their responses may arrive
     * in either order, and each one updates only its own views.
     */
    private void initData() {
        OkHttpUtils
                .post()
                .url(HttpApi.TB_GET_ACCOUNT_INFOR())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("timebank.user_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "TB_GET_ACCOUNT_INFOR: " + result);
                            // Any code other than 200 changes nothing. A response without a "code"
                            // key throws JSONException, which the catch below prints.
                            if (result.getInt("code") == 200) {
                                // The whole response is parsed a second time by Gson into
                                // TimeBankInfor to reach the typed balance and service list.
                                TimeBankInfor timeBankInfor = new Gson().fromJson(result.toString(), TimeBankInfor.class);
                                if (timeBankInfor.getData() != null) {
                                    // Amounts get the " 币" suffix appended, so a balance of 12
                                    // shows "12 币".
                                    mTvBalance.setText(timeBankInfor.getData().getBalance() + " 币");
                                    mTvStartBalance.setText(timeBankInfor.getData().getFreezing_time() + " 币");

                                    // A new adapter is installed only when the service list is
                                    // non-null and non-empty. An empty list leaves the existing
                                    // adapter, or none on the first load, in place.
                                    if (timeBankInfor.getData().getService_time() != null && timeBankInfor.getData().getService_time().size() > 0) {
                                        TimeBankAccountServiceAdapter timeBankAccountServiceAdapter = new TimeBankAccountServiceAdapter(timeBankInfor.getData().getService_time());
                                        mRvService.setAdapter(timeBankAccountServiceAdapter);

                                        // The adapter attaches row clicks only if a listener is
                                        // already set when a row is bound. That means the listener
                                        // has to be in place before the rows are first bound.
                                        timeBankAccountServiceAdapter.setOnItemClickLitener(new TimeBankAccountServiceAdapter.OnItemClickLitener() {
                                            @Override
                                            public void onItemClick(TimeBankInfor.DataBean.ServiceTimeBean bean) {
                                                goToServiceLiuShui(bean);
                                            }
                                        });
                                    }

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        OkHttpUtils
                .post()
                .url(HttpApi.TB_ORDER_COUNT())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("timebank.user_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "TB_ORDER_COUNT onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "TB_ORDER_COUNT: " + result);
                            // The values are read as strings and written in order. A missing key
                            // throws at that read, so the views set before it are updated and the
                            // ones after it are not.
                            if (result.getInt("code") == 200) {
                                JSONObject data = result.getJSONObject("data");
                                // Income and spending get the " 币" suffix. The two order counts
                                // are shown without it.
                                mTvInBalance.setText(data.getString("service_time") + " 币");
                                mTvOutBalance.setText(data.getString("pay_time") + " 币");
                                mTvServiceNum.setText(data.getString("service_order") + "");
                                mTvOrderNum.setText(data.getString("end_order") + " ");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The ledger screen receives the tapped service's id under the extra key "service_id".
     */
    private void goToServiceLiuShui(TimeBankInfor.DataBean.ServiceTimeBean bean) {
        Intent intent = new Intent(this, TimeBankServiceLiuShuiActivity.class);
        intent.putExtra("service_id", bean.getService_id());
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button. The super call still runs for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
