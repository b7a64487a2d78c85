/*
 * Shows a list of time-bank users, each row with a circular avatar, ID card number, name and
 * phone. The list keeps a single selection keyed by admin id. Tapping a row stores that row's
 * admin id in chooseId and rebinds every row, so a row shows the checked icon only if its admin id
 * equals the stored one. Callers read the choice back through getChooseId.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.TimebankUser;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

class TBUserAdapter extends RecyclerView.Adapter<TBUserViewHolder> {
    /**
     * The adapter keeps the caller's list reference and indexes it directly by adapter position.
     * The item count comes from its size.
     */
    List<TimebankUser.DataBean.ListBean> list;
    Context context;
    /**
     * This is null until a row is tapped or setChooseId is called. While it is null, no row's
     * admin id equals it and every row shows unchecked.
     */
    String chooseId;

    public TBUserAdapter(List<TimebankUser.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public TBUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tb_user, viewGroup, false);
        return new TBUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TBUserViewHolder viewHolder, final int position) {
        // A null or empty photo path falls back to the bundled default avatar. Otherwise the
        // relative path is appended to AppContext.HOST, so a path "p/a.jpg" loads HOST +
        // "p/a.jpg". Either way the image is cropped to a circle.
        if (!TextUtils.isEmpty(list.get(position).getPhoto_path())){
            Glide.with(context)
                    .load(AppContext.HOST + list.get(position).getPhoto_path())
                    .transform(new CropCircleTransformation())
                    .into(viewHolder.getIvAvatar());
        }else {
            Glide.with(context)
                    .load(R.drawable.umeng_socialize_default_avatar)
                    .transform(new CropCircleTransformation())
                    .into(viewHolder.getIvAvatar());
        }


        viewHolder.getTvIdCard().setText(list.get(position).getId_card());
        viewHolder.getTvName().setText(list.get(position).getName());
        viewHolder.getTvTel().setText(list.get(position).getTel());
        // The listener captures the bind-time position. notifyDataSetChanged then rebinds all
        // rows, which moves the checked icon from the old choice to the new one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChooseId(list.get(position).getAdmin_id());
                notifyDataSetChanged();
            }
        });

        // The check icon is set in both branches because recycled holders keep the icon from their
        // previous row.
        if (list.get(position).getAdmin_id().equals(chooseId)){
            viewHolder.getIvCheck().setImageResource(R.drawable.ic_check);
        }else{
            viewHolder.getIvCheck().setImageResource(R.drawable.ic_check_unchecked);

        }
    }

    /**
     * This returns the admin id of the last tapped row, or null if nothing has been chosen.
     */
    public String getChooseId() {
        return chooseId;
    }

    public void setChooseId(String chooseId) {
        this.chooseId = chooseId;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
