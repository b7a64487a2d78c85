/*
 * Shows a list of Photos in a RecyclerView, with each row giving the name and an image. A photo's
 * url selects where its image comes from, and rows without a url get a take-photo picture. A
 * listener set from outside receives item clicks with their position. getPhotoIds joins the pic
 * ids of the current list into one comma-separated string.
 */
package com.dalrotor.happiness2.home.QRService;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so the one-argument constructor gives zero items. updateList and
     * the two-argument constructor replace the reference with the caller's list and do not copy
     * it.
     */
    private List<Photos> list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView TextLayout;
        ImageView ImageLayout;

        ViewHolder(View itemView) {
            super(itemView);
            TextLayout = (TextView) itemView.findViewById(R.id.item_recycler);
            ImageLayout = (ImageView) itemView.findViewById(R.id.item_picture);
        }
    }

    public PhotosAdapter(Context context) {
        this.context = context;
    }

    public PhotosAdapter(Context context, List<Photos> list) {
        super();
        this.list = list;
        this.context = context;

        // Runs before any RecyclerView is attached to the adapter.
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list and redraws every row.
     */
    public void updateList(List<Photos> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * For pic ids 12 and 34 the buffer becomes "12,34,", and the last character is cut to return
     * "12,34". An empty list returns "".
     */
    public String getPhotoIds() {
        if (list.size() > 0) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                buffer.append(list.get(i).getPicId()).append(",");
            }
            DalrotorLog.log_d("order", "getPhotoIds: " + buffer);
            DalrotorLog.log_d("order", "getPhotoIds: " + buffer.substring(0, buffer.length() - 1));
            return buffer.substring(0, buffer.length() - 1);
        } else {
            return "";
        }
    }

    public List<Photos> getList() {
        return list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.TextLayout.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // used before a row can be clicked. The position passed is the one captured when
                // the row was bound.
                mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });
        //如果服务端没有保存图片，客户端就去本地选取
        if (!TextUtils.isEmpty(list.get(position).getUrl())) {
            // Only a url that contains "upload" after its first character gets AppContext.HOST
            // prepended. For example, "/upload/a.jpg" (found at index 1) is loaded from the host,
            // while "upload/a.jpg" (index 0) or a local path is loaded as given.
            if (list.get(position).getUrl().indexOf("upload") > 0) {
                Glide.with(context)
                        .load(AppContext.HOST + list.get(position).getUrl())
                        .into(holder.ImageLayout);
            } else {
                Glide.with(context)
                        .load(list.get(position).getUrl())
                        .into(holder.ImageLayout);
            }
        } else {
            // Rows whose url is null or empty show the take_photo drawable instead.
            holder.ImageLayout.setImageResource(R.drawable.take_photo);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
