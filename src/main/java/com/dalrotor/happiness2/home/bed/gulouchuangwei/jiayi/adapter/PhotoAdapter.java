/*
 * Shows Photo images that Glide loads from each photo's URL, and lets callers read the ids or URLs
 * back as comma-joined strings. The list starts empty with the context-only constructor; with the
 * two-argument constructor or updateList it is the caller's own list. add and replace change that
 * list in place and redraw it. Tapping an image looks up its position at tap time and passes that
 * Photo to the listener.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.Photo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    /**
     * RecyclerView item点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(Photo photo);
    }

    private OnItemClickLitener mOnItemClickLitener;

    Context mContext;
    /**
     * Starts as an empty list, so an adapter built with the context-only constructor accepts add
     * calls at once.
     */
    List<Photo> mList = new ArrayList<>();

    public PhotoAdapter(Context context) {
        this.mContext = context;
    }

    public PhotoAdapter(List<Photo> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void updateList(List<Photo> photoList) {
        this.mList = photoList;
        notifyDataSetChanged();
    }

    public void add(Photo photo) {
        mList.add(photo);
        notifyDataSetChanged();
    }

    /**
     * Joins the ids with a comma after each one and then drops the last character. For example,
     * ids 3 and 7 build "3,7," and the method returns "3,7". An empty list returns "" before the
     * substring step is reached.
     */
    public String getPhotoIds() {

        if (mList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mList.size(); i++) {
                stringBuilder.append(mList.get(i).getId());
                stringBuilder.append(",");
            }
            DalrotorLog.log_d("order", "getPhotoIds: " + stringBuilder);

            DalrotorLog.log_d("order", "getPhotoIds: " + stringBuilder.substring(0, stringBuilder.length() - 1));
            return stringBuilder.substring(0, stringBuilder.length() - 1);

        } else {
            return "";
        }

    }

    /**
     * Does the same join over getUrl values: URLs a and b give "a,b".
     */
    public String getPhotoUrls() {

        if (mList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mList.size(); i++) {
                stringBuilder.append(mList.get(i).getUrl());
                stringBuilder.append(",");
            }
            DalrotorLog.log_d("order", "getPhotoIds: " + stringBuilder);

            DalrotorLog.log_d("order", "getPhotoIds: " + stringBuilder.substring(0, stringBuilder.length() - 1));
            return stringBuilder.substring(0, stringBuilder.length() - 1);

        } else {
            return "";
        }

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo2, parent, false);

        Hawk.init(mContext).build();

        // 实例化viewholder
        PhotoViewHolder viewHolder = new PhotoViewHolder(convertView);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        // 进行赋值
        DalrotorLog.log_d("order", "onBindViewHolder: " + mList.get(position).getUrl());
        Glide.with(mContext).load(mList.get(position).getUrl()).into(holder.getIvPhoto());

        // 点击监听
        holder.getIvPhoto().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's layout position at tap time, so the Photo passed on matches
                // where the row sits when it is tapped.
                int position = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }


    /**
     * Empties the current list in place and leaves only the given photo. If that list came from a
     * caller, the caller's list changes too.
     */
    public void replace(Photo photo) {
        mList.clear();
        mList.add(photo);
        notifyDataSetChanged();
    }
}
