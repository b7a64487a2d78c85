package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;

/**
 * Elders applying for a home care bed; one of them (DataBean.ListBean) is handed to the bed
 * screens as an extra.
 */
public class BedApply implements Serializable {

    public static class DataBean implements Serializable {

        public static class ListBean implements Serializable {
            private String oldman_id;
            private String oldman_name;
            private String address;

            public String getOldman_id() {
                return oldman_id;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
