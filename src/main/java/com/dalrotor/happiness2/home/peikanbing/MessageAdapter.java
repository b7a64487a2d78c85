/*
 * Shows a list of messages in a RecyclerView and lets the user delete a row. Each row shows a
 * class label chosen by msg_type, the formatted add time and the content. A row's delete button
 * removes that entry from the shared list and refreshes the view.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.MathUtil;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder>{

    /**
     * Public and read directly by the adapter, so code outside this class that changes the list
     * must also notify the adapter.
     */
    public  List<Message.DataBean.ListBean> mList;

    public MessageAdapter(List<Message.DataBean.ListBean> list){
        mList=list;
    }

    /**
     * Changes the list that was passed in. notifyItemRemoved reports the single removal and
     * notifyDataSetChanged then rebinds every row, which gives each delete listener a fresh
     * position.
     */
    public void removeData(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // msg_type 1 is labelled "系统消息" (system message); every other value, including 0, gets
        // "个人消息" (personal message).
        if (mList.get(position).getMsg_type() == 1) {
            holder.getTvMessageClass().setText("系统消息");
        } else {
            holder.getTvMessageClass().setText("个人消息");
        }

        holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getAdd_time(),"yyyy-MM-dd HH:mm:ss"));
        holder.getTvContent().setText(mList.get(position).getContent());

        // The listener keeps the position passed to this bind, so it stays right only while rows
        // are rebound after every list change.
        holder.getIbDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Caches the four views of one message row, found by id once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageButton getIbDelete() {
            return ibDelete;
        }

        ImageButton ibDelete;

        public TextView getTvMessageClass() {
            return tvMessageClass;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public TextView getTvContent() {
            return tvContent;
        }

        TextView tvMessageClass,tvTime,tvContent;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvMessageClass = (TextView) itemView.findViewById(R.id.tv_message_class);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ibDelete = (ImageButton) itemView.findViewById(R.id.ib_delete);

        }
    }
}
