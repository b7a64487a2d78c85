/*
 * Lists the meal cart's items from a SparseArray shared with the caller, showing each item's name,
 * price and count with plus and minus icons. A tap on either icon passes the row's item to
 * MealActivity.handlerCarNum and then refreshes the goods list adapter so its counts match. The
 * cart list itself is not refreshed here.
 */
package com.dalrotor.happiness2.home.meal;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;

public class MealCartAdapter extends BaseAdapter {

    private static final String TAG = "MealCartAdapter";
    private MealGoodsAdapter goodsAdapter;
    private SparseArray<MealKindsBean.DataBean.ChildBean> dataList;
    private MealActivity activity;

    public MealCartAdapter(MealActivity activity, MealGoodsAdapter goodsAdapter, SparseArray<MealKindsBean.DataBean.ChildBean> dataList) {

        this.goodsAdapter = goodsAdapter;
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Positions index the SparseArray by order through valueAt, not by its keys, so position 0
        // is the entry with the smallest key.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            // Rows are inflated once and their views kept in a Viewholder tag, so a recycled row
            // only gets new text and listeners.
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_meal_cart, null);
            viewholder = new Viewholder();
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewholder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            viewholder.iv_remove = (ImageView) convertView.findViewById(R.id.iv_remove);
            viewholder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        final MealKindsBean.DataBean.ChildBean mealGoodsBean = dataList.valueAt(position);
        DalrotorLog.log_d(TAG,"mealGoodsBean dataList :"+dataList.valueAt(position));
        viewholder.tv_name.setText(mealGoodsBean.getName() + "");
        // When is_promote is the string "1" the discount price is shown, and any other value shows
        // the normal price; a null is_promote throws here.
        if (mealGoodsBean.getIs_promote().equals("1")) {
            viewholder.tv_price.setText("￥" + mealGoodsBean.getDiscount_price());
        } else {
            viewholder.tv_price.setText("￥" + mealGoodsBean.getPrice());
        }
        viewholder.tv_count.setText(mealGoodsBean.getCount() + "");
        // Listeners are set again on every bind and read dataList.valueAt(position) at click time,
        // so they act on whatever entry sits at that position when tapped.
        viewholder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.handlerCarNum(1, dataList.valueAt(position), true);
                // The goods list shows the same counts, so it is refreshed after each change.
                MealCartAdapter.this.goodsAdapter.notifyDataSetChanged();
            }
        });
        viewholder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.handlerCarNum(0, dataList.valueAt(position), true);
                MealCartAdapter.this.goodsAdapter.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class Viewholder {
        TextView tv_name;
        TextView tv_price;
        ImageView iv_add;
        ImageView iv_remove;
        TextView tv_count;
    }


}
