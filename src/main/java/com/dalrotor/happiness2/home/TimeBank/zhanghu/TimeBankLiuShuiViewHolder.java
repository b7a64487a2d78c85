/*
 * Holds the three TextViews of one liushui row. They are looked up by id once, when the row is
 * created, so TimeBankLiuShuiAdapter can fill them through the getters on every bind without
 * searching the view tree again.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class TimeBankLiuShuiViewHolder extends RecyclerView.ViewHolder {

    TextView tvType;
    TextView tvNum;
    TextView tvTime;

    public TimeBankLiuShuiViewHolder(View itemView) {
        super(itemView);
        tvNum = itemView.findViewById(R.id.tv_num);
        tvType = itemView.findViewById(R.id.tv_type);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public TextView getTvType() {
        return tvType;
    }
}
