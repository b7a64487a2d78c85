/*
 * Collects one assessment record for an older person and submits it, either as a new record or as
 * an edit of an existing one. onCreate binds the views and wires the listeners in initView.
 * initData then checks the launching intent for a record; if one is there, it fetches the record's
 * detail and fills the form through setZYPGData. While the form is in use, radio-group listeners
 * store scores into int fields, date pickers store epoch seconds into long fields, and signatures
 * drawn in HandWriteActivity are uploaded in onActivityResult, which keeps the file ids the server
 * returns. commit checks every required entry in a fixed order, then either posts a new record or
 * hands off to edit, and closes the screen when the server answers code 200.
 */
package com.dalrotor.happiness2.home.zhuyupinggu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OldManListInfor;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole form state in plain fields that the listeners, network callbacks and commit all
 * read and write. A value of 0 or an empty string in those fields means nothing has been entered
 * yet.
 */
public class NewZYPGActivity extends AppCompatActivity {
    private static final String TAG = "NewZYPGActivity";
    /**
     * Opens the name search. Its text is replaced with the chosen person's name by
     * setCurrentOldman.
     */
    @BindView(R.id.bt_choose_oldman)
    Button btChooseOldman;
    /**
     * Filled from the chosen person but still editable. commit sends whatever text this field
     * holds, not the id card stored in currentOldman.
     */
    @BindView(R.id.et_id_card)
    EditText etIdCard;//身份证号
    /**
     * Only shows the picked date as text. The value that is sent is evaluation_time, not this
     * label.
     */
    @BindView(R.id.bt_choose_evaluation_time)
    Button btChooseEvaluationTime;//评估时间
    /**
     * Free text that commit requires to be non-empty.
     */
    @BindView(R.id.et_evaluation_num)
    EditText etEvaluationNum;//评估编号

    /**
     * Each RadioGroup below pairs with one int score field. The n-th button maps to score n in
     * initView and back again in setZYPGData, so adding or reordering a button means changing both
     * places.
     */
    @BindView(R.id.rg_age_assess)
    RadioGroup rgAgeAssess;
    @BindView(R.id.rb_age_assess_1)
    RadioButton rbAgeAssess1;
    @BindView(R.id.rb_age_assess_2)
    RadioButton rbAgeAssess2;
    @BindView(R.id.rb_age_assess_3)
    RadioButton rbAgeAssess3;

    @BindView(R.id.rg_adorn_assess)
    RadioGroup rgAdornAssess;
    @BindView(R.id.rb_adorn_assess_1)
    RadioButton rbAdornAssess1;
    @BindView(R.id.rb_adorn_assess_2)
    RadioButton rbAdornAssess2;

    @BindView(R.id.rg_dress_assess)
    RadioGroup rgDressAssess;
    @BindView(R.id.rb_dress_assess_1)
    RadioButton rbDressAssess1;
    @BindView(R.id.rb_dress_assess_2)
    RadioButton rbDressAssess2;
    @BindView(R.id.rb_dress_assess_3)
    RadioButton rbDressAssess3;

    @BindView(R.id.rg_fecal_control_assess)
    RadioGroup rgFecalControlAssess;
    @BindView(R.id.rb_fecal_control_assess_1)
    RadioButton rbFecalControlAssess1;
    @BindView(R.id.rb_fecal_control_assess_2)
    RadioButton rbFecalControlAssess2;
    @BindView(R.id.rb_fecal_control_assess_3)
    RadioButton rbFecalControlAssess3;

    @BindView(R.id.rg_urination_control_assess)
    RadioGroup rgUrinationControlAssess;
    @BindView(R.id.rb_urination_control_assess_1)
    RadioButton rbUrinationControlAssess1;
    @BindView(R.id.rb_urination_control_assess_2)
    RadioButton rbUrinationControlAssess2;
    @BindView(R.id.rb_urination_control_assess_3)
    RadioButton rbUrinationControlAssess3;

    @BindView(R.id.rg_lavatory_assess)
    RadioGroup rgLavatoryAssess;
    @BindView(R.id.rb_lavatory_assess_1)
    RadioButton rbLavatoryAssess1;
    @BindView(R.id.rb_lavatory_assess_2)
    RadioButton rbLavatoryAssess2;
    @BindView(R.id.rb_lavatory_assess_3)
    RadioButton rbLavatoryAssess3;
    @BindView(R.id.rb_lavatory_assess_4)
    RadioButton rbLavatoryAssess4;

    @BindView(R.id.rg_walk_assess)
    RadioGroup rgWalkAssess;
    @BindView(R.id.rb_walk_assess_1)
    RadioButton rbWalkAssess1;
    @BindView(R.id.rb_walk_assess_2)
    RadioButton rbWalkAssess2;
    @BindView(R.id.rb_walk_assess_3)
    RadioButton rbWalkAssess3;
    @BindView(R.id.rb_walk_assess_4)
    RadioButton rbWalkAssess4;

    @BindView(R.id.rg_fall_history_assess)
    RadioGroup rgFallHistoryAssess;
    @BindView(R.id.rb_fall_history_assess_1)
    RadioButton rbFallHistoryAssess1;
    @BindView(R.id.rb_fall_history_assess_2)
    RadioButton rbFallHistoryAssess2;
    @BindView(R.id.rb_fall_history_assess_3)
    RadioButton rbFallHistoryAssess3;

    @BindView(R.id.rg_sensation_assess)
    RadioGroup rgSensationAssess;
    @BindView(R.id.rb_sensation_assess_1)
    RadioButton rbSensationAssess1;
    @BindView(R.id.rb_sensation_assess_2)
    RadioButton rbSensationAssess2;
    @BindView(R.id.rb_sensation_assess_3)
    RadioButton rbSensationAssess3;
    @BindView(R.id.rb_sensation_assess_4)
    RadioButton rbSensationAssess4;

    @BindView(R.id.rg_disease_assess)
    RadioGroup rgDiseaseAssess;
    @BindView(R.id.rb_disease_assess_1)
    RadioButton rbDiseaseAssess1;
    @BindView(R.id.rb_disease_assess_2)
    RadioButton rbDiseaseAssess2;
    @BindView(R.id.rb_disease_assess_3)
    RadioButton rbDiseaseAssess3;
    @BindView(R.id.rb_disease_assess_4)
    RadioButton rbDiseaseAssess4;

    @BindView(R.id.rg_medicine_assess)
    RadioGroup rgMedicineAssess;
    @BindView(R.id.rb_medicine_assess_1)
    RadioButton rbMedicineAssess1;
    @BindView(R.id.rb_medicine_assess_2)
    RadioButton rbMedicineAssess2;
    @BindView(R.id.rb_medicine_assess_3)
    RadioButton rbMedicineAssess3;
    @BindView(R.id.rb_medicine_assess_4)
    RadioButton rbMedicineAssess4;

    @BindView(R.id.et_assessor_name)
    EditText etAssessorName;//评估员名字
    @BindView(R.id.bt_assessor_name_date)
    Button btAssessorNameDate;//评估员签字日期
    /**
     * Opens HandWriteActivity with request code TYPE_CHOOSE_DATE_ASSESSOR_TIME, which
     * onActivityResult uses to tell the three signers apart.
     */
    @BindView(R.id.bt_assessor_name_sign)
    Button btAssessorNameSign;//评估员签字
    /**
     * Shows the assessor signature. In edit mode it comes from the server via Glide; after an
     * upload it is loaded from the local signature file.
     */
    @BindView(R.id.iv_assessor_name)
    ImageView ivAssessorName;

    @BindView(R.id.et_messenger_name)
    EditText etMessengerName;//信息提供者名字
    @BindView(R.id.bt_choose_messenger_time)
    Button btChooseMessengerTime;//信息提供者签字日期
    @BindView(R.id.bt_messenger_sign)
    Button btMessengerSign;//信息提供者签字
    @BindView(R.id.iv_messenger_sign_pic)
    ImageView ivMessengerSignPic;

    @BindView(R.id.et_family_name)
    EditText etFamilyName;//家属名字
    @BindView(R.id.bt_choose_family_time)
    Button btChooseFamilyTime;//家属签字日期
    @BindView(R.id.bt_family_sign)
    Button btFamilySign;//家属签字
    @BindView(R.id.iv_family_sign_pic)
    ImageView ivFamilySignPic;

    /**
     * Runs commit, which validates the form and then either creates or edits.
     */
    @BindView(R.id.bt_commit)
    Button btCommit;//保存

    /**
     * Score fields for the eleven radio groups. 0 means unset; each listener writes a value from 1
     * up to the number of buttons in its group.
     */
    int age_assess = 0;
    int adorn_assess = 0;
    int dress_assess = 0;
    int fecal_control_assess = 0;
    int urination_control_assess = 0;
    int lavatory_assess = 0;
    int walk_assess = 0;
    int fall_history_assess = 0;
    int sensation_assess = 0;
    int disease_assess = 0;
    int medicine_assess = 0;
    /**
     * Dates held as epoch seconds (milliseconds divided by 1000). commit treats 0 as not yet
     * picked.
     */
    long evaluation_time = 0;
    long assessor_time = 0;
    long messenger_time = 0;
    long family_time = 0;

    /**
     * Server file ids of the uploaded signatures. Each stays empty until an upload returns code
     * 200 or edit mode loads it, and commit rejects an empty one.
     */
    String assessor_ids = "";
    String messenger_id = "";
    String family_id = "";

    /**
     * Read once when the activity object is constructed, then sent as user_id with every request
     * except the signature upload.
     */
    String user_id = AppContext.getInstance().getProperty("user.user_id");
    /**
     * The record passed in the intent. Null means create mode; non-null means commit calls edit
     * instead of posting a new record.
     */
    ZYPGList.DataBean.ListBean record;

    /**
     * Captured at construction and only ever read, so every date picker opens on the day this
     * screen was created, not on the last picked date.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Formats server seconds for the date buttons and parses picker strings back. It uses the
     * default time zone, so a parsed date is local midnight.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Null until a person is picked from the search or loaded in edit mode. commit refuses to go
     * on while it is null.
     */
    OldManListInfor.DataBean currentOldman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar must be set as the support action bar before getSupportActionBar is called.
        // initView runs before initData, so the radio listeners are already attached by the time
        // setZYPGData checks buttons in edit mode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_zypg);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initView();
        initData();
    }

    private void initData() {
        // Expects a serializable ZYPGList.DataBean.ListBean under the key "data". An extra of any
        // other type would fail this cast.
        record = (ZYPGList.DataBean.ListBean) getIntent()
                .getSerializableExtra("data");
        // Only edit mode loads data from the server. Create mode starts with every field unset.
        if (record != null) {//编辑
            AppContext.showToast("进入编辑模式");

            getZYPGDetail(record.getId());
        }
    }

    /**
     * Posts from, user_id and the record id. On code 200 the parsed detail is handed to
     * setZYPGData; otherwise the server's msg is shown. Network failures and unparsable bodies end
     * in a toast and leave the form empty.
     */
    private void getZYPGDetail(String id) {
        OkHttpUtils
                .post()
                .url(HttpApi.GET_ZHUYUPINGGU_DETAIL())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + user_id,
                        "id=" + id
                ))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        // The raw exception text is shown to the user as is.
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Parsing into a JSONObject first means a body that is not JSON
                            // surfaces here as a JSONException, caught below, before Gson sees it.
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                            ZYPGDetail zypgDetail = new Gson().fromJson(jsonObject.toString(), ZYPGDetail.class);
                            if (zypgDetail.getCode() == 200) {
                                setZYPGData(zypgDetail.getData());
                            } else {
                                AppContext.showToast(zypgDetail.getMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppContext.showToast(e.toString());
                        }
                    }
                });
    }

    /**
     * Copies a loaded record into both the fields and the widgets. Most values come from
     * getBathingInfo. The signature images come from the path fields on data and are loaded by
     * Glide from AppContext.HOST plus the path.
     */
    private void setZYPGData(ZYPGDetail.DataBean data) {
        // Builds a fresh person bean holding only oldman_id, name and id_card, which is all that
        // setCurrentOldman and commit read from it.
        currentOldman = new OldManListInfor.DataBean();
        currentOldman.setOldman_id(data.getBathingInfo().getOldman_id());
        currentOldman.setName(data.getBathingInfo().getName());
        currentOldman.setId_card(data.getBathingInfo().getId_card());
        setCurrentOldman(currentOldman);
        // Server times arrive as strings of epoch seconds. Multiplying by 1000 gives the
        // milliseconds that Date needs: "1600000000" becomes 1600000000000 ms. A non-numeric
        // string throws NumberFormatException here.
        evaluation_time = Long.parseLong(data.getBathingInfo().getEvaluation_time());
        btChooseEvaluationTime.setText(sdf.format(new Date(evaluation_time * 1000)));
        etEvaluationNum.setText(data.getBathingInfo().getEvaluation_num());
        // The score is stored before the button is checked. Checking a button in the group also
        // fires the initView listener, which writes the same value back. A score outside the
        // switch cases, such as 0, checks nothing, and commit will then report this group as not
        // chosen.
        age_assess = data.getBathingInfo().getAge_assess();
        switch (age_assess) {
            case 1:
                rbAgeAssess1.setChecked(true);
                break;
            case 2:
                rbAgeAssess2.setChecked(true);
                break;
            case 3:
                rbAgeAssess3.setChecked(true);
                break;
        }
        // Same pattern as age: set the field first, then check the matching button. This group has
        // only two options, so only 1 and 2 are accepted.
        adorn_assess = data.getBathingInfo().getAdorn_assess();
        switch (adorn_assess) {
            case 1:
                rbAdornAssess1.setChecked(true);
                break;
            case 2:
                rbAdornAssess2.setChecked(true);
                break;
        }
        dress_assess = data.getBathingInfo().getDress_assess();
        switch (dress_assess) {
            case 1:
                rbDressAssess1.setChecked(true);
                break;
            case 2:
                rbDressAssess2.setChecked(true);
                break;
            case 3:
                rbDressAssess3.setChecked(true);
                break;
        }
        fecal_control_assess = data.getBathingInfo().getFecal_control_assess();
        switch (fecal_control_assess) {
            case 1:
                rbFecalControlAssess1.setChecked(true);
                break;
            case 2:
                rbFecalControlAssess2.setChecked(true);
                break;
            case 3:
                rbFecalControlAssess3.setChecked(true);
                break;
        }
        urination_control_assess = data.getBathingInfo().getUrination_control_assess();
        switch (urination_control_assess) {
            case 1:
                rbUrinationControlAssess1.setChecked(true);
                break;
            case 2:
                rbUrinationControlAssess2.setChecked(true);
                break;
            case 3:
                rbUrinationControlAssess3.setChecked(true);
                break;
        }
        // This group has four buttons and accepts 1 to 4. The walking, sensation, disease and
        // medicine groups below work the same way.
        lavatory_assess = data.getBathingInfo().getLavatory_assess();
        switch (lavatory_assess) {
            case 1:
                rbLavatoryAssess1.setChecked(true);
                break;
            case 2:
                rbLavatoryAssess2.setChecked(true);
                break;
            case 3:
                rbLavatoryAssess3.setChecked(true);
                break;
            case 4:
                rbLavatoryAssess4.setChecked(true);
                break;
        }
        walk_assess = data.getBathingInfo().getWalk_assess();
        switch (walk_assess) {
            case 1:
                rbWalkAssess1.setChecked(true);
                break;
            case 2:
                rbWalkAssess2.setChecked(true);
                break;
            case 3:
                rbWalkAssess3.setChecked(true);
                break;
            case 4:
                rbWalkAssess4.setChecked(true);
                break;
        }
        fall_history_assess = data.getBathingInfo().getFall_history_assess();
        switch (fall_history_assess) {
            case 1:
                rbFallHistoryAssess1.setChecked(true);
                break;
            case 2:
                rbFallHistoryAssess2.setChecked(true);
                break;
            case 3:
                rbFallHistoryAssess3.setChecked(true);
                break;
        }
        sensation_assess = data.getBathingInfo().getSensation_assess();
        switch (sensation_assess) {
            case 1:
                rbSensationAssess1.setChecked(true);
                break;
            case 2:
                rbSensationAssess2.setChecked(true);
                break;
            case 3:
                rbSensationAssess3.setChecked(true);
                break;
            case 4:
                rbSensationAssess4.setChecked(true);
                break;
        }
        disease_assess = data.getBathingInfo().getDisease_assess();
        switch (disease_assess) {
            case 1:
                rbDiseaseAssess1.setChecked(true);
                break;
            case 2:
                rbDiseaseAssess2.setChecked(true);
                break;
            case 3:
                rbDiseaseAssess3.setChecked(true);
                break;
            case 4:
                rbDiseaseAssess4.setChecked(true);
                break;
        }
        medicine_assess = data.getBathingInfo().getMedicine_assess();
        switch (medicine_assess) {
            case 1:
                rbMedicineAssess1.setChecked(true);
                break;
            case 2:
                rbMedicineAssess2.setChecked(true);
                break;
            case 3:
                rbMedicineAssess3.setChecked(true);
                break;
            case 4:
                rbMedicineAssess4.setChecked(true);
                break;
        }
        // Only the first assessor image path and the first assessor id are used, even though both
        // arrive as lists.
        Glide.with(this)
                .load(AppContext.HOST + data.getAssessor_path().get(0).getThumb_path())
                .into(ivAssessorName);
        assessor_ids = data.getBathingInfo().getAssessor_ids().get(0);
        etAssessorName.setText(data.getBathingInfo().getAssessor_name());
        // Same seconds-to-milliseconds conversion as for evaluation_time.
        assessor_time = Long.parseLong(data.getBathingInfo().getAssessor_time());
        btAssessorNameDate.setText(sdf.format(new Date(assessor_time * 1000)));
        // The messenger and family paths are single values, unlike the assessor path list.
        Glide.with(this)
                .load(AppContext.HOST + data.getMessenger_path())
                .into(ivMessengerSignPic);
        // Keeping the loaded ids lets an edit be saved without signing again, because commit only
        // checks that these ids are non-empty.
        messenger_id = data.getBathingInfo().getMessenger_id();
        etMessengerName.setText(data.getBathingInfo().getMessenger_name());
        messenger_time = Long.parseLong(data.getBathingInfo().getMessenger_time());
        btChooseMessengerTime.setText(sdf.format(new Date(messenger_time * 1000)));
        Glide.with(this)
                .load(AppContext.HOST + data.getFamily_path())
                .into(ivFamilySignPic);
        family_id = data.getBathingInfo().getFamily_id();
        etFamilyName.setText(data.getBathingInfo().getFamily_name());
        family_time = Long.parseLong(data.getBathingInfo().getFamily_time());
        btChooseFamilyTime.setText(sdf.format(new Date(family_time * 1000)));

    }

    private void initView() {
        // All click handlers delegate to methods. The date buttons pass themselves so that
        // chooseDate can write the picked date into the button that was pressed.
        btCommit.setOnClickListener(view -> commit());
        btChooseOldman.setOnClickListener(view -> chooseOldman());
        btChooseEvaluationTime.setOnClickListener(view -> chooseDate(TYPE_CHOOSE_DATE_EVALUATION_TIME, view));//选择评估时间
        btAssessorNameDate.setOnClickListener(view -> chooseDate(TYPE_CHOOSE_DATE_ASSESSOR_TIME, view));//评估员时间
        btChooseMessengerTime.setOnClickListener(view -> chooseDate(TYPE_CHOOSE_DATE_MESSENGER_TIME, view));//提供者时间
        btChooseFamilyTime.setOnClickListener(view -> chooseDate(TYPE_CHOOSE_DATE_FAMILY_TIME, view));//家属时间

        // The signature buttons reuse the date type constants as request codes. The value 2, 3 or
        // 4 that returns to onActivityResult selects which signer's id and image to update.
        btAssessorNameSign.setOnClickListener(view -> goToSign(TYPE_CHOOSE_DATE_ASSESSOR_TIME));//评估人
        btMessengerSign.setOnClickListener(view -> goToSign(TYPE_CHOOSE_DATE_MESSENGER_TIME));//信息提供者
        btFamilySign.setOnClickListener(view -> goToSign(TYPE_CHOOSE_DATE_FAMILY_TIME));//家属签字

        // Logs the raw checked id, then maps it to a score.
        rgAgeAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            DalrotorLog.log_d(TAG, "onCheckedChanged: " + i);
            if (i == rbAgeAssess1.getId()) {
                age_assess = 1;
            } else if (i == rbAgeAssess2.getId()) {
                age_assess = 2;
            } else if (i == rbAgeAssess3.getId()) {
                age_assess = 3;
            } else {
                // Unlike the other groups, any id other than these three buttons throws here, for
                // instance -1 when the group is cleared. The other listeners simply keep the old
                // score.
                throw new IllegalStateException("Unexpected value: " + i);
            }
        });
        rgAdornAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == rbAdornAssess1.getId()) {
                adorn_assess = 1;
            } else if (i == rbAdornAssess2.getId()) {
                adorn_assess = 2;
            }
        });
        rgDressAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == rbDressAssess1.getId()) {
                dress_assess = 1;
            } else if (i == rbDressAssess2.getId()) {
                dress_assess = 2;
            } else if (i == rbDressAssess3.getId()) {
                dress_assess = 3;
            }
        });
        rgFecalControlAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == rbFecalControlAssess1.getId()) {
                fecal_control_assess = 1;
            } else if (i == rbFecalControlAssess2.getId()) {
                fecal_control_assess = 2;
            } else if (i == rbFecalControlAssess3.getId()) {
                fecal_control_assess = 3;
            }
        });
        rgUrinationControlAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == rbUrinationControlAssess1.getId()) {
                urination_control_assess = 1;
            } else if (i == rbUrinationControlAssess2.getId()) {
                urination_control_assess = 2;
            } else if (i == rbUrinationControlAssess3.getId()) {
                urination_control_assess = 3;
            }
        });
        rgLavatoryAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == rbLavatoryAssess1.getId()) {
                lavatory_assess = 1;
            } else if (i == rbLavatoryAssess2.getId()) {
                lavatory_assess = 2;
            } else if (i == rbLavatoryAssess3.getId()) {
                lavatory_assess = 3;
            } else if (i == rbLavatoryAssess4.getId()) {
                lavatory_assess = 4;
            }
        });
        rgWalkAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == rbWalkAssess1.getId()) {
                walk_assess = 1;
            } else if (i == rbWalkAssess2.getId()) {
                walk_assess = 2;
            } else if (i == rbWalkAssess3.getId()) {
                walk_assess = 3;
            } else if (i == rbWalkAssess4.getId()) {
                walk_assess = 4;
            }
        });
        rgFallHistoryAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == rbFallHistoryAssess1.getId()) {
                fall_history_assess = 1;
            } else if (i == rbFallHistoryAssess2.getId()) {
                fall_history_assess = 2;
            } else if (i == rbFallHistoryAssess3.getId()) {
                fall_history_assess = 3;
            }
        });
        rgSensationAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == rbSensationAssess1.getId()) {
                sensation_assess = 1;
            } else if (i == rbSensationAssess2.getId()) {
                sensation_assess = 2;
            } else if (i == rbSensationAssess3.getId()) {
                sensation_assess = 3;
            } else if (i == rbSensationAssess4.getId()) {
                sensation_assess = 4;
            }
        });
        rgDiseaseAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == rbDiseaseAssess1.getId()) {
                disease_assess = 1;
            } else if (i == rbDiseaseAssess2.getId()) {
                disease_assess = 2;
            } else if (i == rbDiseaseAssess3.getId()) {
                disease_assess = 3;
            } else if (i == rbDiseaseAssess4.getId()) {
                disease_assess = 4;
            }
        });
        rgMedicineAssess.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == rbMedicineAssess1.getId()) {
                medicine_assess = 1;
            } else if (i == rbMedicineAssess2.getId()) {
                medicine_assess = 2;
            } else if (i == rbMedicineAssess3.getId()) {
                medicine_assess = 3;
            } else if (i == rbMedicineAssess4.getId()) {
                medicine_assess = 4;
            }
        });
    }

    /**
     * Starts HandWriteActivity for a result with sign_type 0. The request code carries which
     * signer this is, and the drawn image is read back from a fixed file in onActivityResult.
     */
    private void goToSign(int type) {
        Intent intent = new Intent(this, HandWriteActivity.class);
        intent.putExtra("sign_type", 0);
        startActivityForResult(intent, type);
    }

    /**
     * Acts only on result code 100; any other result, a cancel included, does nothing. The same
     * file path serves all three signers, so each upload sends whatever was last saved there, and
     * only requestCode decides whose signature it becomes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: signature saved by HandWriteActivity
        if (resultCode == 100) {
            File file = new File(Environment.getExternalStorageDirectory() + "/sign1.png");
            // Uploads the image as a multipart part named files, with file name files.jpg, plus
            // from=app. No user_id is sent with this request.
            OkHttpUtils.post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", file)
                    .params(MathUtil.getParams(
                            "from=app"
                    ))
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     DalrotorLog.log_d(TAG, "DO_UPLOAD onError: " + e);
                                     AppContext.showToast("网络错误：" + e);
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     JSONObject resp = null;
                                     try {
                                         resp = new JSONObject(response);
                                         DalrotorLog.log_d(TAG, "onResponse: " + resp);
                                         int code = resp.getInt("code");
                                         if (code == 200) {
                                             // This file_id is what commit later sends as
                                             // assessor_ids, messenger_id or family_id.
                                             String file_id = resp.getJSONObject("data").getString("file_id");
                                             // goToSign never uses request code 1 (evaluation
                                             // time), so only 2, 3 and 4 arrive here. A code that
                                             // matches no case discards the id.
                                             switch (requestCode) {
                                                 case TYPE_CHOOSE_DATE_ASSESSOR_TIME:
                                                     assessor_ids = file_id;
                                                     // The preview is shown from the local file rather
                                                     // than reloaded from the server.
                                                     ivAssessorName.setImageURI(Uri.parse(file.getAbsolutePath()));
                                                     break;
                                                 case TYPE_CHOOSE_DATE_MESSENGER_TIME:
                                                     messenger_id = file_id;
                                                     ivMessengerSignPic.setImageURI(Uri.parse(file.getAbsolutePath()));
                                                     break;
                                                 case TYPE_CHOOSE_DATE_FAMILY_TIME:
                                                     family_id = file_id;
                                                     ivFamilySignPic.setImageURI(Uri.parse(file.getAbsolutePath()));
                                                     break;
                                             }
                                         } else {
                                             // A non-200 code leaves the previous id and image
                                             // unchanged.
                                             AppContext.showToast(resp.getString("msg"));
                                         }

                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }

                    );
        }
    }

    /**
     * Used by chooseDate to pick the target field and by goToSign as request codes, so the four
     * values must stay distinct.
     */
    static final int TYPE_CHOOSE_DATE_EVALUATION_TIME = 1;//评估时间
    static final int TYPE_CHOOSE_DATE_ASSESSOR_TIME = 2;//评估员时间
    static final int TYPE_CHOOSE_DATE_MESSENGER_TIME = 3;//信息提供者时间
    static final int TYPE_CHOOSE_DATE_FAMILY_TIME = 4;//家属时间

    /**
     * Opens a year-month-day picker. On a pick, it writes the text into the pressed button and
     * stores epoch seconds in the field chosen by type. The view is cast to Button, so callers
     * must pass a Button.
     */
    private void chooseDate(int type, View view) {
        Button button = (Button) view;
        DatePicker picker = new DatePicker(this);
        // Calendar months run from 0 to 11 while the picker takes 1 to 12, hence the +1.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            // Month and day are not zero-padded, so month 3, day 7 ends in "-3-7".
            // SimpleDateFormat's numeric parsing still reads these against the yyyy-MM-dd pattern.
            String time = year + "-" + month + "-" + day;
            // The label is set before parsing, so if parsing failed, the button would show a date
            // that the field does not hold.
            button.setText(time);
            switch (type) {
                case TYPE_CHOOSE_DATE_EVALUATION_TIME:
                    try {
                        // getTime gives milliseconds since the epoch at local midnight. Integer
                        // division by 1000 gives seconds, e.g. 1600000000000 ms becomes
                        // 1600000000.
                        evaluation_time = sdf.parse(time).getTime() / 1000;
                        DalrotorLog.log_d(TAG, "onDatePicked: " + evaluation_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_CHOOSE_DATE_ASSESSOR_TIME:
                    try {
                        assessor_time = sdf.parse(time).getTime() / 1000;
                        DalrotorLog.log_d(TAG, "onDatePicked: " + assessor_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_CHOOSE_DATE_MESSENGER_TIME:
                    try {
                        messenger_time = sdf.parse(time).getTime() / 1000;
                        DalrotorLog.log_d(TAG, "onDatePicked: " + messenger_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_CHOOSE_DATE_FAMILY_TIME:
                    try {
                        family_time = sdf.parse(time).getTime() / 1000;
                        DalrotorLog.log_d(TAG, "onDatePicked: " + family_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        });
        picker.show();
    }

    /**
     * A two-step selection. A dialog takes a name, and a GET to OLDMAN_GETINFO_NAME returns the
     * matching people. A second dialog lists them as "name : id_card", and tapping one calls
     * setCurrentOldman.
     */
    private void chooseOldman() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);
        EditText etInput = layout.findViewById(R.id.et_input);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("搜索");
        builder.setView(layout);
        builder.setPositiveButton("确定", (dialogInterface, i) -> {
            // An empty name shows a toast and sends no request.
            if (!TextUtils.isEmpty(etInput.getText())) {
                OkHttpUtils
                        .get()
                        .url(HttpApi.OLDMAN_GETINFO_NAME())
                        .params(MathUtil.getParams(
                                "from=app",
                                "user_id=" + user_id,
                                "name=" + etInput.getText()
                        ))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "onError: " + e);
                                AppContext.showToast(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                JSONObject resp = null;
                                try {
                                    resp = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "OLDMAN_GETINFO_NAME:" + resp.toString());
                                    int code = resp.getInt("code");
                                    if (code == 200) {
                                        try {

                                            Gson gson = new Gson();
                                            Type type = new TypeToken<List<OldManListInfor.DataBean>>() {
                                            }.getType();

                                            // Reads the data array with a TypeToken so that Gson
                                            // builds a typed list. A missing or non-array data
                                            // value throws JSONException, which is only printed.
                                            List<OldManListInfor.DataBean> list = gson.fromJson(resp.getJSONArray("data").toString(), type);
                                            // The labels line up with the list indexes, so the
                                            // tapped position i1 picks the same bean.
                                            String[] olds = new String[list.size()];
                                            for (int j = 0; j < list.size(); j++) {
                                                olds[j] = list.get(j).getName() + " : " + list.get(j).getId_card();
                                            }

                                            AlertDialog.Builder builder2 = new AlertDialog.Builder(NewZYPGActivity.this);
                                            //  设置Title内容
                                            builder2.setTitle("选择老人");
                                            builder2.setItems(olds, (dialogInterface1, i1) -> {
                                                setCurrentOldman(list.get(i1));
                                            });
                                            builder2.show();

                                        } catch (NullPointerException e) {
                                            // A NullPointerException raised while building the
                                            // list or the dialog is reported as no such person, or
                                            // as a name that was not entered in full.
                                            AppContext.showToast("无此老人或未正确完整输入老人姓名");
                                        }
                                    } else {
                                        AppContext.showToast(resp.getString("msg"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                AppContext.showToast("请输入姓名");
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Used both by the search dialog and by edit mode. It overwrites the id card field, so any
     * manual change to that field is lost when a person is picked again.
     */
    final void setCurrentOldman(OldManListInfor.DataBean oldMan) {
        currentOldman = oldMan;
        btChooseOldman.setText(currentOldman.getName());
        etIdCard.setText(currentOldman.getId_card());
    }


    /**
     * Checks entries in the order of the form and shows only the first missing one, so each tap
     * gives a single message. Radio groups are checked through their widget state rather than the
     * score fields; dates and signatures are checked through their fields, where 0 or empty means
     * missing.
     */
    private void commit() {
        DalrotorLog.log_d(TAG, "commit: " + rgAgeAssess.getCheckedRadioButtonId());
        if (currentOldman == null) {
            AppContext.showToast("请选择老人");
        } else if (evaluation_time == 0) {
            AppContext.showToast("请选择评估日期");
        } else if (TextUtils.isEmpty(etEvaluationNum.getText())) {
            AppContext.showToast("请输入评估编号");
        } else if (TextUtils.isEmpty(etIdCard.getText())) {
            AppContext.showToast("请输入身份证号");
        } else if (rgAgeAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("年龄评估未选择");
        } else if (rgAdornAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("修饰评估未选择");
        } else if (rgDressAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("穿衣评估未选择");
        } else if (rgFecalControlAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("大便评估未选择");
        } else if (rgUrinationControlAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("小便评估未选择");
        } else if (rgLavatoryAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("如厕评估未选择");
        } else if (rgWalkAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("平地行走评估未选择");
        } else if (rgFallHistoryAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("跌倒史评估未选择");
        } else if (rgSensationAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("感觉功能评估未选择");
        } else if (rgDiseaseAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("疾病评估未选择");
        } else if (rgMedicineAssess.getCheckedRadioButtonId() == -1) {
            AppContext.showToast("药物评估未选择");
        } else if (TextUtils.isEmpty(etAssessorName.getText())) {
            AppContext.showToast("请输入评估员姓名");
        } else if (TextUtils.isEmpty(assessor_ids)) {
            AppContext.showToast("请评估员签字");
        } else if (assessor_time == 0) {
            AppContext.showToast("请选择评估员签字日期");
        } else if (TextUtils.isEmpty(etMessengerName.getText())) {
            AppContext.showToast("请输入信息提供者姓名");
        } else if (TextUtils.isEmpty(messenger_id)) {
            AppContext.showToast("请信息提供者签字");
        } else if (messenger_time == 0) {
            AppContext.showToast("请选择信息提供者签字日期");
        }else if (TextUtils.isEmpty(etFamilyName.getText())) {
            AppContext.showToast("请输入家属姓名");
        } else if (TextUtils.isEmpty(family_id)) {
            AppContext.showToast("请家属签字");
        } else if (family_time == 0) {
            AppContext.showToast("请选择家属签字日期");
        }else {
            // A null record means create, and the request names the person by oldman_id. Otherwise
            // edit sends the record id instead.
            if (record == null) {
                // Each value is concatenated into a key=value string for MathUtil.getParams. Text
                // fields contribute their current text; scores and times go out as numbers.
                OkHttpUtils
                        .post()
                        .url(HttpApi.NEW_ZHUYUPINGGU())
                        .params(MathUtil.getParams(
                                "from=app",
                                "user_id=" + user_id,
                                "oldman_id=" + currentOldman.getOldman_id(),
                                "evaluation_time=" + evaluation_time,
                                "evaluation_num=" + etEvaluationNum.getText(),
                                "age_assess=" + age_assess,
                                "adorn_assess=" + adorn_assess,
                                "dress_assess=" + dress_assess,
                                "fecal_control_assess=" + fecal_control_assess,
                                "urination_control_assess=" + urination_control_assess,
                                "lavatory_assess=" + lavatory_assess,
                                "walk_assess=" + walk_assess,
                                "fall_history_assess=" + fall_history_assess,
                                "sensation_assess=" + sensation_assess,
                                "disease_assess=" + disease_assess,
                                "medicine_assess=" + medicine_assess,
                                "assessor_name=" + etAssessorName.getText(),
                                "assessor_time=" + assessor_time,
                                "assessor_ids=" + assessor_ids,
                                "messenger_name=" + etMessengerName.getText(),
                                "messenger_time=" + messenger_time,
                                "messenger_id=" + messenger_id,
                                "family_name=" + etFamilyName.getText(),
                                "family_time=" + family_time,
                                "family_id=" + family_id,
                                "id_card=" + etIdCard.getText()
                        ))
                        .build()
                        .execute(new StringCallback() {
                                     @Override
                                     public void onError(Call call, Exception e, int id) {
                                         DalrotorLog.log_d(TAG, "onError: " + e);
                                         AppContext.showToast(e.toString());
                                     }

                                     @Override
                                     public void onResponse(String response, int id) {
                                         JSONObject resp = null;
                                         try {
                                             resp = new JSONObject(response);
                                             DalrotorLog.log_d(TAG, "onResponse: " + resp);
                                             int code = resp.getInt("code");
                                             // The screen closes only on code 200, but the
                                             // server's msg is shown either way.
                                             if (code == 200) {
                                                 finish();
                                             }
                                             AppContext.showToast(resp.getString("msg"));
                                         } catch (JSONException e) {
                                             e.printStackTrace();
                                             AppContext.showToast(e.toString());
                                         }
                                     }
                                 }

                        );
            }else{
                // Reached only after every check above has passed.
                edit();
            }
        }
    }
    /**
     * Sends the same parameters as the create request, except that id=record.getId() replaces
     * oldman_id, so the person is not sent on edit. record must be non-null when this runs.
     */
    private void edit() {
        OkHttpUtils
                .post()
                .url(HttpApi.EDIT_ZHUYUPINGG())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + user_id,
                        "id=" + record.getId(),
                        "evaluation_time=" + evaluation_time,
                        "evaluation_num=" + etEvaluationNum.getText(),
                        "age_assess=" + age_assess,
                        "adorn_assess=" + adorn_assess,
                        "dress_assess=" + dress_assess,
                        "fecal_control_assess=" + fecal_control_assess,
                        "urination_control_assess=" + urination_control_assess,
                        "lavatory_assess=" + lavatory_assess,
                        "walk_assess=" + walk_assess,
                        "fall_history_assess=" + fall_history_assess,
                        "sensation_assess=" + sensation_assess,
                        "disease_assess=" + disease_assess,
                        "medicine_assess=" + medicine_assess,
                        "assessor_name=" + etAssessorName.getText(),
                        "assessor_time=" + assessor_time,
                        "assessor_ids=" + assessor_ids,
                        "messenger_name=" + etMessengerName.getText(),
                        "messenger_time=" + messenger_time,
                        "messenger_id=" + messenger_id,
                        "family_name=" + etFamilyName.getText(),
                        "family_time=" + family_time,
                        "family_id=" + family_id,
                        "id_card=" + etIdCard.getText()
                ))
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 DalrotorLog.log_d(TAG, "onError: " + e);
                                 AppContext.showToast(e.toString());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 JSONObject resp = null;
                                 try {
                                     resp = new JSONObject(response);
                                     DalrotorLog.log_d(TAG, "onResponse: " + resp);
                                     int code = resp.getInt("code");
                                     // As with create, the screen finishes only on code 200 and
                                     // msg is always shown. A body without code or msg throws
                                     // JSONException, whose text is shown instead.
                                     if (code == 200) {
                                         finish();
                                     }
                                     AppContext.showToast(resp.getString("msg"));
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                     AppContext.showToast(e.toString());
                                 }
                             }
                         }

                );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow calls onBackPressed. The item is then still passed to the
        // superclass, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
