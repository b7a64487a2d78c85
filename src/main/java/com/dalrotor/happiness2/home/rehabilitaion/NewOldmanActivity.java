package com.dalrotor.happiness2.home.rehabilitaion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.dalrotor.happiness2.recoveryreport.DisabilityRecoveryBean;
import com.dalrotor.happiness2.recoveryreport.KangfuRecordList;
import com.dalrotor.happiness2.recoveryreport.PingGuRecordListActivity;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a person to the rehabilitation list (REHABILITATION_ADD_OLDMAN), or, opened with the
 * person as extra "oldman", shows and saves their details and leads to their assessment records
 * and rehabilitation service records.
 */
public class NewOldmanActivity extends AppCompatActivity {

    private static final String TAG = "NewOldmanActivity";

    private EditText etName;
    private EditText etIdCard;
    private RadioGroup rgSex;
    private EditText etAge;
    private EditText etPhone;
    private EditText etAddress;
    private EditText etAreaChild;
    private EditText etDisabilityCategory;
    private EditText etWorkUnit;
    private EditText etPreviousOccupation;
    /**
     * Null when adding a new person. When the screen is opened from an existing person it holds
     * that person, and both the prefilled form and the oldman_id sent by commit come from it.
     */
    private DisabilityRecoveryBean.DataBean.ListBean oldman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_oldman);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etName = findViewById(R.id.et_name);
        etIdCard = findViewById(R.id.et_id_card);
        rgSex = findViewById(R.id.rg_sex);
        etAge = findViewById(R.id.et_age);
        etPhone = findViewById(R.id.et_phone);
        etAddress = findViewById(R.id.et_address);
        etAreaChild = findViewById(R.id.et_area_child);
        etDisabilityCategory = findViewById(R.id.et_disability_category);
        etWorkUnit = findViewById(R.id.et_work_unit);
        etPreviousOccupation = findViewById(R.id.et_previous_occupation);
        Button btCommit = findViewById(R.id.bt_commit);
        btCommit.setOnClickListener(v -> commit());

        // The extra must be this bean type or the cast throws. A missing extra leaves null, which
        // puts the screen in add mode.
        oldman = (DisabilityRecoveryBean.DataBean.ListBean) getIntent().getSerializableExtra("oldman");
        if (oldman != null) {
            getSupportActionBar().setTitle(oldman.getOldman_name());
            etName.setText(oldman.getOldman_name());
            etIdCard.setText(oldman.getId_card());
            // Only "2" counts as female; anything else, null included, shows male. commit writes
            // back "2" or "1", so an unknown value is saved as "1".
            rgSex.check("2".equals(oldman.getSex()) ? R.id.rb_female : R.id.rb_male);
            etAge.setText(oldman.getAge());
            etPhone.setText(oldman.getPhone());
            etAddress.setText(oldman.getAddress());
            // These four go through text(), which turns null into an empty field and any other
            // value into its string form.
            etAreaChild.setText(text(oldman.getArea_child()));
            etDisabilityCategory.setText(text(oldman.getDisability_category()));
            etWorkUnit.setText(text(oldman.getWork_unit()));
            etPreviousOccupation.setText(text(oldman.getPrevious_occupation()));
            // The record buttons exist only for a saved person, because both record lists need
            // that person.
            findViewById(R.id.ll_records).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_assess_records).setOnClickListener(v -> startActivity(
                    new Intent(this, PingGuRecordListActivity.class).putExtra("data", oldman.getOldman_id())));
            findViewById(R.id.bt_service_records).setOnClickListener(v -> startActivity(
                    new Intent(this, KangfuRecordList.class).putExtra("oldman", oldman)));
        }
    }

    /**
     * Null gives "", anything else gives String.valueOf, e.g. 3 gives "3".
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Only name and ID card number are required, checked in that order. The other fields are sent
     * as typed, empty when blank. An empty oldman_id marks a new person; otherwise the same
     * request saves the existing one.
     */
    private void commit() {
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            AppContext.showToast("请输入姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            AppContext.showToast("请输入身份证号");
        } else {
            AppContext ac = AppContext.getInstance();
            OkHttpUtils.post().url(HttpApi.REHABILITATION_ADD_OLDMAN())
                    .params(MathUtil.getParams("from=app",
                            "user_id=" + ac.getProperty("user.user_id"),
                            "service_id=" + ac.getProperty("user.service_id"),
                            "oldman_id=" + (oldman == null ? "" : oldman.getOldman_id()),
                            "oldman_name=" + name,
                            "id_card=" + idCard,
                            "sex=" + (rgSex.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1"),
                            "age=" + etAge.getText().toString().trim(),
                            "phone=" + etPhone.getText().toString().trim(),
                            "address=" + etAddress.getText().toString().trim(),
                            "area_child=" + etAreaChild.getText().toString().trim(),
                            "disability_category=" + etDisabilityCategory.getText().toString().trim(),
                            "work_unit=" + etWorkUnit.getText().toString().trim(),
                            "previous_occupation=" + etPreviousOccupation.getText().toString().trim()))
                    .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AppContext.showToast("网络错误：" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "REHABILITATION_ADD_OLDMAN: " + json);
                                AppContext.showToast(json.getString("msg"));
                                if (json.getInt("code") == 200) {
                                    // Only code 200 closes the form; on any other code the entries
                                    // stay for correction.
                                    finish();
                                }
                            } catch (JSONException e) {
                                // A reply that cannot be read shows a generic toast and keeps the
                                // form.
                                AppContext.showToast("网络加载错误");
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
