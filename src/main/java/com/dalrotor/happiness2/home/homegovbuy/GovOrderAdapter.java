package com.dalrotor.happiness2.home.homegovbuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.BedOrderViewHolder;
import com.dalrotor.happiness2.home.homegovbuy.bean.HomeGovOrder;

import java.util.List;

/**
 * The family orders of one status, in the government order rows: an order to serve offers
 * 结束服务 and 取消, which hand the order to the fragment's listeners.
 */
public class GovOrderAdapter extends RecyclerView.Adapter<BedOrderViewHolder> {
    private final Context mContext;
    /**
     * Kept by reference. The caller changes this list and must notify the adapter itself.
     */
    private final List<HomeGovOrder.DataBean.ListBean> mList;
    private OnFinishClickLitener mOnFinishClickLitener;
    private OnCancelClickLitener mOnCancelClickLitener;

    public GovOrderAdapter(List<HomeGovOrder.DataBean.ListBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setOnFinishClickLitener(OnFinishClickLitener onFinishClickLitener) {
        this.mOnFinishClickLitener = onFinishClickLitener;
    }

    public void setOnCancelClickLitener(OnCancelClickLitener onCancelClickLitener) {
        this.mOnCancelClickLitener = onCancelClickLitener;
    }

    public interface OnFinishClickLitener {
        void onFinishItemClick(HomeGovOrder.DataBean.ListBean order);
    }

    public interface OnCancelClickLitener {
        void onCancelItemClick(HomeGovOrder.DataBean.ListBean order);
    }

    @NonNull
    @Override
    public BedOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BedOrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bed_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BedOrderViewHolder holder, int position) {
        HomeGovOrder.DataBean.ListBean order = mList.get(position);
        holder.getTvName().setText(order.getOldman_name());
        holder.getTvItemName().setText(order.getItem_name());
        holder.getTvOrderNumber().setText("订单编号：" + order.getOrder_number());
        // Recycled holders keep the previous row's state. Everything optional is reset first, so a
        // status-1 row's buttons don't show on an ended or cancelled row.
        holder.getTvServiceTimeLong().setVisibility(View.GONE);
        holder.getTvNote().setVisibility(View.GONE);
        holder.getBtStart().setVisibility(View.GONE);
        holder.getBtCancel().setVisibility(View.GONE);
        // 1 is in service and 2 is ended. Every other status is shown as cancelled, with its note
        // as the reason.
        switch (order.getOrder_status()) {
            case 1:
                holder.getTvTimeTitle().setText("订单创建时间：");
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(order.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
                holder.getBtStart().setVisibility(View.VISIBLE);
                holder.getBtStart().setText("结束服务");
                holder.getBtCancel().setVisibility(View.VISIBLE);
                // The order is looked up at click time by layout position, not by the position
                // bound here, so a moved row hands over the order it now shows. The buttons stay
                // hidden on other rows, so their leftover listeners can't fire.
                holder.getBtStart().setOnClickListener(v -> {
                    // Without a listener the click does nothing.
                    if (mOnFinishClickLitener != null) {
                        mOnFinishClickLitener.onFinishItemClick(mList.get(holder.getLayoutPosition()));
                    }
                });
                holder.getBtCancel().setOnClickListener(v -> {
                    if (mOnCancelClickLitener != null) {
                        mOnCancelClickLitener.onCancelItemClick(mList.get(holder.getLayoutPosition()));
                    }
                });
                break;
            case 2:
                holder.getTvTimeTitle().setText("结束时间：");
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(order.getEnd_time(), "yyyy-MM-dd HH:mm:ss"));
                break;
            default:
                holder.getTvTimeTitle().setText("取消时间：");
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(order.getCancel_time(), "yyyy-MM-dd HH:mm:ss"));
                holder.getTvNote().setVisibility(View.VISIBLE);
                holder.getTvNote().setText("取消原因：" + order.getNote());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
