/*
 * Keeps the list of services picked for an order and shows it in a RecyclerView, with a count
 * button and a total-fee label passed in from outside. Adding, deleting and clearing each change
 * the list, adjust the running total, then call setListCount, which refreshes both labels and the
 * rows. The total is only tracked and shown when AppContext.HOST equals one of two fixed hosts; on
 * any other host money stays 0.0 and prices are hidden.
 */
package com.dalrotor.happiness2.home.linyi;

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

class ServiceCartAdapter extends RecyclerView.Adapter<ServiceCartViewHolder> {
    TextView tvConsumption;
    Button tvCount;
    /**
     * Summed through BigDecimal so price sums stay decimal, e.g. 0.1 plus 0.2 gives 0.3 rather
     * than 0.30000000000000004.
     */
    double money=0.0;

    List<BedService.DataBeanX.ListBean.DataBean> mList = new ArrayList<>();
    private OnDeleteClickLitener mOnDeleteClickLitener;

    public void setOnDeleteClickLitener(OnDeleteClickLitener mOnDeleteClickLitener) {
        this.mOnDeleteClickLitener = mOnDeleteClickLitener;
    }

    public interface OnDeleteClickLitener {
        /**
         * 点击事件
         * @param money
         */

        void onDeleteClick(double money);
    }

    public ServiceCartAdapter(Button tvCount,TextView tvConsumption) {

        this.tvCount = tvCount;
        this.tvConsumption=tvConsumption;

    }

    public void add(BedService.DataBeanX.ListBean.DataBean bean) {
        mList.add(bean);
        if(AppContext.HOST.equals("http://203.0.113.10/")||AppContext.HOST.equals("http://203.0.113.11/")){
            // Double.parseDouble throws on a price that is not numeric text; the item is then
            // already in the list but the count is not refreshed.
            money=BigDecimal.valueOf(money).add(BigDecimal.valueOf(Double.parseDouble(bean.getPrice()))).doubleValue();}
        setListCount();
    }

    private void setListCount() {
        tvCount.setText("" + mList.size());
        if(AppContext.HOST.equals("http://203.0.113.10/")||AppContext.HOST.equals("http://203.0.113.11/")){
        tvConsumption.setText("总服务费:￥"+money);}
        // Rebinding every row also renews the index each delete listener captured, since positions
        // shift after a removal.
        notifyDataSetChanged();
    }

    /**
     * Joins the ids with commas: ids 3 and 7 build "3,7," and the trailing comma is cut to give
     * "3,7".
     */
    public String getListIds() {
        String ids = "";
        for (int i = 0; i < mList.size(); i++) {
            ids += mList.get(i).getId() + ",";
        }
        // With an empty list, ids is "" and is returned as it is.
        return ids.isEmpty() ? ids : ids.substring(0, ids.length() - 1);
    }

    /**
     * Returns the adapter's own list, so changes made through it skip the count, total and refresh
     * that add and clean perform.
     */
    public List<BedService.DataBeanX.ListBean.DataBean> getList() {
        return mList;
    }

    @Override
    public ServiceCartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_service_cart, viewGroup, false);
        ServiceCartViewHolder viewholder = new ServiceCartViewHolder(itemView);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ServiceCartViewHolder viewHolder, final int i) {
        viewHolder.getTvServiceName().setText(mList.get(i).getItem_name());
        if(AppContext.HOST.equals("http://203.0.113.10/")||AppContext.HOST.equals("http://203.0.113.11/")){
        viewHolder.getTvServiceMoney().setText(mList.get(i).getPrice());}else{
            viewHolder.getTvServiceMoney().setVisibility(View.GONE);
        }
        viewHolder.getIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppContext.HOST.equals("http://203.0.113.10/")||AppContext.HOST.equals("http://203.0.113.11/")){
                    // The price is subtracted before the remove on the next line, because index i
                    // must still point at this item.
                    money=BigDecimal.valueOf(money).subtract(BigDecimal.valueOf(Double.parseDouble(mList.get(i).getPrice()))).doubleValue();
                }
                mList.remove(i);
                setListCount();
                if (mOnDeleteClickLitener != null) {
                    // The callback gets the total left after the deletion; on other hosts that is
                    // always 0.0.
                    mOnDeleteClickLitener.onDeleteClick(money);
                }

            }

        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void clean() {
        mList.clear();
        if(AppContext.HOST.equals("http://203.0.113.10/")||AppContext.HOST.equals("http://203.0.113.11/")){
            money=0;
        }
        setListCount();
    }
}
