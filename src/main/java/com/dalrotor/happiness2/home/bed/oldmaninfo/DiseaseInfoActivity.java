/*
 * Loads and edits the record fetched by GET_BINGSHI for the current user_id and oldman_id. Three
 * nested requests fetch the disease categories, the config lists and the saved record. The
 * innermost callback then fills three spinners, a checkable disease list and six text boxes from
 * them. Spinner listeners keep the chosen type, disease and payment codes in fields, and each list
 * item keeps its own check flag. checkParams reads those fields, the checked items and the text
 * boxes and hands each to checkParam under its key, so it relies on init having filled them first.
 */
package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DiseaseInfoActivity extends EditOldmanInfoActivity {

    @BindView(R.id.sp_oldman_disease)
    Spinner spOldmanDisease;

    @BindView(R.id.sp_oldman_type)
    Spinner spOldmanType;

    @BindView(R.id.sp_pay_type)
    Spinner spPayType;

    @BindView(R.id.rv_disease)
    RecyclerView rvDisease;

    /**
     * Flattened children of every category, in the order the server sends them; each item's own
     * check flag is its selection state, flipped by row taps and read by checkParams.
     */
    List<JiBingList.DataBean.ChildBean> bingList = new ArrayList<>();

    @BindView(R.id.et_hospitals)
    EditText etHospitals;

    @BindView(R.id.et_common_drugs)
    EditText etCommonDrugs;

    @BindView(R.id.et_contraindication)
    EditText etContraindication;

    @BindView(R.id.et_blood_type)
    EditText etBloodType;

    @BindView(R.id.et_allergic_history)
    EditText etAllergicHistory;

    @BindView(R.id.et_explain)
    EditText etExplain;

    String disease_id;
    /**
     * Set from oldmanTypeIds by the type spinner's listener, and the next field likewise from
     * oldmanDiseaseIds; each stays null until its spinner reports a selection.
     */
    String oldman_type_id;
    String oldman_disease_id;
    String hospitals;
    String common_drugs;
    String contraindication;
    String blood_type;
    String explain;
    /**
     * Set only by the pay-type listener, so it is null until that spinner reports a selection.
     */
    String payment;

    /**
     * The order is part of the stored code because position 0 is sent as "1", so reordering or
     * inserting entries changes what saved codes mean.
     */
    String[] payTypes = new String[]{"医保", "自费", "公费", " 全名医保", "城乡合作医疗", "其他"};
    /**
     * Parallel pairs: index i of a names array and of its ids array come from the same config
     * entry, so a spinner position picks the matching id.
     */
    String[] oldmanDiseases;
    String[] oldmanDiseaseIds;
    String[] oldmanTypes;
    String[] oldmanTypeIds;

    @Override
    int contentView() {
        return R.layout.activity_disease_info;
    }

    @Override
    protected void checkParams() {
        // Joins the ids of checked items with a trailing comma. Checked ids 3 and 7 give "3,7,",
        // which the substring trims to "3,7". With nothing checked, disease_id is not passed at
        // all.
        StringBuilder diseaseIds = new StringBuilder();
        for (int i = 0; i < bingList.size(); i++) {
            if (bingList.get(i).isCheck()) {
                diseaseIds.append(bingList.get(i).getId());
                diseaseIds.append(",");
            }
        }
        if (diseaseIds.length() > 0) {
            checkParam("disease_id", diseaseIds.substring(0, diseaseIds.length() - 1));
        }
        checkParam("explain", etExplain.getText());
        checkParam("hospitals", etHospitals.getText());
        checkParam("common_drugs", etCommonDrugs.getText());
        checkParam("contraindication", etContraindication.getText());
        checkParam("blood_type", etBloodType.getText());
        checkParam("allergic_history", etAllergicHistory.getText());
        // These three come from fields set by the spinner listeners in init, while the lines above
        // read the text boxes directly.
        checkParam("payment", payment);
        checkParam("oldman_type_id", oldman_type_id);
        checkParam("oldman_disease_id", oldman_disease_id);
    }

    @Override
    void init() {
        super.init();
        setUrl(HttpApi.EDIT_BINGSHI());
        // The requests are nested so the innermost callback holds all three responses at once; it
        // parses the first and third with Gson and uses the config object as it is passed in.
        request(HttpApi.GET_JIBING_FENLEI(), diseaseStr -> {
            requestOldmanConfig(oldmanConfig -> {
                request(HttpApi.GET_BINGSHI(), bingshiStr -> {
                    JiBingList diseaseList = new Gson().fromJson(diseaseStr, JiBingList.class);
                    // Only child items are kept, so the category level itself never appears as a
                    // row.
                    for (int i = 0; i < diseaseList.getData().size(); i++) {
                        bingList.addAll(diseaseList.getData().get(i).getChild());
                    }

                    OldmanBingShi oldmanBingShi = new Gson().fromJson(bingshiStr, OldmanBingShi.class);

                    oldmanDiseases = new String[oldmanConfig.getData().getDisease().size()];
                    oldmanDiseaseIds = new String[oldmanDiseases.length];
                    oldmanTypes = new String[oldmanConfig.getData().getOldman_type().size()];
                    oldmanTypeIds = new String[oldmanConfig.getData().getOldman_type().size()];
                    for (int i = 0; i < oldmanTypes.length; i++) {
                        oldmanTypes[i] = oldmanConfig.getData().getOldman_type().get(i).getName();
                        oldmanTypeIds[i] = oldmanConfig.getData().getOldman_type().get(i).getId();
                    }
                    for (int i = 0; i < oldmanDiseaseIds.length; i++) {
                        oldmanDiseases[i] = oldmanConfig.getData().getDisease().get(i).getName();
                        oldmanDiseaseIds[i] = oldmanConfig.getData().getDisease().get(i).getId();
                    }


                    // Listeners are attached before the saved selections are applied near the end
                    // of this callback, so those setSelection calls are reported to them and
                    // update the id fields.
                    spOldmanType.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, oldmanTypes));
                    spOldmanType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            oldman_type_id = oldmanTypeIds[position];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            oldman_type_id = oldmanTypeIds[0];
                        }
                    });

                    spOldmanDisease.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, oldmanDiseases));
                    spOldmanDisease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            oldman_disease_id = oldmanDiseaseIds[position];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            oldman_disease_id = oldmanDiseaseIds[0];
                        }
                    });

                    // payment codes are 1-based positions in payTypes
                    spPayType.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, payTypes));
                    spPayType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The third entry, at position 2, gives payment "3".
                            payment = String.valueOf(position + 1);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            payment = "1";
                        }
                    });

                    List<String> checkedDiseaseIds = new ArrayList<>();
                    // The saved ids arrive as one comma-separated string; "3,7" splits into "3"
                    // and "7". A null or empty value leaves the list empty, so no row starts
                    // checked.
                    if (oldmanBingShi.getData().getDisease_id() != null && oldmanBingShi.getData().getDisease_id().length() > 0) {
                        checkedDiseaseIds.addAll(Arrays.asList(oldmanBingShi.getData().getDisease_id().split("\\,")));
                        for (int i = 0; i < checkedDiseaseIds.size(); i++) {
                            DalrotorLog.log_e(TAG, "init: " + i + ":" + checkedDiseaseIds.get(i));
                        }
                    }

                    rvDisease.setLayoutManager(new LinearLayoutManager(context));
                    rvDisease.setAdapter(new CommonAdapter<JiBingList.DataBean.ChildBean>(context, R.layout.item_checked, bingList) {
                        @Override
                        protected void convert(ViewHolder holder, JiBingList.DataBean.ChildBean o, int position) {
                            // Marks saved diseases as checked while binding a row. Each saved id
                            // is applied once, so a saved item unchecked by a tap stays unchecked
                            // on the next bind.
                            if (checkedDiseaseIds.contains(o.getId())) {
                                o.setCheck(true);
                                // removeAll drops every copy of the id, so a saved id listed twice
                                // is still consumed in a single bind.
                                checkedDiseaseIds.removeAll(Collections.singletonList(o.getId()));
                                DalrotorLog.log_e(DiseaseInfoActivity.this.TAG, "convert: ");
                            }
                            holder.setChecked(R.id.cb, o.isCheck());
                            holder.setText(R.id.cb, o.getName());
                            holder.itemView.setOnClickListener(v -> {
                                // Flips the flag on the item object in bingList, which checkParams
                                // reads, then rebinds every row so each checkbox shows its current
                                // flag.
                                o.setCheck(!o.isCheck());
                                notifyDataSetChanged();
                            });
                        }
                    });

                    etBloodType.setText(oldmanBingShi.getData().getBlood_type());
                    etCommonDrugs.setText(oldmanBingShi.getData().getCommon_drugs());
                    etContraindication.setText(oldmanBingShi.getData().getContraindication());
                    etHospitals.setText(oldmanBingShi.getData().getHospitals());
                    etExplain.setText(oldmanBingShi.getData().getExplain());
                    etAllergicHistory.setText(oldmanBingShi.getData().getAllergic_history());
                    // The stored code is 1-based, so a saved "3" selects position 2, matching
                    // payment = position + 1 in the listener.
                    if (oldmanBingShi.getData().getPayment() != null && oldmanBingShi.getData().getPayment().length() > 0)
                        spPayType.setSelection(Integer.valueOf(oldmanBingShi.getData().getPayment()) - 1);
                    // Linear search for the saved id among the config ids; if none matches, the
                    // spinner keeps its current position.
                    if (oldmanBingShi.getData().getOldman_disease_id() != null && oldmanBingShi.getData().getOldman_disease_id().length() > 0) {
                        for (int i = 0; i < oldmanDiseaseIds.length; i++) {
                            if (oldmanBingShi.getData().getOldman_disease_id().equals(oldmanDiseaseIds[i])) {
                                DalrotorLog.log_d(TAG, "init: 选中·1");
                                spOldmanDisease.setSelection(i);
                                break;
                            }
                        }
                    }
                    // The same search, run for the type spinner against oldmanTypeIds.
                    if (oldmanBingShi.getData().getOldman_type_id() != null && oldmanBingShi.getData().getOldman_type_id().length() > 0) {
                        for (int i = 0; i < oldmanTypeIds.length; i++) {
                            if (oldmanBingShi.getData().getOldman_type_id().equals(oldmanTypeIds[i])) {
                                DalrotorLog.log_d(TAG, "init: 选中·2");
                                spOldmanType.setSelection(i);
                                break;
                            }
                        }
                    }

                }, "from=app", "user_id=" + user_id, "oldman_id=" + oldman_id);
            });
        }, "from=app");
    }
}
