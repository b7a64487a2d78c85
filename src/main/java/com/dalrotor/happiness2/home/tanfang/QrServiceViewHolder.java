/*
 * Holds the four TextViews of one visit row. They are looked up by id once, when the row view is
 * created, so binding does not search the view tree again; the adapter reads them through the
 * getters.
 */
package com.dalrotor.happiness2.home.tanfang;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class QrServiceViewHolder extends RecyclerView.ViewHolder {
    public TextView getTvAddress() {
        return tvAddress;
    }

    /**
     * Replaces only the held reference, not the view inside the row layout.
     */
    public void setTvAddress(TextView tvAddress) {
        this.tvAddress = tvAddress;
    }

    TextView tvAddress;

    public TextView getElderlytypename() {
        return elderlytypename;
    }

    public void setElderlytypename(TextView elderlytypename) {
        this.elderlytypename = elderlytypename;
    }

    public TextView getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(TextView visit_time) {
        this.visit_time = visit_time;
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    TextView elderlytypename;
    TextView visit_time;
    TextView tvName;
    public QrServiceViewHolder(View view) {
        super(view);
        tvAddress = view.findViewById(R.id.tvAddress);
        elderlytypename = view.findViewById(R.id.elderlytypename);
        visit_time = view.findViewById(R.id.visit_time);
        // findViewById returns null for an id the row layout lacks, and the adapter's setText on
        // that field would then throw.
        tvName = view.findViewById(R.id.tvName);
    }
}
