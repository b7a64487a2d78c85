/*
 * Keeps a cart of chosen service entries and shows it in a RecyclerView. It writes the item count
 * and, on three hosts, a running price total into two views handed in by the caller. add, the
 * delete icon and clean each change the list and adjust money where the host allows. Each then
 * calls setListCount, which refreshes both views and rebinds every row. getListIds joins the
 * cart's ids for the caller, and the delete listener receives the new total after each removal.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务购物车适配器
 */
class ServiceCartAdapter extends RecyclerView.Adapter<ServiceCartViewHolder> {
    /**
     * tvCount and tvConsumption belong to the caller's layout. This adapter only writes their
     * text.
     */
    Button tvCount;
    TextView tvConsumption;
    /**
     * The running total moves only on the price and balance hosts; elsewhere it stays at zero.
     */
    double money = 0;
    List<BedService.DataBeanX.ListBean.DataBean> mList = new ArrayList<>();
    /**
     * 删除点击回调
     */
    private OnDeleteClickLitener mOnDeleteClickLitener;

    public ServiceCartAdapter(Button tvCount, TextView tvConsumption) {
        this.tvCount = tvCount;
        this.tvConsumption = tvConsumption;
    }

    public void setOnDeleteClickLitener(OnDeleteClickLitener mOnDeleteClickLitener) {
        this.mOnDeleteClickLitener = mOnDeleteClickLitener;
    }

    /**
     * 添加item点击上下文数据
     */
    public void add(BedService.DataBeanX.ListBean.DataBean dataBean) {
        mList.add(dataBean);
        if (AppContext.HOST.equals("http://203.0.113.1/")||AppContext.HOST.equals("http://203.0.113.2/")||AppContext.HOST.equals("http://203.0.113.6/")) {
            // The price arrives as a string and is parsed to a double. A non-numeric price throws
            // NumberFormatException. The sum goes through BigDecimal, so 0.1 plus 0.2 gives 0.3
            // instead of 0.30000000000000004.
            money = BigDecimal.valueOf(money).add(BigDecimal.valueOf(Double.parseDouble(dataBean.getPrice()))).doubleValue();
        }
        setListCount();
    }

    /**
     * 设置购物车数量
     */
    private void setListCount() {
        // The count is written on every change, including when the cart becomes empty, where it
        // shows 0.
        tvCount.setText(mList.size() + "");
        if(AppContext.HOST.equals("http://203.0.113.1/")||AppContext.HOST.equals("http://203.0.113.2/")||AppContext.HOST.equals("http://203.0.113.6/")) {
            // The total is shown through double's string form, so a sum of 12.5 reads "总服务费:￥12.5"
            // and 30 reads "30.0".
            tvConsumption.setText("总服务费:￥" + money);
        }
        // Every row is rebound, which also refreshes the positions captured by the delete
        // listeners.
        notifyDataSetChanged();
    }

    /**
     * 获取服务ID组合
     */
    public String getListIds() {
        String ids = "";
        for (int i = 0; i < mList.size(); i++) {
            // Each id is followed by a comma, and the last comma is cut off below.
            ids += mList.get(i).getId() + ",";
        }
        // An empty cart gives an empty string; two items with ids
        // 3 and 7 give "3,7".
        ids = ids.isEmpty() ? ids : ids.substring(0, ids.length() - 1);
        return ids;
    }

    /**
     * 获取列表
     */
    public List<BedService.DataBeanX.ListBean.DataBean> getList() {
        // This returns the adapter's own list. Changes made through it do not update the count,
        // the total or the rows.
        return mList;
    }

    @Override
    public ServiceCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated from the parent's context, so the adapter needs no context of its
        // own.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_cart, parent, false);
        return new ServiceCartViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final ServiceCartViewHolder holder, final int position) {
        holder.getTvServiceName().setText(mList.get(position).getName());
        // Only the first host shows a price in each row, while all three add prices to the total.
        if (AppContext.HOST.equals("http://203.0.113.1/")) {
            holder.getTvServiceMoney().setText(mList.get(position).getPrice());
        } else {
            holder.getTvServiceMoney().setVisibility(View.GONE);
        }
        holder.getIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppContext.HOST.equals("http://203.0.113.1/")||AppContext.HOST.equals("http://203.0.113.2/")||AppContext.HOST.equals("http://203.0.113.6/")) {
                    // The price is subtracted before the entry is removed, because position still
                    // points at it here. For example, with prices 10 and 5.5 in the cart, deleting
                    // the second leaves 10.
                    money = BigDecimal.valueOf(money).subtract(BigDecimal.valueOf(Double.parseDouble(mList.get(position).getPrice()))).doubleValue();
                }
                // The removal is by index, using the position from this row's latest bind.
                mList.remove(position);
                setListCount();
                if (mOnDeleteClickLitener != null) {
                    // The listener receives the total after the subtraction. On any other host
                    // that total stays 0.
                    mOnDeleteClickLitener.onDeleteClick(money);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 清空购物车
     */
    public void clean() {
        // The whole list is emptied at once. The count then shows 0 after setListCount.
        mList.clear();
        if (AppContext.HOST.equals("http://203.0.113.1/")||AppContext.HOST.equals("http://203.0.113.2/")||AppContext.HOST.equals("http://203.0.113.6/")) {
            // The total is reset only on those hosts, to match where add ever changes it.
            money = 0;
        }
        setListCount();
    }

    /**
     * 删除回调
     */
    public interface OnDeleteClickLitener {
        void onDeleteClick(double moneyNow);
    }
}
