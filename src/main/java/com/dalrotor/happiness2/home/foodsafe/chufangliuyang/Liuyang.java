package com.dalrotor.happiness2.home.foodsafe.chufangliuyang;

import java.io.Serializable;
import java.util.List;

/**
 * Food-sample records, one page of the list; the table reads the row fields by name, add_time in
 * seconds; photo_path holds the uploaded photo's paths.
 */
public class Liuyang implements Serializable {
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
         * Must stay Serializable, as must each member. A non-serializable one makes writing throw.
         */
        public static class ListBean implements Serializable {
            private String breakfast;
            private String lunch;
            private String dinner;
            /**
             * Named add_time here, not date, so code shared across the lists must look under this
             * name.
             */
            private int add_time;
            /**
             * A list of paths, unlike qianzi_photo, which is one string.
             */
            private List<String> photo_path;
            private String qianzi_photo;

            public String getBreakfast() {
                return breakfast;
            }

            public String getLunch() {
                return lunch;
            }

            public String getDinner() {
                return dinner;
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
