/*
 * Holds the name, price and delete views of one cart row, looked up once when the row is created
 * so that binding can reuse them.
 */
package com.dalrotor.happiness2.home.homegovbuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class ServiceCartViewHolder extends RecyclerView.ViewHolder {

    TextView tvServiceName;
    TextView tvServiceMoney;
    ImageView ivDelete;

    public ImageView getIvDelete() {
        return ivDelete;
    }

    public TextView getTvServiceName() {
        return tvServiceName;
    }

    /**
     * Ids are resolved inside the row's own view, so each holder gets the views of its own row.
     */
    public ServiceCartViewHolder(View itemView) {
        super(itemView);
        tvServiceName = itemView.findViewById(R.id.tv_service_name);
        tvServiceMoney = itemView.findViewById(R.id.tv_service_money);
        ivDelete = itemView.findViewById(R.id.iv_delete);
    }
}
