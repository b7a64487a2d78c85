/*
 * Holds the five views of one account order row, found by id once when the row is inflated, so
 * that AccountRecordAdapter can set money, hours, month, year and the status button on every bind
 * without looking the views up again.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

/**
 * The fields are package-private and also have getters and setters; the adapter reaches them only
 * through the getters.
 */
public class AccountOrderRecordViewHolder extends RecyclerView.ViewHolder {
    public TextView getTvTimeLong() {
        return tvTimeLong;
    }

    public void setTvTimeLong(TextView tvTimeLong) {
        this.tvTimeLong = tvTimeLong;
    }

    TextView tvTimeLong;

    public TextView getTvMoney() {
        return tvMoney;
    }

    public void setTvMoney(TextView tvMoney) {
        this.tvMoney = tvMoney;
    }

    TextView tvMoney;


    public TextView getTvMonth() {
        return tvMonth;
    }

    public void setTvMonth(TextView tvMonth) {
        this.tvMonth = tvMonth;
    }

    public TextView getTvYear() {
        return tvYear;
    }

    public void setTvYear(TextView tvYear) {
        this.tvYear = tvYear;
    }

    TextView tvYear, tvMonth;

    public Button getBtStaus() {
        return btStaus;
    }

    public void setBtStaus(Button btStaus) {
        this.btStaus = btStaus;
    }

    Button btStaus;

    /**
     * The inflated layout must contain all five ids. A missing id leaves its field null, and the
     * adapter's later setText call on that field would then throw.
     */
    public AccountOrderRecordViewHolder(View itemView) {
        super(itemView);
        tvTimeLong = itemView.findViewById(R.id.tv_time_long);
        tvMoney = itemView.findViewById(R.id.tv_money);
        tvMonth = itemView.findViewById(R.id.tv_month);
        tvYear = itemView.findViewById(R.id.tv_year);
        btStaus = itemView.findViewById(R.id.bt_status);
    }
}
