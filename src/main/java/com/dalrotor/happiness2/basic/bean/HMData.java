/*
 * Wraps a response of a numeric code, a message, a token and one nested statistics object, all
 * Serializable. The nested DataBean is a static class distinct from the top-level DataBean in this
 * package; inside HMData the name refers to the nested one. Its nine int counters cover overall,
 * daily and monthly figures. For the three time totals, the setters store the raw value and the
 * getters return it divided by 3600.
 */
package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;

public class HMData implements Serializable{

    private int code;
    private String msg;
    private DataBean data;
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static nested class, so it serializes without an enclosing HMData instance.
     */
    public static class DataBean implements Serializable{

        private int order_count;
        private int oldman_count;
        private int sum_service_time;

        private int order_day_count;
        private int oldman_day_count;
        private int sum_service_day_time;

        private int order_month_count;
        private int oldman_month_count;
        private int sum_service_month_time;

        public int getOrder_day_count() {
            return order_day_count;
        }

        public void setOrder_day_count(int order_day_count) {
            this.order_day_count = order_day_count;
        }

        public int getOldman_day_count() {
            return oldman_day_count;
        }

        public void setOldman_day_count(int oldman_day_count) {
            this.oldman_day_count = oldman_day_count;
        }

        public int getSum_service_day_time() {
            // Integer division twice truncates toward zero: 5400 gives 5400/60 = 90, then 90/60 =
            // 1, and any value under 3600 gives 0.
            return sum_service_day_time/60/60;
        }

        public void setSum_service_day_time(int sum_service_day_time) {
            // Stores the raw value, while the getter returns it divided by 3600, so passing a
            // getter result back in loses scale: 7200 reads as 2, and setting 2 then reads as 0.
            this.sum_service_day_time = sum_service_day_time;
        }

        public int getOrder_month_count() {
            return order_month_count;
        }

        public void setOrder_month_count(int order_month_count) {
            this.order_month_count = order_month_count;
        }

        public int getOldman_month_count() {
            return oldman_month_count;
        }

        public void setOldman_month_count(int oldman_month_count) {
            this.oldman_month_count = oldman_month_count;
        }

        public int getSum_service_month_time() {
            // Same truncating division as the daily total, so 10800 gives 3.
            return sum_service_month_time/60/60;
        }

        public void setSum_service_month_time(int sum_service_month_time) {
            this.sum_service_month_time = sum_service_month_time;
        }

        public int getOrder_count() {
            return order_count;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public int getOldman_count() {
            return oldman_count;
        }

        public void setOldman_count(int oldman_count) {
            this.oldman_count = oldman_count;
        }

        public int getSum_service_time() {
            // Overall total, converted the same way: a stored 3599 reads as 0.
            return sum_service_time/60/60;
        }

        public void setSum_service_time(int sum_service_time) {
            this.sum_service_time = sum_service_time;
        }
    }
}
