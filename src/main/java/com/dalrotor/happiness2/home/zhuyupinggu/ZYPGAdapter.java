/*
 * Turns a list of ZYPGList.DataBean.ListBean items into item_zypg rows showing name, assessment
 * level and id card, and reports row taps through OnItemClickLitener. The list is kept by
 * reference and never copied, so getItemCount always reads its current size.
 */
package com.dalrotor.happiness2.home.zhuyupinggu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.List;

class ZYPGAdapter extends RecyclerView.Adapter<ZYPGViewHolder> {
    private final List<ZYPGList.DataBean.ListBean> list;
    private OnItemClickLitener mOnItemClickLitener;
    ZYPGAdapter(List<ZYPGList.DataBean.ListBean> list){
        this.list = list;
    }

    /**
     * Must be called before rows are bound. onBindViewHolder checks it at bind time, and rows
     * bound while it is null get no click handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public ZYPGViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // 打气筒加载布局
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zypg, viewGroup, false);
        // 实例化viewholder
        ZYPGViewHolder vh = new ZYPGViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ZYPGViewHolder viewHolder, int i) {
        viewHolder.getTvOldmanName().setText(list.get(i).getName());
        viewHolder.getTvLevel().setText(list.get(i).getAssessment_level());
        viewHolder.getTvIdCrad().setText(list.get(i).getId_card());

        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener( view ->{
                // The lambda captures i, the position at bind time, and passes whatever item sits
                // at that index when the tap happens.
                mOnItemClickLitener.onItemClick(list.get(i));
            } );
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface OnItemClickLitener {
        void onItemClick(ZYPGList.DataBean.ListBean data);
    }

}
