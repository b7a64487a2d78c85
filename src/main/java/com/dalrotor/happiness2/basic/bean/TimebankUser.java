package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Time-bank accounts found by name, phone or ID card (Volunteertimebank/getVolunteerAccount).
 */
public class TimebankUser {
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
             * admin_id identifies the account found, and the other fields describe its holder.
             */
            private String admin_id;
            private String name;
            private String tel;
            private String id_card;
            /**
             * The photo path is passed through as sent and may be null.
             */
            private String photo_path;

            public String getAdmin_id() {
                return admin_id;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getId_card() {
                return id_card;
            }

            public String getPhoto_path() {
                return photo_path;
            }
        }
    }
}
