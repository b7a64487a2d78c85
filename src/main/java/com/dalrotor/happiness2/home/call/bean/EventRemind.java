package com.dalrotor.happiness2.home.call.bean;

import java.util.List;

/**
 * One page of event reminders (wechat_sos_remind/getList).
 */
public class EventRemind {
    /**
     * Gson maps by field name, so the JSON keys are "data" and "list" whatever the class names
     * are.
     */
    private DataBeans data;

    public DataBeans getData() {
        return data;
    }

    public static class DataBeans {
        /**
         * Gson leaves this at 0 when the key is absent.
         */
        private int allPage;
        private List<ListBeans> list;

        public int getAllPage() {
            return allPage;
        }

        public List<ListBeans> getList() {
            return list;
        }

        public static class ListBeans {
            /**
             * Every value is kept as a string, exactly as the server sends it. Gson leaves any
             * missing key null.
             */
            private String id;
            private String device_num;
            private String oldman_name;
            private String type;
            private String content;
            private String audio_url_path;
            private String remind_time;
            private String cycle;

            public String getId() {
                return id;
            }

            public String getDevice_num() {
                return device_num;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getAudio_url_path() {
                return audio_url_path;
            }

            public String getRemind_time() {
                return remind_time;
            }

            public String getCycle() {
                return cycle;
            }
        }
    }
}
