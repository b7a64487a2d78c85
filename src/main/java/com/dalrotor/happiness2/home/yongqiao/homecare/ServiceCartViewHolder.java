/*
 * Holds the three views of one cart row: the service name, its price and a delete icon. Each is
 * looked up by id once in the constructor, so binding only sets text, visibility and the delete
 * click handler.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

/**
 * 服务购物车Item样式
 */
class ServiceCartViewHolder extends RecyclerView.ViewHolder {
    TextView tvServiceName;

    TextView tvServiceMoney;

    ImageView ivDelete;

    public ServiceCartViewHolder(View itemView) {
        super(itemView);
        tvServiceName = itemView.findViewById(R.id.tv_service_name);
        tvServiceMoney = itemView.findViewById(R.id.tv_service_money);
        // ivDelete is the view that the cart adapter gives its click listener for removing this
        // row's entry.
        ivDelete = itemView.findViewById(R.id.iv_delete);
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
