package com.dalrotor.happiness2.home.survey.mmse;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.Database.DataBaseLab;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Locale;

/**
 * Captures an MMSE (mini-mental state) assessment without a network: the person, the answers to
 * its 30 items and a score of 0 or 1 for each (tap a score to change it). 保存 keeps it in the
 * local database (mmse_data), from where MMSEOffLineDataActivity uploads it.
 */
public class MMSEActivity extends AppCompatActivity {

    /** The MMSEBean field of each item, in item order (1-30). */
    private static final String[] ITEMS = {"now_year", "now_season", "now_month", "now_date", "now_week",
            "now_province", "now_county", "now_street", "now_place", "now_floor",
            "memory1", "memory2", "memory3",
            "attention_calculate1", "attention_calculate2", "attention_calculate3", "attention_calculate4", "attention_calculate5",
            "recall_ability1", "recall_ability2", "recall_ability3",
            "tongue1", "tongue2", "tongue3", "tongue4", "tongue5", "tongue6", "tongue7", "tongue8", "tongue9"};

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_sex)
    EditText mEtSex;
    @BindView(R.id.et_age)
    EditText mEtAge;
    @BindView(R.id.et_edution)
    EditText mEtEdution;
    @BindView(R.id.et_care_name)
    EditText mEtCareName;
    @BindView(R.id.et_family_address)
    EditText mEtFamilyAddress;
    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.et_evaluation_time)
    EditText mEtEvaluationTime;
    @BindView(R.id.et_past_medical_history)
    EditText mEtPastMedicalHistory;
    @BindView(R.id.et_record1)
    EditText mEtRecord1;
    @BindView(R.id.et_record2)
    EditText mEtRecord2;
    @BindView(R.id.et_record3)
    EditText mEtRecord3;
    @BindView(R.id.et_record4)
    EditText mEtRecord4;
    @BindView(R.id.et_record5)
    EditText mEtRecord5;
    @BindView(R.id.et_record6)
    EditText mEtRecord6;
    @BindView(R.id.et_record7)
    EditText mEtRecord7;
    @BindView(R.id.et_record8)
    EditText mEtRecord8;
    @BindView(R.id.et_record9)
    EditText mEtRecord9;
    @BindView(R.id.et_record10)
    EditText mEtRecord10;
    @BindView(R.id.tv_score1)
    TextView mTvScore1;
    @BindView(R.id.tv_score2)
    TextView mTvScore2;
    @BindView(R.id.tv_score3)
    TextView mTvScore3;
    @BindView(R.id.tv_score4)
    TextView mTvScore4;
    @BindView(R.id.tv_score5)
    TextView mTvScore5;
    @BindView(R.id.tv_score6)
    TextView mTvScore6;
    @BindView(R.id.tv_score7)
    TextView mTvScore7;
    @BindView(R.id.tv_score8)
    TextView mTvScore8;
    @BindView(R.id.tv_score9)
    TextView mTvScore9;
    @BindView(R.id.tv_score10)
    TextView mTvScore10;
    @BindView(R.id.et_record11)
    EditText mEtRecord11;
    @BindView(R.id.et_record12)
    EditText mEtRecord12;
    @BindView(R.id.et_record13)
    EditText mEtRecord13;
    @BindView(R.id.tv_score11)
    TextView mTvScore11;
    @BindView(R.id.tv_score12)
    TextView mTvScore12;
    @BindView(R.id.tv_score13)
    TextView mTvScore13;
    @BindView(R.id.et_record14)
    EditText mEtRecord14;
    @BindView(R.id.et_record15)
    EditText mEtRecord15;
    @BindView(R.id.et_record16)
    EditText mEtRecord16;
    @BindView(R.id.et_record17)
    EditText mEtRecord17;
    @BindView(R.id.et_record18)
    EditText mEtRecord18;
    @BindView(R.id.tv_score14)
    TextView mTvScore14;
    @BindView(R.id.tv_score15)
    TextView mTvScore15;
    @BindView(R.id.tv_score16)
    TextView mTvScore16;
    @BindView(R.id.tv_score17)
    TextView mTvScore17;
    @BindView(R.id.tv_score18)
    TextView mTvScore18;
    @BindView(R.id.et_record19)
    EditText mEtRecord19;
    @BindView(R.id.et_record20)
    EditText mEtRecord20;
    @BindView(R.id.et_record21)
    EditText mEtRecord21;
    @BindView(R.id.tv_score19)
    TextView mTvScore19;
    @BindView(R.id.tv_score20)
    TextView mTvScore20;
    @BindView(R.id.tv_score21)
    TextView mTvScore21;
    @BindView(R.id.textView5)
    TextView mTextView5;
    @BindView(R.id.et_record22)
    EditText mEtRecord22;
    @BindView(R.id.et_record23)
    EditText mEtRecord23;
    @BindView(R.id.et_record24)
    EditText mEtRecord24;
    @BindView(R.id.et_record25)
    EditText mEtRecord25;
    @BindView(R.id.et_record26)
    EditText mEtRecord26;
    @BindView(R.id.et_record27)
    EditText mEtRecord27;
    @BindView(R.id.et_record28)
    EditText mEtRecord28;
    @BindView(R.id.tv_record29)
    TextView mTvRecord29;
    @BindView(R.id.tv_record30)
    TextView mTvRecord30;
    @BindView(R.id.tv_score22)
    TextView mTvScore22;
    @BindView(R.id.tv_score23)
    TextView mTvScore23;
    @BindView(R.id.tv_score24)
    TextView mTvScore24;
    @BindView(R.id.tv_score25)
    TextView mTvScore25;
    @BindView(R.id.tv_score26)
    TextView mTvScore26;
    @BindView(R.id.tv_score27)
    TextView mTvScore27;
    @BindView(R.id.tv_score28)
    TextView mTvScore28;
    @BindView(R.id.tv_score29)
    TextView mTvScore29;
    @BindView(R.id.tv_score30)
    TextView mTvScore30;

    private TextView[] answers;
    private TextView[] scores;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmse);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        answers = new TextView[]{mEtRecord1, mEtRecord2, mEtRecord3, mEtRecord4, mEtRecord5, mEtRecord6, mEtRecord7,
                mEtRecord8, mEtRecord9, mEtRecord10, mEtRecord11, mEtRecord12, mEtRecord13, mEtRecord14, mEtRecord15,
                mEtRecord16, mEtRecord17, mEtRecord18, mEtRecord19, mEtRecord20, mEtRecord21, mEtRecord22, mEtRecord23,
                mEtRecord24, mEtRecord25, mEtRecord26, mEtRecord27, mEtRecord28, mTvRecord29, mTvRecord30};
        scores = new TextView[]{mTvScore1, mTvScore2, mTvScore3, mTvScore4, mTvScore5, mTvScore6, mTvScore7, mTvScore8,
                mTvScore9, mTvScore10, mTvScore11, mTvScore12, mTvScore13, mTvScore14, mTvScore15, mTvScore16, mTvScore17,
                mTvScore18, mTvScore19, mTvScore20, mTvScore21, mTvScore22, mTvScore23, mTvScore24, mTvScore25, mTvScore26,
                mTvScore27, mTvScore28, mTvScore29, mTvScore30};
        mEtEvaluationTime.setFocusable(false);
        Calendar today = Calendar.getInstance();
        mEtEvaluationTime.setText(String.format(Locale.CHINA, "%d-%02d-%02d",
                today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
    }

    public void onClick(View view) {
        for (TextView score : scores) {
            if (view == score) {
                score.setText("1".contentEquals(score.getText()) ? "0" : "1");
                mTextView5.setText("总分：" + totalScore());
                return;
            }
        }
        if (view == mTvRecord29 || view == mTvRecord30) {
            TextView record = (TextView) view;
            record.setText("完成".contentEquals(record.getText()) ? "未完成" : "完成");
        } else if (view == mEtEvaluationTime) {
            Calendar today = Calendar.getInstance();
            new DatePickerDialog(this, (picker, year, month, day) -> mEtEvaluationTime.setText(
                    String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        } else if (view == mTextView5) {
            mTextView5.setText("总分：" + totalScore());
        }
    }

    private int totalScore() {
        int total = 0;
        for (TextView score : scores) {
            total += "1".contentEquals(score.getText()) ? 1 : 0;
        }
        return total;
    }

    /**
     * The usual cut-offs by schooling: at most 17 points without schooling, 20 with primary school,
     * 24 with more, means impaired cognition.
     */
    private String result(int total, String degree) {
        int cutoff = degree.contains("文盲") ? 17 : degree.contains("小学") ? 20 : 24;
        return total <= cutoff ? "认知功能障碍" : "正常";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_commit, Menu.NONE, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_commit) {
            save();
        }
        return super.onOptionsItemSelected(item);
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void save() {
        if (TextUtils.isEmpty(text(mEtName))) {
            AppContext.showToast("请输入姓名");
            return;
        }
        int total = totalScore();
        JsonObject record = new JsonObject();
        record.addProperty("user_id", AppContext.getInstance().getProperty("user.user_id"));
        record.addProperty("service_id", AppContext.getInstance().getProperty("user.service_id"));
        record.addProperty("name", text(mEtName));
        record.addProperty("sex", text(mEtSex));
        record.addProperty("age", text(mEtAge));
        record.addProperty("degree", text(mEtEdution));
        record.addProperty("their_name", text(mEtCareName));
        record.addProperty("address", text(mEtFamilyAddress));
        record.addProperty("phone", text(mEtPhoneNumber));
        record.addProperty("assess_time", text(mEtEvaluationTime));
        record.addProperty("anamnesis", text(mEtPastMedicalHistory));
        for (int i = 0; i < ITEMS.length; i++) {
            record.addProperty(ITEMS[i], answers[i].getText().toString().trim());
            record.addProperty(ITEMS[i] + "_score", scores[i].getText().toString());
        }
        record.addProperty("all_score", String.valueOf(total));
        record.addProperty("result", result(total, text(mEtEdution)));
        DataBaseLab.getDataBaseLab(this).addMMSEData(new Gson().fromJson(record, MMSEBean.class));
        AppContext.showToast("已保存，可在MMSE离线数据中上传");
        finish();
    }
}
