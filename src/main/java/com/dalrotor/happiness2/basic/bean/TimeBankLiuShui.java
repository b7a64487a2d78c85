package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * The ledger of a time-bank account (Volunteertimebank/getAccountLog); type 1 income, 2 payment, 3 refund, 4 donation received, 5 donation given.
 */
public class TimeBankLiuShui {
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
             * One of the class comment's codes 1 to 5. A missing type reads as 0, which matches
             * none of them.
             */
            private int type;
            /**
             * The amount arrives as text.
             */
            private String num;
            private String add_time;

            public int getType() {
                return type;
            }

            public String getNum() {
                return num;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
