/*
 * Shows and edits the health record of the elder passed in the launching Intent. onCreate requests
 * that elder's records and copies the last one into every id-bearing text view under R.id.form
 * whose derived field name is a key in it. It then re-ticks the multi-choice arrays from the
 * filled text. Pickers and dialogs write choices back into the views, and the save item walks the
 * same form with the same naming rule, posting an add when docId is null and an edit otherwise,
 * then storing the returned id. docId and the boolean choice arrays are shared by loading, the
 * dialogs and saving.
 */
package com.dalrotor.happiness2.home.bed.health;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案
 **/
public class HealthDocActivity extends HealthDocBaseActivity {
    /**
     * Tag for the log messages
     */
    public static final String TAG = "HealthDocActivity";
    @BindView(R.id.tvDoctorName)
    TextView tvDoctorName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_pharynx)
    TextView tvPharynx;
    @BindView(R.id.tv_lips)
    TextView tvLips;
    @BindView(R.id.tv_dentition)
    TextView tvDentition;
    @BindView(R.id.tv_self_assessment_health)
    TextView tvSelfAssessmentHealth;
    @BindView(R.id.tv_self_assessment_cognition)
    TextView tvSelfAssessmentCognition;
    @BindView(R.id.tv_self_assessment_emotion)
    TextView tvSelfAssessmentEmotion;
    @BindView(R.id.tv_self_assessment_life)
    TextView tvSelfAssessmentLife;
    @BindView(R.id.tvSymptom)
    TextView tvSymptom;
    @BindView(R.id.tv_food_habit)
    TextView tvFoodHabit;
    @BindView(R.id.tv_smoking)
    TextView tvSmoking;
    @BindView(R.id.et_smoking_age)
    EditText etSmokingAge;
    @BindView(R.id.et_smoking_day)
    EditText etSmokingDay;
    @BindView(R.id.et_quit_smoking)
    EditText etQuitSmoking;
    @BindView(R.id.tv_drinking_type)
    TextView tvDrinkingType;
    @BindView(R.id.et_drinking_age)
    EditText etDrinkingAge;
    @BindView(R.id.tv_drinking_frequency)
    TextView tvDrinkingFrequency;
    @BindView(R.id.et_drinking_day)
    EditText etDrinkingDay;
    @BindView(R.id.tv_drinking_year)
    TextView tvDrinkingYear;
    @BindView(R.id.tv_is_quit_drinking)
    TextView tvIsQuitDrinking;
    @BindView(R.id.tv_exercise_frequency)
    TextView tvExerciseFrequency;
    @BindView(R.id.et_every_exercise_time)
    EditText etEveryExerciseTime;
    @BindView(R.id.et_insist_exercise_time)
    EditText etInsistExerciseTime;
    @BindView(R.id.et_exercise_way)
    EditText etExerciseWay;
    @BindView(R.id.et_poison_type)
    EditText etPoisonType;
    @BindView(R.id.tv_poison_protect)
    TextView tvPoisonProtect;
    @BindView(R.id.et_chemical_protect)
    EditText etChemicalProtect;
    @BindView(R.id.et_other_type)
    EditText etOtherType;
    @BindView(R.id.tv_history_occupational)
    TextView tvHistoryOccupational;
    @BindView(R.id.et_occupational_type)
    EditText etOccupationalType;
    @BindView(R.id.et_occupational_year)
    EditText etOccupationalYear;
    @BindView(R.id.et_radiation_type)
    EditText etRadiationType;
    @BindView(R.id.et_physical_type)
    EditText etPhysicalType;
    @BindView(R.id.etTemp)
    EditText etTemp;
    @BindView(R.id.etRespiratoryRate)
    EditText etRespiratoryRate;
    @BindView(R.id.et_pulse)
    EditText etPulse;
    @BindView(R.id.et_pressure_left)
    EditText etPressureLeft;
    @BindView(R.id.et_pressure_right)
    EditText etPressureRight;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_bmi)
    EditText etBmi;
    @BindView(R.id.et_waist)
    EditText etWaist;
    @BindView(R.id.tv_vaccination_time)
    TextView tvVaccinationTime;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Taken once at creation, so every date picker opens on this day, not on the date already
     * shown.
     */
    Calendar c = Calendar.getInstance();
    String[] self_assessment_health_array = new String[]{
            "满意", "基本满意", "说不清楚", "不太满意", "不满意"
    };

    String[] symptom_array = new String[]{
            "无症状", "头痛", "头晕", "心悸", "胸闷", "胸痛", "慢性咳嗽", "咳痰", "呼吸困难", "多饮", "多尿", "体重下降", "乏力", "关节肿痛", "视力模糊", "手脚麻木", "尿急", "尿痛", "便秘", "腹泻", "恶心呕吐", "眼花", "耳鸣", "乳房胀痛", "其他"
    };

    /**
     * Parallel to symptom_array: choose[i] being true means symptom_array[i] is picked; the
     * dialog, markChosen and initView all write it.
     */
    boolean[] symptom_choose = new boolean[symptom_array.length];

    String[] food_habit_array = new String[]{
            "荤素均衡", "荤食为主", "素食为主", "嗜盐", "嗜油", "嗜糖"
    };
    boolean[] food_habit_choose = new boolean[food_habit_array.length];

    String[] smoking = new String[]{
            "从不吸烟", "已戒烟", "吸烟"
    };
    /**
     * The elder from the launching Intent; its oldman_id keys both the load and the save, and its
     * name fills tvName.
     */
    BedOldman.DataBean.ListBean currentbedOldman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the ButterKnife bind below, which looks up the annotated fields in
        // this content view.
        setContentView(R.layout.activity_health_doc);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置左上角有返回键
        getSupportActionBar().setHomeButtonEnabled(true);
        //依赖注入
        ButterKnife.bind(this);
        //获取传参
        Intent intent = getIntent();
        // The Intent must carry the elder under data; otherwise the getOldman_id call below throws
        // NullPointerException.
        currentbedOldman = (BedOldman.DataBean.ListBean) intent.getSerializableExtra("data");
        //请求接口
        OkHttpUtils.post()
                .url(HttpApi.GET_HEALTH_DOC_LIST())
                .params(MathUtil.getParams(
                        "from=app",
                        "oldman_id=" + currentbedOldman.getOldman_id()))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "GET_HEALTH_DOC_LIST onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "GET_HEALTH_DOC_LIST onResponse: " + jsonObject);
                            // The elder's latest document is shown, and saving edits it.
                            JSONArray docs = jsonObject.getJSONObject("data").getJSONArray("list");
                            // With no records, docId stays null, the form keeps its layout text,
                            // and the first save adds a new record.
                            if (docs.length() > 0) {
                                // The last array element is taken as the latest record, so this
                                // relies on the order the server returns.
                                JSONObject doc = docs.getJSONObject(docs.length() - 1);
                                docId = doc.getString("id");
                                fill(findViewById(R.id.form), doc);
                                // This must follow fill, because it reads the text that fill has
                                // just written into these views.
                                markChosen(symptom_array, symptom_choose, tvSymptom.getText().toString());
                                markChosen(food_habit_array, food_habit_choose, tvFoodHabit.getText().toString());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Listeners are wired without waiting for the response.
        initView();
        tvName.setText(currentbedOldman.getName());
        // tvDate is wired here rather than in initView; its text also becomes check_date on save.
        tvDate.setOnClickListener(v -> dateChoose(tvDate));
    }

    /** The document shown (null: a new one). */
    String docId;

    /** A form view's field name: its id without the et/tv prefix (etTemp -> temp). */
    private String field(View v) {
        // Strips one leading et or tv, with or without an underscore, then lowercases the first
        // letter. Examples: tv_self_assessment_health gives self_assessment_health, and etTemp
        // gives Temp, then temp.
        String name = getResources().getResourceEntryName(v.getId()).replaceFirst("^(et|tv)_?", "");
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Walks the tree depth first. It fills each leaf TextView (EditText included) that has an id,
     * is not tvName and whose field name is a key of doc; optString turns numbers into text. Views
     * with no matching key keep their text.
     */
    private void fill(View v, JSONObject doc) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                fill(((ViewGroup) v).getChildAt(i), doc);
            }
        } else if (v instanceof TextView && v.getId() != View.NO_ID && v != tvName && doc.has(field(v))) {
            ((TextView) v).setText(doc.optString(field(v)));
        }
    }

    /** Ticks the choices whose names appear in the shown text. */
    private void markChosen(String[] array, boolean[] choose, String text) {
        // Trims, then splits on runs of whitespace, matching the space-separated text that
        // multiChoose writes. Example: text holding array[1] and array[12] sets only choose[1] and
        // choose[12] to true and all others to false; the placeholder matches nothing, which
        // clears every choice.
        List<String> picked = Arrays.asList(text.trim().split("\\s+"));
        for (int i = 0; i < array.length; i++) {
            choose[i] = picked.contains(array[i]);
        }
    }

    /**
     * Uses the same traversal and field names as fill, so each value loaded under a key is sent
     * back under that same key.
     */
    private void collect(View v, Map<String, String> params) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), params);
            }
        } else if (v instanceof TextView && v.getId() != View.NO_ID && v != tvName) {
            String text = ((TextView) v).getText().toString();
            // The placeholder written for an empty multi-choice is sent as an empty string.
            params.put(field(v), "点击选择".equals(text) ? "" : text);
        }
    }

    /** Adds the document, or edits the one shown; a document needs its date. */
    private void save() {
        // Only empty text blocks saving; the toast asks for the check date.
        if (tvDate.getText().length() == 0) {
            AppContext.showToast("请填写体检日期");
            return;
        }
        Map<String, String> params = new HashMap<>();
        collect(findViewById(R.id.form), params);
        // These are set after collect, so they overwrite any collected value under the same key;
        // tvDate is also collected as date.
        params.put("check_date", tvDate.getText().toString());
        params.put("oldman_id", currentbedOldman.getOldman_id());
        params.put("user_id", AppContext.getInstance().getProperty("user.user_id"));
        // An existing record is edited: its id is sent and the edit URL is chosen below.
        if (docId != null) {
            params.put("id", docId);
        }
        OkHttpUtils.post()
                .url(docId == null ? HttpApi.ADD_HEALTH_DOC_DETAIL() : HttpApi.EDIT_HEALTH_DOC_DETAIL())
                .params(MathUtil.getParams(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast("网络错误:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // msg is shown whatever the code, so the user sees both failures and
                            // successes.
                            AppContext.showToast(object.getString("msg"));
                            if (object.getInt("code") == 200) {
                                // Storing the returned id makes the next save edit this record
                                // instead of adding another.
                                docId = object.getJSONObject("data").getString("id");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item carries R.id.menu_save, which onOptionsItemSelected maps to save.
        menu.add(0, R.id.menu_save, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    private void initView() {
        // The choice arrays are reset to all false before the listeners are attached.
        for (int i = 0; i < symptom_choose.length; i++) {
            symptom_choose[i] = false;
        }
        tvSymptom.setOnClickListener((view) -> {
            multiChoose(symptom_array, symptom_choose, (TextView) view);
        });
        for (int i = 0; i < food_habit_choose.length; i++) {
            food_habit_choose[i] = false;
        }
        tvFoodHabit.setOnClickListener((view) -> {
            multiChoose(food_habit_array, food_habit_choose, (TextView) view);
        });
        tvSelfAssessmentHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleChoose(self_assessment_health_array, self_assessment_health_choose, (TextView) v);
            }
        });
        tvSmoking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleChoose(smoking,smoking_choose,(TextView) v);
            }
        });

        tvVaccinationTime.setOnClickListener((view) -> {
            dateChoose((TextView) view);
        });
    }

    private void dateChoose(final TextView tv) {
        DatePicker picker = new DatePicker(this);
        // Calendar.MONTH counts from 0, hence the +1 for the picker's month.
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Writes the picker's year, month and day strings joined by hyphens.
                tv.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    private void multiChoose(final String[] array, final boolean[] choose, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title appends the view's tag.
        builder.setTitle("请选择" + tv.getTag());
        builder.setMultiChoiceItems(array, choose, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Each tick writes straight into choose, so it stays set even if the dialog is
                // then cancelled; only the text waits for the confirm button.
                choose[which] = isChecked;
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Builds the picked names in array order, each followed by a space, which is the
                // form markChosen splits.
                String result = "";
                for (int i = 0; i < choose.length; i++) {
                    if (choose[i]) {
                        result += array[i] + " ";
                    }
                }
                if (result.length() == 0) {
                    // When nothing is picked, the placeholder text comes back, and collect later
                    // sends it as empty.
                    tv.setText("点击选择");
                } else {
                    tv.setText(result);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menu_save) {
            save();
        }
        // super is called and its result returned for every item, including the ones handled
        // above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The int only sets which option starts checked; a pick sets the text to that option and
     * closes the dialog at once, with no confirm step.
     */
    private void singleChoose(String[] smoking, int smoking_choose, TextView tv) {
        new AlertDialog.Builder(this).setTitle("请选择" + tv.getTag())
                .setSingleChoiceItems(smoking, smoking_choose, (dialog, which) -> {
                    tv.setText(smoking[which]);
                    dialog.dismiss();
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
