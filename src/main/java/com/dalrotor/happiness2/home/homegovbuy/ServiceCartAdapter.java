/*
 * Holds the services picked for a cart and shows each one with its name, its price and a delete
 * icon, keeping a counter button's text equal to the list size. Adding, deleting and clearing all
 * go through setListCount, which updates the counter and redraws the whole list. The getList
 * methods join one field of every item into a comma-separated string.
 */
package com.dalrotor.happiness2.home.homegovbuy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.util.ArrayList;
import java.util.List;

class ServiceCartAdapter extends RecyclerView.Adapter<ServiceCartViewHolder> {

    List<BedService.DataBeanX.ListBean.DataBean> mList;

    /**
     * Button supplied by the caller; its text shows the number of items.
     */
    Button tvCount;

    public ServiceCartAdapter(Button tvCount) {
        mList = new ArrayList<>();
        this.tvCount = tvCount;
    }

    public void add(BedService.DataBeanX.ListBean.DataBean bean) {
        mList.add(bean);
        setListCount();
    }

    private void setListCount() {
        tvCount.setText("" + mList.size());
        // A full notifyDataSetChanged rebinds every row, so after a removal each delete listener
        // gets its row's current position again.
        notifyDataSetChanged();
    }

    public String getListIds() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            sb.append(mList.get(i).getId());
            sb.append(",");
        }
        // Drops the trailing comma: ids 3 and 7 give "3,7," which is trimmed to "3,7". The list
        // must not be empty, because the substring end would then be -1 and substring throws.
        sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        return new String(sb);
    }

    // 获取选中项的 服务价格
    public String getListParIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            sb.append(mList.get(i).getPrice());
            sb.append(",");
        }
        sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        return new String(sb);
    }

    public String getListNames() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            sb.append(mList.get(i).getName());
            sb.append(",");
        }
        sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        return new String(sb);
    }


    public List<BedService.DataBeanX.ListBean.DataBean> getList() {
        return mList;
    }

    @Override
    public ServiceCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_cart, parent, false);
        return new ServiceCartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceCartViewHolder holder, int position) {
        holder.getTvServiceName().setText(mList.get(position).getName());
        holder.tvServiceMoney.setText(mList.get(position).getPrice());

        holder.getIvDelete().setOnClickListener(v -> {
            mList.remove(position);
            setListCount();
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void clean() {
        mList.clear();
        setListCount();
    }
}
