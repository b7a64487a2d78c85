/*
 * Holds the four views of one list row, looked up by id once in the constructor so that binding
 * does not search the layout again. The name, content and button views have getters. The price
 * view has none and is read directly as a package field.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView tvName;

    TextView tvContent;

    TextView tvItemMoney;

    Button btStartService;

    public ItemViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvItemMoney = itemView.findViewById(R.id.tv_item_money);
        btStartService = itemView.findViewById(R.id.bt_start_service);
    }

    public Button getBtStartService() {
        return btStartService;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvName() {
        return tvName;
    }
}
