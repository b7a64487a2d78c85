/*
 * Holds the three text views of one evaluation row, found by id once when the holder is created,
 * so EvaluateAdapter can fill them on every bind without searching the view tree again.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class EvaluateViewHolder extends RecyclerView.ViewHolder{

    TextView tvTime, tvNum, tvType;

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public TextView getTvType() {
        return tvType;
    }

    public EvaluateViewHolder(@NonNull View itemView) {
        super(itemView);
        // Per EvaluateAdapter, tvNum gets the level label and tvType gets the evaluation content.
        tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        tvType = (TextView) itemView.findViewById(R.id.tv_type);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
