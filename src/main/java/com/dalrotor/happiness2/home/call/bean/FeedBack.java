package com.dalrotor.happiness2.home.call.bean;

import java.util.List;

/**
 * One page of roll-call feedback (wechat_sos_point_feedback/getList).
 */
public class FeedBack {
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
            private String oldman_name;
            private String device_num;
            private String point_time;
            /**
             * These flags are strings, so compare them with string literals, not numbers.
             */
            private String is_push;
            private String is_feedback;

            public String getOldman_name() {
                return oldman_name;
            }

            public String getDevice_num() {
                return device_num;
            }

            public String getPoint_time() {
                return point_time;
            }

            public String getIs_push() {
                return is_push;
            }

            public String getIs_feedback() {
                return is_feedback;
            }
        }
    }
}
