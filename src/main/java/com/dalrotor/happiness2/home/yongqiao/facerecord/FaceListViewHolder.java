/*
 * Caches the views of one face-record row so FaceAdapter can fill them on each bind without
 * searching the row again. The constructor looks up every view once by id; the getters and setters
 * only read or replace these cached references. Several fields are read from ids with different
 * names: flag from tv_address, tvIdcard from tv_age, tvName from tv_sex, tvIdcardValue from
 * tv_item and tvIdentityTime from tv_xiadan.
 */
package com.dalrotor.happiness2.home.yongqiao.facerecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class FaceListViewHolder extends RecyclerView.ViewHolder {
    TextView tvIdcardValue;
    TextView flag;
    TextView tvName;
    TextView tvIdcard;
    TextView tvIdentityTime;
    TextView tvXiaDanShiJian;
    LinearLayout ly_layout;
    ImageView pic;

    /**
     * findViewById returns null for an id not present in the inflated row, so a layout change that
     * drops one of these ids surfaces later as a NullPointerException in
     * FaceAdapter.onBindViewHolder, not here.
     */
    public FaceListViewHolder(@NonNull View itemView) {
        super(itemView);
        tvIdcardValue = itemView.findViewById(R.id.tv_item);
        ly_layout = itemView.findViewById(R.id.ly_layout);
        flag = itemView.findViewById(R.id.tv_address);
        tvIdcard = itemView.findViewById(R.id.tv_age);
        tvName = itemView.findViewById(R.id.tv_sex);
        tvIdentityTime = itemView.findViewById(R.id.tv_xiadan);
        tvXiaDanShiJian = itemView.findViewById(R.id.tv_xiadanshijian);
        pic = itemView.findViewById(R.id.pic);

    }

    public ImageView getPic() {
        return pic;
    }

    /**
     * Setters swap only the reference held by this holder; the view inside the row layout is
     * unchanged, and the adapter writes to whatever view the field then holds.
     */
    public void setPic(ImageView pic) {
        this.pic = pic;
    }

    public TextView getTvIdcardValue() {
        return tvIdcardValue;
    }

    public void setTvIdcardValue(TextView tvIdcardValue) {
        this.tvIdcardValue = tvIdcardValue;
    }

    public TextView getTvIdcard() {
        return tvIdcard;
    }

    public void setTvIdcard(TextView tvIdcard) {
        this.tvIdcard = tvIdcard;
    }

    public TextView getFlag() {
        return flag;
    }

    public void setFlag(TextView flag) {
        this.flag = flag;
    }

    public TextView getTvXiaDanShiJian() {
        return tvXiaDanShiJian;
    }

    public void setTvXiaDanShiJian(TextView tvXiaDanShiJian) {
        this.tvXiaDanShiJian = tvXiaDanShiJian;
    }

    public LinearLayout getLy_layout() {
        return ly_layout;
    }

    public void setLy_layout(LinearLayout ly_layout) {
        this.ly_layout = ly_layout;
    }


    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvIdentityTime() {
        return tvIdentityTime;
    }

    public void setTvIdentityTime(TextView tvIdentityTime) {
        this.tvIdentityTime = tvIdentityTime;
    }
}
