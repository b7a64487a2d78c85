/*
 * Holds the single iv_photo ImageView of an item_photo2 row, which PhotoAdapter loads images into
 * and attaches taps to.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class PhotoViewHolder extends RecyclerView.ViewHolder {

    ImageView ivPhoto;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
    }

    public ImageView getIvPhoto() {
        return ivPhoto;
    }
}
