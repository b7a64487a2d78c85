package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * A page of elders' bills (data.list) with amount, source and payment status ("1" paid).
 */
public class OrderBillList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * This is null until set and is returned as is, not copied.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String bill_no;
            /**
             * The status is text, with "1" meaning paid. It is null when unset, so compare with
             * "1".equals(...).
             */
            private String bill_status;
            private String bill_from;
            /**
             * Both amounts are strings kept as sent. Parse them before doing arithmetic, and
             * expect null when unset.
             */
            private String bill_amount;
            private String receive_amount;
            private String create_time;
            private String oldman_name;
            private String oldman_id_card;
            private String service_id;

            public String getId() {
                return id;
            }

            public String getBill_no() {
                return bill_no;
            }

            public String getBill_status() {
                return bill_status;
            }

            public String getBill_from() {
                return bill_from;
            }

            public String getBill_amount() {
                return bill_amount;
            }

            public String getReceive_amount() {
                return receive_amount;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getOldman_id_card() {
                return oldman_id_card;
            }

            public String getService_id() {
                return service_id;
            }
        }
    }
}
