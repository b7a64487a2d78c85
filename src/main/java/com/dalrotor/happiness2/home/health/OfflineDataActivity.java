/*
 * Lists health readings stored offline and uploads all of them when the button is pressed while
 * the network is up. Each record goes through three chained requests, each signed with an MD5
 * token: a card lookup, a lookup of the person's ids for that card, then a post to the endpoint
 * for its reading type. Every final answer bumps the static success or failure counter and posts a
 * message to mHandler. mHandler updates the progress dialog and, once the counts reach the total,
 * either deletes the stored records or closes the dialog with a failure toast. Counters, views and
 * the list are static, which lets the static upload methods reach them.
 */
package com.dalrotor.happiness2.home.health;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.Database.OfflineHealthDataBaseHepler;
import com.dalrotor.happiness2.basic.adapter.OfflineHealthDataAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.bean.NewOldmanInfo;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthDataLab;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDataActivity extends AppCompatActivity {
    static final String TAG = "OfflineDataActivity";
    /**
     * Records loaded in initData and shown in the list; also the source of the batch size.
     */
    static List<OfflineHealthData> mOfflineHealthDatas;
    static RecyclerView mRvOfflinedata;
    OfflineHealthDataAdapter mOfflineHealthDataAdapter;
    static Dialog dialog;
    /**
     * Holds the batch size as text; mHandler parses it back to an int to decide when the batch is
     * complete.
     */
    static TextView tvAllData;
    /**
     * Uploads answered in the current batch; update_data starts each batch from zero.
     */
    static int successInedex = 0;
    /**
     * Records whose upload ended in a network error or a non-200 or unparsable final response;
     * reset together with successInedex.
     */
    static int failureIndex = 0;
    static TextView tvUpdateData;
    static TextView tvFailureData;
    OfflineHealthData data;
    @BindView(R.id.bt_update)
    Button mBtUpdate;
    /**
     * Opened writable in initData and used only to clear the offlineHealthDatas table after a
     * fully successful batch.
     */
    private static SQLiteDatabase mDatabase;
    private static final int UPDATE_SUCCESS = 1;
    private static final int UPDATE_FAILURE = 0;
    /**
     * The what codes match those sent by update_success_back (1) and update_error_back (0). Each
     * message reads the counters as they stand when it is handled, not when it was sent.
     */
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_SUCCESS:
                    try {
                        // The batch counts as done only when the successes equal the total shown
                        // in the dialog. If any record fails, the stored data is kept and the
                        // dialog closes once every record has answered. Any exception, such as
                        // non-numeric text, is silently ignored.
                        if (successInedex == Integer.parseInt(tvAllData.getText().toString())) {
                            dialog.dismiss();
                            AppContext.showToast("上传成功");
                            // A null where clause deletes every row in the table, not only the
                            // records that were just uploaded.
                            mDatabase.delete("offlineHealthDatas", null, null);
                            mRvOfflinedata.setVisibility(View.GONE);
                            mOfflineHealthDatas = null;
                        } else if (successInedex + failureIndex == Integer.parseInt(tvAllData.getText().toString())) {
                            update_failure();
                        }
                        tvUpdateData.setText("" + successInedex);
                    } catch (Exception e) {

                    }

                    break;
                case UPDATE_FAILURE:
                    try {
                        tvFailureData.setText("" + failureIndex);
                        if (successInedex + failureIndex == Integer.parseInt(tvAllData.getText().toString())) {
                            update_failure();
                        }
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * In the shown paths each record reaches at most one of update_error_back and
     * update_success_back, so the two counters together never exceed the batch size.
     */
    private static void update_error_back() {
        failureIndex++;
        Message message = new Message();
        message.what = 0;
        mHandler.sendMessage(message);
    }

    private static void update_success_back() {
        successInedex++;
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    /**
     * Success only when the body parses as JSON with code 200; any other code, a body that is not
     * JSON, or one without code counts as a failure, since getInt throws on a missing key.
     */
    private static void update_result_back(String response) {
        try {
            if (new JSONObject(response).getInt("code") == 200) {
                update_success_back();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        update_error_back();
    }

    /**
     * Closes the progress dialog, when 全部上传 opened one, on a server or parse error, or once
     * every record has answered with at least one failure. This ends
     * the batch visibly even though other requests may still finish.
     */
    private static void update_failure() {
        if (dialog != null) {
            dialog.dismiss();
        }
        AppContext.showToast("上传失败");
    }

    /**
     * Starts the chain for one record; its outcome arrives only through the callbacks below, which
     * update the counters or close the dialog.
     */
    public static void updataOneHealthData(OfflineHealthData data) {
        String card_num = MathUtil.cardid10(data.getCardNumber());
        // Each signed string lists the request's parameters except token as key=value pairs joined
        // by & in alphabetical key order, with HttpApi.MD5KEY appended straight after the user_id
        // value; changing a parameter means changing its signed string to match.
        String cardSign = MathUtil.MD5(("card_num=" + card_num + "&from=app&user_id="
                + BaseActivityForHealth.ac.getProperty("user.user_id")
                + HttpApi.MD5KEY));
        DalrotorLog.log_d(TAG, card_num);
        DalrotorLog.log_d(TAG, cardSign);
        // This token signs the key card rather than card_num, matching the parameter name the
        // person lookup below sends.
        String token = MathUtil.MD5("card=" + card_num + "&from=app&user_id="
                + BaseActivityForHealth.ac.getProperty("user.user_id")
                + HttpApi.MD5KEY);
        // Step one looks up the card. A network error counts the record as failed, while a non-200
        // code or bad JSON only closes the dialog through update_failure without counting it.
        OkHttpUtils
                .get()
                .url(HttpApi.GET_CARD_INFO())
                .addParams("card_num", card_num)
                .addParams("from", "app")
                .addParams("user_id", BaseActivityForHealth.ac.getProperty("user.user_id"))
                .addParams("token", cardSign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        update_error_back();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObj = null;
                            jsonObj = new JSONObject(response);
                            DalrotorLog.log_d(TAG, jsonObj.toString());
                            if (jsonObj.getInt("code") == 200) {
                                // Step two fetches the person's ids for the card; the returned
                                // oldman_id and card_id, not the stored card number, are what the
                                // final upload posts.
                                OkHttpUtils
                                        .get()
                                        .url(HttpApi.OLDMAN_GETINFO())
                                        .addParams("user_id", BaseActivityForHealth.ac.getProperty("user.user_id"))
                                        .addParams("card", card_num)
                                        .addParams("from", "app")
                                        .addParams("token", token)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                DalrotorLog.log_d(TAG, e.toString());

                                                update_error_back();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                try {
                                                    JSONObject jsonObj = new JSONObject(response);
                                                    DalrotorLog.log_d(TAG, jsonObj.toString());
                                                    if (jsonObj.getInt("code") == 200) {
                                                        NewOldmanInfo newOldmanInfo = new Gson().fromJson(String.valueOf(jsonObj), NewOldmanInfo.class);
                                                        final String oldman_id = newOldmanInfo.getData().getOldman_id();
                                                        final String card_id = newOldmanInfo.getData().getCard_id();
                                                        // data is the method parameter captured by these
                                                        // callbacks, so each chain posts its own record even
                                                        // though update_data reuses one field across the
                                                        // loop.
                                                        String item = data.getHealthItem();
                                                        // Maps the record's item label to an upload: 0 posts
                                                        // to UPLOAD_BLOODSUGER, 1 to UPLOAD_BLOODOXYGEN, 2
                                                        // to UPLOAD_BLOODPRESSURE, 3 to UPLOAD_ECG. Any
                                                        // other label leaves -1, so the default branch sends
                                                        // nothing and neither counter moves for that record.
                                                        int index = -1;
                                                        switch (item) {
                                                            case "血氧数据":
                                                                index = 1;
                                                                break;
                                                            case "血压数据":
                                                                index = 2;
                                                                break;
                                                            case "心电数据":
                                                                index = 3;
                                                                break;
                                                            case "血糖数据":
                                                                index = 0;
                                                                break;
                                                        }
                                                        switch (index) {
                                                            case 0:
                                                                // The blood-sugar upload sends the reading and its
                                                                // measurement type along with the record's latitude
                                                                // and longitude.
                                                                String token_bloodsugar = MathUtil.MD5("card_id=" + card_id + "&from=app&lat=" + data.getLa() + "&lon=" + data.getLo() + "&measurement_type="
                                                                        + data.getXuetangshijian() + "&measurement_value=" + data.getXuetang() + "&oldman_id=" + oldman_id + "&user_id="
                                                                        + BaseActivityForHealth.ac.getProperty("user.user_id")
                                                                        + HttpApi.MD5KEY);
                                                                OkHttpUtils
                                                                        .post()
                                                                        .url(HttpApi.UPLOAD_BLOODSUGER())
                                                                        .addParams("user_id", BaseActivityForHealth.ac.getProperty("user.user_id"))
                                                                        .addParams("oldman_id", oldman_id)
                                                                        .addParams("card_id", card_id)
                                                                        .addParams("measurement_value", data.getXuetang())
                                                                        .addParams("measurement_type", data.getXuetangshijian())
                                                                        .addParams("from", "app")
                                                                        .addParams("lon", data.getLo())
                                                                        .addParams("lat", data.getLa())
                                                                        .addParams("token", token_bloodsugar)
                                                                        .build()
                                                                        .execute(new StringCallback() {
                                                                            @Override
                                                                            public void onError(Call call, Exception e, int id) {
                                                                                update_error_back();
                                                                            }

                                                                            @Override
                                                                            public void onResponse(String response, int id) {
                                                                                // The response body's code decides success or
                                                                                // failure.
                                                                                update_result_back(response);
                                                                            }
                                                                        });
                                                                break;
                                                            case 1:
                                                                String token_bloodoxygen = MathUtil.MD5("blood_oxygen=" + data.getXueyang() + "&card_id=" + card_id + "&from=app&lat=" + data.getLa() + "&lon=" + data.getLo() + "&oldman_id="
                                                                        + oldman_id + "&user_id=" +
                                                                        BaseActivityForHealth.ac.getProperty("user.user_id")
                                                                        + HttpApi.MD5KEY
                                                                );
                                                                OkHttpUtils
                                                                        .post()
                                                                        .url(HttpApi.UPLOAD_BLOODOXYGEN())
                                                                        .addParams("user_id", BaseActivityForHealth.ac.getProperty("user.user_id"))
                                                                        .addParams("oldman_id", oldman_id)
                                                                        .addParams("card_id", card_id)
                                                                        .addParams("blood_oxygen", data.getXueyang())
                                                                        .addParams("from", "app")
                                                                        .addParams("lat", data.getLa())
                                                                        .addParams("lon", data.getLo())
                                                                        .addParams("token", token_bloodoxygen)
                                                                        .build()
                                                                        .execute(new StringCallback() {
                                                                            @Override
                                                                            public void onError(Call call, Exception e, int id) {
                                                                                update_error_back();
                                                                            }

                                                                            @Override
                                                                            public void onResponse(String response, int id) {
                                                                                update_result_back(response);
                                                                            }
                                                                        });
                                                                break;
                                                            case 2:
                                                                // Blood pressure carries systolic, diastolic and
                                                                // heart rate together, and all three are inside the
                                                                // signed string.
                                                                String token_bloodpress = MathUtil.MD5(
                                                                        "card_id="
                                                                                + card_id + "&" + "diastolic_pressure="
                                                                                + data.getDiya() + "&from=app&" + "heart_rate="
                                                                                + data.getXinlv() + "&lat="
                                                                                + data.getLa() + "&lon="
                                                                                + data.getLo() + "&oldman_id="
                                                                                + oldman_id + "&" + "systolic_pressure="
                                                                                + data.getGaoya() + "&user_id="
                                                                                + BaseActivityForHealth.ac.getProperty("user.user_id")
                                                                                + HttpApi.MD5KEY);
                                                                OkHttpUtils
                                                                        .post()
                                                                        .url(HttpApi.UPLOAD_BLOODPRESSURE())
                                                                        .addParams("user_id", BaseActivityForHealth.ac.getProperty("user.user_id"))
                                                                        .addParams("oldman_id", oldman_id)
                                                                        .addParams("card_id", card_id)
                                                                        .addParams("systolic_pressure", data.getGaoya())
                                                                        .addParams("diastolic_pressure", data.getDiya())
                                                                        .addParams("heart_rate", data.getXinlv())
                                                                        .addParams("from", "app")
                                                                        .addParams("lon", data.getLo())
                                                                        .addParams("lat", data.getLa())
                                                                        .addParams("token", token_bloodpress)
                                                                        .build()
                                                                        .execute(new StringCallback() {
                                                                            @Override
                                                                            public void onError(Call call, Exception e, int id) {
                                                                                update_error_back();
                                                                            }

                                                                            @Override
                                                                            public void onResponse(String response, int id) {
                                                                                update_result_back(response);
                                                                            }
                                                                        });

                                                                break;
                                                            case 3:
                                                                String token_ECG = MathUtil
                                                                        .MD5("card_id=" + card_id
                                                                                + "&" + "ecg=" + data.getXindiantu()
                                                                                + "&from=app&" + "heart_rate=" + data.getXinlv()
                                                                                + "&lat=" + data.getLa() + "&lon="
                                                                                + data.getLo() + "&oldman_id="
                                                                                + oldman_id + "&user_id=" +
                                                                                BaseActivityForHealth.ac
                                                                                        .getProperty("user.user_id") + HttpApi.MD5KEY);
                                                                OkHttpUtils
                                                                        .post()
                                                                        .url(HttpApi.UPLOAD_ECG())
                                                                        .addParams("user_id", BaseActivityForHealth.ac.getProperty("user.user_id"))
                                                                        .addParams("oldman_id", oldman_id)
                                                                        .addParams("card_id", card_id)
                                                                        .addParams("ecg", data.getXindiantu())
                                                                        .addParams("heart_rate", data.getXinlv())
                                                                        .addParams("from", "app")
                                                                        .addParams("lon", data.getLo())
                                                                        .addParams("lat", data.getLa())
                                                                        .addParams("token", token_ECG)
                                                                        .build()
                                                                        .execute(new StringCallback() {
                                                                            @Override
                                                                            public void onError(Call call, Exception e, int id) {
                                                                                update_error_back();

                                                                            }

                                                                            @Override
                                                                            public void onResponse(String response, int id) {
                                                                                update_result_back(response);
                                                                            }
                                                                        });
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    } else {
                                                        // The server's msg is shown, then the dialog is
                                                        // closed; this record is never counted, so the
                                                        // success total can no longer reach the batch size.
                                                        AppContext.showToast(jsonObj.getString("msg"));
                                                        update_failure();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    update_failure();
                                                }

                                            }
                                        });

                            } else {
                                AppContext.showToast(jsonObj.getString("msg"));
                                update_failure();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            update_failure();
                        }
                    }
                });


    }

    /**
     * Loads the stored records; the adapter is attached only when there is at least one, so an
     * empty store leaves the list without an adapter.
     */
    private void initData() {
        OfflineHealthDataLab lab = new OfflineHealthDataLab(this);
        mOfflineHealthDatas = lab.getDatas();
        if (mOfflineHealthDatas.size() > 0) {
            mOfflineHealthDataAdapter = new OfflineHealthDataAdapter(mOfflineHealthDatas, this);
            mRvOfflinedata.setLayoutManager(new LinearLayoutManager(this));
            mRvOfflinedata.setItemAnimator(new DefaultItemAnimator());
            mRvOfflinedata.setAdapter(mOfflineHealthDataAdapter);
        }

        mDatabase = new OfflineHealthDataBaseHepler(this).getWritableDatabase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinedata);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ButterKnife.bind(this);
        mRvOfflinedata = (RecyclerView) findViewById(R.id.rv_offlinedata);
        // Runs after mRvOfflinedata is found, since initData attaches the adapter to it.
        initData();
    }

    @OnClick(R.id.bt_update)
    public void onClick() {
        // The list is null after a fully successful batch, so pressing again reports that nothing
        // is left to upload.
        if (mOfflineHealthDatas != null && mOfflineHealthDatas.size() > 0) {
            if (NetUtil.isNetworkConnected(this))
                update_data();
            else
                AppContext.showToast("没有网络");
        } else {
            AppContext.showToast("没有可上传的数据");
        }
    }

    /**
     * Builds the progress dialog, resets both counters and starts an upload for every record in
     * list order.
     */
    private void update_data() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_updateofflinehealthdata, null);
        tvAllData = (TextView) layout.findViewById(R.id.tv_alldata);
        tvAllData.setText(mOfflineHealthDatas.size() + "");
        tvUpdateData = (TextView) layout.findViewById(R.id.tv_updatedata);
        tvFailureData = (TextView) layout.findViewById(R.id.tv_failuerdata);
        builder.setView(layout);
        // Not cancelable, so the dialog closes only when mHandler sees a complete batch or
        // update_failure runs.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        // The counters are reset before any request of this batch starts, so its answers count
        // from zero.
        successInedex = 0;
        failureIndex = 0;
        for (int i = 0; i < mOfflineHealthDatas.size(); i++) {
            data = mOfflineHealthDatas.get(i);
            updataOneHealthData(data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {// app icon in action bar clicked;
        // go home
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
