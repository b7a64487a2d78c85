/*
 * Keeps the tv_oldman_name text view of a record row, found once when the holder is created.
 * KangFuAdapter fills it with the old person's name on each bind.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class KangFuViewHolder extends RecyclerView.ViewHolder {
    TextView mTvOldmanName,mTvDetails;

    public TextView getTvOldmanName() {
        return mTvOldmanName;
    }
    public TextView getTvDetails() {
        return mTvDetails;
    }

    public KangFuViewHolder(View itemView) {
        super(itemView);
        mTvOldmanName= itemView.findViewById(R.id.tv_oldman_name);

    }
}
