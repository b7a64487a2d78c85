/*
 * Binds each entry of a ProductInfor response to an item_product row: two names, the price, a
 * status text and the expected date. The data is fixed at construction, and the item count is the
 * size of getData(). Tapping the row, or either button while the status is 0, opens
 * ProductDetailActivity with the entry's id as the "id" extra.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.ProductInfor;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.shopping.ProductDetailActivity;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder>  {

    private static final String TAG = "ProductAdapter";
    Context mContext;

    ProductInfor mProductInfor;
    /**
     * Keeps the caller's bean; this adapter never replaces it.
     */
    public ProductAdapter(ProductInfor productInfor, Context context) {
        this.mContext = context;
        this.mProductInfor = productInfor;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use the same layout whatever the viewType.
        View sampleItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new ProductViewHolder(sampleItemView);

    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {

        holder.tvOldmanName.setText(mProductInfor.getData().get(position).getName());
        holder.tvProductName.setText(mProductInfor.getData().get(position).getPro_name());
        holder.tvProductPrice.setText(mProductInfor.getData().get(position).getPro_price());

        // Status 0 shows both buttons and points them at the detail screen. Statuses 1 and 2 hide
        // the buttons.
        // Other values change neither the status text nor the buttons.
        int pro_status = mProductInfor.getData().get(position).getPro_status();

        switch (pro_status) {
            case 0:
                holder.tvProductStatus.setText("代购中");
                holder.btCancelProduct.setVisibility(View.VISIBLE);
                holder.btOverProduct.setVisibility(View.VISIBLE);
                // Both buttons start the same detail screen with the same id extra as the row tap
                // below.
                holder.btOverProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProductDetailActivity.class);
                        intent.putExtra("id", mProductInfor.getData().get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                holder.btCancelProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProductDetailActivity.class);
                        intent.putExtra("id", mProductInfor.getData().get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 1:
                holder.tvProductStatus.setText("已完成");
                holder.btCancelProduct.setVisibility(View.GONE);
                holder.btOverProduct.setVisibility(View.GONE);
                break;
            case 2:
                holder.tvProductStatus.setText("已取消");
                holder.btCancelProduct.setVisibility(View.GONE);
                holder.btOverProduct.setVisibility(View.GONE);

                break;
        }

        // Converts getPro_expect_time through MathUtil.TimeStamp2Date into a "yyyy-MM-dd" string,
        // so only the day is shown.
        holder.tvProductTime.setText(MathUtil.TimeStamp2Date(mProductInfor.getData().get(position).getPro_expect_time(), "yyyy-MM-dd"));

        // The whole row opens the detail screen whatever the status.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("id", mProductInfor.getData().get(position).getId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per entry of getData().
        return mProductInfor.getData().size();
    }
}
