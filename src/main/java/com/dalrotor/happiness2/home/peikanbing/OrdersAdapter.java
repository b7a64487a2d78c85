/*
 * Renders one RecyclerView row per order in the list held by an OrderDetail response, showing the
 * reservation time, start and end addresses, straight-line distance, a grab icon and a status
 * label. onBindViewHolder first copies the row's four coordinates into shared fields and then
 * calls distance(), which reads those fields, so those steps must stay in that order. Tapping a
 * row opens JieDanActivity with that order passed as the "orderDetails" extra. Both the item count
 * and every bound value are read from mOrderDetail.getData().getList() each time they are needed.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.MathUtil;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersViewHolder>{

    private static final String TAG = "OrdersAdapter";
    OrderDetail mOrderDetail;
    private OnItemClickListener mOnItemClickListener;
    Context mContext;
    /**
     * Scratch coordinates for the row currently being bound; each bind overwrites them, and they
     * are meaningful only for the distance() call made during that same bind.
     */
    Double startLat,startLng,endLat,endLng;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public OrdersAdapter(OrderDetail orderDetail, Context context) {
        mContext = context;
        mOrderDetail = orderDetail;

    }

    @Override
    public OrdersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        OrdersViewHolder orderListViewHolder = new OrdersViewHolder(v);
        return orderListViewHolder;
    }

    @Override
    public void onBindViewHolder(OrdersViewHolder holder, final int position) {
        startLat = mOrderDetail.getData().getList().get(position).getStart_lat();
        startLng = mOrderDetail.getData().getList().get(position).getStart_lng();
        endLat = mOrderDetail.getData().getList().get(position).getEnd_lat();
        endLng = mOrderDetail.getData().getList().get(position).getEnd_lng();
        // The reservation time is a timestamp converted by MathUtil into the given date-time
        // pattern before display.
        holder.getTvOrderDate().setText(MathUtil.TimeStamp2Date(mOrderDetail.getData().getList().get(position).getReserve_time(),"yyyy-MM-dd HH:mm:ss"));
        holder.getTvStartAddress().setText(mOrderDetail.getData().getList().get(position).getStart_address());
        holder.getTvEndAddress().setText(mOrderDetail.getData().getList().get(position).getEnd_address());
        holder.getTvDistance().setText(distance()+"km");
        // Only status 10 shows the grab icon, and every other status hides it; both branches are
        // set explicitly because a recycled row view may still carry the visibility left by an
        // earlier order.
        if (mOrderDetail.getData().getList().get(position).getOreder_status()!=10){
            holder.getIvGrab().setVisibility(View.GONE);
        }else {
            holder.getIvGrab().setVisibility(View.VISIBLE);
        }

        // The click handler keeps the position from bind time and looks the order up in the list
        // again when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, JieDanActivity.class);
                intent.putExtra("orderDetails", mOrderDetail.getData().getList().get(position));
                mContext.startActivity(intent);

            }
        });
        // Status 7 first gets the completed label and then has it replaced by the evaluated label
        // when the order carries an evaluate_id; any status other than 11, 7 or 10 falls through
        // to the in-progress label.
        if (mOrderDetail.getData().getList().get(position).getOreder_status()==11){
            holder.getTvStatus().setText("转单中");
        }
        else if (mOrderDetail.getData().getList().get(position).getOreder_status() == 7){
            holder.getTvStatus().setText("已完成");
            if (mOrderDetail.getData().getList().get(position).getEvaluate_id()!= null)
            {
                holder.getTvStatus().setText("已评价");
            }
        }
        else if (mOrderDetail.getData().getList().get(position).getOreder_status() == 10){
            holder.getTvStatus().setText("待抢单");
        } else {
            holder.getTvStatus().setText("进行中");
        }
    }

    /**
     * Converts the metre result of AMapUtils.calculateLineDistance to kilometres and rounds to one
     * decimal, so 2345 m becomes 2.345 and is formatted as "2.3".
     */
    private String distance() {

        LatLng hotel = new LatLng(startLat,startLng);
        LatLng lake = new LatLng(endLat,endLng);
//          计算 距离km
        float distance = AMapUtils.calculateLineDistance(hotel, lake)/1000;//直线距离
        String dis = String.format("%.1f",distance);
        return dis;
    }

    @Override
    public int getItemCount() {
        return mOrderDetail.getData().getList().size();
    }



    public interface OnItemClickListener {
        void onItemClick(OrderDetail orderDetail);
    }
}
