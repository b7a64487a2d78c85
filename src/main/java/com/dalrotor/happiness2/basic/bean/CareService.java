package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The worker's 80+ care service orders of one status (data.list); an order is handed to its
 * detail screen as an extra.
 */
public class CareService implements Serializable {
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
            private String sex;
            private String birthday;
            private String contact;
            private String address;
            /**
             * A string here, so compare it with equals, not ==.
             */
            private String order_status;
            private String start_service_time;
            private String end_service_time;
            /**
             * Day and hour totals stay strings; parse them before arithmetic.
             */
            private String actual_days;
            private String actual_service_hours;
            /**
             * The selected items arrive as one string, not a list.
             */
            private String selected_items;
            private String note;
            /**
             * The only list-typed field in this row: several photo paths per order, possibly null
             * or empty.
             */
            private List<String> photo_path;

            public String getId() {
                return id;
            }

            public String getOldman_id() {
                return oldman_id;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getSex() {
                return sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getContact() {
                return contact;
            }

            public String getAddress() {
                return address;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getStart_service_time() {
                return start_service_time;
            }

            public String getEnd_service_time() {
                return end_service_time;
            }

            public String getActual_days() {
                return actual_days;
            }

            public String getActual_service_hours() {
                return actual_service_hours;
            }

            public String getSelected_items() {
                return selected_items;
            }

            public String getNote() {
                return note;
            }

            public List<String> getPhoto_path() {
                return photo_path;
            }
        }
    }
}
