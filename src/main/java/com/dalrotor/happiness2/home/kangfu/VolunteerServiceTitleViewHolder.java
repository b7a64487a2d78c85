/*
 * Holds the one TextView of a title row, found once by id tv_type_item_name so binding needs no
 * further lookup.
 */
package com.dalrotor.happiness2.home.kangfu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class VolunteerServiceTitleViewHolder extends RecyclerView.ViewHolder{
    TextView tvItem;


    public VolunteerServiceTitleViewHolder(View itemView) {
        super(itemView);
        tvItem = itemView.findViewById(R.id.tv_type_item_name);
    }
}
