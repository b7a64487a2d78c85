package com.dalrotor.happiness2.home.call.bean;

import java.util.List;

/**
 * One page of the intercom messages of a device (getMsgInfo).
 */
public class Chat {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson leaves this at 0 and the list null when their keys are absent.
         */
        private int allPage;
        private List<ListBean> list;

        public int getAllPage() {
            return allPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            /**
             * "voice" makes ChatAdapter show a tappable bubble instead of the content.
             */
            private String type;
            private String content;
            private String save_path;
            private String status;
            /**
             * "receive" marks a message the device sent. Any other value is shown as sent by the
             * app.
             */
            private String table_name;
            /**
             * Seconds as a string. ChatAdapter formats it with TimeStamp2Date.
             */
            private String add_time;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSave_path() {
                return save_path;
            }

            public String getStatus() {
                return status;
            }

            public String getTable_name() {
                return table_name;
            }

            public void setTable_name(String table_name) {
                this.table_name = table_name;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
