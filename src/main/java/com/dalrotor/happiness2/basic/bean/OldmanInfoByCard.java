package com.dalrotor.happiness2.basic.bean;

/**
 * An elder looked up by card or QR code.
 */
public class OldmanInfoByCard {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String oldman_id;
        private String name;

        public String getOldman_id() {
            return oldman_id;
        }

        public String getName() {
            return name;
        }
    }
}
