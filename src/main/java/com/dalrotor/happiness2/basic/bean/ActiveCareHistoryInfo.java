package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The care records of an elder (activecare/getCareHistory).
 */
public class ActiveCareHistoryInfo implements Serializable {
    /**
     * Here data is the list itself, not an object wrapping a list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so a record can travel in an Intent extra; every nested class must stay
     * Serializable.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String context;
        private String address;
        private String add_time;
        private String original_photopath;

        public String getId() {
            return id;
        }

        public String getContext() {
            return context;
        }

        public String getAddress() {
            return address;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOriginal_photopath() {
            return original_photopath;
        }
    }
}
