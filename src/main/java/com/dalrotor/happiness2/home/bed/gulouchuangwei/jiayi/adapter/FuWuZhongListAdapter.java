/*
 * Fills item_fu_wu_zhong_list rows from BedOrder entries. Sex and age are worked out from each
 * entry's ID card string, while the address, name, service item and a MathUtil-formatted start
 * time are copied in as given. getAge is static and does the age maths on its own, from the ID's
 * birth digits and today's Calendar date. The constructor's list is used until addList or
 * removeAll swaps in a new one, add appends to whichever list is current, and taps go to the
 * listener set through setOnItemClickLitener.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.BedOrder;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FuWuZhongListAdapter extends RecyclerView.Adapter<FuWuZhongListViewHolder> {
    /**
     * RecyclerView item点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(BedOrder.DataBean. ListBean data);
    }

    private OnItemClickLitener mOnItemClickLitener;

    Context mContext;
    List<BedOrder.DataBean.ListBean> mList;

    public FuWuZhongListAdapter(List<BedOrder.DataBean.ListBean> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }


    // 根据身份证号中的出生日期（第7-14位）计算年龄
    public static Integer getAge(String idCard) {
        // The ID needs at least 14 characters with digits at index 6 to 13; otherwise substring or
        // parseInt throws.
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));

        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so 1 is added to line it up with the 01-12 month digits of
        // the ID.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DATE);

        int age = yearNow - year;

        // A birth year equal to or later than the current year returns 0 instead of a negative
        // age. Otherwise the year gap is cut by one while this year's birthday is still ahead. For
        // example, a gap of 44 with birth month 6 day 15 and today month 6 day 10 gives monAge 0
        // and dayAge -5, so the method returns 43.
        if (age > 0) {
            int monAge = monthNow - month;
            int dayAge = dayNow - day;
            if (monAge > 0) {
                return age;
            } else if (monAge < 0) {
                return age - 1;
            } else {
                if (dayAge < 0) {
                    return age - 1;
                } else {
                    return age;
                }
            }
        } else {
            return 0;
        }


    }



    /**
     * Copies dataList into a fresh ArrayList, so the caller's list is no longer held after this
     * call.
     */
    public void addList(List<BedOrder.DataBean.ListBean> dataList) {
        mList = new ArrayList<BedOrder.DataBean.ListBean>();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList = new ArrayList<BedOrder.DataBean.ListBean>();
        mList.clear();
        notifyDataSetChanged();
    }

    public void add(BedOrder.DataBean.ListBean ad) {
        mList.add(ad);
        notifyDataSetChanged(); //单个添加数据后，界面刷新
    }

    @Override
    public FuWuZhongListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fu_wu_zhong_list, parent, false);

        Hawk.init(mContext).build();

        // 实例化viewholder
        FuWuZhongListViewHolder viewHolder = new FuWuZhongListViewHolder(convertView);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FuWuZhongListViewHolder holder, int position) {

        // Sex text is chosen from the ID card's sex digit (17th of 18, or 15th of 15): odd shows
        // male, even female.
        String idCard = mList.get(position).getId_card();
        // An 18-character ID with '4' at index 16 gives 4, which is even, so 女 is shown. A
        // 15-character ID is read at index 14 instead.
        if ((idCard.charAt(idCard.length() == 15 ? 14 : 16) - '0') % 2 == 1) {
            holder.getTvSex().setText("男");
        } else {
            holder.getTvSex().setText("女");
        }

        holder.getTvAge().setText(getAge(mList.get(position).getId_card()) + "岁");
        holder.getTvAddress().setText(mList.get(position).getAddress());
        holder.getTvName().setText(mList.get(position).getOldman_name());
        holder.getTvItemName().setText(mList.get(position).getService_item_name());
        holder.getTvXiaDanShiJian().setText(MathUtil.TimeStamp2Date(mList.get(position).getStart_service_time(), "yyyy-MM-dd HH:mm:ss"));

        // 点击监听
        holder.getLy_layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before rows are tapped. The entry reported is the one at
                // this bind's position.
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
}
