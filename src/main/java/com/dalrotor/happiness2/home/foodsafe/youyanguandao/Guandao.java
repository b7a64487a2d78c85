package com.dalrotor.happiness2.home.foodsafe.youyanguandao;

import java.io.Serializable;
import java.util.List;

/**
 * Fume-duct cleaning records, one page of the list; the table reads the row fields by name, date
 * in seconds; photo is the uploaded file id, photo_path its paths.
 */
public class Guandao implements Serializable {
    /**
     * Serializable with no serialVersionUID. Any field change alters the derived id, and older
     * serialized copies stop reading.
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

        public static class ListBean implements Serializable {
            /**
             * Text, unlike the int project codes of the other lists. Compare these as strings, not
             * against 1 or 2.
             */
            private String project_1;
            private String project_2;
            private String project_3;
            private String project_4;
            private String project_5;
            /**
             * The only field without a getter.
             */
            private int date;
            private String photo;
            private List<String> photo_path;
            private String qianzi_photo;

            public String getProject_1() {
                return project_1;
            }

            public String getProject_2() {
                return project_2;
            }

            public String getProject_3() {
                return project_3;
            }

            public String getProject_4() {
                return project_4;
            }

            public String getProject_5() {
                return project_5;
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
