package com.dalrotor.happiness2.home.yingquan;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.SubsidyActivityWithRecyclerview;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four-party agreement (四方协议) for an elder in hardship: who they are and where they live
 * (five area levels), their guardian, carer and the person who looks in on them, how they live,
 * the choices the server's configuration offers (kind of support, ability, ...), and the
 * signatures of the interviewer and of the elder.
 */
public class FourPartyAgreementActivity extends AppCompatActivity {

    private static final String TAG = "FourPartyAgreement";
    private static final int SIGN_INTERVIEWER = 1;
    private static final int SIGN_POOR = 2;

    RecyclerView rvSignTypeArray;
    RecyclerView rvAbilityLevelArray;
    RecyclerView rvHardSayCareNameArray;
    RecyclerView rvHardSayCarePhoneArray;
    RecyclerView rvLiveArray;
    RecyclerView rvIsCareArray;
    RecyclerView rvCarePersonTypeArray;
    RecyclerView rvHardSayVisitorNameArray;
    RecyclerView rvVisitorDoorArray;
    EditText etName;
    EditText etIdCard;
    Spinner spArea1;
    Spinner spArea2;
    Spinner spArea3;
    Spinner spArea4;
    Spinner spArea5;
    EditText etAddress;
    EditText et_missing_project;
    EditText et_custodian;
    EditText et_custodian_phone;
    EditText et_custodian_relation;
    EditText et_caregiver;
    EditText et_caregiver_phone;
    EditText et_caregiver_relation;
    EditText et_lookfor;
    EditText et_lookfor_phone;
    EditText et_lookfor_relation;
    EditText et_description_living_conditions;
    EditText et_cohabitation;
    EditText et_cohabitation_rlation;
    EditText et_caregiver_satisfactory;
    EditText et_seeker_satisfactory;
    EditText et_litigation;
    EditText et_investigation;
    ImageView iv_interviewer;
    ImageView iv_poor_interviewer;
    Button bt_commit;
    EditText visitor_door_times;

    private final AppContext ac = AppContext.getInstance();
    /** Parameter name -> the adapter of its choices. */
    private final Map<String, FourPartyAgreementAdapter> choices = new HashMap<>();
    private Spinner[] areas;
    /** The areas each spinner offers (the children of the area chosen one level up). */
    private final List<JSONArray> areaLevels = new ArrayList<>(Collections.nCopies(5, (JSONArray) null));
    private String interviewerSign = "";
    private String poorSign = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_party_agreement);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        areas = new Spinner[]{spArea1, spArea2, spArea3, spArea4, spArea5};
        for (int i = 0; i < areas.length; i++) {
            final int level = i;
            areas[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (level + 1 < areas.length) {
                        JSONObject chosen = areaLevels.get(level).optJSONObject(position);
                        fillArea(level + 1, chosen == null ? null : chosen.optJSONArray("child"));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        iv_interviewer.setOnClickListener(v -> sign(0, SIGN_INTERVIEWER));
        iv_poor_interviewer.setOnClickListener(v -> sign(1, SIGN_POOR));
        bt_commit.setOnClickListener(v -> commit());
        loadConf();
    }

    /** The choices and areas the form offers, from the server's configuration. */
    private void loadConf() {
        // the path is given without the host: the caller puts it in front
        OkHttpUtils.post().url(AppContext.HOST + HttpApi.GET_FOUR_PART_AGREEMENT())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    JSONObject conf = json.getJSONObject("data");
                    offer(rvSignTypeArray, "sign_type", conf);
                    offer(rvAbilityLevelArray, "ability_level", conf);
                    offer(rvHardSayCareNameArray, "hard_say_care_name", conf);
                    offer(rvHardSayCarePhoneArray, "hard_say_care_phone", conf);
                    offer(rvLiveArray, "live", conf);
                    offer(rvIsCareArray, "is_care", conf);
                    offer(rvCarePersonTypeArray, "care_person_type", conf);
                    offer(rvHardSayVisitorNameArray, "hard_say_visitor_name", conf);
                    offer(rvVisitorDoorArray, "visitor_door_type", conf);
                    fillArea(0, conf.optJSONArray("area"));
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_FOUR_PART_AGREEMENT: " + e);
                }
            }
        });
    }

    /** One question: the options "label__value" of conf's NAME_array, one of them to pick. */
    private void offer(RecyclerView view, String name, JSONObject conf) {
        JSONArray array = conf.optJSONArray(name + "_array");
        List<String> options = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            options.add(array.optString(i));
        }
        FourPartyAgreementAdapter adapter = new FourPartyAgreementAdapter(1, Collections.singletonList(name), options);
        choices.put(name, adapter);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(adapter);
    }

    private void fillArea(int level, JSONArray list) {
        areaLevels.set(level, list == null ? new JSONArray() : list);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            names.add(list.optJSONObject(i).optString("name"));
        }
        areas[level].setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        if (names.isEmpty() && level + 1 < areas.length) {
            fillArea(level + 1, null);
        }
    }

    private String area(int level) {
        Object chosen = areas[level].getSelectedItem();
        return chosen == null ? "" : chosen.toString();
    }

    private void sign(int signType, int requestCode) {
        Intent intent = new Intent(this, HandWriteActivity.class);
        intent.putExtra("sign_type", signType);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 100) {
            return;
        }
        // HandWriteActivity writes sign(type + 1).png beside PATH_INTERVIEWER_NAME
        File dir = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME).getParentFile();
        File file = new File(dir, requestCode == SIGN_INTERVIEWER ? "sign1.png" : "sign2.png");
        (requestCode == SIGN_INTERVIEWER ? iv_interviewer : iv_poor_interviewer)
                .setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                .params(MathUtil.getParams("from=app"))
                .addFile("files", file.getName(), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("上传失败：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    String fileId = json.getJSONObject("data").getString("file_id");
                    if (requestCode == SIGN_INTERVIEWER) {
                        interviewerSign = fileId;
                    } else {
                        poorSign = fileId;
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "DO_UPLOAD: " + e);
                }
            }
        });
    }

    private static String text(EditText et) {
        return et.getText().toString().trim();
    }

    private String chosen(String name) {
        FourPartyAgreementAdapter adapter = choices.get(name);
        String result = adapter == null ? null : adapter.getResult();
        return result == null ? "" : result;
    }

    private void commit() {
        if (TextUtils.isEmpty(text(etName))) {
            AppContext.showToast("请填写老人姓名");
            return;
        }
        if (TextUtils.isEmpty(text(etIdCard))) {
            AppContext.showToast("请填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(interviewerSign) || TextUtils.isEmpty(poorSign)) {
            AppContext.showToast("请先完成双方签名");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ac.getProperty("user.user_id"));
        params.put("service_id", ac.getProperty("user.service_id"));
        params.put("name", text(etName));
        params.put("id_card", text(etIdCard));
        for (int i = 0; i < areas.length; i++) {
            params.put("area" + (i + 1), area(i));
        }
        params.put("address", text(etAddress));
        params.put("missing_project", text(et_missing_project));
        params.put("custodian", text(et_custodian));
        params.put("custodian_phone", text(et_custodian_phone));
        params.put("custodian_relation", text(et_custodian_relation));
        params.put("caregiver", text(et_caregiver));
        params.put("caregiver_phone", text(et_caregiver_phone));
        params.put("caregiver_relation", text(et_caregiver_relation));
        params.put("lookfor", text(et_lookfor));
        params.put("lookfor_phone", text(et_lookfor_phone));
        params.put("lookfor_relation", text(et_lookfor_relation));
        params.put("description_living_conditions", text(et_description_living_conditions));
        params.put("cohabitation", text(et_cohabitation));
        params.put("cohabitation_rlation", text(et_cohabitation_rlation));
        params.put("caregiver_satisfactory", text(et_caregiver_satisfactory));
        params.put("seeker_satisfactory", text(et_seeker_satisfactory));
        params.put("litigation", text(et_litigation));
        params.put("investigation", text(et_investigation));
        params.put("visitor_door_times", text(visitor_door_times));
        for (String name : choices.keySet()) {
            params.put(name, chosen(name));
        }
        params.put("interviewer_sign", interviewerSign);
        params.put("poor_interviewer_sign", poorSign);
        OkHttpUtils.post().url(AppContext.HOST + HttpApi.COMMIT_FOUR_PART_AGREEMENT())
                .params(MathUtil.getParams(params))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    AppContext.showToast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "COMMIT_FOUR_PART_AGREEMENT: " + e);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
