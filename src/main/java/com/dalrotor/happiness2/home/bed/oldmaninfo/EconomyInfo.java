/*
 * Holds one response made of a numeric code, a message, a token and a nested DataBean record, with
 * a getter and setter for each field and no other logic. The record keeps every value as a String,
 * including the ids, the income amount and the add time. It pairs three ids with a name each:
 * economic, security and healthcare. If Gson fills it, as the activity above does for its response
 * classes, each field is matched by its exact name, so renaming one drops that value.
 */
package com.dalrotor.happiness2.home.bed.oldmaninfo;

public class EconomyInfo {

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
     * Static nested, so it can be created without an EconomyInfo instance, either directly or by a
     * mapper building it alone.
     */
    public static class DataBean {

        private String id;
        private String oldman_id;
        private String company_name;
        /**
         * Kept as text, so any arithmetic needs parsing first, and an empty or non-numeric value
         * passes through unchanged.
         */
        private String income_money;
        private String social_card;
        /**
         * Each of these three ids has a matching _name field below; nothing in this class keeps an
         * id and its name consistent.
         */
        private String economic_id;
        private String security_id;
        private String healthcare_id;
        /**
         * Stored exactly as given; no date format is parsed or checked here.
         */
        private String add_time;
        private String economic_name;
        private String security_name;
        private String healthcare_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOldman_id() {
            return oldman_id;
        }

        public void setOldman_id(String oldman_id) {
            this.oldman_id = oldman_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getIncome_money() {
            return income_money;
        }

        public void setIncome_money(String income_money) {
            this.income_money = income_money;
        }

        public String getSocial_card() {
            return social_card;
        }

        public void setSocial_card(String social_card) {
            this.social_card = social_card;
        }

        public String getEconomic_id() {
            return economic_id;
        }

        public void setEconomic_id(String economic_id) {
            this.economic_id = economic_id;
        }

        public String getSecurity_id() {
            return security_id;
        }

        public void setSecurity_id(String security_id) {
            this.security_id = security_id;
        }

        public String getHealthcare_id() {
            return healthcare_id;
        }

        public void setHealthcare_id(String healthcare_id) {
            this.healthcare_id = healthcare_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getEconomic_name() {
            return economic_name;
        }

        public void setEconomic_name(String economic_name) {
            this.economic_name = economic_name;
        }

        public String getSecurity_name() {
            return security_name;
        }

        public void setSecurity_name(String security_name) {
            this.security_name = security_name;
        }

        public String getHealthcare_name() {
            return healthcare_name;
        }

        public void setHealthcare_name(String healthcare_name) {
            this.healthcare_name = healthcare_name;
        }
    }
}
