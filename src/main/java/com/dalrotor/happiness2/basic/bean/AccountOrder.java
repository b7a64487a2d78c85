package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Monthly settlement orders of a worker.
 */
public class AccountOrder {
    /**
     * Fields are filled only from the parsed response; there are no setters, and data is null when
     * the key is absent.
     */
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
            private String year;
            private String month;
            /**
             * Hours and money are kept as the server's strings and must be parsed before any
             * arithmetic.
             */
            private String hours;
            private String money;
            private String status;

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public String getHours() {
                return hours;
            }

            public String getMoney() {
                return money;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
