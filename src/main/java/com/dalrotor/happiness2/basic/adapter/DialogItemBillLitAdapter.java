/*
 * Shows one bill record as a single row: the adapter always reports one item, and getView inflates
 * a row or reuses one, keeps its seven text views in a ViewHolder tag, then copies the bill's
 * fields into them.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.OrderBillList;

public class DialogItemBillLitAdapter extends BaseAdapter {
    /**
     * The single bill on display; getView reads it for every position, so it must be set before
     * the row is drawn.
     */
    public OrderBillList.DataBean.ListBean list;
    LayoutInflater inflater;

    public DialogItemBillLitAdapter(Context context, OrderBillList.DataBean.ListBean list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed at one row whatever the bean holds, so the list always has exactly one entry.
        return 1;
    }

    @Override
    public OrderBillList.DataBean.ListBean getItem(int position) {
        // Position 0 returns the bean, or null when none was given; position 1, which equals the
        // count, returns null.
        return position != getCount() && list != null ? list : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            //通过inflate我们实例化一个布局
            convertView = inflater.inflate(R.layout.item_order_bill_list, null);
            //通过findViewById来获取我们的子控件
            holder.tvName = convertView.findViewById(R.id.tv_oldman_name);
            holder.tvAcount = convertView.findViewById(R.id.tv_bill_content);
            holder.tvBillFrom = convertView.findViewById(R.id.tv_bill_from);
            holder.tvCreateTime = convertView.findViewById(R.id.tv_create_time);
            holder.tvIdCard = convertView.findViewById(R.id.tv_oldman_id_card);
            holder.tvMeny = convertView.findViewById(R.id.tv_receive_amount);
            holder.tvBillNo = convertView.findViewById(R.id.tv_bill_no);
            //给我们的convertView设置标签，这样子以后，重用的时候就会减少findviewById的操作
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fields are written on every call, for new and reused rows alike, so a recycled view
        // never keeps text from an earlier bind.
        holder.tvName.setText(list.getOldman_name());
        holder.tvIdCard.setText(list.getOldman_id_card());
        holder.tvBillNo.setText(list.getBill_no());
        holder.tvAcount.setText(list.getBill_amount());
        holder.tvMeny.setText(list.getReceive_amount());
        holder.tvCreateTime.setText(list.getCreate_time());
        holder.tvBillFrom.setText(list.getBill_from());
        return convertView;
    }

    /**
     * Holds the seven text views of one row; it is set as that row's tag when the row is inflated
     * and read back when the row is reused.
     */
    public static class ViewHolder {
        //声明控件
        public  TextView tvName, tvAcount, tvMeny, tvIdCard, tvCreateTime, tvBillFrom,tvBillNo;


    }
}
