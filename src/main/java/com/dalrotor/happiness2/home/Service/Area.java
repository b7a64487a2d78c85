package com.dalrotor.happiness2.home.Service;

import java.util.List;

/**
 * Areas one level below another (streets of a district, communities of a street).
 */
public class Area {
    /**
     * Each child area is an id and a name. It stays null unless filled from an answer, since
     * nothing here sets it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
