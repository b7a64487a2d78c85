package com.dalrotor.happiness2.home.firecontrolsafe.shuidianxianlu;

import java.io.Serializable;
import java.util.List;

/**
 * Water and electricity line inspections, one page of the list; the table reads the row fields by name, date in seconds.
 */
public class Xianlu implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int allPage;
        /**
         * The list instance itself must be serializable for the page to be written.
         */
        private List<ListBean> list;

        public int getAllPage() {
            return allPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Must stay Serializable along with DataBean. One non-serializable member makes writing
         * the whole page throw NotSerializableException.
         */
        public static class ListBean implements Serializable {
            private String inspection_situation;
            private String failure_condition;
            private String treatment_measures;
            /**
             * No getter, unlike the text fields; the table reads it by name.
             */
            private int date;
            private String qianzi_photo;

            public String getInspection_situation() {
                return inspection_situation;
            }

            public String getFailure_condition() {
                return failure_condition;
            }

            public String getTreatment_measures() {
                return treatment_measures;
            }

            public String getQianzi_photo() {
                return qianzi_photo;
            }
        }
    }
}
