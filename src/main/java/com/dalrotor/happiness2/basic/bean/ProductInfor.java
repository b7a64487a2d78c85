package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Goods bought on an elder's behalf (Procurement/getProductInfo); pro_status 0 buying, 1 done, 2 cancelled.
 */
public class ProductInfor {
    /**
     * There are no setters, so fields are filled only from the response. Anything the response
     * leaves out stays null, or 0 for an int.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String pro_name;
        private String pro_price;
        /**
         * Uses the 0/1/2 codes of the class comment. Because this is an int, a missing status
         * reads as 0 and looks the same as "buying".
         */
        private int pro_status;
        private String pro_expect_time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getPro_price() {
            return pro_price;
        }

        public int getPro_status() {
            return pro_status;
        }

        public String getPro_expect_time() {
            return pro_expect_time;
        }
    }
}
