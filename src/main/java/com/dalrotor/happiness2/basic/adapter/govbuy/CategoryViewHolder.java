/*
 * Holds the views of one category row, the name text and the left selection line, looked up once
 * for each inflated layout.
 */
package com.dalrotor.happiness2.basic.adapter.govbuy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder
{
    TextView tvServiceCategoryName;

    public TextView getTv_catogray() {
        return tv_catogray;
    }

    View view_left_line;

    public View getView_left_line() {
        return view_left_line;
    }

    public TextView getTvServiceCategoryName() {
        return tvServiceCategoryName;
    }

    public void setTvServiceCategoryName(TextView tvServiceCategoryName) {
        this.tvServiceCategoryName = tvServiceCategoryName;
    }
    TextView tv_catogray;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        // tvServiceCategoryName and tv_catogray are found by the same id, so both refer to one
        // TextView. setTvServiceCategoryName replaces only the first of the two references.
        tvServiceCategoryName = itemView.findViewById(R.id.tv_catogray);
        view_left_line = itemView.findViewById(R.id.view_left_line);
        tv_catogray = itemView.findViewById(R.id.tv_catogray);
    }
}
