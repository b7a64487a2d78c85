/*
 * Holds the reply to adding a bill for a person: a status code, a message, a token and one bill
 * record rather than a list. Both classes are plain Serializable beans. Their setters store values
 * as given and their getters return them unchanged, with no validation or derived values.
 */
package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;

/**
 *         <p>
 *         用于老人增加账单的返回数据解析
 */

public class OlderAddBillBean implements Serializable {

    /**
     * Declared as a double, unlike the int code in the person list bean. A whole-number status
     * such as 1 therefore reads back as 1.0 and prints as "1.0".
     */
    private double code;
    private String msg;
    private String token;

    /**
     * A single bill object, not a list; it stays null until setData is called.
     */
    private DataBean data;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns 0.0, the double default, if setCode was never called.
     */
    public double getCode() {
        return code;
    }

    public void setCode(double code) {
        this.code = code;
    }

    /**
     * One bill record. The money values bill_amount and receive_amount are strings, so any
     * arithmetic means parsing them first. note, send_trans_time, receive_time and trans_result
     * are typed Object and keep whatever runtime type they were given. It is Serializable so the
     * enclosing reply can be serialized as a whole.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String oldman_id;
        private String oldman_name;
        private String oldman_id_card;
        private String bill_no;
        private String bill_from;
        private String bill_date;
        /**
         * The amount is kept as text; nothing here checks that it is numeric.
         */
        private String bill_amount;
        private Object note;
        private String bill_from_id;
        private String service_id;
        private String create_time;
        private String update_time;
        private String operator_id;
        private String operator_name;
        private String receive_user_id;
        private String receive_user_name;
        private String bill_content;
        private String bill_status;
        private String trans_no;
        private String user_id;
        /**
         * These time fields are typed Object, while create_time and update_time are strings, so
         * the two groups need different handling when read.
         */
        private Object send_trans_time;
        private Object receive_time;
        private String receive_type;
        private Object trans_result;
        /**
         * Held apart from bill_amount, and nothing in this class compares or reconciles the two.
         */
        private String receive_amount;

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

        public String getOldman_name() {
            return oldman_name;
        }

        public void setOldman_name(String oldman_name) {
            this.oldman_name = oldman_name;
        }

        public String getOldman_id_card() {
            return oldman_id_card;
        }

        public void setOldman_id_card(String oldman_id_card) {
            this.oldman_id_card = oldman_id_card;
        }

        public String getBill_no() {
            return bill_no;
        }

        public void setBill_no(String bill_no) {
            this.bill_no = bill_no;
        }

        public String getBill_from() {
            return bill_from;
        }

        public void setBill_from(String bill_from) {
            this.bill_from = bill_from;
        }

        public String getBill_date() {
            return bill_date;
        }

        public void setBill_date(String bill_date) {
            this.bill_date = bill_date;
        }

        public String getBill_amount() {
            return bill_amount;
        }

        public void setBill_amount(String bill_amount) {
            this.bill_amount = bill_amount;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public String getBill_from_id() {
            return bill_from_id;
        }

        public void setBill_from_id(String bill_from_id) {
            this.bill_from_id = bill_from_id;
        }

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getOperator_id() {
            return operator_id;
        }

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public String getReceive_user_id() {
            return receive_user_id;
        }

        public void setReceive_user_id(String receive_user_id) {
            this.receive_user_id = receive_user_id;
        }

        public String getReceive_user_name() {
            return receive_user_name;
        }

        public void setReceive_user_name(String receive_user_name) {
            this.receive_user_name = receive_user_name;
        }

        public String getBill_content() {
            return bill_content;
        }

        public void setBill_content(String bill_content) {
            this.bill_content = bill_content;
        }

        public String getBill_status() {
            return bill_status;
        }

        public void setBill_status(String bill_status) {
            this.bill_status = bill_status;
        }

        public String getTrans_no() {
            return trans_no;
        }

        public void setTrans_no(String trans_no) {
            this.trans_no = trans_no;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public Object getSend_trans_time() {
            return send_trans_time;
        }

        public void setSend_trans_time(Object send_trans_time) {
            this.send_trans_time = send_trans_time;
        }

        public Object getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(Object receive_time) {
            this.receive_time = receive_time;
        }

        public String getReceive_type() {
            return receive_type;
        }

        public void setReceive_type(String receive_type) {
            this.receive_type = receive_type;
        }

        /**
         * Returns the stored Object unchanged; check its type before casting.
         */
        public Object getTrans_result() {
            return trans_result;
        }

        public void setTrans_result(Object trans_result) {
            this.trans_result = trans_result;
        }

        public String getReceive_amount() {
            return receive_amount;
        }

        public void setReceive_amount(String receive_amount) {
            this.receive_amount = receive_amount;
        }
    }
}
