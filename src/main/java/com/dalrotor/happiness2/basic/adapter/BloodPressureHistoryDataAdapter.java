/*
 * Lists blood pressure history from a list of string maps. Each map gives a timestamp under
 * "time", shown as a yyyy-MM-dd date through MathUtil.TimeStamp2Date, plus systolic pressure,
 * diastolic pressure and heart rate under their own keys, shown as given. updateRecyclerView swaps
 * the whole list at once and redraws every row.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.MathUtil;

import java.util.List;
import java.util.Map;

/**
 * 血压历史数据
 */
public class BloodPressureHistoryDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced, not merged, by updateRecyclerView. It must be non-null, since getItemCount calls
     * size on it.
     */
    private List<Map<String, String>> mList;
    private Context context;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime, tv_maximumPressure, tv_diastolicPressure, tv_heartRate;

        public TextView getTvTime() {
            return tvTime;
        }

        public void setTvTime(TextView tvTime) {
            this.tvTime = tvTime;
        }

        public TextView getTv_maximumPressure() {
            return tv_maximumPressure;
        }

        public void setTv_maximumPressure(TextView tv_maximumPressure) {
            this.tv_maximumPressure = tv_maximumPressure;
        }

        public TextView getTv_diastolicPressure() {
            return tv_diastolicPressure;
        }

        public void setTv_diastolicPressure(TextView tv_diastolicPressure) {
            this.tv_diastolicPressure = tv_diastolicPressure;
        }

        public TextView getTv_heartRate() {
            return tv_heartRate;
        }

        public void setTv_heartRate(TextView tv_heartRate) {
            this.tv_heartRate = tv_heartRate;
        }

        public SimpleViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tv_maximumPressure = itemView.findViewById(R.id.tv_maximumPressure);
            tv_diastolicPressure = itemView.findViewById(R.id.tv_diastolicPressure);
            tv_heartRate = itemView.findViewById(R.id.tv_heartRate);
        }
    }

    public BloodPressureHistoryDataAdapter(Context context, List<Map<String, String>> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Keeps the new list by reference and calls notifyDataSetChanged, so every visible row is
     * bound again from the new data.
     */
    public void updateRecyclerView(List<Map<String, String>> fromServerList) {
        mList = fromServerList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bloodpressurehistorydata, parent, false);
        final SimpleViewHolder mSimpleViewHolder = new SimpleViewHolder(view);
        return mSimpleViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns SimpleViewHolder.
        SimpleViewHolder sampleHolder = ((SimpleViewHolder) holder);
        sampleHolder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).get("time"), "yyyy-MM-dd"));
        // A key missing from the map gives null from get, and setText shows null as empty text.
        sampleHolder.getTv_diastolicPressure().setText(mList.get(position).get("Diastolic_pressure"));
        sampleHolder.getTv_heartRate().setText(mList.get(position).get("Heart_rate"));
        // The maximum-pressure view shows the "Systolic_pressure" value. Map keys are
        // case-sensitive, so they must match the incoming maps exactly.
        sampleHolder.getTv_maximumPressure().setText(mList.get(position).get("Systolic_pressure"));
    }

    /**
     * Returns the default type, 0, for every position, so all rows share one layout and
     * onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
