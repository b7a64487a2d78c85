/*
 * Holds the name, item and time text views and the tappable row layout of one item_bed_order_two
 * row, found once by id so that JiaYiFuWuJiLuListAdapter only has to set text and a click listener
 * on each bind.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class FuWuJiLuViewHolder extends RecyclerView.ViewHolder {

    TextView tvName;
    TextView tvItemName;
    TextView tvServiceTimeLong;
    LinearLayout ly_layout;

    /**
     * Each field is found by id in this row's own view, and tvServiceTimeLong maps to tv_shijian.
     * If an id is absent from the layout, that field is left null.
     */
    public FuWuJiLuViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvItemName = (TextView) itemView.findViewById(R.id.tv_item);
        tvServiceTimeLong = (TextView) itemView.findViewById(R.id.tv_shijian);
        ly_layout = (LinearLayout) itemView.findViewById(R.id.ly_layout);
    }

    public LinearLayout getLy_layout() {
        return ly_layout;
    }

    /**
     * Setters only swap the stored reference. The row view is not searched again.
     */
    public void setLy_layout(LinearLayout ly_layout) {
        this.ly_layout = ly_layout;
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvItemName() {
        return tvItemName;
    }

    public void setTvItemName(TextView tvItemName) {
        this.tvItemName = tvItemName;
    }

    public TextView getTvServiceTimeLong() {
        return tvServiceTimeLong;
    }

    public void setTvServiceTimeLong(TextView tvServiceTimeLong) {
        this.tvServiceTimeLong = tvServiceTimeLong;
    }
}
