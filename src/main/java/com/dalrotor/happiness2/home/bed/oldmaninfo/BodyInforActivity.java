package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Call;

/**
 * An elder's physical examination (extra "oldman"; extra "id" for one already recorded, which is
 * loaded and edited, else a new one is added). Each field of the exam is the view of the same
 * name: a text field holds its value, radio buttons nameN the single choice N, check boxes nameN
 * the choices N joined by commas; check_date is the date button and doctor the responsible doctor.
 * Saving without an exam date is refused.
 */
public class BodyInforActivity extends AppCompatActivity {

    /**
     * Log tag for the save response.
     */
    static final String TAG = "BodyInforActivity";

    Toolbar toolbar;
    Button btDate;
    EditText etResponsibleDoctor;
    LinearLayout llSymptomsOthers;
    EditText symptomNote;
    EditText temperature;
    EditText pulseRate;
    EditText respiratoryRate;
    EditText bloodPressureLeftHigh;
    EditText bloodPressureLeftLow;
    EditText bloodPressureRightHigh;
    EditText bloodPressureRightLow;
    EditText height;
    EditText weight;
    EditText waist;
    EditText bmi;
    RadioButton selfAssessmentHealth1;
    RadioButton selfAssessmentHealth2;
    RadioButton selfAssessmentHealth3;
    RadioButton selfAssessmentHealth4;
    RadioButton selfAssessmentHealth5;
    RadioButton selfAssessmentLife1;
    RadioButton selfAssessmentLife2;
    RadioButton selfAssessmentLife3;
    RadioButton selfAssessmentLife4;
    RadioButton cognitiveFunction1;
    RadioButton cognitiveFunction2;
    EditText cognitiveFunctionNote;
    RadioButton emotionalState1;
    RadioButton emotionalState2;
    EditText emotionalStateNote;
    CheckBox lips1;
    CheckBox lips2;
    CheckBox lips3;
    CheckBox lips4;
    CheckBox lips5;
    CheckBox dentition1;
    CheckBox dentition2;
    EditText missingTeeth;
    CheckBox dentition3;
    EditText dentalCaries;
    CheckBox dentition4;
    EditText denture;
    CheckBox pharynx1;
    CheckBox pharynx2;
    CheckBox pharynx3;
    EditText visionLeft;
    EditText visionRight;
    EditText correctedVisionLeft;
    EditText correctedVisionRight;
    RadioButton hearing1;
    RadioButton hearing2;
    RadioButton motorFunction1;
    RadioButton motorFunction2;
    RadioButton eyeGround1;
    RadioButton eyeGround2;
    EditText eyeGroundNote;
    CheckBox skin1;
    CheckBox skin2;
    CheckBox skin3;
    CheckBox skin4;
    CheckBox skin5;
    CheckBox skin6;
    CheckBox skin7;
    EditText skinNote;
    CheckBox sclera1;
    CheckBox sclera2;
    CheckBox sclera3;
    CheckBox sclera4;
    EditText scleraNote;
    CheckBox lymphGland1;
    CheckBox lymphGland2;
    CheckBox lymphGland3;
    CheckBox lymphGland4;
    EditText lymphGlandNote;
    RadioButton barrelChest1;
    RadioButton barrelChest2;
    RadioButton breathSounds1;
    RadioButton breathSounds2;
    EditText breathSoundsNote;
    RadioButton rales1;
    RadioButton rales2;
    RadioButton rales3;
    RadioButton rales4;
    EditText ralesNote;
    EditText heartRate;
    RadioButton heartRhythm1;
    RadioButton heartRhythm2;
    RadioButton heartRhythm3;
    RadioButton murmur1;
    RadioButton murmur2;
    EditText murmurNote;
    RadioButton abdominalTenderness1;
    RadioButton abdominalTenderness2;
    EditText abdominalTendernessNote;
    RadioButton abdominalMass1;
    RadioButton abdominalMass2;
    EditText abdominalMassNote;
    RadioButton hepatomegaly1;
    RadioButton hepatomegaly2;
    EditText hepatomegalyNote;
    RadioButton splenomegaly1;
    RadioButton splenomegaly2;
    EditText splenomegalyNote;
    RadioButton shiftingDullness1;
    RadioButton shiftingDullness2;
    EditText shiftingDullnessNote;
    RadioButton legEdema1;
    RadioButton legEdema2;
    RadioButton legEdema3;
    RadioButton legEdema4;
    CheckBox pulseOfArteriaDorsalPedis1;
    CheckBox pulseOfArteriaDorsalPedis2;
    CheckBox pulseOfArteriaDorsalPedis3;
    CheckBox pulseOfArteriaDorsalPedis4;
    CheckBox rectalTouch1;
    CheckBox rectalTouch2;
    CheckBox rectalTouch3;
    CheckBox rectalTouch4;
    CheckBox rectalTouch5;
    CheckBox rectalTouch6;
    EditText rectalTouchNote;
    CheckBox breast1;
    CheckBox breast2;
    CheckBox breast3;
    CheckBox breast4;
    CheckBox breast5;
    RadioButton gynaecology11;
    RadioButton gynaecology12;
    EditText gynaecology1Note;
    RadioButton gynaecology21;
    RadioButton gynaecology22;
    EditText gynaecology2Note;
    RadioButton gynaecology31;
    RadioButton gynaecology32;
    EditText gynaecology3Note;
    RadioButton gynaecology41;
    RadioButton gynaecology42;
    EditText gynaecology4Note;
    RadioButton gynaecology51;
    RadioButton gynaecology52;
    EditText gynaecology5Note;
    EditText examinationOther;
    EditText bloodRoutine1;
    EditText bloodRoutine2;
    EditText bloodRoutine3;
    EditText bloodRoutine4;
    EditText urineRoutine1;
    EditText urineRoutine2;
    EditText urineRoutine3;
    EditText urineRoutine4;
    EditText urineRoutine5;
    EditText fastingGlucose1;
    EditText fastingGlucose2;
    RadioButton ecg1;
    RadioButton ecg2;
    EditText ecgNote;
    EditText microalbuminuria;
    RadioButton stoolOccultBlood1;
    RadioButton stoolOccultBlood2;
    EditText glycosylatedHemoglobin;
    RadioButton hbsag1;
    RadioButton hbsag2;
    EditText liverFunction1;
    EditText liverFunction2;
    EditText liverFunction3;
    EditText liverFunction4;
    EditText liverFunction5;
    EditText renalFunction1;
    EditText renalFunction2;
    EditText renalFunction3;
    EditText renalFunction4;
    EditText serumLipids1;
    EditText serumLipids2;
    EditText serumLipids3;
    EditText serumLipids4;
    RadioButton chestRadiography1;
    RadioButton chestRadiography2;
    EditText chestRadiographyNote;
    RadioButton bUltrasound1;
    RadioButton bUltrasound2;
    EditText bUltrasoundNote;
    RadioButton cervicalSmear1;
    RadioButton cervicalSmear2;
    EditText cervicalSmearNote;
    EditText auxiliaryExaminationNote;
    EditText number;
    CheckBox symptom1;
    CheckBox symptom2;
    CheckBox symptom3;
    CheckBox symptom4;
    CheckBox symptom5;
    CheckBox symptom6;
    CheckBox symptom7;
    CheckBox symptom8;
    CheckBox symptom9;
    CheckBox symptom10;
    CheckBox symptom11;
    CheckBox symptom12;
    CheckBox symptom13;
    CheckBox symptom14;
    CheckBox symptom15;
    CheckBox symptom16;
    CheckBox symptom17;
    CheckBox symptom18;
    CheckBox symptom19;
    CheckBox symptom20;
    CheckBox symptom21;
    CheckBox symptom22;
    CheckBox symptom23;
    CheckBox symptom24;
    CheckBox symptom25;

    private final AppContext ac = AppContext.getInstance();
    private Unbinder unbinder;
    /**
     * The elder the exam belongs to, from the extra "oldman"; save reads its id, so the extra must
     * be passed.
     */
    private BedOldman.DataBean.ListBean oldman;
    /**
     * Id of a recorded exam; null means the exam is new, so nothing is loaded and save adds
     * instead of edits.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_infor);
        // Binding comes after setContentView, because the views must exist first; the toolbar has
        // to be bound before setSupportActionBar.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        oldman = (BedOldman.DataBean.ListBean) getIntent().getSerializableExtra("oldman");
        id = getIntent().getStringExtra("id");
        btDate.setOnClickListener(v -> chooseDate());
        // A new exam starts with a blank form and only an existing one is fetched.
        if (id != null) {
            load();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the views bound in onCreate; a second unbind would throw.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Opens on today. DatePickerDialog's month counts from 0, hence month + 1: month 0, day 5
     * gives "-01-05", with zero padding on month and day.
     */
    private void chooseDate() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) ->
                btDate.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Fetches the recorded exam by id and fills the form with it. On a code other than 200 the
     * server's msg is shown and the form stays as it is. Unparseable answers are only printed.
     */
    private void load() {
        OkHttpUtils.post().url(HttpApi.GET_BODY_INFO())
                .params(MathUtil.getParams("from=app", "id=" + id, "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 200) {
                        fill(object.getJSONObject("data"));
                    } else {
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Date and doctor are set here by key. The form walk skips the doctor field, so it does not
     * also look for a "doctor"-less key named after the view.
     */
    private void fill(JSONObject data) {
        btDate.setText(data.optString("check_date"));
        etResponsibleDoctor.setText(data.optString("doctor"));
        fill((ViewGroup) findViewById(R.id.form), data);
    }

    /**
     * Walks the form depth first. Views without an id, and the doctor field, are left alone. A
     * button is checked when its option is one of the comma-separated values under its key.
     */
    private void fill(ViewGroup group, JSONObject data) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof ViewGroup) {
                fill((ViewGroup) v, data);
            } else if (v.getId() != View.NO_ID && v.getId() != R.id.et_responsible_doctor) {
                String name = getResources().getResourceEntryName(v.getId());
                if (v instanceof CompoundButton) {
                    // Both sides are wrapped in commas, so only whole items match. For lips1, the
                    // value "11,2" becomes ",11,2,", which does not contain ",1,", and lips1 stays
                    // unchecked.
                    String value = data.optString(key(name));
                    ((CompoundButton) v).setChecked((("," + value + ",").contains("," + option(name) + ",")));
                } else if (v instanceof EditText) {
                    ((EditText) v).setText(data.isNull(name) ? "" : data.optString(name));
                }
            }
        }
    }

    /**
     * The reverse of fill. Each text field goes under its view name. Buttons sharing a key join
     * their checked options with commas, in view order. With lips1 and lips3 checked, "lips" is
     * "1,3".
     */
    private void collect(ViewGroup group, Map<String, String> params) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof ViewGroup) {
                collect((ViewGroup) v, params);
            } else if (v.getId() != View.NO_ID && v.getId() != R.id.et_responsible_doctor) {
                String name = getResources().getResourceEntryName(v.getId());
                if (v instanceof CompoundButton) {
                    String key = key(name);
                    // Starts from the options already gathered for the key, so a later button adds
                    // to them rather than replacing them.
                    String value = params.containsKey(key) ? params.get(key) : "";
                    if (((CompoundButton) v).isChecked()) {
                        value = value.isEmpty() ? option(name) : value + "," + option(name);
                    }
                    // Put even when unchecked, so every button group is sent, as "" when nothing
                    // is ticked.
                    params.put(key, value);
                } else if (v instanceof EditText) {
                    params.put(name, ((TextView) v).getText().toString());
                }
            }
        }
    }

    /** lips3 -> lips, pharynx1 -> pharynx */
    private static String key(String name) {
        return name.replaceAll("\\d+$", "");
    }

    /**
     * The trailing digits of the name: lips3 gives "3". All trailing digits count, so
     * gynaecology11 gives key "gynaecology" and option "11", and all gynaecology groups share one
     * key.
     */
    private static String option(String name) {
        return name.substring(key(name).length());
    }

    private void save() {
        // The button still shows its prompt string until a date is picked, so both the prompt and
        // empty text mean no date.
        if (TextUtils.isEmpty(btDate.getText()) || getString(R.string.bed_choose_date).contentEquals(btDate.getText())) {
            AppContext.showToast("请选择体检日期");
            return;
        }
        Map<String, String> params = new HashMap<>();
        collect((ViewGroup) findViewById(R.id.form), params);
        // These are put after collect, so they win over any form view with the same name.
        params.put("check_date", btDate.getText().toString());
        params.put("doctor", etResponsibleDoctor.getText().toString());
        params.put("oldman_id", oldman.getOldman_id());
        params.put("user_id", ac.getProperty("user.user_id"));
        params.put("service_id", ac.getProperty("user.service_id"));
        if (id != null) {
            params.put("id", id);
        }
        // Without an id the exam is added; with one, the same record is edited.
        OkHttpUtils.post().url(id == null ? HttpApi.ADD_BODY_INFO() : HttpApi.EDIT_BODY_INFO())
                .params(MathUtil.getParams(params)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "onResponse: " + object);
                    // The server's msg is shown either way. The screen closes only on code 200, so
                    // on failure the form is kept for another try.
                    AppContext.showToast(object.getString("msg"));
                    if (object.getInt("code") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_save, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_save) {
            save();
        }
        // Both the back arrow and 保存 still reach the superclass.
        return super.onOptionsItemSelected(item);
    }
}
