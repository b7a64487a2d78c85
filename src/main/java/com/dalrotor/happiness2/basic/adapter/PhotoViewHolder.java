/*
 * Holds the delete control and image view of one item_photo row, found once when the holder is
 * made; PhotoAdapter reaches them through the two getters.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class PhotoViewHolder extends RecyclerView.ViewHolder{
    View ivDelete;
    ImageView ivPhoto;

    public ImageView getIvPhoto() {
        return ivPhoto;
    }

    public View getIvDelete() {
        return ivDelete;
    }

    public PhotoViewHolder(View view){
        super(view);

        ivDelete = view.findViewById(R.id.iv_delete);
        ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);

    }
}
