package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * SOS work orders of the devices bound to the user (getBindSosList).
 */
public class ItemBean {
    /**
     * The list sits directly under data, not under data.list as in the paged replies. It is null
     * until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String oldman_name;
        private String admin_name;
        private String statusName;
        /**
         * The colour is text as sent and is not checked here.
         */
        private String statusColor;
        private String add_time;

        public String getOldman_name() {
            return oldman_name;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
