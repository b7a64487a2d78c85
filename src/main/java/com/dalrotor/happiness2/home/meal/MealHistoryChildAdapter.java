/*
 * Lists the items of one purchase group inside a history row. Each item row shows the food name,
 * its money with a "元" suffix and its count after an "X"; for example, a count of "2" shows as
 * "X2". The list is the group's entry list, passed in from MealHistoryAdapter.
 */
package com.dalrotor.happiness2.home.meal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.StringUtils;

import java.util.List;

/**
 * 购买记录二级列表
 */

public class MealHistoryChildAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MealHistoryChildAdapter";

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The same list the parent row sums, held by reference.
     */
    private List<MealHistoryBean.DataBeanX.EndBean.DataBean> mDataBeanList;

    public MealHistoryChildAdapter(Context context, List<MealHistoryBean.DataBeanX.EndBean.DataBean> dataBeanList) {
        mContext = context;
        mDataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_meal_history_child, parent, false);

        return new MealHistoryChildViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MealHistoryChildViewHolder subViewHolder = (MealHistoryChildViewHolder) holder;


        MealHistoryBean.DataBeanX.EndBean.DataBean data = mDataBeanList.get(position);
        subViewHolder.tvFoodName.setText(StringUtils.getText(data.getCatering_name()));
        // Shows each entry's own money, while the parent row shows the group total.
        subViewHolder.tvBalance.setText(StringUtils.getText(data.getMoney()) + "元");
        subViewHolder.tvFoodNum.setText("X" + StringUtils.getText(data.getCatering_count()));


    }

    @Override
    public int getItemCount() {
        DalrotorLog.log_d(TAG, "mDataBeanList.size():" + mDataBeanList.size());
        return mDataBeanList.size();
    }


    public static class MealHistoryChildViewHolder extends RecyclerView.ViewHolder {


        public TextView tvFoodName;
        public TextView tvBalance;
        public TextView tvFoodNum;


        public MealHistoryChildViewHolder(View view) {
            super(view);


            tvFoodName = (TextView) view.findViewById(R.id.tv_food_name);
            tvFoodNum = (TextView) view.findViewById(R.id.tv_food_num);
            // tvBalance is bound to the tv_food_price view.
            tvBalance = (TextView) view.findViewById(R.id.tv_food_price);
        }


    }


}
