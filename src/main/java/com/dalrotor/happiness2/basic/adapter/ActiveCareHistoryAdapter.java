/*
 * Lists active-care history records. Each row shows the time formatted from the record's add_time,
 * its content text and its address. The photo is loaded with Glide from AppContext.HOST joined to
 * the record's photo path, and a placeholder image is shown when there is no path. Tapping a row
 * starts ActiveCareHistoryDetail; the whole record goes into a Bundle under "data", and that
 * Bundle goes into the intent extras under "data".
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.ActiveCareHistoryInfo;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.ActiveCare.ActiveCareHistoryDetail;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 主动关怀历史记录列表
 */
public class ActiveCareHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    /**
     * Held by reference and never replaced by the adapter, so changes to the list come from the
     * caller together with a RecyclerView notify call.
     */
    List<ActiveCareHistoryInfo.DataBean> activeCareOldmanInfo;

    /**
     * Caches the four views of one row; they are found once, when the row is inflated.
     */
    public static class SampleViewHolder extends RecyclerView.ViewHolder {

        public ImageView getIvPhoto() {
            return ivPhoto;
        }


        private ImageView ivPhoto;

        public TextView getTvContent() {
            return tvContent;
        }

        private TextView tvContent, tvAddress;

        public TextView getTvTime() {
            return tvTime;
        }

        public TextView getTvAddress() {
            return tvAddress;
        }

        private TextView tvTime;

        public SampleViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }

    public ActiveCareHistoryAdapter(List<ActiveCareHistoryInfo.DataBean> activeCareOldmanInfo, Context mContext) {
        this.activeCareOldmanInfo = activeCareOldmanInfo;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached (false), because RecyclerView
        // adds the view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activecarehistory, parent, false);
        final SampleViewHolder mSampleViewHolder = new SampleViewHolder(view);
        return mSampleViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((SampleViewHolder) holder).getTvTime().setText(MathUtil.TimeStamp2Date(activeCareOldmanInfo.get(position).getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        ((SampleViewHolder) holder).getTvContent().setText(activeCareOldmanInfo.get(position).getContext());
        ((SampleViewHolder) holder).getTvAddress().setText(activeCareOldmanInfo.get(position).getAddress());

        // A null or zero-length path counts as no photo. The scale type is set in both branches
        // because a recycled view may still carry the other branch's setting. CENTER_CROP fills
        // the view with the photo, while CENTER keeps the placeholder at its own size.
        if (!TextUtils.isEmpty(activeCareOldmanInfo.get(position).getOriginal_photopath())) {
            ((SampleViewHolder) holder).getIvPhoto().setScaleType(ImageView.ScaleType.CENTER_CROP);
            //拼接网址+图片路径
            Glide.with(mContext)
                    .load(AppContext.HOST + activeCareOldmanInfo.get(position).getOriginal_photopath())
                    .into(((SampleViewHolder) holder).getIvPhoto());
        } else {
            //没有图片时显示占位图
            ((SampleViewHolder) holder).getIvPhoto().setScaleType(ImageView.ScaleType.CENTER);
            ((SampleViewHolder) holder).getIvPhoto().setImageResource(R.drawable.ic_no_upload_photo);
        }
        // A new listener is set on every bind and replaces the one left over from the holder's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activeCareHistoryDetail = new Intent(mContext, ActiveCareHistoryDetail.class);
                Bundle bundle = new Bundle();
                // The record is stored as a Serializable, so the detail screen has to read the
                // Bundle from the "data" extra first and then take the record from that Bundle's
                // "data" key.
                bundle.putSerializable("data", activeCareOldmanInfo.get(position));
                activeCareHistoryDetail.putExtra("data", bundle);
                mContext.startActivity(activeCareHistoryDetail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return activeCareOldmanInfo.size();
    }
}
