/*
 * Shows face-recognition records in a RecyclerView, one face_record_adapter row per
 * FaceBean.Data.DataBean held in mList. Callers replace the whole list with addList, empty it with
 * removeAll, or append one record with add, and each of these redraws every row through
 * notifyDataSetChanged. onBindViewHolder copies the record's status, time, ID card value and name
 * into a FaceListViewHolder and loads the face photo with Glide, or clears the image when the
 * record has none.
 */
package com.dalrotor.happiness2.home.yongqiao.facerecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<FaceListViewHolder> {
    List<FaceBean.Data.DataBean> mList;
    Context mContext;

    public FaceAdapter(Context mContext) {
        mList = new ArrayList<>();
        this.mContext = mContext;
    }

    public void addList(List<FaceBean.Data.DataBean> mList) {
        // The items are copied into a new ArrayList, so later changes to the caller's list don't
        // reach the adapter; a null argument throws from addAll.
        this.mList = new ArrayList<>();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList = new ArrayList<>();
        mList.clear();
        notifyDataSetChanged();
    }

    public void add(FaceBean.Data.DataBean msg) {
        mList.add(msg);
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public FaceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.face_record_adapter, parent, false);
        Hawk.init(mContext).build();
        return new FaceListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull FaceListViewHolder holder, int position) {
        // The flag is boxed, so it is checked for null before comparing to avoid an unboxing
        // NullPointerException; only the value 1 selects the first text, and null, 0 or any other
        // value selects the second.
        if (mList.get(position).getFaceRecognitionFlag() != null && mList.get(position).getFaceRecognitionFlag() ==1) {
            holder.getFlag().setText("识别通过");
        } else {
            holder.getFlag().setText("识别不通过");
        }

        holder.tvIdentityTime.setText("操作时间");
        // With a null create time the view is left untouched and keeps whatever text the recycled
        // row showed before.
        if (mList.get(position).getCreateTime() != null) {
            holder.tvXiaDanShiJian.setText(mList.get(position).getCreateTime().toString());
        }
        holder.tvIdcardValue.setText(mList.get(position).getIdCard());
        holder.tvName.setText(mList.get(position).getName());
        holder.tvIdcard.setText("身份证");
        if(mList.get(position).getFacePhoto()!=null){
            Glide.with(mContext).load(mList.get(position).getFacePhoto()).into(holder.pic);
        } else {
            // Cancelling the Glide request and removing the drawable keeps a recycled row from
            // showing an earlier record's photo or receiving its late load.
            Glide.with(mContext).clear(holder.pic);
            holder.pic.setImageDrawable(null);
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(FaceBean.Data.DataBean id);
    }
}
