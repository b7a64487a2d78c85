/*
 * Keeps a cart of QRService items in a list, shows each as a row with name, price and a delete
 * icon, and shows the item count on a Button passed in at construction. add, the row's delete icon
 * and clean all change the list, then go through setListCount, which rewrites the count text and
 * refreshes the whole RecyclerView. Callers read the cart back either as the live list or as
 * comma-joined strings of one field per item, in insertion order.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.QRService.QRService;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车适配器
 */
public class ServiceCartAdapter extends RecyclerView.Adapter<ServiceCartViewHolder> {
    /**
     * Backing list shared by row binding, the count button and the joining getters; getList hands
     * out this same instance, so changes made through it do not update the count text.
     */
    List<QRService> mList = new ArrayList<>();
    Button tvCount;

    public ServiceCartAdapter(Button tvCount) {
        this.tvCount = tvCount;
    }

    public void add(QRService qrService) {
        mList.add(qrService);
        // 通知recyclerview刷新视图
        setListCount();
    }

    /**
     * 设置按钮显示给出多少个条目
     */
    private void setListCount() {
        // Appending an empty string turns the int size into text; setText with a bare int would be
        // read as a string resource id.
        tvCount.setText(mList.size() + "");
        notifyDataSetChanged();
    }

    /**
     * 获取当前服务的short_descriptions标记，以逗号分隔
     */
    public String getShort_descriptions() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            s.append(mList.get(i).getShort_description());
            s.append(",");
        }
        // Drops the trailing comma, e.g. items A and B build "A,B," and yield "A,B". An empty cart
        // leaves s empty, so substring(0, -1) throws StringIndexOutOfBoundsException; call these
        // getters only with at least one item.
        StringBuilder sb = new StringBuilder(s.substring(0, s.length() - 1));
        return sb.toString();
    }

    /**
     * 获取当前服务的item_name 服务名称，以逗号分隔
     */
    public String getItemNames() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            s.append(mList.get(i).getItem_name());
            s.append(",");
        }
        StringBuilder sb = new StringBuilder(s.substring(0, s.length() - 1));
        return sb.toString();
    }

    public String getListParIds() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            s.append(mList.get(i).getPar_id());
            s.append(",");
        }
        StringBuilder sb = new StringBuilder(s.substring(0, s.length() - 1));
        return sb.toString();
    }

    public String getListNames() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            s.append(mList.get(i).getItem_name());
            s.append(",");
        }
        StringBuilder sb = new StringBuilder(s.substring(0, s.length() - 1));
        return sb.toString();
    }

    public List<QRService> getList() {
        return mList;
    }

    @Override
    public ServiceCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_cart, parent, false);
        return new ServiceCartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceCartViewHolder holder, int position) {
        holder.getTvServiceName().setText(mList.get(position).getItem_name());
        holder.tvServiceMoney.setText(mList.get(position).getPrice());

        // position is captured at bind time and stays current because setListCount rebinds every
        // row after each removal.
        holder.getIvDelete().setOnClickListener(view -> {
            mList.remove(position);
            setListCount();
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 外部调用此方法清空列表框
     */
    public void clean() {
        mList.clear();
        setListCount();
    }
}
