package com.dalrotor.happiness2.home.peikanbing;

import java.util.List;

/**
 * The worker's notices (getNoticeList).
 */
public class Message {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int msg_type;
            private String add_time;
            private String content;

            public int getMsg_type() {
                return msg_type;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
