package com.dalrotor.happiness2.home.foodsafe.shuidianqijiancha;

import java.io.Serializable;
import java.util.List;

/**
 * Water, power and gas checks, one page of the list; the table reads the row fields by name: date
 * and the three closing times (project_1..3) in seconds, project_4 1 when the fridge works; photo
 * is the uploaded file id, photo_path its paths.
 */
public class Shuidianqi implements Serializable {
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
            /**
             * No getter, unlike the project fields; the table reads it by name.
             */
            private int date;
            /**
             * Times in seconds, not the 1/2 pass codes that the fire-check lists keep under the
             * same names.
             */
            private int project_1;
            private int project_2;
            private int project_3;
            /**
             * Only 1 is given a meaning; other values are not named here.
             */
            private int project_4;
            private String photo;
            private List<String> photo_path;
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

            public String getPhoto() {
                return photo;
            }

            public List<String> getPhoto_path() {
                return photo_path;
            }

            public String getQianzi_photo() {
                return qianzi_photo;
            }
        }
    }
}
