/*
 * Holds the cancel time, note, service item and start time text views and the tappable row layout
 * of one item_qu_xiao_list row. They are looked up once, so QuXiaoListAdapter only sets text and a
 * listener on each bind.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class QuXiaoListViewHolder extends RecyclerView.ViewHolder {

    TextView tvQuXiaoShiJian;
    TextView tvYuanyin;
    TextView tvItemName;
    TextView tvServiceTimeLong;
    LinearLayout ly_layout;

    /**
     * Each field is found by id in the row view: tvServiceTimeLong maps to tv_shijian and
     * tvYuanyin to tv_yuanyin. A missing id leaves that field null.
     */
    public QuXiaoListViewHolder(View itemView) {
        super(itemView);
        tvQuXiaoShiJian = (TextView) itemView.findViewById(R.id.tv_quxiaoshijian);
        tvYuanyin = (TextView) itemView.findViewById(R.id.tv_yuanyin);
        tvItemName = (TextView) itemView.findViewById(R.id.tv_item);
        tvServiceTimeLong = (TextView) itemView.findViewById(R.id.tv_shijian);
        ly_layout = (LinearLayout) itemView.findViewById(R.id.ly_layout);
    }

    public TextView getTvQuXiaoShiJian() {
        return tvQuXiaoShiJian;
    }

    public void setTvQuXiaoShiJian(TextView tvQuXiaoShiJian) {
        this.tvQuXiaoShiJian = tvQuXiaoShiJian;
    }

    public LinearLayout getLy_layout() {
        return ly_layout;
    }

    /**
     * Setters swap only the stored reference and attach nothing to the row view.
     */
    public void setLy_layout(LinearLayout ly_layout) {
        this.ly_layout = ly_layout;
    }

    public TextView getTvYuanyin() {
        return tvYuanyin;
    }

    public void setTvYuanyin(TextView tvYuanyin) {
        this.tvYuanyin = tvYuanyin;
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
