package com.dalrotor.happiness2.basic.bean;

/**
 * One bill as the payment check reads it (data.bill_status, "1" paid).
 */
public class OrderBillDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is text: compare it with "1" as a string. It is null when unset.
         */
        private String bill_status;

        public String getBill_status() {
            return bill_status;
        }
    }
}
