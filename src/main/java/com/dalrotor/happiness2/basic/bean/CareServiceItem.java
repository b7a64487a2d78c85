package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * The care service items an elder's order may be finished with.
 */
public class CareServiceItem {
    /**
     * data is the list itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id is what identifies the chosen item when an order is finished.
         */
        private String id;
        private String item_name;

        public String getId() {
            return id;
        }

        public String getItem_name() {
            return item_name;
        }
    }
}
