/*
 * Shows bed-service orders in a RecyclerView, one row per BedOrder list entry, and sets each row's
 * buttons and time fields from the order status. The hosting screen supplies rows through the
 * constructor or addList and registers callbacks through the setters. Each button click looks up
 * the row's current entry and passes it to the matching callback, and nothing is sent if no
 * callback is set. A selection mode, toggled by chooseSwitch, shows checkboxes on in-service rows
 * and collects their order numbers, which getChoosenItem returns. Health buttons pick which
 * measurement screen to open from flags in the "setting_sp" preferences.
 */
package com.dalrotor.happiness2.home.bed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedOrder;
import com.dalrotor.happiness2.basic.bean.OlderAddBillBean;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.BedOrderViewHolder;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.YuYueActivity;
import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenActivity;
import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenBleActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureForMBBActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.mumu.BloodPressureForMuMuActivity;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarActivity;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarForLowApiActivity;
import com.dalrotor.happiness2.home.health.bodytemperature.BodyTempActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGForLowApiActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

class BedOrderAdapter extends RecyclerView.Adapter<BedOrderViewHolder> {

    Context mContext;
    List<BedOrder.DataBean.ListBean> mList;
    /**
     * Selection mode on or off; only in-service (status 2) rows show a checkbox when it is true.
     */
    boolean chooseFlag = false;
    /**
     * Order numbers (order_card) of checked rows. They are not cleared when selection mode is
     * switched or the list is replaced, so a row with the same order number shows as checked
     * again.
     */
    List<String> choosenOrder = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnStartClickListener mOnStartClickListener;
    private OnFinishClickListener mOnFinishClickListener;
    private OnCostClickListener mOnCostClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private OnRefundClickListener mOnRefundClickListener;
    private OnZhiFuClickListener mOnZhiFuClickListener;
    /**
     * Device-choice flags are read on each health-button tap rather than at bind time, so a
     * settings change takes effect without a rebind.
     */
    private final SharedPreferences mSpSetting;
    private final SharedPreferences.Editor mSpEditorSetting;

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes appear once the
     * adapter is notified; datas must not be null because getItemCount reads its size.
     */
    public BedOrderAdapter(List<BedOrder.DataBean.ListBean> datas, Context context) {
        this.mContext = context;
        mSpSetting = context.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
        mSpEditorSetting = mSpSetting.edit();
        mList = datas;
    }

    /**
     * Replaces rather than appends: the old rows are dropped, a fresh ArrayList holding newDatas'
     * entries becomes the list, and every row is rebound.
     */
    public void addList(List<BedOrder.DataBean.ListBean> newDatas) {
        mList = new ArrayList<>();
        mList.addAll(newDatas);

        notifyDataSetChanged();
    }


    public void setOnZhiFuClickListener(OnZhiFuClickListener onZhiFuClickListener) {
        this.mOnZhiFuClickListener = onZhiFuClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnStartClickListener(OnStartClickListener onStartClickListener) {
        this.mOnStartClickListener = onStartClickListener;
    }

    public void setOnFinishClickListener(OnFinishClickListener onFinishClickListener) {
        this.mOnFinishClickListener = onFinishClickListener;
    }

    public void setOnCostClickListener(OnCostClickListener onCostClickListener) {
        this.mOnCostClickListener = onCostClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.mOnCancelClickListener = onCancelClickListener;
    }

    public void setOnRefundClickListener(OnRefundClickListener onRefundClickListener) {
        this.mOnRefundClickListener = onRefundClickListener;
    }

    /**
     * Rebinds every row so in-service rows show or hide their checkbox; the collected order
     * numbers stay as they were.
     */
    public void chooseSwitch() {
        chooseFlag = !chooseFlag;
        notifyDataSetChanged();
    }

    public boolean getSwitchStatus() {
        return chooseFlag;
    }

    /**
     * Returns the live list, not a copy, so later checkbox taps change what the caller holds.
     */
    public List<String> getChoosenItem() {
        return choosenOrder;
    }

    /**
     * Triggers a full rebind as a side effect before returning the row count.
     */
    public int getListSize() {
        notifyDataSetChanged();
        return mList.size();
    }

    @Override
    public BedOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(mContext).
                inflate(R.layout.item_bed_order, parent, false);
        return new BedOrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BedOrderViewHolder holder, int position) {
        holder.getTvName().setText(mList.get(position).getOldman_name());
        holder.getTvItemName().setText(mList.get(position).getService_item_name());
        holder.getTvOrderNumber().setText("订单编号：" + mList.get(position).getOrder_card());
        // These views are hidden up front because holders are reused. Only the in-service branch
        // shows them again, so no row keeps a stale button from an earlier bind.
        holder.getBtPingZheng().setVisibility(View.GONE);
        holder.getBtHealth().setVisibility(View.GONE);
        holder.getBtRefund().setVisibility(View.GONE);
        holder.getCb().setVisibility(View.GONE);
        // Drops the listener from a previous bind before setChecked runs in the in-service branch,
        // so restoring the check state cannot fire the old listener and add or remove another
        // order's number.
        holder.getCb().setOnCheckedChangeListener(null);
        // The avatar URL is AppContext.HOST followed by the row's photo path; the placeholder
        // shows while loading, and the result is cropped to a circle.
        Glide.with(mContext).load(AppContext.HOST + mList.get(position).getPhoto_path())
                .placeholder(R.drawable.ic_person_black)
                .transform(new CropCircleTransformation())
                .into(holder.getIvAvatar());

        // 1: created, 2: in service, 3: finished, 4: cancelled
        int status = mList.get(position).getOrder_status();
        // Each case sets the start, cancel, note and duration views itself, because the reset
        // above covers only the certificate, health, refund and checkbox views.
        switch (status) {
            case 1:
                holder.getBtHealth().setVisibility(View.GONE);
                holder.getTvNote().setVisibility(View.GONE);
                holder.getTvServiceTimeLong().setVisibility(View.GONE);
                holder.getBtStart().setVisibility(View.VISIBLE);
                // The same button starts service here and finishes it for status 2; each case
                // installs its own click listener, so a reused holder does not keep the other
                // action.
                holder.getBtStart().setText("开始服务");
                holder.getBtCancel().setVisibility(View.VISIBLE);
                holder.getTvTimeTitle().setText("订单创建时间：");
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
                holder.getBtStart().setOnClickListener(view -> {
                    if (mOnStartClickListener != null) {
                        // The position is read at click time with getLayoutPosition, not taken
                        // from bind time, so the callback gets the row's current entry after items
                        // move.
                        int position1 = holder.getLayoutPosition();
                        mOnStartClickListener.onStartItemClick(mList.get(position1));
                    }
                });
                break;
            case 2:
                if (chooseFlag) {
                    holder.getCb().setVisibility(View.VISIBLE);
                } else {
                    holder.getCb().setVisibility(View.GONE);
                }
                // The check state comes from choosenOrder, so a row scrolled back into view shows
                // its earlier choice; the listener is attached only afterwards, so this call
                // records nothing.
                holder.getCb().setChecked(choosenOrder.contains(mList.get(position).getOrder_card()));
                // Checking adds the order number and unchecking removes one occurrence; the lookup
                // uses the position captured at this bind.
                holder.getCb().setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        choosenOrder.add(mList.get(position).getOrder_card());
                    } else {
                        choosenOrder.remove(mList.get(position).getOrder_card());
                    }
                });
                holder.getTvNote().setVisibility(View.GONE);
                holder.getTvServiceTimeLong().setVisibility(View.GONE);
                holder.getBtStart().setVisibility(View.VISIBLE);
                holder.getBtStart().setText("结束服务");
                holder.getBtCancel().setVisibility(View.VISIBLE);
                holder.getTvTimeTitle().setText("开始时间：");
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getStart_service_time(), "yyyy-MM-dd HH:mm:ss"));
                holder.getBtStart().setOnClickListener(view -> {
                    if (mOnFinishClickListener != null) {
                        int position1 = holder.getLayoutPosition();
                        mOnFinishClickListener.onFinishItemClick(mList.get(position1));
                    }
                });
                holder.getBtRefund().setVisibility(View.VISIBLE);
                holder.getBtRefund().setOnClickListener(view -> {
                    if (mOnRefundClickListener != null) {
                        int position1 = holder.getLayoutPosition();
                        mOnRefundClickListener.onRefundItemClick(mList.get(position1));
                    }
                });



                // The health button's target depends on substrings of the item name, tested in
                // this order, so a name containing both 血压 and 血糖 gets the blood-pressure screen.
                if (mList.get(position).getService_item_name().contains("血压")) {
                    holder.getBtHealth().setVisibility(View.VISIBLE);
                    holder.getBtHealth().setOnClickListener(view -> {
                        Intent intent = null;
                        // Later flags override earlier ones, so the last enabled flag picks the
                        // screen. If all three flags are false, intent stays null and nothing
                        // opens.
                        if (mSpSetting.getBoolean("bp-27b", true)) {
                            // Example: with "bp-27b" true, "maibobo" true and "37" false, the
                            // second assignment wins and BloodPressureActivity opens. With nothing
                            // stored, only "bp-27b" (default true) applies.
                            intent = new Intent(mContext, BloodPressureForMBBActivity.class);
                        }
                        if (mSpSetting.getBoolean("maibobo", false)) {
                            intent = new Intent(mContext, BloodPressureActivity.class);
                        }
                        if (mSpSetting.getBoolean("37", false)) {
                            intent = new Intent(mContext, BloodPressureForMuMuActivity.class);
                        }
                        if (intent == null) {
                            return;
                        }
                        intent.putExtra("from", "bed");
                        intent.putExtra("id", mList.get(position).getId_card());
                        mContext.startActivity(intent);
                    });
                } else if (mList.get(position).getService_item_name().contains("血糖")) {
                    holder.getBtHealth().setVisibility(View.VISIBLE);
                    holder.getBtHealth().setOnClickListener(view -> {

                        Intent intent = null;
                        // With no stored settings "sannuo" defaults to true and opens
                        // BloodsugarActivity; "fengtuoxuetang4" leads to the same screen, and
                        // "fengtuoxuetang2", checked last, overrides both.
                        if (mSpSetting.getBoolean("sannuo", true)) {
                            intent = new Intent(mContext, BloodsugarActivity.class);
                        }
                        if (mSpSetting.getBoolean("fengtuoxuetang4", false)) {
                            intent = new Intent(mContext, BloodsugarActivity.class);
                        }
                        if (mSpSetting.getBoolean("fengtuoxuetang2", false)) {
                            // commit writes "is_bs_ble" = false synchronously, so the value is
                            // stored before the activity below is started.
                            mSpEditorSetting.putBoolean("is_bs_ble", false);
                            mSpEditorSetting.commit();
                            intent = new Intent(mContext, BloodsugarForLowApiActivity.class);
                        }
                        if (intent == null) {
                            return;
                        }
                        intent.putExtra("from", "bed");
                        intent.putExtra("id", mList.get(position).getId_card());
                        mContext.startActivity(intent);
                    });
                } else if (mList.get(position).getService_item_name().contains("血氧")) {
                    holder.getBtHealth().setVisibility(View.VISIBLE);
                    holder.getBtHealth().setOnClickListener(view -> {

                        // If both flags are false, intent is null and nothing opens.
                        Intent intent = null;
                        // "yongkang" defaults to true, so with no stored settings the BLE oximeter
                        // screen opens unless "fengtuoxueyang" is set.
                        if (mSpSetting.getBoolean("yongkang", true)) {
                            intent = new Intent(mContext, BloodOxygenBleActivity.class);
                        }
                        if (mSpSetting.getBoolean("fengtuoxueyang", false)) {
                            intent = new Intent(mContext, BloodOxygenActivity.class);
                        }
                        if (intent == null) {
                            return;
                        }
                        intent.putExtra("from", "bed");
                        intent.putExtra("id", mList.get(position).getId_card());
                        mContext.startActivity(intent);
                    });
                } else if (mList.get(position).getService_item_name().contains("心电")) {
                    holder.getBtHealth().setVisibility(View.VISIBLE);
                    holder.getBtHealth().setOnClickListener(view -> {
                        Intent intent = null;
                        // Both ECG flags default to true, so with no stored settings the second
                        // assignment wins and ECGForLowApiActivity opens.
                        if (mSpSetting.getBoolean("fengtuoxindian4", true)) {
                            intent = new Intent(mContext, ECGActivity.class);
                        }
                        if (mSpSetting.getBoolean("fengtuoxindian2", true)) {
                            intent = new Intent(mContext, ECGForLowApiActivity.class);
                        }
                        intent.putExtra("from", "bed");
                        intent.putExtra("id", mList.get(position).getId_card());
                        mContext.startActivity(intent);
                    });
                } else if (mList.get(position).getService_item_name().contains("体温")) {
                    holder.getBtHealth().setVisibility(View.VISIBLE);
                    holder.getBtHealth().setOnClickListener(view -> {
                        // Body temperature has a single screen, so no preference flag is
                        // consulted.
                        Intent intent = new Intent(mContext, BodyTempActivity.class);
                        intent.putExtra("from", "bed");
                        intent.putExtra("id", mList.get(position).getId_card());
                        mContext.startActivity(intent);
                    });
                } else {
                    // Any exception while reading the parent item name is swallowed, for example a
                    // NullPointerException when the name is null. The certificate button then
                    // stays hidden by the reset at the top.
                    try {
                        if (mList.get(position).getService_item_par_name().equals("家医上门服务")) {
                            holder.getBtPingZheng().setVisibility(View.VISIBLE);
                            holder.getBtHealth().setVisibility(View.GONE);
                            holder.getBtPingZheng().setOnClickListener(view -> {
                                Intent intent = new Intent(mContext, YuYueActivity.class);
                                intent.putExtra("from", "bed");
                                // The whole list entry travels as an extra, so ListBean has to be
                                // Serializable or Parcelable for this putExtra call to compile.
                                intent.putExtra("itemorder", mList.get(position));
                                intent.putExtra("id", mList.get(position).getId_card());
                                intent.putExtra("time", mList.get(position).getStart_service_time());
                                mContext.startActivity(intent);
                            });
                        }
                    } catch (Exception e) {
                    }

                }
                break;
            case 3:
                holder.getBtHealth().setVisibility(View.GONE);
                holder.getTvServiceTimeLong().setVisibility(View.VISIBLE);
                // Both times must be numeric strings, or parseLong throws and the bind fails.
                // Example: end "4600" minus start "1000" gives 3600, which is passed to
                // MathUtil.secondToTime.
                long time = Long.parseLong(mList.get(position).getEnd_service_time()) - Long.parseLong(mList.get(position).getStart_service_time());
                holder.getTvServiceTimeLong().setText("服务时长：" + MathUtil.secondToTime(time));
                holder.getTvTimeTitle().setText("结束时间：");
                holder.getBtStart().setVisibility(View.GONE);
                holder.getBtCancel().setVisibility(View.GONE);
                holder.getTvNote().setVisibility(View.GONE);
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getEnd_service_time(), "yyyy-MM-dd HH:mm:ss"));
                break;
            // Cancelled rows reuse the note view to show the cancel reason, the only status that
            // makes it visible.
            case 4:
                holder.getBtHealth().setVisibility(View.GONE);
                holder.getTvServiceTimeLong().setVisibility(View.GONE);
                holder.getTvTimeTitle().setText("取消时间：");
                holder.getBtStart().setVisibility(View.GONE);
                holder.getBtCancel().setVisibility(View.GONE);
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getCancel_service_time(), "yyyy-MM-dd HH:mm:ss"));
                holder.getTvNote().setVisibility(View.VISIBLE);
                holder.getTvNote().setText("取消原因：" + mList.get(position).getNote());
                break;
            // For any other status, no action buttons, note or duration are shown.
            default:
                holder.getBtHealth().setVisibility(View.GONE);
                holder.getTvNote().setVisibility(View.GONE);
                holder.getTvServiceTimeLong().setVisibility(View.GONE);
                holder.getBtStart().setVisibility(View.GONE);
                holder.getBtCancel().setVisibility(View.GONE);
                break;
        }

        // Every row opens on a tap: the fragment shows a finished order's conclusion and opens the
        // others.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(mList.get(position));
                }
            }
        });

        // This listener is installed for every status, but the cancel button is visible only for
        // statuses 1 and 2.
        holder.getBtCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCancelClickListener != null) {
                    int position = holder.getLayoutPosition();
                    mOnCancelClickListener.onCancelItemClick(mList.get(position));
                }
            }
        });
    }

    /**
     * Counts the current list. addList swaps in a new list object, so the count always matches the
     * list that onBindViewHolder reads.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BedOrder.DataBean.ListBean item);
    }

    public interface OnStartClickListener {
        void onStartItemClick(BedOrder.DataBean.ListBean item);
    }

    public interface OnFinishClickListener {
        void onFinishItemClick(BedOrder.DataBean.ListBean item);
    }

    public interface OnCostClickListener {
        void onCostItemClick(BedOrder.DataBean.ListBean item);
    }

    public interface OnCancelClickListener {
        void onCancelItemClick(BedOrder.DataBean.ListBean item);
    }

    public interface OnRefundClickListener {
        void onRefundItemClick(BedOrder.DataBean.ListBean item);
    }

    /**
     * Unlike the other callbacks, this one receives a bill bean instead of an order entry.
     */
    public interface OnZhiFuClickListener {
        void onZhiFuItemClick(OlderAddBillBean bill);
    }
}
