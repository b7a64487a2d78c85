/*
 * Holds the four text views of one SOS row, found once in the constructor and handed to SosAdapter
 * through getters, so binding needs no view lookups.
 */
package com.dalrotor.happiness2.home.call.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class SosViewHolder extends RecyclerView.ViewHolder {
    TextView tvOldmanName;
    TextView tvDealName;
    TextView tvTime;
    TextView tvStatus;

    public TextView getTvDealName() {
        return tvDealName;
    }

    public TextView getTvOldmanName() {
        return tvOldmanName;
    }



    public TextView getTvStatus() {
        return tvStatus;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    /**
     * Each id must exist in item_sos; findViewById returns null for a missing id, and the matching
     * getter then hands null to the adapter.
     */
    public SosViewHolder(View itemView) {
        super(itemView);
        tvOldmanName = (TextView) itemView.findViewById(R.id.tv_oldman_name);
        tvDealName = (TextView) itemView.findViewById(R.id.tv_deal_name);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
    }
}
