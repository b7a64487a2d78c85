/*
 * Holds the time, state and address TextViews of an item_worktime_record row for
 * WorkTimeRecordAdapter; ButterKnife.bind fills them in the constructor.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;

class WorkTimeRecordViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.tv_state) TextView mTvState;
    @BindView(R.id.tv_address) TextView mTvAddress;



    public WorkTimeRecordViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

    }
}
