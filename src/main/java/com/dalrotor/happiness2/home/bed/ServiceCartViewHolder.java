/*
 * Holds one cart row's name text, price text and delete icon, looked up once when the holder is
 * built, so ServiceCartAdapter can fill them on each bind through the getters.
 */
package com.dalrotor.happiness2.home.bed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

/** 购物车适配器的ViewHolder
 *
 *
 */
class ServiceCartViewHolder extends RecyclerView.ViewHolder {

  TextView tvServiceName;
  TextView tvServiceMoney;
  ImageView ivDelete;

  public ServiceCartViewHolder(View view) {
    super(view);
    // findViewById returns null if the id is not in the row layout.
    tvServiceName = view.findViewById(R.id.tv_service_name);
    tvServiceMoney = view.findViewById(R.id.tv_service_money);
    ivDelete = view.findViewById(R.id.iv_delete);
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
