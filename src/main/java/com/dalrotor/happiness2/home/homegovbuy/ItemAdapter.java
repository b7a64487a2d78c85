/*
 * Shows a list of service entries, each row with a name, a content text and a start button; a tap
 * on the button is reported to one listener with the row's position.
 */
package com.dalrotor.happiness2.home.homegovbuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.util.List;

class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    Context mContext;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Kept by reference, not copied, so changes the caller makes to the list appear after a notify
     * call.
     */
    List<BedService.DataBeanX.ListBean.DataBean> mList;

    public ItemAdapter(List<BedService.DataBeanX.ListBean.DataBean> list, Context context){
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener)
    {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        View view = layoutInflater.inflate(R.layout.item_bed_service, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.getTvName().setText(mList.get(position).getName());
        holder.getTvContent().setText(mList.get(position).getContent());
        holder.getBtStartService().setOnClickListener(v -> {
            // The position is read when the button is tapped, not captured at bind time, so it
            // stays correct after items above it have moved.
            int pos = holder.getLayoutPosition();
            // setOnItemClickLitener must have been called before any tap, because the listener is
            // used without a null check.
            mOnItemClickLitener.onItemClick(holder.itemView, pos);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
