/*
 * Lets the time bank user give balance to another user. On creation it fetches the account and
 * shows the balance. The search button posts the typed text and fills the RecyclerView with a
 * TBUserAdapter of matches. The donate button posts the typed amount to the user chosen in that
 * adapter, and the record button lists entries of type 5 in a dialog. Every request is an OkHttp
 * form post with from=app and the user_id from the AppContext property timebank.user_id; each
 * callback logs errors and treats a JSON code of 200 as success. The adapter field is shared
 * state, and donating is refused until a search has created it and an entry is chosen.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.dalrotor.happiness2.basic.bean.TimeBankLiuShui;
import com.dalrotor.happiness2.basic.bean.TimebankUser;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeBankDonateActivity extends AppCompatActivity {
    String TAG = "TimeBankDonateActivity";
    /**
     * Application-wide holder, read on every request for the timebank.user_id property.
     */
    AppContext ac = AppContext.getInstance();

    /**
     * Kept so the network callbacks can reach the activity, because inside an anonymous
     * StringCallback "this" is the callback, not the activity.
     */
    Context context;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.bt_search)
    Button mBtSearch;
    @BindView(R.id.rv_user)
    RecyclerView mRvUser;

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_donate)
    EditText etDonate;
    @BindView(R.id.bt_donate)
    Button btDonate;
    @BindView(R.id.bt_donate_record)
    Button btDonateRecord;

    /**
     * Null until the first successful search. Each later successful search replaces it, and any
     * choice held by the old adapter goes with it.
     */
    TBUserAdapter tbUserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_bank_tonate);
        // Must run before initView and initData, which use the bound fields; without it those
        // fields would still be null.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Assigned before initView and initData, so it is set before any callback can read it.
        context = this;
        initView();
        initData();
    }

    private void initData() {
        // Fetches the account so the balance text can be filled once the reply arrives.
        PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.TB_GET_ACCOUNT_INFOR());
        builder.params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("timebank.user_id"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "TB_GET_ACCOUNT_INFOR: " + jsonObject);
                    // A non-200 code is ignored here, so the balance view keeps its layout text;
                    // the other requests show msg as a toast instead.
                    if (jsonObject.getInt("code") == 200) {
                        // The already parsed object is turned back into a string so Gson can map
                        // the whole reply onto TimeBankInfor.
                        TimeBankInfor tb = new Gson().fromJson(jsonObject.toString(), TimeBankInfor.class);
                        if (tb.getData() != null) {
                            // For example, a balance of 12 is shown as "12 币".
                            tvBalance.setText(tb.getData().getBalance() + " 币");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        // Only the layout manager is set here; the adapter is attached later by search().
        mRvUser.setLayoutManager(new LinearLayoutManager(this));

        mBtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        btDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                donate();
            }
        });
        btDonateRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecord();
            }
        });
    }

    /**
     * Asks for account entries with type=5, the code TimeBankLiuShuiAdapter labels as a donation
     * payout, and shows them in a list dialog instead of a RecyclerView.
     */
    private void getRecord() {
        PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.TB_GET_ACCOUNT_LIUSHUI());
        builder.params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("timebank.user_id"), "type=5")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "TB_GET_ACCOUNT_LIUSHUI: " + jsonObject);
                    if (jsonObject.getInt("code") == 200) {
                        TimeBankLiuShui tb = new Gson().fromJson(jsonObject.toString(), TimeBankLiuShui.class);

                        // When the list is empty no dialog opens and no toast appears, so the
                        // button seems to do nothing.
                        if (tb.getData().getList().size() > 0) {
                            List<TimeBankLiuShui.DataBean.ListBean> list = tb.getData().getList();
                            String[] cl = new String[list.size()];

                            for (int i = 0; i < list.size(); i++) {
                                // Each line is the formatted add_time, then "捐赠", then the amount,
                                // then "时间币". For example, num 3 gives "…捐赠3时间币".
                                cl[i] =MathUtil.TimeStamp2Date(list.get(i).getAdd_time() + "", "yyyy-MM-dd HH:mm:ss") + "捐赠" + list.get(i).getNum() + "时间币";
                            }

                            // Uses the context field because the dialog needs the activity, and
                            // this local builder hides the request builder of the same name.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("捐赠记录");
                            //指定下拉列表的显示数据
                            builder.setItems(cl, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        }
                    } else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks run in order: first the amount field, then whether a search result has been chosen.
     * Only after both pass is a request sent.
     */
    private void donate() {
        if (TextUtils.isEmpty(etDonate.getText())) {
            AppContext.showToast("请输入捐赠金额");
            return;
        }

        if (tbUserAdapter == null || TextUtils.isEmpty(tbUserAdapter.getChooseId())) {
            AppContext.showToast("请勾选一名捐赠对象");
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.TB_DONATE_BALANCE());
        // admin_id is the id chosen in the adapter, and num is the amount field's text exactly as
        // typed.
        builder.params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("timebank.user_id"), "admin_id=" + tbUserAdapter.getChooseId(), "num=" + etDonate.getText())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                    // On success the activity closes. The msg toast below is shown whatever the
                    // code is, so the user sees the server's reply either way.
                    if (jsonObject.getInt("code") == 200) {
                        finish();
                    }
                    AppContext.showToast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the search text as userinfo; empty input shows a toast and sends nothing.
     */
    private void search() {
        if (TextUtils.isEmpty(mEtSearch.getText())) {
            AppContext.showToast("没有搜索内容");
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.TB_SEARCH_USER());
        builder.params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("timebank.user_id"), "userinfo=" + mEtSearch.getText())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                    if (jsonObject.getInt("code") == 200) {
                        TimebankUser tu = new Gson().fromJson(jsonObject.toString(), TimebankUser.class);
                        // A fresh adapter is built on each successful search and set on the list,
                        // which replaces the previous results.
                        tbUserAdapter = new TBUserAdapter(tu.getData().getList(), context);
                        mRvUser.setAdapter(tbUserAdapter);
                    } else {
                        // On failure the old adapter and its choice stay in place, so a later
                        // donate still targets the earlier selection.
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar's up arrow enabled in onCreate, so tapping it acts like the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
