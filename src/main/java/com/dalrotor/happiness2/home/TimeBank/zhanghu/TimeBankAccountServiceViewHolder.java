/*
 * Caches the name and amount text views of one service row. The views are looked up once per
 * inflated row, so TimeBankAccountServiceAdapter can rebind recycled rows cheaply.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class TimeBankAccountServiceViewHolder extends RecyclerView.ViewHolder {
    TextView tvServcieName;
    TextView tvServiceTime;

    /**
     * Both ids must exist in the service row layout. A missing one leaves its field null.
     */
    public TimeBankAccountServiceViewHolder(View view) {
        super(view);
        tvServcieName = (TextView) view.findViewById(R.id.tv_service_name);
        tvServiceTime = (TextView) view.findViewById(R.id.tv_service_time);
    }

    public TextView getTvServiceTime() {
        return tvServiceTime;
    }

    public TextView getTvServcieName() {
        return tvServcieName;
    }
}
