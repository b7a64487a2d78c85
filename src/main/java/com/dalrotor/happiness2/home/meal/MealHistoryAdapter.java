/*
 * Binds each purchase record group to a row that shows a name, a time, a total cost and a nested
 * list of items. For each group, onBindViewHolder sums the money of the group's entries, fills the
 * header from the last entry, and gives the entries to a MealHistoryChildAdapter in the row's
 * inner RecyclerView.
 */
package com.dalrotor.happiness2.home.meal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.DataUtil;
import com.dalrotor.happiness2.basic.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class MealHistoryAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MealHistoryAdapter";

    private List<MealHistoryBean.DataBeanX.EndBean> mDataBeanList;
    private LayoutInflater mInflater;
    private Context mContext;


    public MealHistoryAdapter(Context context, List<MealHistoryBean.DataBeanX.EndBean> dataBeanList) {
        mContext = context;
        mDataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_meal_history, parent, false);
        return new MealHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MealHistoryViewHolder viewHolder = (MealHistoryViewHolder) holder;


        MealHistoryBean.DataBeanX.EndBean dataBeanX = mDataBeanList.get(position);


        int subDataSize = DataUtil.getListSize(dataBeanX.getData());
        double totalMoney = 0;
        for (int i = 0; i < subDataSize; i++) {
            MealHistoryBean.DataBeanX.EndBean.DataBean data = dataBeanX.getData().get(i);
            // Each addition goes through BigDecimal to avoid binary rounding error; for example,
            // "1.10" plus "2.20" gives 3.3 here, while plain double addition gives
            // 3.3000000000000003. Double.parseDouble throws if a money string is not numeric.
            totalMoney = BigDecimal.valueOf(totalMoney).add(BigDecimal.valueOf(Double.parseDouble(StringUtils.getText(data.getMoney())))).doubleValue();

            // The header is filled only on the last pass, so it shows the full total with that
            // entry's name and time.
            if (i == subDataSize - 1) {
                viewHolder.tvName.setText(StringUtils.getText(data.getOldman_name()));
                viewHolder.tvBalance.setText(String.valueOf(totalMoney) + "元");
                viewHolder.tvTime.setText(StringUtils.getText(data.getAdd_time()));


            }
        }


        // A new child adapter and layout manager are set on each bind, so a recycled row shows
        // this group's items.
        if (subDataSize > 0) {
            MealHistoryChildAdapter mealHistoryChildAdapter = new MealHistoryChildAdapter(mContext, dataBeanX.getData());
            viewHolder.rvChild.setLayoutManager(new LinearLayoutManager(mContext));
            viewHolder.rvChild.setAdapter(mealHistoryChildAdapter);
        }
    }

    @Override
    public int getItemCount() {

        DalrotorLog.log_d(TAG, "mDataBeanList.size():" + mDataBeanList.size());
        return mDataBeanList.size();
    }

    /**
     * Holds the views of one group row, including the inner RecyclerView used for its items.
     */
    public static class MealHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvTime;
        public TextView tvBalance;
        public LinearLayout llBottom;
        public RecyclerView rvChild;

        public MealHistoryViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvBalance = (TextView) view.findViewById(R.id.tv_balance);
            llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
            rvChild = (RecyclerView) view.findViewById(R.id.rv_meal_history_child);


        }

    }


}
