package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Server routes (cities) the app can be pointed at.
 */
public class CityUrl {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * The base url for the chosen route, taken as the server sends it.
         */
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
