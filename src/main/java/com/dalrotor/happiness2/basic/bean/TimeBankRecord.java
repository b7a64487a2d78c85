package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Time-bank volunteer orders.
 */
public class TimeBankRecord {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * id is a number and order_number is separate text, so do not use one in place of the
             * other.
             */
            private int id;
            private String order_number;
            private String item_name;
            private String oldman_name;
            /**
             * An int, so a missing status reads as 0.
             */
            private int status;
            /**
             * The booked, start, end and added times are all the server's text, and nothing here
             * parses them.
             */
            private String bespoke_time;
            private String start_time;
            private String end_time;
            private String add_time;

            public int getId() {
                return id;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public int getStatus() {
                return status;
            }

            public String getBespoke_time() {
                return bespoke_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
