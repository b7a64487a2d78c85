/*
 * Shows the current user's list of elderly visits. On creation the screen sets up a toolbar with
 * an up button and a vertical list with dividers, then posts one request with the stored user id.
 * When the reply's code is 0, Gson maps the JSON onto RetVisitElderlyList, and its records go into
 * a fresh QrMyServiceAdapt set on the list. Other codes and parse failures leave the list empty,
 * and network errors are only logged.
 */
package com.dalrotor.happiness2.home.tanfang;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TanFangActivity extends AppCompatActivity {
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    int page = 1;
    int limit = 20;
    List<RetVisitElderlyList.Data.Record> serviceList = new ArrayList<>();
    private QrMyServiceAdapt adapter;
    private static final String TAG = "TanFangActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tan_fang_activity);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here with a NullPointerException rather
        // than on the next line.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        rvOrder =  findViewById(R.id.rv_order);
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        getOldmanTurns();
    }

    private void getOldmanTurns() {
        // Each parameter is passed as one key=value string; user_id is read under the property key
        // user.user_id.
        Map<String, String> params = MathUtil.getParams(
                "from=app",
                "user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id")
                ,
                "source=1");

        OkHttpUtils.post()
                .url(HttpApi.GET_OLDMAN_Visit_Elderly_List())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "UPDATE_OLDMAN_GPS onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + json);
                            // The server's msg is toasted on every parsed reply, and for a
                            // non-zero code it is toasted a second time.
                            AppContext.showToast(json.getString("msg"));
                            // Success here is code 0, unlike the watch-range calls in
                            // MapRangeActivity, which test for 200.
                            if (json.getInt("code") == 0) {
                                Gson gson = new Gson();
                                RetVisitElderlyList turns = gson.fromJson(json.toString(), RetVisitElderlyList.class);
                                // Each successful reply replaces any earlier adapter, and the new
                                // adapter keeps the Gson-made record list itself.
                                adapter = new QrMyServiceAdapt(TanFangActivity.this, turns.getData().getRecords());
                                rvOrder.setAdapter(adapter);
                            } else {
                                AppContext.showToast(json.getString("msg"));
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing msg or code field lands here and is only
                            // printed; the list stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
    }


}
