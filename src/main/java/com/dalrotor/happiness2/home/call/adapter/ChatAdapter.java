package com.dalrotor.happiness2.home.call.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.call.bean.Chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The intercom messages of one device, newest first: what the device sent (table_name
 * "receive") on the left, what the app sent on the right. A voice message is a bubble that plays
 * it when tapped.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {

    /**
     * Called only for voice messages, with the message that was tapped.
     */
    public interface OnItemClickLitener {
        void playVoice(Chat.DataBean.ListBean bean);
    }

    protected final Context context;
    /**
     * Index 0 is the newest message. Pages keep the order the server gives, and older pages go
     * below.
     */
    private final List<Chat.DataBean.ListBean> list = new ArrayList<>();
    private OnItemClickLitener listener;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    /** The first page: replaces what is shown. */
    public void update(List<Chat.DataBean.ListBean> beans) {
        list.clear();
        // A null page shows an empty list instead of failing.
        if (beans != null) {
            list.addAll(beans);
        }
        notifyDataSetChanged();
    }

    /** A further page of older messages. */
    public void addList(List<Chat.DataBean.ListBean> beans) {
        // A null page changes nothing and triggers no redraw.
        if (beans != null) {
            list.addAll(beans);
            notifyDataSetChanged();
        }
    }

    /** A message just sent or received: the newest. */
    public void addMessage(Chat.DataBean.ListBean bean) {
        // Inserting at 0 keeps the list newest first. notifyItemInserted rebinds only the new row.
        list.add(0, bean);
        notifyItemInserted(0);
    }

    /** The time line shown over a message (the add time is in seconds). */
    protected String time(Chat.DataBean.ListBean bean) {
        return MathUtil.TimeStamp2Date(bean.getAdd_time(), "MM-dd HH:mm");
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        Chat.DataBean.ListBean bean = list.get(position);
        // Any table_name other than "receive", null included, counts as sent by the app.
        boolean received = "receive".equals(bean.getTable_name());
        holder.row.setGravity(received ? Gravity.START : Gravity.END);
        holder.tvTime.setText(time(bean));
        // An empty time text hides the line rather than leaving a blank gap.
        holder.tvTime.setVisibility(holder.tvTime.length() == 0 ? View.GONE : View.VISIBLE);
        holder.tvContent.setBackgroundResource(received ? R.drawable.bg_chat_received : R.drawable.bg_chat_sent);
        // Rows are recycled, so both branches set the click state. A text row must drop the
        // listener left behind by a voice row.
        if ("voice".equals(bean.getType())) {
            holder.tvContent.setText(received ? "[语音] 点击收听" : "[语音] 点击播放");
            holder.tvContent.setOnClickListener(v -> {
                // While no listener is set, a tap does nothing.
                if (listener != null) {
                    listener.playVoice(bean);
                }
            });
        } else {
            holder.tvContent.setText(bean.getContent());
            holder.tvContent.setOnClickListener(null);
            // setOnClickListener makes a view clickable even with null, so clickability is turned
            // off again here.
            holder.tvContent.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final TextView tvTime;
        final TextView tvContent;

        ChatHolder(View itemView) {
            super(itemView);
            // The root of item_chat must be a LinearLayout, because its gravity is what puts the
            // bubble on the left or the right.
            row = (LinearLayout) itemView;
            tvTime = itemView.findViewById(R.id.tv_chat_time);
            tvContent = itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
