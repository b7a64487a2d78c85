package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home-bed service orders of a worker (data.list), one row per order with its elder, item and times.
 */
public class BedOrder implements Serializable {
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
            private String order_card;
            /**
             * An int, unlike the string statuses in other beans; a missing value reads as 0.
             */
            private int order_status;
            private String oldman_id;
            private String oldman_name;
            private String id_card;
            private String photo_path;
            private String address;
            private String service_item_name;
            private String service_item_par_name;
            private String add_time;
            /**
             * Times are kept as the server's strings; the start, end and cancel times are each
             * null when the server omits them.
             */
            private String start_service_time;
            private String end_service_time;
            private String cancel_service_time;
            private String note;
            /**
             * The doctor fields are null when the server omits them.
             */
            private String doctor_result;
            private String doctor_name;
            private String doctor_photo;
            private String doctor_team_name;
            /**
             * The assistant fields are null when the server omits them.
             */
            private String assistant_user_name;
            private String assistant_service_name;

            public String getId() {
                return id;
            }

            public String getOrder_card() {
                return order_card;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getOldman_id() {
                return oldman_id;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getId_card() {
                return id_card;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public String getAddress() {
                return address;
            }

            public String getService_item_name() {
                return service_item_name;
            }

            public String getService_item_par_name() {
                return service_item_par_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getStart_service_time() {
                return start_service_time;
            }

            public String getEnd_service_time() {
                return end_service_time;
            }

            public String getCancel_service_time() {
                return cancel_service_time;
            }

            public String getNote() {
                return note;
            }

            public String getDoctor_result() {
                return doctor_result;
            }

            public String getDoctor_name() {
                return doctor_name;
            }

            public String getDoctor_photo() {
                return doctor_photo;
            }

            public String getDoctor_team_name() {
                return doctor_team_name;
            }

            public String getAssistant_user_name() {
                return assistant_user_name;
            }

            public String getAssistant_service_name() {
                return assistant_service_name;
            }
        }
    }
}
