package com.dalrotor.happiness2.home.peikanbing;

/**
 * The worker's order count and income (getUserCount).
 */
public class UserCount {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both values are kept as the strings the reply holds; callers must parse them before doing
     * arithmetic.
     */
    public static class DataBean {
        private String count;
        private String money;

        public String getCount() {
            return count;
        }

        public String getMoney() {
            return money;
        }
    }
}
