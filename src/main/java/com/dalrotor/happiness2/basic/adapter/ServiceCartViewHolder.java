/*
 * Looks up a cart row's service name, price and delete icon views once per inflated row, so the
 * cart adapter can fill and wire them on each bind; the price view is read directly as a field,
 * having no getter.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class ServiceCartViewHolder extends RecyclerView.ViewHolder {
    TextView tvServiceName;
    TextView tvServiceMoney;
    ImageView ivDelete;

    public ServiceCartViewHolder(View itemView) {
        super(itemView);
        tvServiceName = (TextView) itemView.findViewById(R.id.tv_service_name);
        tvServiceMoney = (TextView) itemView.findViewById(R.id.tv_service_money);
        ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    public TextView getTvServiceName() {
        return tvServiceName;
    }
}
