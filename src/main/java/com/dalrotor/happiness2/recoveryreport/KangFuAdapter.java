/*
 * Shows recovery records as rows, each with an old person's name, and passes a tapped row's record
 * to a listener. The list starts empty. update swaps in a whole new list and redraws every row. A
 * row gets a click handler only if a listener was set before that row was bound.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.ArrayList;
import java.util.List;

class KangFuAdapter extends RecyclerView.Adapter<KangFuViewHolder> {
    List<DisabilityRecoveryBean.DataBean.ListBean> mList=new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;

    public KangFuAdapter( ) {
    }
    /**
     * Keeps the caller's list itself rather than a copy. Later changes to that list therefore
     * appear when rows are next bound.
     */
    public void update( List<DisabilityRecoveryBean.DataBean.ListBean> list){
        this.mList =list;
        this.notifyDataSetChanged();
    }
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener){
        mOnItemClickLitener=onItemClickLitener;
    }
    @Override
    public KangFuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kangfu,parent,false);
        KangFuViewHolder viewHolder=new KangFuViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final KangFuViewHolder holder, int position) {

        holder.getTvOldmanName().setText(mList.get(position).getOldman_name());


        // With no listener set, bound rows get no click handler at all. Setting a listener later
        // affects only rows bound after that.
        if (mOnItemClickLitener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's position when the click happens, not the position it was
                    // bound at. A row that has moved since binding still reports its current
                    // record.
                    int position=holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick( mList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public interface OnItemClickLitener{
        void  onItemClick(DisabilityRecoveryBean.DataBean.ListBean bean);
    }
}
