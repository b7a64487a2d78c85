package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Elders bound to the worker for a home-bed application (data.list).
 */
public class BedApply implements Serializable {
    /**
     * Serializable down to ListBean so the whole answer can be put into an Intent extra.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String oldman_id;
            private String oldman_name;
            private String address;

            public String getOldman_id() {
                return oldman_id;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
