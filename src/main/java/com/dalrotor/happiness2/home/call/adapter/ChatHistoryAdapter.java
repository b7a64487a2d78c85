package com.dalrotor.happiness2.home.call.adapter;

import android.content.Context;

import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.call.bean.Chat;

/**
 * The chat history of one device, newest first, read top to bottom; each message carries its
 * full date.
 */
public class ChatHistoryAdapter extends ChatAdapter {

    public ChatHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Rows, order and layout are the same as the chat. Only the time line differs: the full date
     * with seconds, instead of month, day and minutes.
     */
    @Override
    protected String time(Chat.DataBean.ListBean bean) {
        return MathUtil.TimeStamp2Date(bean.getAdd_time(), "yyyy-MM-dd HH:mm:ss");
    }
}
