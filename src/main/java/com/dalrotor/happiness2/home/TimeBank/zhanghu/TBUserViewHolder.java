/*
 * Holds the avatar, check-mark and three text views of one user row. The views are found once when
 * the holder is created, so TBUserAdapter can rebind a recycled row without searching the layout
 * again.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class TBUserViewHolder extends RecyclerView.ViewHolder {
    ImageView ivAvatar;
    ImageView ivCheck;
    TextView tvName;
    TextView tvTel;
    TextView tvIdCard;
    /**
     * The ids must exist in the row layout the adapter inflates. A missing id leaves its field
     * null, and the first setText or image load on it fails.
     */
    public TBUserViewHolder(View view) {
        super(view);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        ivCheck = (ImageView) view.findViewById(R.id.iv_check);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTel = (TextView) view.findViewById(R.id.tv_tel);
        tvIdCard = (TextView) view.findViewById(R.id.tv_id_card);
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public ImageView getIvCheck() {
        return ivCheck;
    }

    public TextView getTvIdCard() {
        return tvIdCard;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvTel() {
        return tvTel;
    }
}
