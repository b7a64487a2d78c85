/*
 * Shows a list of Photo items in a RecyclerView, loading each url with Glide, and exports the list
 * as comma-separated ids or urls. Photos are added, replaced or swapped in through the public
 * methods, each of which refreshes the whole list with notifyDataSetChanged. A photo with an id
 * gets a delete button; confirming its dialog removes it from the list and then calls the delete
 * listener, while tapping the image passes the photo to the item listener. Both listeners are
 * called without a null check, so they must be set before the user can tap.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

    Context mContext;
    /**
     * Starts empty for the one-argument constructor; the other constructor and updateList keep the
     * caller's list object, so add, remove and clear then change that same list.
     */
    List<Photo> mList = new ArrayList<>();

    public PhotoAdapter(Context context) {
        this.mContext = context;
    }

    public PhotoAdapter(List<Photo> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void updateList(List<Photo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void add(Photo photo) {
        mList.add(photo);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends each id followed by a comma and drops the final comma, e.g. ids 5 and 7 give "5,7";
     * an empty list gives "".
     */
    public String getPhotoIds() {
        if (mList.size() > 0) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < mList.size(); i++) {
                ids.append(mList.get(i).getId() + ",");
            }
            DalrotorLog.log_d("order", "getPhotoIds: " + ids);
            DalrotorLog.log_d("order", "getPhotoIds: " + ids.substring(0, ids.length() - 1));
            return ids.substring(0, ids.length() - 1);
        } else {
            return "";
        }
    }
 /**
  * Produces exactly photoSize slots and leaves missing ones empty, e.g. one photo with id 5 and
  * photoSize 3 builds "5,,," and returns "5,,". Photos beyond photoSize are left out, and an empty
  * list returns "" whatever photoSize is.
  */
 public String getPhotoIds(Integer photoSize) {
     if (mList.size() > 0) {
         StringBuilder ids = new StringBuilder();
         for (int i = 0; i < photoSize; i++) {
            if (mList.size()>i){
                ids.append(mList.get(i).getId() + ",");
            }else {
                ids.append(","); //需要分割，照片最大数
            }

         }
         DalrotorLog.log_d("order", "getPhotoIds: " + ids);
         DalrotorLog.log_d("order", "getPhotoIds: " + ids.substring(0, ids.length() - 1));
         return ids.substring(0, ids.length() - 1);
     } else {
         return "";
     }
    }
    /**
     * Same joining as getPhotoIds but with urls, e.g. urls u1 and u2 give "u1,u2".
     */
    public String getPhotoUrls() {
        if (mList.size() > 0) {
            StringBuilder urls = new StringBuilder();
            for (int i = 0; i < mList.size(); i++) {
                urls.append(mList.get(i).getUrl() + ",");
            }
            DalrotorLog.log_d("order", "getPhotoIds: " + urls);
            DalrotorLog.log_d("order", "getPhotoIds: " + urls.substring(0, urls.length() - 1));
            return urls.substring(0, urls.length() - 1);
        } else {
            return "";
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false);
        // Runs Hawk's init with this context each time a holder is created.
        Hawk.init(mContext).build();
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        // Only photos with an id get a delete action and a visible button. Others hide the button.
        if (mList.get(position).getId() != null) {
            holder.getIvDelete().setVisibility(View.VISIBLE);
            holder.getIvDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position from this bind; on confirm the dialog removes whatever
                    // item sits at that index.
                    showConfirmationDialog(position);
                }
            });
        } else {
            holder.getIvDelete().setVisibility(View.GONE);
        }

        DalrotorLog.log_d("order", "onBindViewHolder: " + mList.get(position).getUrl());
        Glide.with(mContext)
                .load(mList.get(position).getUrl())
                .into(holder.getIvPhoto());

        holder.getIvPhoto().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's current layout position at tap time, so the photo passed on
                // matches the one shown now.
                int position = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(mList.get(position));
            }
        });
    }

    /**
     * Only the "是" button acts: it removes the item, refreshes the list, then notifies the delete
     * listener; "否" just closes the dialog.
     */
    private void showConfirmationDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("是否删除照片?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mList.remove(position);
                notifyDataSetChanged();
                mOnDeleteClickLitener.onDeleteClick();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Leaves the list holding only this photo.
     */
    public void replace(Photo photo) {
        mList.clear();
        mList.add(photo);
        notifyDataSetChanged();
    }

    private OnItemClickLitener mOnItemClickLitener;
    private OnDeleteClickLitener mOnDeleteClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public void setOnDeleteClickLitener(OnDeleteClickLitener onDeleteClickLitener) {
        mOnDeleteClickLitener = onDeleteClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(Photo photo);
    }

    public interface OnDeleteClickLitener {
        void onDeleteClick();
    }
}
