package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

/**
 * One row of a service's ledger: income or payment, the time and the hours.
 */
class TimeBankServiceLiuShuiViewHolder extends RecyclerView.ViewHolder {
    TextView tvType;
    TextView tvTimeLength;
    TextView tvTime;

    /**
     * Finds the three views once per row view, so binding a row needs no lookups. The fields can
     * be read directly or through the getters.
     */
    public TimeBankServiceLiuShuiViewHolder(View itemView) {
        super(itemView);
        tvType = itemView.findViewById(R.id.tv_type);
        tvTimeLength = itemView.findViewById(R.id.tv_time_length);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    public TextView getTvType() {
        return tvType;
    }

    public TextView getTvTimeLength() {
        return tvTimeLength;
    }

    public TextView getTvTime() {
        return tvTime;
    }
}
