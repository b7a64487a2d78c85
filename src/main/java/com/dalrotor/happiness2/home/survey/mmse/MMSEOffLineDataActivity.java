/*
 * Lists MMSE assessment records saved on the device and uploads them in one batch. onCreate loads
 * the records from the local database through initData, shows them with MMSEOfflineDataAdapter,
 * and wires the upload button. The button checks for a network connection and a non-empty list,
 * then asks for confirmation before calling upLoadData. upLoadData sends one signed GET request
 * per record, and each successful response deletes that record from the database. Every callback
 * shares a pending counter and a failure flag through onUploadFinished, which closes the wait
 * dialog, reports the outcome and leaves the screen only after the last response has been handled.
 */
package com.dalrotor.happiness2.home.survey.mmse;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.Database.DataBaseLab;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: MMSE离线数据查看
 */

public class MMSEOffLineDataActivity extends BaseActivity {
    /**
     * Log tag for every debug message written by this activity and by its upload callbacks.
     */
    public static final String TAG = "MMSEOffLineDataActivity";
    /**
     * Records read from the database once in initData. The same list object is handed to the
     * adapter and walked by upLoadData. Nothing in this class changes it after an upload, so rows
     * stay visible until the screen closes.
     */
    private List<MMSEBean> mMMSEBeanList;
    private MMSEOfflineDataAdapter mDataAdapter;
    private RecyclerView mRvData;
    private Button mBtnUpload;

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mmse_offline_data);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initData must run before the adapter is built, because the adapter keeps the list
        // reference it receives and would otherwise hold null.
        initData();
        // The adapter gets the activity's own list, so it shows exactly the records that
        // upLoadData will send.
        mDataAdapter = new MMSEOfflineDataAdapter(this, mMMSEBeanList);
        mRvData = (RecyclerView) findViewById(R.id.rv_mmse_data);
        mRvData.setLayoutManager(new LinearLayoutManager(MMSEOffLineDataActivity.this));
        mRvData.setAdapter(mDataAdapter);

        mBtnUpload = (Button) findViewById(R.id.btn_upload);
        // Each press runs its checks from scratch, so a connection that comes back later is picked
        // up on the next press.
        mBtnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: no network gives one toast, an empty list gives
                // another, and only a connected device with at least one record reaches the
                // confirmation dialog. As a result, upLoadData always has at least one request
                // whose callback can close the wait dialog.
                if (NetUtil.isNetworkConnected(MMSEOffLineDataActivity.this)) {
                    if (mMMSEBeanList.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MMSEOffLineDataActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("是否上传所有数据？");
                        // The negative listener is empty, so this button only dismisses the
                        // dialog.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                upLoadData();
                            }
                        });
                        // Nothing is sent until the positive button is pressed. Dismissing the
                        // dialog in any other way leaves the records untouched.
                        builder.show();
                    } else {
                        AppContext.showToast("暂时没有数据");
                    }
                } else {
                    AppContext.showToast("当前无网络，暂时无法上传");
                }
            }
        });
    }

    /**
     * 上传离线数据
     */
    private void upLoadData() {
        // The wait dialog stays up until onUploadFinished has seen a callback for every record.
        showWaitDialog(getString(R.string.uploading));
        // One-element arrays let the anonymous callbacks change shared values, because captured
        // locals must be effectively final. pending starts at the record count, and failed turns
        // true on the first error and then stays true.
        final int[] pending = {mMMSEBeanList.size()};
        final boolean[] failed = {false};
        for (int i = 0; i < mMMSEBeanList.size(); i++) {
            // Declared final so that each request's callback deletes the record it sent, not a
            // record the loop reaches later.
            final MMSEBean mmseBean = mMMSEBeanList.get(i);
            DalrotorLog.log_d(TAG, "mmseBean.toString: " + mmseBean.toString());
            String address = mmseBean.getAddress();
            String age = mmseBean.getAge();
            String all_score = mmseBean.getAll_score();
            String anamnesis = mmseBean.getAnamnesis();
            String assess_time = mmseBean.getAssess_time();
            String attention_calculate1 = mmseBean.getAttention_calculate1();
            String attention_calculate1_score = mmseBean.getAttention_calculate1_score();
            String attention_calculate2 = mmseBean.getAttention_calculate2();
            String attention_calculate2_score = mmseBean.getAttention_calculate2_score();
            String attention_calculate3 = mmseBean.getAttention_calculate3();
            String attention_calculate3_score = mmseBean.getAttention_calculate3_score();
            String attention_calculate4 = mmseBean.getAttention_calculate4();
            String attention_calculate4_score = mmseBean.getAttention_calculate4_score();
            String attention_calculate5 = mmseBean.getAttention_calculate5();
            String attention_calculate5_score = mmseBean.getAttention_calculate5_score();
            String degree = mmseBean.getDegree();
            String memory1 = mmseBean.getMemory1();
            String memory1_score = mmseBean.getMemory1_score();
            String memory2 = mmseBean.getMemory2();
            String memory2_score = mmseBean.getMemory2_score();
            String memory3 = mmseBean.getMemory3();
            String memory3_score = mmseBean.getMemory3_score();
            String name = mmseBean.getName();
            String now_county = mmseBean.getNow_county();
            String now_county_score = mmseBean.getNow_county_score();
            String now_date = mmseBean.getNow_date();
            String now_date_score = mmseBean.getNow_date_score();
            String now_floor = mmseBean.getNow_floor();
            String now_floor_score = mmseBean.getNow_floor_score();
            String now_month = mmseBean.getNow_month();
            String now_month_score = mmseBean.getNow_month_score();
            String now_place = mmseBean.getNow_place();
            String now_place_score = mmseBean.getNow_place_score();
            String now_province = mmseBean.getNow_province();
            String now_province_score = mmseBean.getNow_province_score();
            String now_season = mmseBean.getNow_season();
            String now_season_score = mmseBean.getNow_season_score();
            String now_street = mmseBean.getNow_street();
            String now_street_score = mmseBean.getNow_street_score();
            String now_week = mmseBean.getNow_week();
            String now_week_score = mmseBean.getNow_week_score();
            String now_year = mmseBean.getNow_year();
            String now_year_score = mmseBean.getNow_year_score();
            String phone = mmseBean.getPhone();
            String recall_ability1 = mmseBean.getRecall_ability1();
            String recall_ability1_score = mmseBean.getRecall_ability1_score();
            String recall_ability2 = mmseBean.getRecall_ability2();
            String recall_ability2_score = mmseBean.getRecall_ability2_score();
            String recall_ability3 = mmseBean.getRecall_ability3();
            String recall_ability3_score = mmseBean.getRecall_ability3_score();
            String result = mmseBean.getResult();
            String service_id = mmseBean.getService_id();
            String sex = mmseBean.getSex();
            String their_name = mmseBean.getTheir_name();
            String tongue1 = mmseBean.getTongue1();
            String tongue1_score = mmseBean.getTongue1_score();
            String tongue2 = mmseBean.getTongue2();
            String tongue2_score = mmseBean.getTongue2_score();
            String tongue3 = mmseBean.getTongue3();
            String tongue3_score = mmseBean.getTongue3_score();
            String tongue4 = mmseBean.getTongue4();
            String tongue4_score = mmseBean.getTongue4_score();
            String tongue5 = mmseBean.getTongue5();
            String tongue5_score = mmseBean.getTongue5_score();
            String tongue6 = mmseBean.getTongue6();
            String tongue6_score = mmseBean.getTongue6_score();
            String tongue7 = mmseBean.getTongue7();
            String tongue7_score = mmseBean.getTongue7_score();
            String tongue8 = mmseBean.getTongue8();
            String tongue8_score = mmseBean.getTongue8_score();
            String tongue9 = mmseBean.getTongue9();
            String tongue9_score = mmseBean.getTongue9_score();
            String user_id = mmseBean.getUser_id();
            // userId and serviceId read the same getters as user_id and service_id. The request
            // parameters use these copies while the signature uses the others, so both carry the
            // same values.
            String userId = mmseBean.getUser_id();
            String serviceId = mmseBean.getService_id();
            // The token is the MD5 of every parameter written as key=value and joined by &. Keys
            // appear in alphabetical order, with from=androidtablet placed between degree and
            // memory1, and HttpApi.MD5KEY is appended directly with no separator. The token
            // parameter itself is not part of the signed text. Any parameter added to the request
            // must also be added here in its sorted place. A null field is concatenated as the
            // text null.
            String token = MathUtil.MD5("address=" + address + "&age=" + age + "&all_score=" + all_score + "&anamnesis=" + anamnesis + "&assess_time=" + assess_time +
                    "&attention_calculate1=" + attention_calculate1 + "&attention_calculate1_score=" + attention_calculate1_score +
                    "&attention_calculate2=" + attention_calculate2 + "&attention_calculate2_score=" + attention_calculate2_score +
                    "&attention_calculate3=" + attention_calculate3 + "&attention_calculate3_score=" + attention_calculate3_score +
                    "&attention_calculate4=" + attention_calculate4 + "&attention_calculate4_score=" + attention_calculate4_score +
                    "&attention_calculate5=" + attention_calculate5 + "&attention_calculate5_score=" + attention_calculate5_score +
                    "&degree=" + degree + "&from=androidtablet" + "&memory1=" + memory1 + "&memory1_score=" + memory1_score +
                    "&memory2=" + memory2 + "&memory2_score=" + memory2_score + "&memory3=" + memory3 + "&memory3_score=" +
                    memory3_score + "&name=" + name + "&now_county=" + now_county + "&now_county_score=" + now_county_score +
                    "&now_date=" + now_date + "&now_date_score=" + now_date_score + "&now_floor="+now_floor+"&now_floor_score=" + now_floor_score +
                    "&now_month=" + now_month + "&now_month_score=" + now_month_score +
                    "&now_place=" + now_place + "&now_place_score=" + now_place_score + "&now_province=" + now_province + "&now_province_score=" +
                    now_province_score + "&now_season=" + now_season + "&now_season_score=" + now_season_score +
                    "&now_street=" + now_street + "&now_street_score=" + now_street_score + "&now_week=" + now_week + "&now_week_score=" +
                    now_week_score + "&now_year=" + now_year + "&now_year_score=" + now_year_score + "&phone=" + phone +
                    "&recall_ability1=" + recall_ability1 + "&recall_ability1_score=" + recall_ability1_score + "&recall_ability2=" +
                    recall_ability2 + "&recall_ability2_score=" + recall_ability2_score +
                    "&recall_ability3=" + recall_ability3 + "&recall_ability3_score=" + recall_ability3_score + "&result=" + result +
                    "&service_id=" + service_id + "&sex=" + sex + "&their_name=" + their_name + "&tongue1=" + tongue1 + "&tongue1_score=" +
                    tongue1_score + "&tongue2=" + tongue2 + "&tongue2_score=" + tongue2_score + "&tongue3=" + tongue3 + "&tongue3_score=" +
                    tongue3_score + "&tongue4=" + tongue4 + "&tongue4_score=" + tongue4_score + "&tongue5=" + tongue5 + "&tongue5_score=" +
                    tongue5_score + "&tongue6=" + tongue6 + "&tongue6_score=" + tongue6_score + "&tongue7=" + tongue7 + "&tongue7_score=" +
                    tongue7_score + "&tongue8=" + tongue8 + "&tongue8_score=" + tongue8_score + "&tongue9=" + tongue9 + "&tongue9_score=" +
                    tongue9_score + "&user_id=" + user_id + HttpApi.MD5KEY);    //MD5签名


            // A request is started for each record without waiting for the previous one, so
            // responses can arrive in any order. The shared counter, not the loop index, decides
            // when the batch is done.
            OkHttpUtils
                    .get()
                    .url(HttpApi.MMSE_UPLOAD())
                    .addParams("from", "androidtablet")
                    .addParams("user_id", userId)
                    .addParams("service_id", serviceId)
                    .addParams("name", name)
                    .addParams("sex", sex)
                    .addParams("age", age)
                    .addParams("degree", degree)
                    .addParams("phone", phone)
                    .addParams("their_name", their_name)
                    .addParams("address", address)
                    .addParams("assess_time", assess_time)
                    .addParams("anamnesis", anamnesis)
                    .addParams("result", result)
                    .addParams("all_score", all_score)
                    .addParams("now_year", now_year)
                    .addParams("now_year_score", now_year_score)
                    .addParams("now_season", now_season)
                    .addParams("now_season_score", now_season_score)
                    .addParams("now_month", now_month)
                    .addParams("now_month_score", now_month_score)
                    .addParams("now_date", now_date)
                    .addParams("now_date_score", now_date_score)
                    .addParams("now_week", now_week)
                    .addParams("now_week_score", now_week_score)
                    .addParams("now_province", now_province)
                    .addParams("now_province_score", now_province_score)
                    .addParams("now_county", now_county)
                    .addParams("now_county_score", now_county_score)
                    .addParams("now_street", now_street)
                    .addParams("now_street_score", now_street_score)
                    .addParams("now_place", now_place)
                    .addParams("now_place_score", now_place_score)
                    .addParams("now_floor", now_floor)
                    .addParams("now_floor_score", now_floor_score)
                    .addParams("memory1", memory1)
                    .addParams("memory1_score", memory1_score)
                    .addParams("memory2", memory2)
                    .addParams("memory2_score", memory2_score)
                    .addParams("memory3", memory3)
                    .addParams("memory3_score", memory3_score)
                    .addParams("attention_calculate1", attention_calculate1)
                    .addParams("attention_calculate1_score", attention_calculate1_score)
                    .addParams("attention_calculate2", attention_calculate2)
                    .addParams("attention_calculate2_score", attention_calculate2_score)
                    .addParams("attention_calculate3", attention_calculate3)
                    .addParams("attention_calculate3_score", attention_calculate3_score)
                    .addParams("attention_calculate4", attention_calculate4)
                    .addParams("attention_calculate4_score", attention_calculate4_score)
                    .addParams("attention_calculate5", attention_calculate5)
                    .addParams("attention_calculate5_score", attention_calculate5_score)
                    .addParams("recall_ability1", recall_ability1)
                    .addParams("recall_ability1_score", recall_ability1_score)
                    .addParams("recall_ability2", recall_ability2)
                    .addParams("recall_ability2_score", recall_ability2_score)
                    .addParams("recall_ability3", recall_ability3)
                    .addParams("recall_ability3_score", recall_ability3_score)
                    .addParams("tongue1", tongue1)
                    .addParams("tongue1_score", tongue1_score)
                    .addParams("tongue2", tongue2)
                    .addParams("tongue2_score", tongue2_score)
                    .addParams("tongue3", tongue3)
                    .addParams("tongue3_score", tongue3_score)
                    .addParams("tongue4", tongue4)
                    .addParams("tongue4_score", tongue4_score)
                    .addParams("tongue5", tongue5)
                    .addParams("tongue5_score", tongue5_score)
                    .addParams("tongue6", tongue6)
                    .addParams("tongue6_score", tongue6_score)
                    .addParams("tongue7", tongue7)
                    .addParams("tongue7_score", tongue7_score)
                    .addParams("tongue8", tongue8)
                    .addParams("tongue8_score", tongue8_score)
                    .addParams("tongue9", tongue9)
                    .addParams("tongue9_score", tongue9_score)
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        // A transport failure is logged and counted as failed. The record stays in
                        // the database and will be sent again on the next upload.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, e.toString());
                            failed[0] = true;
                            // Every path through the callbacks calls onUploadFinished once, so the
                            // counter reaches zero even when requests fail.
                            onUploadFinished(pending, failed);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // A response that reaches here still only counts as a success if its
                            // body parses and carries code 200.
                            try {
                                // The body must be a JSON object with an integer code. Code 200
                                // marks success, and any other code shows the body's msg text as a
                                // toast.
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, jsonObject.toString());
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    DalrotorLog.log_d(TAG, "upload data success");
                                    // Only a confirmed record is removed, matched by its uuid, so
                                    // a later visit to this screen lists just the records that are
                                    // still unsent.
                                    DataBaseLab.getDataBaseLab(MMSEOffLineDataActivity.this).delMMSEBean(mmseBean.getUuid());
                                } else {
                                    failed[0] = true;
                                    AppContext.showToast(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON, or that lacks code or a needed
                                // msg, lands here and counts as a failure while the record stays
                                // stored.
                                failed[0] = true;
                                e.printStackTrace();
                            }
                            // Runs after the record has been deleted or the failure flagged, so
                            // the summary sees the final flag for this response.
                            onUploadFinished(pending, failed);
                        }
                    });
        }

    }

    /**
     * Decrements the shared counter and returns early until it reaches zero. For three records,
     * the first two calls leave 2 and 1 and return, and the third reaches 0, closes the wait
     * dialog, shows one summary toast and leaves the screen. A single failed request turns the
     * summary into the partial-failure message, even if every other record succeeded.
     */
    private void onUploadFinished(int[] pending, boolean[] failed) {
        if (--pending[0] > 0) {
            return;
        }
        hideWaitDialog();//关闭对话等待框
        if (failed[0]) {
            AppContext.showToast("部分数据上传失败");
        } else {
            AppContext.showToast("上传成功");
        }
        // Leaving the screen means a return visit reloads the list from the database, which by
        // then holds only the records whose upload did not succeed.
        onBackPressed();
    }

    @Override
    protected void initData() {
        // Reads the full stored list and logs each record's index, uuid and name.
        mMMSEBeanList = DataBaseLab.getDataBaseLab(this).getMMSEBeanList();
        for (int i = 0; i < mMMSEBeanList.size(); i++) {
            MMSEBean mmseBean = mMMSEBeanList.get(i);
            DalrotorLog.log_d(TAG, "mmseBeanList " + i + ",uuid is:" + mmseBean.getUuid() + ",name is:" + mmseBean.getName());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate acts like the back key. super is still called for
            // every item.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the wait dialog on pause stops it from outliving the visible screen. Upload
        // callbacks that arrive later still run, and onUploadFinished calls hideWaitDialog again.
        hideWaitDialog();//关闭对话等待
    }
}
