/*
 * Shows a list of evaluation entries in a RecyclerView. Each row is inflated from
 * item_time_bank_liushui and held by an EvaluateViewHolder, and shows the formatted add time, a
 * label for the evaluation level and the evaluation content. The adapter reads the list it was
 * given, so that list's size sets the row count.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.MathUtil;

import java.util.List;

class EvaluateAdapter  extends RecyclerView.Adapter<EvaluateViewHolder> {

    List<OldmanEvaluate.DataBean.ListBean> mList;
    public EvaluateAdapter(List<OldmanEvaluate.DataBean.ListBean> list){
        mList=list;
    }
    @NonNull
    @Override
    public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_bank_liushui, parent, false);
        return new EvaluateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluateViewHolder holder, int position) {
        holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getAdd_time()+"","yyyy-MM-dd HH:mm:ss"));
        // Level 1 shows "好评" (positive), 2 shows "中评" (neutral) and 3 shows "差评" (negative); any
        // other level sets no text, so a reused row keeps its earlier label.
        switch (mList.get(position).getEvaluate_level()){
            case 1:
                holder.getTvNum().setText("好评");
                break;
            case 2:
                holder.getTvNum().setText("中评");
                break;
            case 3:
                holder.getTvNum().setText("差评");
                break;
        }
        holder.getTvType().setText(mList.get(position).getEvaluate_content());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
