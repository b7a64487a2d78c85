package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

/**
 * Holds the views of a finished-order row: end time, elder, item and time spent.
 */
class WanChengListViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvJieShuShiJian;
    private final TextView tvName;
    private final TextView tvItemName;
    private final TextView tvServiceTimeLong;
    private final LinearLayout ly_layout;

    public WanChengListViewHolder(View itemView) {
        super(itemView);
        tvJieShuShiJian = itemView.findViewById(R.id.tv_jieshushijian);
        tvName = itemView.findViewById(R.id.tv_name);
        tvItemName = itemView.findViewById(R.id.tv_item);
        tvServiceTimeLong = itemView.findViewById(R.id.tv_shijian);
        ly_layout = itemView.findViewById(R.id.ly_layout);
    }

    public TextView getTvJieShuShiJian() {
        return tvJieShuShiJian;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvItemName() {
        return tvItemName;
    }

    public TextView getTvServiceTimeLong() {
        return tvServiceTimeLong;
    }

    public LinearLayout getLy_layout() {
        return ly_layout;
    }
}
