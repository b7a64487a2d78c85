/*
 * Finds the seven views of an item_product row once, in the constructor. The fields are
 * package-private and read directly by ProductAdapter. The two buttons are plain View references;
 * ProductAdapter only sets their visibility and click listeners.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class ProductViewHolder extends RecyclerView.ViewHolder{

    TextView tvOldmanName;
    TextView tvProductName;
    TextView tvProductPrice;
    TextView tvProductStatus;
    TextView tvProductTime;
    View btOverProduct;
    View btCancelProduct;


    public ProductViewHolder(View view){
        super(view);

        tvOldmanName = view.findViewById(R.id.tv_oldman_name);

        tvProductName =  view.findViewById(R.id.tv_product_name);

        tvProductPrice =  view.findViewById(R.id.tv_product_price);

        tvProductStatus =  view.findViewById(R.id.tv_productStatus);

        tvProductTime =  view.findViewById(R.id.tv_product_time);

        btOverProduct = view.findViewById(R.id.bt_overProduct);
        btCancelProduct = view.findViewById(R.id.bt_cancelProduct);


    }
}
