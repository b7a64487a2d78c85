/*
 * Loads and edits an elderly person's remark details: classification, skill group, service items,
 * government-purchase choice, card number, hobbies and special notes. init() chains three
 * requests: service items first, then the config, then the saved remark record. All three are
 * needed before it fills the text fields and radio buttons, builds both spinners from the config
 * and binds two checkbox lists from the service items. Spinner listeners and per-row click
 * handlers keep the id fields and each item's check flag current. checkParams() reads that state
 * back and passes each value to checkParam.
 */
package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.basic.bean.NewServiceItem;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the layout from contentView(), reuses the base class's loading and saving, and sends its
 * changes to the URL given to setUrl.
 */
public class RemarkInfoActivity extends EditOldmanInfoActivity {
    @BindView(R.id.sp_oldman_type)
    Spinner spOldmanType;
    @BindView(R.id.sp_specialty)
    Spinner spSpecialty;
    @BindView(R.id.rb_buy_zf1)
    RadioButton rbBuyZf1;
    @BindView(R.id.rb_buy_zf2)
    RadioButton rbBuyZf2;
    @BindView(R.id.rv_service_item)
    RecyclerView rvServiceItem;
    @BindView(R.id.rv_service_item_zf)
    RecyclerView rvServiceItemZf;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_love)
    EditText etLove;
    @BindView(R.id.et_special_explain)
    EditText etSpecialExplain;

    /**
     * Parallel arrays: the name at index i is shown in the spinner, and the id at the same index
     * is the value recorded when position i is picked.
     */
    String[] oldmanTypes;
    String[] oldmanTypeIds;

    String[] specialtys;
    String[] specialtyIds;

    /**
     * Backing lists for the two RecyclerViews; checkParams reads each item's check flag from them.
     */
    List<NewServiceItem.DataBean.ChildBean> serviceItem = new ArrayList<>();
    List<NewServiceItem.DataBean.ChildBean> serviceItemZf = new ArrayList<>();

    String oldman_category_id;  //  (string, optional): 老人分类id ,
    String oldman_specialty_id;  //  (string, optional): 技能组id ,
    String service_item_id;  //  (string, optional): 服务项目id ,
    String service_item_ids_zf;  //  (string, optional): 指示照顾项目ids ,
    /**
     * Set only in checkParams from the two radio buttons, so it keeps its earlier value (null at
     * first) when neither is checked.
     */
    String buy_zf;  //  (string, optional): 是否购买政府购买服务，1购买，0否 ,
    String special_explain;  //  (string, optional): 特殊说明 ,
    String love;  //  (string, optional): 爱好 ,
    String card_num;  //  (string, optional): 服务锁卡号 ,


    @Override
    int contentView() {
        return R.layout.activity_remark_info;
    }

    @Override
    void init() {
        super.init();
        // Sets the endpoint that edits are sent to, separate from the GET_INFO_REMARK endpoint
        // read below.
        setUrl(HttpApi.EDIT_INFO_REMARK());

        // Nesting the callbacks keeps the order fixed: the remark record is read only once both
        // the service list and the config have arrived, because restoring its saved ids needs
        // both.
        requestServiceItem((List<NewServiceItem.DataBean.ChildBean> list) -> {
            requestOldmanConfig((OldmanConfig oldmanConfig) -> {

                request(HttpApi.GET_INFO_REMARK(), s -> {
                    OldmanRemark oldmanInfoRemark = new Gson().fromJson(s, OldmanRemark.class);
                    // If the record's data or its buy_zf is null, an exception is thrown here and
                    // caught. Any fields set before it keep their text, and the radio buttons are
                    // left as they were.
                    try {
                        etCardNum.setText(oldmanInfoRemark.getData().getCard_num());
                        etLove.setText(oldmanInfoRemark.getData().getLove());
                        etSpecialExplain.setText(oldmanInfoRemark.getData().getSpecial_explain());

                        // Only "1" or "0" checks a button; any other value leaves both unchecked.
                        rbBuyZf1.setChecked(oldmanInfoRemark.getData().getBuy_zf().equals("1"));
                        rbBuyZf2.setChecked(oldmanInfoRemark.getData().getBuy_zf().equals("0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sized from the config, so a spinner offers exactly the entries the server
                    // returned.
                    oldmanTypes = new String[oldmanConfig.getData().getOldman_type().size()];
                    oldmanTypeIds = new String[oldmanConfig.getData().getOldman_type().size()];
                    specialtys = new String[oldmanConfig.getData().getSpecialty().size()];
                    specialtyIds = new String[oldmanConfig.getData().getSpecialty().size()];

                    // Example: an oldman_type list of {name "A", id "5"}, {name "B", id "9"} gives
                    // names ["A","B"] and ids ["5","9"], so picking position 1 stores "9".
                    for (int i = 0; i < oldmanTypes.length; i++) {
                        oldmanTypes[i] = oldmanConfig.getData().getOldman_type().get(i).getName();
                        oldmanTypeIds[i] = oldmanConfig.getData().getOldman_type().get(i).getId();
                    }

                    for (int i = 0; i < specialtys.length; i++) {
                        specialtys[i] = oldmanConfig.getData().getSpecialty().get(i).getName();
                        specialtyIds[i] = oldmanConfig.getData().getSpecialty().get(i).getId();
                    }

                    spOldmanType.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, oldmanTypes));
                    spSpecialty.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, specialtys));

                    // Android reports the selection to this listener, including the one made by
                    // setSelection below, so oldman_specialty_id follows the spinner rather than
                    // the record.
                    spSpecialty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            oldman_specialty_id = specialtyIds[i];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            oldman_specialty_id = specialtyIds[0];
                        }
                    });

                    spOldmanType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            oldman_category_id = oldmanTypeIds[i];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            oldman_category_id = oldmanTypeIds[0];
                        }
                    });

                    // Restores the saved choice by finding the position whose id matches. With no
                    // saved id, or no match, the spinner stays at its first entry.
                    if (oldmanInfoRemark.getData().getOldman_category_id() != null && oldmanInfoRemark.getData().getOldman_category_id().length() > 0) {
                        for (int i = 0; i < this.oldmanTypeIds.length; i++) {
                            if (oldmanInfoRemark.getData().getOldman_category_id().equals(this.oldmanTypeIds[i])) {
                                DalrotorLog.log_d(TAG, "init: \u7c7b\u578b\u9009\u4e2d\u00b7");
                                spOldmanType.setSelection(i);
                                break;
                            }
                        }
                    }

                    if (oldmanInfoRemark.getData().getOldman_specialty_id() != null && oldmanInfoRemark.getData().getOldman_specialty_id().length() > 0) {
                        for (int i = 0; i < this.specialtyIds.length; i++) {
                            if (oldmanInfoRemark.getData().getOldman_specialty_id().equals(this.specialtyIds[i])) {
                                DalrotorLog.log_d(TAG, "init: \u6280\u80fd\u9009\u4e2d\u00b7");
                                spSpecialty.setSelection(i);
                                break;
                            }
                        }
                    }

                    // Each list holds its own ChildBean objects, so a check toggled in one list
                    // leaves the other list alone, and each list's saved ids mark only its own items.
                    serviceItem.addAll(list);
                    // Turning the list into JSON and parsing it back creates new ChildBean objects
                    // with the same field values.
                    List<NewServiceItem.DataBean.ChildBean> zfItems = new Gson().fromJson(new Gson().toJson(list),
                            new TypeToken<List<NewServiceItem.DataBean.ChildBean>>() {}.getType());
                    serviceItemZf.addAll(zfItems);
                    rvServiceItemZf.setLayoutManager(new LinearLayoutManager(context));
                    rvServiceItem.setLayoutManager(new LinearLayoutManager(context));
                    // Rows use item_checked, a checkbox whose label is the item name; its checked
                    // state comes from each item's check flag.
                    rvServiceItem.setAdapter(new CommonAdapter<NewServiceItem.DataBean.ChildBean>(context,
                            R.layout.item_checked, serviceItem) {
                        @Override
                        protected void convert(ViewHolder holder, NewServiceItem.DataBean.ChildBean childBean, int position) {
                            // This only ever sets the check to true, and it runs on every bind. A
                            // click drops the item's id from the saved ids, so an uncheck stays.
                            if (oldmanInfoRemark.getData().getService_item_ids() != null
                                    && oldmanInfoRemark.getData().getService_item_ids().size() > 0
                                    && oldmanInfoRemark.getData().getService_item_ids().contains(childBean.getId())) {
                                childBean.setCheck(true);
                            }
                            holder.setChecked(R.id.cb, childBean.isCheck());
                            holder.setText(R.id.cb, childBean.getName());
                            // A click flips the item's flag.
                            holder.itemView.setOnClickListener(v -> {
                                childBean.setCheck(!childBean.isCheck());
                                if (oldmanInfoRemark.getData().getService_item_ids() != null) {
                                    // The cast picks List.remove(Object), so the id is removed by
                                    // value rather than treated as an index.
                                    oldmanInfoRemark.getData().getService_item_ids().remove((Object) childBean.getId());
                                }
                                // Rebinding every row shows the new flag; the saved id is already
                                // gone, so convert will not set the flag to true again.
                                notifyDataSetChanged();
                            });
                        }
                    });
                    rvServiceItemZf.setAdapter(new CommonAdapter<NewServiceItem.DataBean.ChildBean>(context,
                            R.layout.item_checked, serviceItemZf) {
                        @Override
                        protected void convert(ViewHolder holder, NewServiceItem.DataBean.ChildBean childBean, int position) {
                            if (oldmanInfoRemark.getData().getGov_item_ids() != null
                                    && oldmanInfoRemark.getData().getGov_item_ids().size() > 0
                                    && oldmanInfoRemark.getData().getGov_item_ids().contains(childBean.getId())) {
                                childBean.setCheck(true);
                            }
                            holder.setChecked(R.id.cb, childBean.isCheck());
                            holder.setText(R.id.cb, childBean.getName());
                            holder.itemView.setOnClickListener(v -> {
                                childBean.setCheck(!childBean.isCheck());
                                if (oldmanInfoRemark.getData().getGov_item_ids() != null) {
                                    oldmanInfoRemark.getData().getGov_item_ids().remove((Object) childBean.getId());
                                }
                                notifyDataSetChanged();
                            });
                        }
                    });
                }, "from=app", "user_id=" + user_id, "oldman_id=" + oldman_id);
            });
        });
    }

    @Override
    protected void checkParams() {
        // If both buttons report checked, the second check wins and buy_zf is "0".
        if (rbBuyZf1.isChecked()){
            buy_zf = "1";
        }
        if (rbBuyZf2.isChecked()){
            buy_zf = "0";
        }
        // sb gathers the ids checked in the service-item list and sb2 those in the government
        // list, each followed by a comma.
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < serviceItem.size(); i++) {
            if (serviceItem.get(i).isCheck()) {
                sb.append(serviceItem.get(i).getId()).append(",");
            }
        }
        for (int i = 0; i < serviceItemZf.size(); i++) {
            if (serviceItemZf.get(i).isCheck()) {
                sb2.append(serviceItemZf.get(i).getId()).append(",");
            }
        }

        // oldman_specialty_id and the category id are both tracked by the spinner listeners.
        checkParam("oldman_category_id", oldman_category_id);
        checkParam("oldman_specialty_id", oldman_specialty_id);
        // Cuts the trailing comma: ids "3" and "7" build "3,7," and become "3,7". With nothing
        // checked, the parameter is not passed at all.
        if (sb.length() > 0){
            checkParam("service_item_id", sb.substring(0, sb.length() - 1));
        }

        if (sb2.length() > 0) {
            checkParam("service_item_ids_zf", sb2.substring(0, sb2.length() - 1));
        }

        // The EditText contents are passed as their Editable text, not converted to String here.
        checkParam("love", etLove.getText());
        checkParam("card_num", etCardNum.getText());
        checkParam("buy_zf", buy_zf);
        checkParam("special_explain", etSpecialExplain.getText());
    }
}
