package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * A time-bank account: balance, frozen coins and the coins per service (Volunteertimebank/getVolunteerInfo).
 */
public class TimeBankInfor {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Balance and frozen coins arrive as text, so parse them before any arithmetic.
         */
        private String balance;
        private String freezing_time;
        private List<ServiceTimeBean> service_time;

        public String getBalance() {
            return balance;
        }

        public String getFreezing_time() {
            return freezing_time;
        }

        public List<ServiceTimeBean> getService_time() {
            return service_time;
        }

        public static class ServiceTimeBean {
            private String service_id;
            private String service_name;
            /**
             * This service's coins, also as text.
             */
            private String time_length;

            public String getService_id() {
                return service_id;
            }

            public String getService_name() {
                return service_name;
            }

            public String getTime_length() {
                return time_length;
            }
        }
    }
}
