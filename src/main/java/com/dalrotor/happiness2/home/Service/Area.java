package com.dalrotor.happiness2.home.Service;

import java.util.List;

/**
 * Areas one level below the one asked for (data[]: id, name).
 */
public class Area {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
