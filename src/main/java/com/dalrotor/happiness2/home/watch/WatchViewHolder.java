/*
 * Holds one watch row's four views, found once by id when the row is inflated so each rebind can
 * reuse them.
 */
package com.dalrotor.happiness2.home.watch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class WatchViewHolder extends RecyclerView.ViewHolder {

    ImageView ivAvatar;
    ImageView ivOnline;
    TextView tvName;
    TextView tvDeviceNumber;

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public ImageView getIvOnline() {
        return ivOnline;
    }

    public TextView getTvDeviceNumber() {
        return tvDeviceNumber;
    }

    public TextView getTvName() {
        return tvName;
    }

    /**
     * The item layout must contain all four ids; a missing one leaves its field null, and the
     * adapter's setText or setImageResource call on it would then fail.
     */
    public WatchViewHolder(View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        ivOnline = itemView.findViewById(R.id.iv_online_or_not);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDeviceNumber = itemView.findViewById(R.id.tv_device_number);
    }
}
