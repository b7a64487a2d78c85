/*
 * Holds the six views of one order row, found once when the row is created, so OrdersAdapter's
 * bind calls reach them through getters instead of searching the layout on every bind.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class OrdersViewHolder extends RecyclerView.ViewHolder{

    private TextView tvOrderDate,tvStartAddress,tvEndAddress,tvDistance;
    private ImageView ivGrab;
    private TextView tvStatus;

    public TextView getTvStatus() {
        return tvStatus;
    }

    public ImageView getIvGrab(){
        return ivGrab;
    }
    public TextView getTvOrderDate() {
        return tvOrderDate;
    }

    public TextView getTvStartAddress() {
        return tvStartAddress;
    }

    public TextView getTvEndAddress() {
        return tvEndAddress;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    /**
     * Each id must exist in the inflated item layout; findViewById returns null for a missing one,
     * and the matching getter would then give null to the adapter.
     */
    public OrdersViewHolder(View itemView) {
        super(itemView);
        tvOrderDate = (TextView) itemView.findViewById(R.id.tv_order_date);
        tvStartAddress = (TextView) itemView.findViewById(R.id.tv_start_address);
        tvEndAddress = (TextView) itemView.findViewById(R.id.tv_end_address);
        tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        ivGrab = (ImageView) itemView.findViewById(R.id.iv_grab);
        tvStatus=(TextView) itemView.findViewById(R.id.tv_status);
    }
}
