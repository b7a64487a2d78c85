/*
 * Caches seven views of an item_fu_wu_zhong_list row: the name, service item, address, age, sex
 * and time text views plus the tappable row layout. FuWuZhongListAdapter's bind then fills them
 * without searching the view tree again.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class FuWuZhongListViewHolder extends RecyclerView.ViewHolder {

    TextView tvName;
    TextView tvItemName;
    LinearLayout ly_layout;
    TextView tvAddress;
    TextView tvAge;
    TextView tvSex;
    TextView tvXiaDanShiJian;

    /**
     * These lookups run once for each created holder. RecyclerView reuses the holder for other
     * rows, so the same fields are rewritten on every bind.
     */
    public FuWuZhongListViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvItemName = (TextView) itemView.findViewById(R.id.tv_item);
        ly_layout = (LinearLayout) itemView.findViewById(R.id.ly_layout);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        tvAge = (TextView) itemView.findViewById(R.id.tv_age);
        tvSex = (TextView) itemView.findViewById(R.id.tv_sex);
        tvXiaDanShiJian = (TextView) itemView.findViewById(R.id.tv_xiadanshijian);
    }

    /**
     * This is the field the adapter fills with the formatted start service time.
     */
    public TextView getTvXiaDanShiJian() {
        return tvXiaDanShiJian;
    }

    public void setTvXiaDanShiJian(TextView tvXiaDanShiJian) {
        this.tvXiaDanShiJian = tvXiaDanShiJian;
    }

    public TextView getTvAge() {
        return tvAge;
    }

    public void setTvAge(TextView tvAge) {
        this.tvAge = tvAge;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public void setTvAddress(TextView tvAddress) {
        this.tvAddress = tvAddress;
    }

    public TextView getTvSex() {
        return tvSex;
    }

    public void setTvSex(TextView tvSex) {
        this.tvSex = tvSex;
    }

    public LinearLayout getLy_layout() {
        return ly_layout;
    }

    /**
     * Replacing a view here does not change the row layout. The adapter's next bind just writes to
     * the new reference instead.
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
}
