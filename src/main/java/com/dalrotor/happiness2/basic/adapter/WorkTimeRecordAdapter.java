/*
 * Shows one row per entry in the list of a WorkTimeRecord: address, record time and a state label.
 * The record is kept as given and read again on every bind and count, so changes to its list
 * appear once the adapter is notified.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.WorkTimeRecord;
import com.dalrotor.happiness2.basic.utils.DataUtil;

public class WorkTimeRecordAdapter extends RecyclerView.Adapter<WorkTimeRecordViewHolder> {

    Context mContext;
    WorkTimeRecord mWorkTimeRecord;

    public WorkTimeRecordAdapter(WorkTimeRecord workTimeRecord, Context Context) {
        mContext = Context;
        mWorkTimeRecord = workTimeRecord;
    }

    @Override
    public WorkTimeRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_worktime_record, parent, false);
        return new WorkTimeRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkTimeRecordViewHolder holder, int position) {
        holder.mTvAddress.setText(mWorkTimeRecord.getData().getList().get(position).getAddress());
        holder.mTvTime.setText(mWorkTimeRecord.getData().getList().get(position).getRecord_time());
        // "1" shows a check-in label and "2" a check-out label; any other state sets no text.
        switch (mWorkTimeRecord.getData().getList().get(position).getState()) {
            case "1":
                holder.mTvState.setText("已签到");
                break;
            case "2":
                holder.mTvState.setText("已签退");
                break;
        }


    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder indexes.
        return DataUtil.getListSize(mWorkTimeRecord.getData().getList());
    }


}
