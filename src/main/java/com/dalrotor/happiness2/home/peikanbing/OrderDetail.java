package com.dalrotor.happiness2.home.peikanbing;

import java.io.Serializable;
import java.util.List;

/**
 * One page of accompany orders (getOrderList, getUserChange); a row goes to the order screen as an extra.
 */
public class OrderDetail implements Serializable {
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
            private String order_num;
            private int oreder_status;
            private String link_name;
            private String link_phone;
            private String start_address;
            private Double start_lat;
            private Double start_lng;
            private String end_address;
            private Double end_lat;
            private Double end_lng;
            private String total_money;
            private String reserve_time;
            private String place_order_time;
            private String go_to_server_time;
            private String start_server_time;
            private String arrive_hospital_time;
            private String leave_hospital_time;
            private String back_oldman_home;
            private String accomplish_time;
            private String evaluate_id;
            private String user_account_id;

            public String getId() {
                return id;
            }

            public String getOrder_num() {
                return order_num;
            }

            public int getOreder_status() {
                return oreder_status;
            }

            public String getLink_name() {
                return link_name;
            }

            public String getLink_phone() {
                return link_phone;
            }

            public String getStart_address() {
                return start_address;
            }

            public Double getStart_lat() {
                return start_lat;
            }

            public Double getStart_lng() {
                return start_lng;
            }

            public String getEnd_address() {
                return end_address;
            }

            public Double getEnd_lat() {
                return end_lat;
            }

            public Double getEnd_lng() {
                return end_lng;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getReserve_time() {
                return reserve_time;
            }

            public String getPlace_order_time() {
                return place_order_time;
            }

            public String getGo_to_server_time() {
                return go_to_server_time;
            }

            public String getStart_server_time() {
                return start_server_time;
            }

            public String getArrive_hospital_time() {
                return arrive_hospital_time;
            }

            public String getLeave_hospital_time() {
                return leave_hospital_time;
            }

            public String getBack_oldman_home() {
                return back_oldman_home;
            }

            public String getAccomplish_time() {
                return accomplish_time;
            }

            public String getEvaluate_id() {
                return evaluate_id;
            }

            public String getUser_account_id() {
                return user_account_id;
            }
        }
    }
}
