package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * The ledger of one service of a time-bank account (Volunteertimebank/getTimeBankLog); type 1 income, 2 payment.
 */
public class TimeBankServiceLiuShui {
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
             * Only 1 (income) and 2 (payment) are defined. A missing type reads as 0.
             */
            private int type;
            /**
             * Text, so parse it before adding entries up.
             */
            private String time_length;
            private String add_time;

            public int getType() {
                return type;
            }

            public String getTime_length() {
                return time_length;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
