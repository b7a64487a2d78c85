/*
 * Turns a BodyFatHistoryBean into a RecyclerView list, one row per entry in its data list. Each
 * row is inflated from list_item_bodyfat_history and bound to its TextViews by ButterKnife when
 * the holder is made. onBindViewHolder then fills it with the entry's measurements, levels and
 * standards. The activity creates a new adapter for each load, while updateRecyclerView swaps the
 * bean in place and rebinds all rows.
 */
package com.dalrotor.happiness2.home.health.bodyfat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DataUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.StringUtils;

public class BodyFatHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the whole reply bean; rows come from getData().getList(), so getData() must be
     * non-null for counting and binding.
     */
    private BodyFatHistoryBean mList;
    private final Context context;

    public BodyFatHistoryAdapter(Context context, BodyFatHistoryBean bodyFatHistoryBean) {
        this.context = context;
        this.mList = bodyFatHistoryBean;
    }

    /**
     * notifyDataSetChanged makes the list recount from the new bean and rebind every visible row.
     */
    public void updateRecyclerView(BodyFatHistoryBean list){
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_bodyfat_history, parent, false);
        return new SimpleViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SimpleViewHolder and there
        // is a single view type.
        BodyFatHistoryAdapter.SimpleViewHolder simpleHolder = (BodyFatHistoryAdapter.SimpleViewHolder) holder;
        // position indexes straight into the bean's list, the same list that getItemCount
        // measures, so the two stay in step.
        BodyFatHistoryBean.DataBean.ListBean listBean = mList.getData().getList().get(position);
        // add_time is formatted with the pattern MM-dd HH:mm.
        simpleHolder.tvTime.setText(MathUtil.TimeStamp2Date(StringUtils.getText(listBean.getAdd_time()), "MM-dd HH:mm"));
        // Unit suffixes are appended in code: kg for weight and bone mass, % for body fat, water
        // and muscle, kcal for BMR. Visceral fat and BMI show bare values, so a fat value of 21.5
        // reads 21.5% while a BMI of 21.5 reads 21.5.
        simpleHolder.tvWeight1.setText(StringUtils.getText(listBean.getWeight()) + "kg");
        simpleHolder.tvWeight2.setText(StringUtils.getText(listBean.getFat_leval()));
        simpleHolder.tvBodyfat1.setText(StringUtils.getText(listBean.getFat()) + "%");
        // Columns 2 and 3 of each group take the level text and the standard text for the same
        // measure.
        simpleHolder.tvBodyfat2.setText(StringUtils.getText(listBean.getFat_leval()));
        simpleHolder.tvBodyfat3.setText(StringUtils.getText(listBean.getFat_standard()));
        simpleHolder.tvBone1.setText(StringUtils.getText(listBean.getBonemass()) + "kg");
        simpleHolder.tvBone2.setText(StringUtils.getText(listBean.getBonemass_leval()));
        simpleHolder.tvBone3.setText(StringUtils.getText(listBean.getBonemass_standard()));
        simpleHolder.tvWater1.setText(StringUtils.getText(listBean.getWater()) + "%");
        simpleHolder.tvWater2.setText(StringUtils.getText(listBean.getWater_leval()));
        simpleHolder.tvWater3.setText(StringUtils.getText(listBean.getWater_standard()));
        simpleHolder.tvMuscle1.setText(StringUtils.getText(listBean.getMuscle()) + "%");
        simpleHolder.tvMuscle2.setText(StringUtils.getText(listBean.getMuscle_leval()));
        simpleHolder.tvMuscle3.setText(StringUtils.getText(listBean.getMuscle_standard()));
        simpleHolder.tvVFAL1.setText(StringUtils.getText(listBean.getVisceralfat()));
        simpleHolder.tvVFAL2.setText(StringUtils.getText(listBean.getVisceralfat_leval()));
        simpleHolder.tvVFAL3.setText(StringUtils.getText(listBean.getVisceralfat_standard()));
        simpleHolder.tvBMI1.setText(StringUtils.getText(listBean.getBmi()));
        simpleHolder.tvBMI2.setText(StringUtils.getText(listBean.getBmi_leval()));
        simpleHolder.tvBMI3.setText(StringUtils.getText(listBean.getBmi_standard()));
        simpleHolder.tvBMR1.setText(StringUtils.getText(listBean.getBmr()) + "kcal");
        simpleHolder.tvBMR2.setText(StringUtils.getText(listBean.getBmr_leval()));
        simpleHolder.tvBMR3.setText(StringUtils.getText(listBean.getBmr_standard()));
    }

    @Override
    public int getItemCount() {
        // Counts the bean's list through DataUtil.getListSize; this count bounds the positions
        // passed to onBindViewHolder.
        return DataUtil.getListSize(mList.getData().getList());
    }

    // 创建ViewHolder
    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are package-private because the binding class in this package assigns them
         * directly; ButterKnife does not accept private fields for that reason.
         */
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_weight1)
        TextView tvWeight1;
        @BindView(R.id.tv_weight2)
        TextView tvWeight2;
        @BindView(R.id.tv_weight3)
        TextView tvWeight3;
        @BindView(R.id.tv_bodyfat1)
        TextView tvBodyfat1;
        @BindView(R.id.tv_bodyfat2)
        TextView tvBodyfat2;
        @BindView(R.id.tv_bodyfat3)
        TextView tvBodyfat3;
        @BindView(R.id.tv_bone1)
        TextView tvBone1;
        @BindView(R.id.tv_bone2)
        TextView tvBone2;
        @BindView(R.id.tv_bone3)
        TextView tvBone3;
        @BindView(R.id.tv_water1)
        TextView tvWater1;
        @BindView(R.id.tv_water2)
        TextView tvWater2;
        @BindView(R.id.tv_water3)
        TextView tvWater3;
        @BindView(R.id.tv_muscle1)
        TextView tvMuscle1;
        @BindView(R.id.tv_muscle2)
        TextView tvMuscle2;
        @BindView(R.id.tv_muscle3)
        TextView tvMuscle3;
        @BindView(R.id.tv_VFAL1)
        TextView tvVFAL1;
        @BindView(R.id.tv_VFAL2)
        TextView tvVFAL2;
        @BindView(R.id.tv_VFAL3)
        TextView tvVFAL3;
        @BindView(R.id.tv_BMI1)
        TextView tvBMI1;
        @BindView(R.id.tv_BMI2)
        TextView tvBMI2;
        @BindView(R.id.tv_BMI3)
        TextView tvBMI3;
        @BindView(R.id.tv_BMR1)
        TextView tvBMR1;
        @BindView(R.id.tv_BMR2)
        TextView tvBMR2;
        @BindView(R.id.tv_BMR3)
        TextView tvBMR3;

        /**
         * Binding happens once per inflated row; recycled holders keep their views, so
         * onBindViewHolder only has to set text.
         */
        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
