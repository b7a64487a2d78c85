package com.dalrotor.happiness2.home.firecontrolsafe.xiaofangshuanyuejian;

import java.io.Serializable;
import java.util.List;

/**
 * Hydrant monthly checks, one page of the list; project_1..4 are 1 (pass) or 2 (fail), date in seconds.
 */
public class XFS implements Serializable {
    /**
     * Serializable with no serialVersionUID. The derived id changes with any field change, and
     * older serialized copies stop reading.
     */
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
         * Nested types must stay Serializable too, or writing throws NotSerializableException.
         */
        public static class ListBean implements Serializable {
            private int project_1;
            private int project_2;
            private int project_3;
            private int project_4;
            /**
             * Free text beside the four 1/2 codes.
             */
            private String other;
            /**
             * date has no getter, unlike the other fields.
             */
            private int date;
            private String qianzi_photo;

            public int getProject_1() {
                return project_1;
            }

            public int getProject_2() {
                return project_2;
            }

            public int getProject_3() {
                return project_3;
            }

            public int getProject_4() {
                return project_4;
            }

            public String getOther() {
                return other;
            }

            public String getQianzi_photo() {
                return qianzi_photo;
            }
        }
    }
}
