package com.dalrotor.happiness2.recoveryreport;

import java.io.Serializable;
import java.util.List;

/**
 * A person's rehabilitation service records: when, what was done, for whom, and the photo (photopath full size, photopath_1 its thumbnail).
 */
public class KangfuRecordBean implements Serializable {
    /**
     * Nothing in this file sets the fields, so a key missing from the reply leaves its field null;
     * check data and list before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Renaming a field here, olaman_name included, changes the Java-serialised form of the
         * class.
         */
        public static class ListBean implements Serializable {
            private String oldman_id;
            private String olaman_name;
            private String assess_time;
            private String service_content;
            private String photopath;
            private String photopath_1;

            public String getOldman_id() {
                return oldman_id;
            }

            public String getOlaman_name() {
                return olaman_name;
            }

            public String getAssess_time() {
                return assess_time;
            }

            public String getService_content() {
                return service_content;
            }

            public String getPhotopath() {
                return photopath;
            }

            public String getPhotopath_1() {
                return photopath_1;
            }
        }
    }
}
