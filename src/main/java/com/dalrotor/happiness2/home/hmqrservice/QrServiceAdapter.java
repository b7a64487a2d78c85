/*
 * Shows a list of QRService items as rows in item_qiservice, with per-host button text and price,
 * and passes the tapped item to an OnItemClickLitener. update replaces the list and redraws all
 * rows. The checklist is held in a static field, so every instance shares it.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.home.QRService.QRService;

import java.util.ArrayList;
import java.util.List;

public class QrServiceAdapter extends RecyclerView.Adapter<QrServiceHolder> {
    public String TAG = "QrServiceAdapter";
    public Context mContext;
    public List<QRService> list;
    /**
     * Static, so every adapter instance reads the same list, and setChecklist replaces it for all
     * of them.
     */
    private static List<String> checklist = new ArrayList<>();
    public List<String> getChecklist() {
        return checklist;
    }

    public void setChecklist(List<String> checklist) {
        QrServiceAdapter.checklist = checklist;
    }

    public void update(List<QRService> datas) {
        list = datas;
        notifyDataSetChanged();
    }

    SharedPreferences sp;

    SharedPreferences.Editor mEditor;
    public QrServiceAdapter(Context context){
        this.mContext=context;
        // Starting with an empty list lets getItemCount return 0 before update is called.
        list = new ArrayList<QRService>();
    }
    public QrServiceAdapter(Context context, List<QRService> list){
        this.mContext=context;
        this.list=list;
    }
    private OnItemClickLitener mOnItemClickLitener;
    //定义接口
   // 该接口负责监听Item的点击事件
   public interface OnItemClickLitener
     {
        void onItemClick(QRService data);
    }
    //定义方法并传给外面的使用者
   public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
       this.mOnItemClickLitener=mOnItemClickLitener;
    }
    @Override
    public QrServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root= LayoutInflater.from(mContext).inflate(R.layout.item_qiservice,parent,false);
        return  new QrServiceHolder(root);
    }
    @Override
    public void onBindViewHolder(final QrServiceHolder holder, final int position) {
        // On one specific host the row's text view shows a fixed label.
        if(AppContext.HOST.equals("http://203.0.113.1/")){
            holder.getmText().setText("选择这个服务");
        }
        // The price is shown only for these two HOST values.
        if(AppContext.HOST.equals("http://203.0.113.2:8083/") || AppContext.HOST.equals("http://203.0.113.3:7098/")){
            holder.getTvPrice().setVisibility(View.VISIBLE);
            holder.getTvPrice().setText("价格："+list.get(position).getPrice());
        }
        holder.getmTextview().setText(list.get(position).getItem_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取当前Item的position
                int position=holder.getLayoutPosition();
                // The listener is called without a null check, so setOnItemClickLitener must be
                // called before any row is tapped.
                mOnItemClickLitener.onItemClick(list.get(position));

            }
        });
    }
    @Override
    public int getItemCount() {
        // The list must be non-null; the two-argument constructor stores whatever it is given.
        return list.size();
    }
}
