/*
 * Holds the name, price and delete views of one cart row for ServiceCartAdapter, which fills them
 * through the three getters.
 */
package com.dalrotor.happiness2.home.linyi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class ServiceCartViewHolder extends RecyclerView.ViewHolder {
    TextView tvServiceName;
    TextView tvServiceMoney;
    ImageView ivDelete;

    /**
     * The views are found once per inflated row, so rebinding a recycled row needs no further
     * lookups.
     */
    public ServiceCartViewHolder(View convertView) {
        super(convertView);
        tvServiceName = (TextView) convertView.findViewById(R.id.tv_service_name);
        tvServiceMoney = (TextView) convertView.findViewById(R.id.tv_service_money);
        ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    public TextView getTvServiceMoney() {
        return tvServiceMoney;
    }

    public TextView getTvServiceName() {
        return tvServiceName;
    }
}
