/*
 * Shows seven text views of working times passed in by the caller, plus two lists of work and
 * overtime records fetched from the server. onCreate binds the views, and ininData fills the text
 * views from the WorkTime in the intent and sends two GET requests. initView then gives both
 * RecyclerViews a vertical linear layout with dividers. Each response is parsed into a
 * WorkTimeRecord and, only if its code is 200, wrapped in a WorkTimeRecordAdapter and attached to
 * its list; failed requests and other codes leave that list empty.
 */
package com.dalrotor.happiness2.profiles;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.WorkTimeRecordAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.BaseActivityForNFC;
import com.dalrotor.happiness2.basic.bean.WorkTime;
import com.dalrotor.happiness2.basic.bean.WorkTimeRecord;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkTimeRecordActivity extends BaseActivityForNFC {
  public static final String TAG = "WorkTimeRecordActivity";
  @BindView(R.id.tv_1_worktime)
  TextView tv1Worktime;
  @BindView(R.id.tv_2_worktime)
  TextView tv2Worktime;
  @BindView(R.id.tv_3_worktime)
  TextView tv3Worktime;
  @BindView(R.id.tv_4_worktime)
  TextView tv4Worktime;
  @BindView(R.id.tv_5_worktime)
  TextView tv5Worktime;
  @BindView(R.id.tv_6_worktime)
  TextView tv6Worktime;
  @BindView(R.id.tv_7_worktime)
  TextView tv7Worktime;
  @BindView(R.id.rv_worktimerecord)
  RecyclerView rvWorktimerecord;
  @BindView(R.id.rv_overtimerecord)
  RecyclerView rvOvertimerecord;
  /**
   * Read from the launching intent; stays null if the intent lacks the expected bundle or value.
   */
  private WorkTime workTime;
  private WorkTimeRecordAdapter workTimeAdapter;
  private WorkTimeRecordAdapter overAdapter;
  /**
   * Accumulators for the seven text views. Each starts empty and is appended to only in ininData,
   * which onCreate calls once.
   */
  String str1WorkTime = "";
  String str2WorkTime = "";
  String str3WorkTime = "";
  String str4WorkTime = "";
  String str5WorkTime = "";
  String str6WorkTime = "";
  String str7WorkTime = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_work_time_record);
    ButterKnife.bind(this);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    ininData();
    initView();
  }

  private void initView() {
    rvOvertimerecord.setLayoutManager(new LinearLayoutManager(this));
    rvOvertimerecord.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    rvWorktimerecord.setLayoutManager(new LinearLayoutManager(this));
    rvWorktimerecord.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Fills the text views from the passed WorkTime, then starts both record downloads; the
   * downloads are sent even when workTime is null.
   */
  private void ininData() {
    // Any failure here, such as a missing data bundle, is swallowed and leaves workTime null, so
    // the text views below are not filled.
    try {
      workTime = (WorkTime) getIntent().getBundleExtra("data").getSerializable("data");
    } catch (Exception e) {
    }
    if (workTime != null) {
      // Each of the seven lists becomes one newline-terminated line per entry; for example, times
      // 08:00-12:00 and 14:00-18:00 give 08:00-12:00\n14:00-18:00\n.
      for (int i = 0; i < workTime.getData().get_$1().size(); i++) {
        str1WorkTime += workTime.getData().get_$1().get(i).getTime() + "\n";
      }
      for (int i = 0; i < workTime.getData().get_$2().size(); i++) {
        str2WorkTime += workTime.getData().get_$2().get(i).getTime() + "\n";
      }
      for (int i = 0; i < workTime.getData().get_$3().size(); i++) {
        str3WorkTime += workTime.getData().get_$3().get(i).getTime() + "\n";
      }
      for (int i = 0; i < workTime.getData().get_$4().size(); i++) {
        str4WorkTime += workTime.getData().get_$4().get(i).getTime() + "\n";
      }
      for (int i = 0; i < workTime.getData().get_$5().size(); i++) {
        str5WorkTime += workTime.getData().get_$5().get(i).getTime() + "\n";
      }
      for (int i = 0; i < workTime.getData().get_$6().size(); i++) {
        str6WorkTime += workTime.getData().get_$6().get(i).getTime() + "\n";
      }
      for (int i = 0; i < workTime.getData().get_$7().size(); i++) {
        str7WorkTime += workTime.getData().get_$7().get(i).getTime() + "\n";
      }
      // A non-empty string loses only its final newline, so the example above shows as two lines
      // with nothing after them. An empty list shows 休息 instead.
      if (!TextUtils.isEmpty(str1WorkTime)) {
        tv1Worktime.setText(str1WorkTime.substring(0, str1WorkTime.length() - 1));
      } else {
        tv1Worktime.setText("休息");
      }

      if (!TextUtils.isEmpty(str2WorkTime)) {
        tv2Worktime.setText(str2WorkTime.substring(0, str2WorkTime.length() - 1));
      } else {
        tv2Worktime.setText("休息");
      }


      if (!TextUtils.isEmpty(str3WorkTime)) {
        tv3Worktime.setText(str3WorkTime.substring(0, str3WorkTime.length() - 1));
      } else {
        tv3Worktime.setText("休息");
      }


      if (!TextUtils.isEmpty(str4WorkTime)) {
        tv4Worktime.setText(str4WorkTime.substring(0, str4WorkTime.length() - 1));
      } else {
        tv4Worktime.setText("休息");
      }


      if (!TextUtils.isEmpty(str5WorkTime)) {
        tv5Worktime.setText(str5WorkTime.substring(0, str5WorkTime.length() - 1));
      } else {
        tv5Worktime.setText("休息");
      }


      if (!TextUtils.isEmpty(str6WorkTime)) {
        tv6Worktime.setText(str6WorkTime.substring(0, str6WorkTime.length() - 1));
      } else {
        tv6Worktime.setText("休息");
      }

      if (!TextUtils.isEmpty(str7WorkTime)) {
        tv7Worktime.setText(str7WorkTime.substring(0, str7WorkTime.length() - 1));
      } else {
        tv7Worktime.setText("休息");
      }
    }


    // Work record request, sent with from=app plus user_id and service_id taken from the
    // properties user.user_id and user.service_id.
    OkHttpUtils.get().url(HttpApi.GET_WORD_RECORD()).
        params(MathUtil.getParams("from=app",
            "user_id=" + ac.getProperty("user.user_id"),
            "service_id=" + ac.getProperty("user.service_id"))).build().
        execute(new StringCallback() {
          // Errors are ignored, so a failed request leaves the work record list without an
          // adapter.
          @Override
          public void onError(Call call, Exception e, int id) {

          }

          @Override
          public void onResponse(String response, int id) {
            try {
              // Parsing into a JSONObject first means a response that is not a JSON object fails
              // with JSONException, caught below, before Gson sees it.
              JSONObject jsonObject = new JSONObject(response);
              DalrotorLog.log_d(TAG, "GET_WORD_RECORD " + jsonObject.toString());
              // This local shadows the workTime field, which keeps the WorkTime from the intent.
              WorkTimeRecord workTime = new Gson().fromJson(jsonObject.toString(), WorkTimeRecord.class);
              if (workTime.getCode() == 200) {
                workTimeAdapter = new WorkTimeRecordAdapter(workTime, WorkTimeRecordActivity.this);
                rvWorktimerecord.setAdapter(workTimeAdapter);
              }

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });


    // Overtime request with the same parameters; its response is handled like the one above but
    // fills the second list.
    OkHttpUtils.get().url(HttpApi.GET_OVER_TIME()).
        params(MathUtil.getParams("from=app",
            "user_id=" + ac.getProperty("user.user_id"),
            "service_id=" + ac.getProperty("user.service_id"))).build().
        execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {

          }

          @Override
          public void onResponse(String response, int id) {
            try {
              JSONObject jsonObject = new JSONObject(response);
              DalrotorLog.log_d(TAG, "GET_OVER_TIME " + jsonObject.toString());
              WorkTimeRecord workOverTime = new Gson().fromJson(jsonObject.toString(), WorkTimeRecord.class);
              if (workOverTime.getCode() == 200) {
                overAdapter = new WorkTimeRecordAdapter(workOverTime, WorkTimeRecordActivity.this);
                rvOvertimerecord.setAdapter(overAdapter);
              }

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });


  }

}
