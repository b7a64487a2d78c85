package com.dalrotor.happiness2.home.foodsafe.chufangxiaodu;

import java.io.Serializable;
import java.util.List;

/**
 * Disinfection records, one page of the list; the table reads the row fields by name: project 1
 * (boiling) or 2 (cabinet), date in seconds; photo is the uploaded file id, photo_path its paths.
 */
public class Xiaodu implements Serializable {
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
             * Only 1 and 2 have a meaning; other values are not named.
             */
            private int project;
            /**
             * No getter; the table reads it by name.
             */
            private int date;
            /**
             * One id for the upload, while photo_path may hold several paths for it.
             */
            private String photo;
            private List<String> photo_path;
            private String qianzi_photo;

            public int getProject() {
                return project;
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
