package com.dalrotor.happiness2.recoveryreport;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.ChildClickableLinearLayout;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A person's rehabilitation needs assessment. Opened with RECOVERY_EDIT_TABLE true and the
 * person's id as RECOVERY_ID it is a new assessment, sent with the toolbar's 提交; with false and
 * an assessment's id (and the record as "data") it shows that assessment read-only.
 */
public class DisabilityRecoveryActivity extends AppCompatActivity {

    private static final String TAG = "DisabilityRecovery";

    @BindView(R.id.rv_base_capacity)
    RecyclerView rvBaseCapacity;
    @BindView(R.id.rv_tool_capacity)
    RecyclerView rvToolCapacity;
    @BindView(R.id.rv_work_capacity)
    RecyclerView rvWorkCapacity;
    @BindView(R.id.cb_has_tool_true)
    CheckBox cbHasToolTrue;
    @BindView(R.id.cb_has_tool_false)
    CheckBox cbHasToolFalse;
    @BindView(R.id.cb_need_tool_true)
    CheckBox cbNeedToolTrue;
    @BindView(R.id.cb_need_tool_false)
    CheckBox cbNeedToolFalse;
    @BindView(R.id.cb_recovery_value_0)
    CheckBox cbRecoveryValue0;
    @BindView(R.id.cb_recovery_value_1)
    CheckBox cbRecoveryValue1;
    @BindView(R.id.cb_recovery_value_2)
    CheckBox cbRecoveryValue2;
    @BindView(R.id.cb_health_insurance_0)
    CheckBox cbHealthInsurance0;
    @BindView(R.id.cb_health_insurance_1)
    CheckBox cbHealthInsurance1;
    @BindView(R.id.cb_health_insurance_2)
    CheckBox cbHealthInsurance2;
    @BindView(R.id.cb_health_insurance_3)
    CheckBox cbHealthInsurance3;
    @BindView(R.id.cb_wish_recovery_0)
    CheckBox cbWishRecovery0;
    @BindView(R.id.cb_wish_recovery_1)
    CheckBox cbWishRecovery1;
    @BindView(R.id.cb_know_recovery_0)
    CheckBox cbKnowRecovery0;
    @BindView(R.id.cb_know_recovery_1)
    CheckBox cbKnowRecovery1;
    @BindView(R.id.et_diagnosis)
    EditText etDiagnosis;
    @BindView(R.id.cb_is_cerebral_hemorrhage)
    CheckBox cbIsCerebralHemorrhage;
    @BindView(R.id.et_cerebral_hemorrhage_time)
    EditText etCerebralHemorrhageTime;
    @BindView(R.id.et_cerebral_hemorrhage_position)
    EditText etCerebralHemorrhagePosition;
    @BindView(R.id.et_cerebral_hemorrhage_symptom)
    EditText etCerebralHemorrhageSymptom;
    @BindView(R.id.cb_is_cerebral_infarction)
    CheckBox cbIsCerebralInfarction;
    @BindView(R.id.et_cerebral_infarction_time)
    EditText etCerebralInfarctionTime;
    @BindView(R.id.et_cerebral_infarction_position)
    EditText etCerebralInfarctionPosition;
    @BindView(R.id.et_cerebral_infarction_symptom)
    EditText etCerebralInfarctionSymptom;
    @BindView(R.id.cb_is_epilepsy)
    CheckBox cbIsEpilepsy;
    @BindView(R.id.et_epilepsy_frequency)
    EditText etEpilepsyFrequency;
    @BindView(R.id.et_epilepsy_medicine)
    EditText etEpilepsyMedicine;
    @BindView(R.id.cb_is_fracture)
    CheckBox cbIsFracture;
    @BindView(R.id.et_fracture_time)
    EditText etFractureTime;
    @BindView(R.id.et_fracture_position)
    EditText etFracturePosition;
    @BindView(R.id.cb_is_bone_marrow_injury)
    CheckBox cbIsBoneMarrowInjury;
    @BindView(R.id.et_bone_marrow_injury_time)
    EditText etBoneMarrowInjuryTime;
    @BindView(R.id.et_bone_marrow_injury_area)
    EditText etBoneMarrowInjuryArea;
    @BindView(R.id.cb_is_urination_disorders)
    CheckBox cbIsUrinationDisorders;
    @BindView(R.id.et_urination_disorders_content)
    EditText etUrinationDisordersContent;
    @BindView(R.id.cb_is_defecation_disorder)
    CheckBox cbIsDefecationDisorder;
    @BindView(R.id.et_defecation_disorder_content)
    EditText etDefecationDisorderContent;
    @BindView(R.id.cb_is_brain_trauma)
    CheckBox cbIsBrainTrauma;
    @BindView(R.id.et_brain_trauma_content)
    EditText etBrainTraumaContent;
    @BindView(R.id.et_brain_trauma_time)
    EditText etBrainTraumaTime;
    @BindView(R.id.et_brain_trauma_symptom)
    EditText etBrainTraumaSymptom;
    @BindView(R.id.cb_is_amputation)
    CheckBox cbIsAmputation;
    @BindView(R.id.et_amputation_position)
    EditText etAmputationPosition;
    @BindView(R.id.cb_is_ognitive_disorders)
    CheckBox cbIsOgnitiveDisorders;
    @BindView(R.id.et_ognitive_disorders_time)
    EditText etOgnitiveDisordersTime;
    @BindView(R.id.cb_is_ognitive_disorders_others)
    CheckBox cbIsOgnitiveDisordersOthers;
    @BindView(R.id.et_rehabilitation_therapy_address)
    EditText etRehabilitationTherapyAddress;
    @BindView(R.id.et_rehabilitation_therapy_time)
    EditText etRehabilitationTherapyTime;
    @BindView(R.id.et_has_auxiliary_tool_content)
    EditText etHasAuxiliaryToolContent;
    @BindView(R.id.et_need_auxiliary_tool_content)
    EditText etNeedAuxiliaryToolContent;
    @BindView(R.id.cb_is_hypertension)
    CheckBox cbIsHypertension;
    @BindView(R.id.et_hypertension_value)
    EditText etHypertensionValue;
    @BindView(R.id.cb_is_diabetes)
    CheckBox cbIsDiabetes;
    @BindView(R.id.et_diabetes_content)
    EditText etDiabetesContent;
    @BindView(R.id.et_diabetes_value)
    EditText etDiabetesValue;
    @BindView(R.id.cb_heart_disease)
    CheckBox cbHeartDisease;
    @BindView(R.id.et_heart_disease_content)
    EditText etHeartDiseaseContent;
    @BindView(R.id.cb_is_others)
    CheckBox cbIsOthers;
    @BindView(R.id.et_others_content)
    EditText etOthersContent;
    @BindView(R.id.et_recovered_value_reason)
    EditText etRecoveredValueReason;
    @BindView(R.id.et_is_accept_recovered_reason)
    EditText etIsAcceptRecoveredReason;
    @BindView(R.id.et_is_know_recovered_reason)
    EditText etIsKnowRecoveredReason;
    @BindView(R.id.et_recovered_objective)
    EditText etRecoveredObjective;
    @BindView(R.id.et_obstacle_difficulty)
    EditText etObstacleDifficulty;
    @BindView(R.id.et_recovered_plan)
    EditText etRecoveredPlan;
    @BindView(R.id.et_residential_floor)
    EditText etResidentialFloor;
    @BindView(R.id.et_children_condition)
    EditText etChildrenCondition;
    @BindView(R.id.cb_is_reform_0)
    CheckBox cbIsReform0;
    @BindView(R.id.cb_is_reform_1)
    CheckBox cbIsReform1;
    @BindView(R.id.cb_is_reform_2)
    CheckBox cbIsReform2;
    @BindView(R.id.et_home_time)
    EditText etHomeTime;
    @BindView(R.id.cb_is_home_independent)
    CheckBox cbIsHomeIndependent;
    @BindView(R.id.et_is_home_reason)
    EditText etIsHomeReason;
    @BindView(R.id.et_income)
    EditText etIncome;
    @BindView(R.id.et_educational_level)
    EditText etEducationalLevel;
    @BindView(R.id.ll_root)
    ChildClickableLinearLayout llRoot;
    @BindView(R.id.tv_oldman_name)
    TextView tvOldmanName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_work_unit)
    TextView tvWorkUnit;
    @BindView(R.id.tv_area_child)
    TextView tvAreaChild;
    @BindView(R.id.tv_disability_category)
    TextView tvDisabilityCategory;
    @BindView(R.id.tv_previous_occupation)
    TextView tvPreviousOccupation;
    @BindView(R.id.cb_is_rehabilitation_therapy_0)
    CheckBox cbIsRehabilitationTherapy0;
    @BindView(R.id.cb_is_rehabilitation_therapy_1)
    CheckBox cbIsRehabilitationTherapy1;
    @BindView(R.id.ll_base_info)
    LinearLayout llBaseInfo;

    /** Daily living, instrumental and work abilities: base_N, instrumental_N and work_N, each with N_content. */
    private static final String[] BASE_ITEMS = {"进食", "洗澡", "修饰", "穿衣", "大便控制", "小便控制", "如厕", "床椅转移", "平地行走", "上下楼梯"};
    private static final String[] TOOL_ITEMS = {"使用电话", "购物", "做饭", "做家务", "洗衣", "使用交通工具", "服用药物", "管理钱财"};
    private static final String[] WORK_ITEMS = {"体力劳动", "手工操作", "交流沟通", "学习能力", "社会参与"};

    /**
     * Fixed from the intent at creation. It decides the load path, whether 提交 appears, and what
     * the form's children are set to via setChildClickable.
     */
    private boolean editable;
    /**
     * Holds a person's id when editable and an assessment's id when read-only. It is sent as
     * oldman_id or assess_id respectively.
     */
    private String recoveryId;
    /**
     * Each entry is {key, EditText}, filled by text(). The same key is read in fill() and sent in
     * commit().
     */
    private final List<Object[]> texts = new ArrayList<>();
    /**
     * Each entry is {key, CheckBox}, filled by check().
     */
    private final List<Object[]> checks = new ArrayList<>();
    /**
     * Each entry is {key, String[] values, CheckBox[] boxes}, filled by choice().
     */
    private final List<Object[]> choices = new ArrayList<>();
    private CapacityAdapter baseAdapter;
    private CapacityAdapter toolAdapter;
    private CapacityAdapter workAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disability_recovery);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        editable = getIntent().getBooleanExtra("RECOVERY_EDIT_TABLE", false);
        recoveryId = getIntent().getStringExtra("RECOVERY_ID");
        // Runs before any load, so the choice listeners and the key lists exist before a response
        // can fill the form.
        mapFields();
        // The adapters must exist before loadAssessment's response arrives, because fill() calls
        // them.
        baseAdapter = capacity(rvBaseCapacity, "base", BASE_ITEMS);
        toolAdapter = capacity(rvToolCapacity, "instrumental", TOOL_ITEMS);
        workAdapter = capacity(rvWorkCapacity, "work", WORK_ITEMS);
        // Passed editable, so in read-only mode the form's children are set not clickable.
        llRoot.setChildClickable(editable);
        if (editable) {
            loadPerson();
        } else {
            loadAssessment();
        }
    }

    private void mapFields() {
        text("diagnosis", etDiagnosis);
        text("cerebral_hemorrhage_time", etCerebralHemorrhageTime);
        text("cerebral_hemorrhage_position", etCerebralHemorrhagePosition);
        text("cerebral_hemorrhage_symptom", etCerebralHemorrhageSymptom);
        text("cerebral_infarction_time", etCerebralInfarctionTime);
        text("cerebral_infarction_position", etCerebralInfarctionPosition);
        text("cerebral_infarction_symptom", etCerebralInfarctionSymptom);
        text("epilepsy_frequency", etEpilepsyFrequency);
        text("epilepsy_medicine", etEpilepsyMedicine);
        text("fracture_time", etFractureTime);
        text("fracture_position", etFracturePosition);
        text("bone_marrow_injury_time", etBoneMarrowInjuryTime);
        text("bone_marrow_injury_area", etBoneMarrowInjuryArea);
        text("urination_disorders_content", etUrinationDisordersContent);
        text("defecation_disorder_content", etDefecationDisorderContent);
        text("brain_trauma_content", etBrainTraumaContent);
        text("brain_trauma_time", etBrainTraumaTime);
        text("brain_trauma_symptom", etBrainTraumaSymptom);
        text("amputation_position", etAmputationPosition);
        text("ognitive_disorders_time", etOgnitiveDisordersTime);
        text("rehabilitation_therapy_address", etRehabilitationTherapyAddress);
        text("rehabilitation_therapy_time", etRehabilitationTherapyTime);
        text("has_auxiliary_tool_content", etHasAuxiliaryToolContent);
        text("need_auxiliary_tool_content", etNeedAuxiliaryToolContent);
        text("hypertension_value", etHypertensionValue);
        text("diabetes_content", etDiabetesContent);
        text("diabetes_value", etDiabetesValue);
        text("heart_disease_content", etHeartDiseaseContent);
        text("others_content", etOthersContent);
        text("recovered_value_reason", etRecoveredValueReason);
        text("is_accept_recovered_reason", etIsAcceptRecoveredReason);
        text("is_know_recovered_reason", etIsKnowRecoveredReason);
        text("recovered_objective", etRecoveredObjective);
        text("obstacle_difficulty", etObstacleDifficulty);
        text("recovered_plan", etRecoveredPlan);
        text("residential_floor", etResidentialFloor);
        text("children_condition", etChildrenCondition);
        text("home_time", etHomeTime);
        text("is_home_reason", etIsHomeReason);
        text("income", etIncome);
        text("educational_level", etEducationalLevel);

        check("is_cerebral_hemorrhage", cbIsCerebralHemorrhage);
        check("is_cerebral_infarction", cbIsCerebralInfarction);
        check("is_epilepsy", cbIsEpilepsy);
        check("is_fracture", cbIsFracture);
        check("is_bone_marrow_injury", cbIsBoneMarrowInjury);
        check("is_urination_disorders", cbIsUrinationDisorders);
        check("is_defecation_disorder", cbIsDefecationDisorder);
        check("is_brain_trauma", cbIsBrainTrauma);
        check("is_amputation", cbIsAmputation);
        check("is_ognitive_disorders", cbIsOgnitiveDisorders);
        check("is_ognitive_disorders_others", cbIsOgnitiveDisordersOthers);
        check("is_hypertension", cbIsHypertension);
        check("is_diabetes", cbIsDiabetes);
        check("heart_disease", cbHeartDisease);
        check("is_others", cbIsOthers);
        check("is_home_independent", cbIsHomeIndependent);

        // one of several: the value is the box's number; yes/no pairs give 1 and 0
        choice("has_auxiliary_tool", new String[]{"1", "0"}, cbHasToolTrue, cbHasToolFalse);
        choice("need_auxiliary_tool", new String[]{"1", "0"}, cbNeedToolTrue, cbNeedToolFalse);
        choice("is_accept_recovered", new String[]{"1", "0"}, cbWishRecovery0, cbWishRecovery1);
        choice("is_know_recovered", new String[]{"1", "0"}, cbKnowRecovery0, cbKnowRecovery1);
        choice("is_rehabilitation_therapy", new String[]{"0", "1"}, cbIsRehabilitationTherapy0, cbIsRehabilitationTherapy1);
        choice("recovered_value", new String[]{"0", "1", "2"}, cbRecoveryValue0, cbRecoveryValue1, cbRecoveryValue2);
        choice("is_reform", new String[]{"0", "1", "2"}, cbIsReform0, cbIsReform1, cbIsReform2);
        choice("medical_insurance", new String[]{"0", "1", "2", "3"}, cbHealthInsurance0, cbHealthInsurance1, cbHealthInsurance2, cbHealthInsurance3);
    }

    private void text(String key, EditText view) {
        texts.add(new Object[]{key, view});
    }

    private void check(String key, CheckBox view) {
        checks.add(new Object[]{key, view});
    }

    private void choice(String key, String[] values, CheckBox... boxes) {
        // values[i] belongs to boxes[i], so values must be at least as long as boxes. Order
        // matters: is_rehabilitation_therapy gives its first box "0", while the yes/no pairs give
        // their first box "1".
        choices.add(new Object[]{key, values, boxes});
        for (CheckBox box : boxes) {
            // Checking a box unchecks the others in its group, so at most one is checked.
            // Unchecking the checked box leaves none, and commit then sends an empty value for
            // that key.
            box.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    for (CheckBox other : boxes) {
                        if (other != button) {
                            other.setChecked(false);
                        }
                    }
                }
            });
        }
    }

    private CapacityAdapter capacity(RecyclerView recyclerView, String prefix, String[] items) {
        CapacityAdapter adapter = new CapacityAdapter(prefix, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /** The person's details for the head of a new assessment (REHABILITATION_GET_DETAILSLIST). */
    private void loadPerson() {
        OkHttpUtils.get().url(HttpApi.REHABILITATION_GET_DETAILSLIST())
                .params(MathUtil.getParams("from=app", "oldman_id=" + recoveryId,
                        "user_id=" + AppContext.getInstance().getProperty("user.user_id"),
                        "service_id=" + AppContext.getInstance().getProperty("user.service_id")))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast("网络错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any code other than 200 shows the server's msg. A body that is not
                            // JSON, or has no code, shows 网络加载错误 instead.
                            if (json.getInt("code") == 200) {
                                DisabilityRecoveryBean bean = new Gson().fromJson(response, DisabilityRecoveryBean.class);
                                // Only the first list entry is shown. An empty or missing list
                                // leaves the header blank without any message.
                                if (bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
                                    // The bean is turned back into a JsonObject so showPerson can
                                    // read it by key, the same way it reads an assessment record.
                                    showPerson(new Gson().toJsonTree(bean.getData().getList().get(0)).getAsJsonObject());
                                }
                            } else {
                                AppContext.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            AppContext.showToast("网络加载错误");
                        }
                    }
                });
    }

    /** One saved assessment (REHABILITATION_GET_ONEDETAILS), shown read-only. */
    private void loadAssessment() {
        OkHttpUtils.get().url(HttpApi.REHABILITATION_GET_ONEDETAILS())
                .params(MathUtil.getParams("from=app", "assess_id=" + recoveryId,
                        "user_id=" + AppContext.getInstance().getProperty("user.user_id")))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast("网络错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code") == 200) {
                                DisabilityRecoveryDetailBean bean = new Gson().fromJson(response, DisabilityRecoveryDetailBean.class);
                                // One record feeds both the header and the form.
                                JsonObject record = new Gson().toJsonTree(bean.getData()).getAsJsonObject();
                                showPerson(record);
                                fill(record);
                            } else {
                                AppContext.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            AppContext.showToast("网络加载错误");
                        }
                    }
                });
    }

    private static String value(JsonObject record, String key) {
        JsonElement v = record.get(key);
        // Missing keys and JSON null become "". Primitives give their text, so true gives "true".
        // Objects and arrays come back as their JSON text rather than failing.
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private void showPerson(JsonObject person) {
        tvOldmanName.setText(value(person, "oldman_name"));
        String sex = value(person, "sex");
        // 1 and 2 are shown as 男 and 女. Any other value, including "", is shown as it arrives.
        tvSex.setText("1".equals(sex) ? "男" : "2".equals(sex) ? "女" : sex);
        tvAge.setText(value(person, "age"));
        tvPhone.setText(value(person, "phone"));
        tvAddress.setText(value(person, "address"));
        tvWorkUnit.setText(value(person, "work_unit"));
        tvAreaChild.setText(value(person, "area_child"));
        tvDisabilityCategory.setText(value(person, "disability_category"));
        tvPreviousOccupation.setText(value(person, "previous_occupation"));
    }

    private void fill(JsonObject record) {
        for (Object[] t : texts) {
            ((EditText) t[1]).setText(value(record, (String) t[0]));
        }
        for (Object[] c : checks) {
            ((CheckBox) c[1]).setChecked("1".equals(value(record, (String) c[0])));
        }
        for (Object[] c : choices) {
            String v = value(record, (String) c[0]);
            String[] values = (String[]) c[1];
            CheckBox[] boxes = (CheckBox[]) c[2];
            for (int i = 0; i < boxes.length; i++) {
                // Each setChecked runs the group listener. Since a group's values differ, at most
                // one box ends up checked, and a value matching none (such as "") clears the whole
                // group.
                boxes[i].setChecked(values[i].equals(v));
            }
        }
        baseAdapter.fill(record);
        toolAdapter.fill(record);
        workAdapter.fill(record);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (editable) {
            // A read-only assessment gets no submit item, so commit() is reachable only when
            // editable.
            menu.add(Menu.NONE, R.id.action_commit, Menu.NONE, "提交").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_commit) {
            commit();
        }
        // Both handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void commit() {
        // The diagnosis is the only required field, and whitespace alone counts as empty. Nothing
        // is sent until it is filled.
        if (TextUtils.isEmpty(etDiagnosis.getText().toString().trim())) {
            AppContext.showToast("请填写诊断");
            return;
        }
        // The fixed identity fields come first, then texts, checks and choices in mapFields order,
        // then the three capacity tables.
        List<String> params = new ArrayList<>();
        params.add("from=app");
        params.add("oldman_id=" + recoveryId);
        params.add("user_id=" + AppContext.getInstance().getProperty("user.user_id"));
        params.add("service_id=" + AppContext.getInstance().getProperty("user.service_id"));
        for (Object[] t : texts) {
            // Text values are trimmed before sending. An empty field is still sent, with an empty
            // value.
            params.add(t[0] + "=" + ((EditText) t[1]).getText().toString().trim());
        }
        for (Object[] c : checks) {
            // Every plain checkbox is always sent, unchecked ones as 0. None is omitted.
            params.add(c[0] + "=" + (((CheckBox) c[1]).isChecked() ? "1" : "0"));
        }
        for (Object[] c : choices) {
            String chosen = "";
            CheckBox[] boxes = (CheckBox[]) c[2];
            for (int i = 0; i < boxes.length; i++) {
                if (boxes[i].isChecked()) {
                    // The listener allows only one checked box, so this picks that box's value. If
                    // none is checked, "" is sent.
                    chosen = ((String[]) c[1])[i];
                }
            }
            params.add(c[0] + "=" + chosen);
        }
        baseAdapter.collect(params);
        toolAdapter.collect(params);
        workAdapter.collect(params);
        OkHttpUtils.post().url(HttpApi.REHABILITATION_SUBMIT_REHABILITATION())
                .params(MathUtil.getParams(params.toArray(new String[0])))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast("网络错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Logs the full parsed response before its code is checked.
                            DalrotorLog.log_d(TAG, "REHABILITATION_SUBMIT_REHABILITATION: " + json);
                            if (json.getInt("code") == 200) {
                                AppContext.showToast("提交成功");
                                // The activity closes only on code 200. On any other result the
                                // form stays open with its input kept, so the user can send again.
                                finish();
                            } else {
                                AppContext.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            AppContext.showToast("网络加载错误");
                        }
                    }
                });
    }

    /** The seven date fields: a date dialog writes the chosen day into the tapped field. */
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on today's date, not on the field's current text. The tapped view must
        // be an EditText, or the cast fails when a date is picked.
        new DatePickerDialog(this, (picker, year, month, day) ->
                ((EditText) view).setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** A tap on the form itself: a saved assessment can only be read. */
    public void onClick() {
        // In edit mode this does nothing.
        if (!editable) {
            AppContext.showToast("评估记录只能查看，不能修改");
        }
    }

    /** One row per ability: its name, a level (1 独立, 2 需要帮助, 3 不能完成) and a note. */
    static class CapacityAdapter extends RecyclerView.Adapter<CapacityAdapter.Holder> {
        private final String prefix;
        private final String[] items;
        private final String[] levels;
        private final String[] contents;

        /**
         * The prefix makes the request keys, such as base, instrumental or work.
         */
        CapacityAdapter(String prefix, String[] items) {
            this.prefix = prefix;
            this.items = items;
            // Levels and notes live here, not in the views, so they survive row recycling. They
            // are indexed like items.
            this.levels = new String[items.length];
            this.contents = new String[items.length];
        }

        void fill(JsonObject record) {
            for (int i = 0; i < items.length; i++) {
                // Keys are 1-based on the item's place in its array. For example, base_1 and
                // base_1_content belong to 进食, and instrumental_8 belongs to 管理钱财. Reordering
                // BASE_ITEMS, TOOL_ITEMS or WORK_ITEMS changes which key each ability is read from
                // and sent under.
                levels[i] = value(record, prefix + "_" + (i + 1));
                contents[i] = value(record, prefix + "_" + (i + 1) + "_content");
            }
            // Rows already on screen keep their old values until rebound, so every row is
            // refreshed.
            notifyDataSetChanged();
        }

        void collect(List<String> params) {
            for (int i = 0; i < items.length; i++) {
                // Rows never filled or touched are null here and go out as empty values. Notes are
                // sent untrimmed, unlike the form's EditTexts.
                params.add(prefix + "_" + (i + 1) + "=" + (levels[i] == null ? "" : levels[i]));
                params.add(prefix + "_" + (i + 1) + "_content=" + (contents[i] == null ? "" : contents[i]));
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_capacity, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Rebinding checks radio buttons and sets text, which fires the listeners built in
            // Holder. With bound at -1 they write nothing. Without this, a recycled holder's
            // clearCheck would blank the old row's level, and setText would copy this row's note
            // into the old row's slot in contents.
            holder.bound = -1;
            holder.name.setText(items[position]);
            RadioButton[] buttons = {holder.level1, holder.level2, holder.level3};
            // Clears the previous row's choice. A level outside "1".."3", including "" or null,
            // leaves no button checked.
            holder.level.clearCheck();
            for (int i = 0; i < buttons.length; i++) {
                if (String.valueOf(i + 1).equals(levels[position])) {
                    buttons[i].setChecked(true);
                }
            }
            holder.content.setText(contents[position]);
            // Set only after all views show this row, so that from here on only the user's own
            // taps and typing land in levels[position] and contents[position].
            holder.bound = position;
        }

        @Override
        public int getItemCount() {
            // A fixed count: one row per name in items.
            return items.length;
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final RadioGroup level;
            final RadioButton level1;
            final RadioButton level2;
            final RadioButton level3;
            final EditText content;
            int bound = -1;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_capacity_name);
                level = itemView.findViewById(R.id.rg_capacity_level);
                level1 = itemView.findViewById(R.id.rb_capacity_1);
                level2 = itemView.findViewById(R.id.rb_capacity_2);
                level3 = itemView.findViewById(R.id.rb_capacity_3);
                content = itemView.findViewById(R.id.et_capacity_content);
                // Both listeners are attached once per holder. They write through bound, so they
                // always target the row currently shown.
                level.setOnCheckedChangeListener((group, checkedId) -> {
                    if (bound >= 0) {
                        // checkedId is -1 when the group is cleared, which maps to "". A cleared
                        // row is then sent with an empty level.
                        levels[bound] = checkedId == R.id.rb_capacity_1 ? "1" : checkedId == R.id.rb_capacity_2 ? "2"
                                : checkedId == R.id.rb_capacity_3 ? "3" : "";
                    }
                });
                content.addTextChangedListener(new android.text.TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(android.text.Editable s) {
                        if (bound >= 0) {
                            // The note is kept as typed, untrimmed.
                            contents[bound] = s.toString();
                        }
                    }
                });
            }
        }
    }
}
