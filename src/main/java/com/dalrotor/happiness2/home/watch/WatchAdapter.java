/*
 * Shows a list of watch records in a RecyclerView. Each row gets a name, a watch number, a
 * circle-cropped avatar loaded from the server host plus the record's thumbnail path, and a green
 * or grey dot from how old the record's add time is. Tapping a row opens SingleWatchActivity with
 * that record. The adapter reads the list it was given directly, so changes to that list show only
 * after the caller notifies the adapter.
 */
package com.dalrotor.happiness2.home.watch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.Watch;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

class WatchAdapter extends RecyclerView.Adapter<WatchViewHolder> {

    List<Watch.DataBean.ListBean> watchList;
    Context context;

    public WatchAdapter(List<Watch.DataBean.ListBean> watchList, Context context) {
        this.watchList = watchList;
        this.context = context;
    }


    @Override
    public WatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_watch, parent, false);
        return new WatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WatchViewHolder holder, int position) {
        holder.getTvName().setText(watchList.get(position).getName());
        holder.getTvDeviceNumber().setText(watchList.get(position).getWatch_num());
        Glide.with(context)
                .load(AppContext.HOST + watchList.get(position).getThumb_path())
                .transform(new CropCircleTransformation())
                .placeholder(FileUtil.getRandomAvatar(context))
                .into(holder.getIvAvatar());
        //设置在线/不在线
        try {
            // Parsed in the device's default time zone; a string not in yyyy-MM-dd HH:mm:ss form
            // raises ParseException, which is only printed, so this call leaves the dot unset.
            Long addLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(watchList.get(position).getAdd_time()).getTime();
            Date date = new Date();
            DalrotorLog.log_d(context.getClass().getName(), "onBindViewHolder: " + addLong);
            DalrotorLog.log_d(context.getClass().getName(), "onBindViewHolder: " + date.getTime());
            //距离上传位置信息超过15分钟，认为是不在线
            if (date.getTime() - addLong < 15 * 60 * 1000) {
                // The test above uses 15*60*1000 = 900000 ms and is strictly less than, so a
                // record added at 10:00:00 shows green until 10:14:59.999 and grey from 10:15:00.
                holder.getIvOnline().setImageResource(R.drawable.cir_green);
            } else {
                holder.getIvOnline().setImageResource(R.drawable.cir_grey);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //为每项设置点击效果
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SingleWatchActivity.class);
                Bundle bundle = new Bundle();
                // The record is put as Serializable under key data in a Bundle, and that Bundle is
                // itself the intent extra data, so the receiver must unwrap both levels.
                bundle.putSerializable("data", watchList.get(position));
                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return watchList.size();
    }
}
