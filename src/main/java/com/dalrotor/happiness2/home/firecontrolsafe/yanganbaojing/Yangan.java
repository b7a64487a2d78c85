package com.dalrotor.happiness2.home.firecontrolsafe.yanganbaojing;

import java.io.Serializable;
import java.util.List;

/**
 * Smoke-alarm check records, one page of the list; the table reads the row fields by name, date in seconds.
 */
public class Yangan implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int allPage;
        private List<ListBean> list;

        public int getAllPage() {
            return allPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Must stay Serializable with every member, or writing a page throws
         * NotSerializableException.
         */
        public static class ListBean implements Serializable {
            private String device_name;
            private String floor;
            private String specific_position;
            /**
             * Text, not the 1/2 codes of the check lists, so compare it as a string.
             */
            private String status;
            private String note;
            /**
             * The only field without a getter; it is read by name.
             */
            private int date;
            private String qianzi_photo;

            public String getDevice_name() {
                return device_name;
            }

            public String getFloor() {
                return floor;
            }

            public String getSpecific_position() {
                return specific_position;
            }

            public String getStatus() {
                return status;
            }

            public String getNote() {
                return note;
            }

            public String getQianzi_photo() {
                return qianzi_photo;
            }
        }
    }
}
