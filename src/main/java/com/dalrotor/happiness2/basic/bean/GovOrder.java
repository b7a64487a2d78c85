package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of government-purchase or home-care orders (GOV_GET_ORDER, LINYI_GOV_GET_ORDER,
 * HOMECARE_GET_ORDER); the offline mode keeps its rows in Hawk "gov.my.order".
 */
public class GovOrder implements Serializable {
    /**
     * No serialVersionUID is declared, so the serialized id is computed from the class's shape.
     * Adding, removing or retyping a field here or in a nested class stops earlier serialized
     * copies from reading back.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * This is Serializable too, because every object reachable from a serialized GovOrder must be.
     * A field of a non-serializable type would make writing it throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * Both are 0 until set, so a page of 0 cannot be told apart from a missing value.
         */
        private int page;
        private int allPage;
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public int getAllPage() {
            return allPage;
        }

        /**
         * This returns the stored list, not a copy. It is null until set, and a caller's changes
         * show up in this page.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * One order row. Its String fields are null until set.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String oldman_id;
            private String oldman_name;
            private String address;
            private String lat;
            private String lon;
            private String user_id;
            private String service_item_id;
            private String service_item_name;
            private int service_type;
            private String item_name;
            private String order_number;
            /**
             * order_status and service_type are ints and read 0 when never set, so 0 also stands
             * for a missing value.
             */
            private int order_status;
            private String add_time;
            private String start_service_time;
            private String end_service_time;
            private String cancel_service_time;
            private String note;
            private String price;
            private String service_item_count;
            private String photo_id;
            private String photo_path;
            private List<String> path;

            public String getId() {
                return id;
            }

            public String getOldman_id() {
                return oldman_id;
            }

            public void setOldman_id(String oldman_id) {
                this.oldman_id = oldman_id;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public void setOldman_name(String oldman_name) {
                this.oldman_name = oldman_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setService_item_id(String service_item_id) {
                this.service_item_id = service_item_id;
            }

            public String getService_item_name() {
                return service_item_name;
            }

            public void setService_item_name(String service_item_name) {
                this.service_item_name = service_item_name;
            }

            public void setService_type(int service_type) {
                this.service_type = service_type;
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

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getStart_service_time() {
                return start_service_time;
            }

            public void setStart_service_time(String start_service_time) {
                this.start_service_time = start_service_time;
            }

            public String getEnd_service_time() {
                return end_service_time;
            }

            public void setEnd_service_time(String end_service_time) {
                this.end_service_time = end_service_time;
            }

            public String getCancel_service_time() {
                return cancel_service_time;
            }

            public String getNote() {
                return note;
            }

            public String getPrice() {
                return price;
            }

            public String getService_item_count() {
                return service_item_count;
            }

            public String getPhoto_id() {
                return photo_id;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            /**
             * Like getList, this returns the stored list itself, which is null until set.
             */
            public List<String> getPath() {
                return path;
            }
        }
    }
}
