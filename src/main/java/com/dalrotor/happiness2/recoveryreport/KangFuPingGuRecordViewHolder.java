/*
 * Holds the tv_time text view of an assessment record row. It is found once when the holder is
 * created, so binding does not search the view tree again.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class KangFuPingGuRecordViewHolder extends RecyclerView.ViewHolder {
    TextView tvTime;


    public TextView getTvTime() {
        return tvTime;
    }

    public KangFuPingGuRecordViewHolder(View itemView) {
        super(itemView);
        tvTime= itemView.findViewById(R.id.tv_time);


    }
}
