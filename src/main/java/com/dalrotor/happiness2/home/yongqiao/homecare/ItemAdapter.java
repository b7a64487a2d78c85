/*
 * Shows a list of service entries in a RecyclerView, one inflated row per list element. Each row
 * shows the entry's name and content, and its price only when the app host matches one of two
 * addresses. A tap on a row's start-service button is passed to a listener that the caller
 * registers.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.util.List;

class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    Context mContext;
    /**
     * The list is held as passed in, so getItemCount and binding read whatever it holds at that
     * moment.
     */
    List<BedService.DataBeanX.ListBean.DataBean> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public ItemAdapter(List<BedService.DataBeanX.ListBean.DataBean> list, Context context) {
        mContext = context;
        mList = list;

    }

    /**
     * This must be called before any button is tapped, because the click handler calls the
     * listener without a check.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with parent for layout params but not attached (false), since
        // RecyclerView attaches rows itself.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_bed_service, parent, false);

        return new ItemViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.getTvName().setText(mList.get(position).getName());
        holder.getTvContent().setText(mList.get(position).getContent());
        // Prices are only shown on these two servers
        if (AppContext.HOST.equals("http://203.0.113.1/")||AppContext.HOST.equals("http://203.0.113.2/")) {
            holder.tvItemMoney.setVisibility(View.VISIBLE);
            holder.tvItemMoney.setText("价格" + mList.get(position).getPrice());
        } else {
            holder.tvItemMoney.setVisibility(View.GONE);
        }
        holder.getBtStartService().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it matches the row's current place in the list.
                int pos = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(holder.itemView, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
