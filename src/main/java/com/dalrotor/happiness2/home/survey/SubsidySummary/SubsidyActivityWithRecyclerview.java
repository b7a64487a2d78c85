package com.dalrotor.happiness2.home.survey.SubsidySummary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The subsidy survey as a table (SubsidyAdapter): after the district is chosen, each row asks for
 * one or two answers, the first the street of that district; every answer is needed before 提交,
 * and the interviewer's signature. Also holds where the signature pad leaves the interviewer's
 * signature, the file the record forms read and upload.
 */
public class SubsidyActivityWithRecyclerview extends AppCompatActivity {

    /** The PNG that HandWriteActivity writes for sign_type 0. */
    public static final String PATH_INTERVIEWER_NAME = Environment.getExternalStorageDirectory() + "/sign1.png";

    /** The district chosen on the open screen; the table's street row lists its streets. */
    public static String mArea_id = "";

    /**
     * The rows: type ("0" two answers, "1" one), the labels (for type 1 with a preset value, the
     * value, shown read-only). The answers come back as the first column of rows 0-7 and the second
     * of rows 0-5, in the order of FIELDS.
     */
    private static final String[] FIELDS = {"area_2", "area_4", "corporate_representative", "bank_of_deposit",
            "subsidy_basis", "subsidy_amount", "arrival_time", "reason",
            "area_3", "unit_name", "operation_status", "account_opening", "subsidy_time", "arrival_amount"};

    private EditText etArea;
    private ImageView ivInterviewer;
    private ImageView ivLegalPerson;
    private SubsidyAdapter adapter;
    private String interviewerFileId = "";
    private String legalPersonFileId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidy_recyclerview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mArea_id = "";

        etArea = findViewById(R.id.et_area);
        ivInterviewer = findViewById(R.id.iv_interviewer);
        ivLegalPerson = findViewById(R.id.iv_legal_person);
        etArea.setFocusable(false);
        etArea.setOnClickListener(v -> SubsidyActivity.chooseDistrict(this, (id, name) -> {
            mArea_id = id;
            etArea.setText(name);
        }));
        ivInterviewer.setOnClickListener(v -> SubsidyActivity.sign(this, SubsidyActivity.SIGN_INTERVIEWER));
        ivLegalPerson.setOnClickListener(v -> SubsidyActivity.sign(this, SubsidyActivity.SIGN_LEGAL_PERSON));
        findViewById(R.id.bt_commit).setOnClickListener(v -> commit());

        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"0", "街道", "居委会"});
        rows.add(new String[]{"0", "小区名称", "单位名称"});
        rows.add(new String[]{"0", "法定代表人", "经营状态"});
        rows.add(new String[]{"0", "开户银行", "开户情况"});
        rows.add(new String[]{"0", "补贴依据", "补贴年限"});
        rows.add(new String[]{"0", "补贴金额", "到账金额"});
        rows.add(new String[]{"1", "到账时间", ""});
        rows.add(new String[]{"1", "未到账原因", ""});
        rows.add(new String[]{"2", "调查人", AppContext.getInstance().getProperty("user.name")});
        RecyclerView recyclerView = findViewById(R.id.rv_subsidy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SubsidyAdapter(this, rows);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            SubsidyActivity.uploadSignature(requestCode, (fileId, file) -> {
                if (requestCode == SubsidyActivity.SIGN_INTERVIEWER) {
                    interviewerFileId = fileId;
                    Glide.with(this).load(file).into(ivInterviewer);
                } else {
                    legalPersonFileId = fileId;
                    Glide.with(this).load(file).into(ivLegalPerson);
                }
            });
        }
    }

    private void commit() {
        if (TextUtils.isEmpty(mArea_id)) {
            AppContext.showToast("请先选择区");
            return;
        }
        List<String> answers = adapter.getEtData();
        if (answers == null) {
            return;
        }
        if (TextUtils.isEmpty(interviewerFileId)) {
            AppContext.showToast("请调查人签名");
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("area_1", mArea_id);
        // the first column's answers come first (the preset row may add one), the second's last
        for (int i = 0; i < 8; i++) {
            params.put(FIELDS[i], answers.get(i));
        }
        for (int i = 8; i < FIELDS.length; i++) {
            params.put(FIELDS[i], answers.get(answers.size() - FIELDS.length + i));
        }
        params.put("material_record", "");
        params.put("remark", "");
        params.put("investigator_photo", interviewerFileId);
        params.put("signature_photo", legalPersonFileId);
        SubsidyActivity.submit(this, params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
