package com.dalrotor.happiness2.home.homegovbuy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Family government-purchase orders (YZ_GET_HOME_ORDER_LIST): the elder's home, the item, the status (1 to serve, 2 finished, 3 cancelled) and the three service photos (positions 1 to 3).
 */
public class HomeGovOrder implements Serializable {
    /**
     * The whole bean travels in the "orderData" intent extra, so every nested class must stay
     * Serializable.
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
            private String id;
            private String oldman_id;
            private String oldman_name;
            private String address;
            private String home_info;
            private String item_name;
            private String order_number;
            /**
             * 1 to serve, 2 finished, 3 cancelled.
             */
            private int order_status;
            /**
             * A timestamp string, formatted by MathUtil.TimeStamp2Date for display.
             */
            private String add_time;
            private String end_time;
            private String cancel_time;
            private String note;
            /**
             * Paths are relative to AppContext.HOST. Null or empty means no photo at that position
             * (1 to 3).
             */
            private String photo_path1;
            private String photo_path2;
            private String photo_path3;

            public String getId() {
                return id;
            }

            public String getOldman_id() {
                return oldman_id;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getAddress() {
                return address;
            }

            public String getHome_info() {
                return home_info;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getOrder_number() {
                return order_number;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getCancel_time() {
                return cancel_time;
            }

            public String getNote() {
                return note;
            }

            public String getPhoto_path1() {
                return photo_path1;
            }

            public String getPhoto_path2() {
                return photo_path2;
            }

            public String getPhoto_path3() {
                return photo_path3;
            }
        }
    }
}
