package com.dalrotor.happiness2.home.call.bean;

import java.util.List;

/**
 * One page of roll-call points (wechat_sos_point/getList).
 */
public class TomakePoint {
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

        /**
         * id, oldman_names and add_time are read-only. Every other field has a setter.
         */
        public static class ListBean {
            private String id;
            private String point_name;
            /**
             * Kept as a string, exactly as sent, with no unit attached here.
             */
            private String point_interval;
            private String point_time;
            /**
             * Several devices are held in one string. Gson does not split it.
             */
            private String device_nums;
            /**
             * Several names are held in one string and are not split.
             */
            private String oldman_names;
            private String add_time;

            public String getId() {
                return id;
            }

            public String getPoint_name() {
                return point_name;
            }

            public void setPoint_name(String point_name) {
                this.point_name = point_name;
            }

            public String getPoint_interval() {
                return point_interval;
            }

            public void setPoint_interval(String point_interval) {
                this.point_interval = point_interval;
            }

            public String getPoint_time() {
                return point_time;
            }

            public void setPoint_time(String point_time) {
                this.point_time = point_time;
            }

            public String getDevice_nums() {
                return device_nums;
            }

            public void setDevice_nums(String device_nums) {
                this.device_nums = device_nums;
            }

            public String getOldman_names() {
                return oldman_names;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
