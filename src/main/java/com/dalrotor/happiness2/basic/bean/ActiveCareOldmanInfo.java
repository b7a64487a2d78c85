package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The elders assigned to the worker for active care (activecare/getAssignInfo).
 */
public class ActiveCareOldmanInfo implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The elder's id as a string, the key other requests take.
         */
        private String oldman_id;
        private String name;
        private String now_address;
        private String photopath;

        public String getOldman_id() {
            return oldman_id;
        }

        public String getName() {
            return name;
        }

        public String getNow_address() {
            return now_address;
        }

        public String getPhotopath() {
            return photopath;
        }
    }
}
