package com.dalrotor.happiness2.home.firecontrolsafe.xiaofangshuanyuejian;

import java.io.Serializable;
import java.util.List;

/**
 * Security checks (hydrant photos): page is the page count; photos are comma-separated file ids with their paths in the same order.
 */
public class FireList implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Named page here, not allPage as in the other lists, though it holds the page count.
         */
        private int page;
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String admin_name;
            private String add_time;
            /**
             * Split on commas, the i-th id pairs with the i-th indoor_photo_path entry: "12,15"
             * pairs 15 with the second path. An empty string splits to one empty id, not to none.
             */
            private String indoor_photo;
            private String outdoor_photo;
            private List<String> indoor_photo_path;
            private List<String> outdoor_photo_path;

            public String getId() {
                return id;
            }

            public String getIndoor_photo() {
                return indoor_photo;
            }

            public String getOutdoor_photo() {
                return outdoor_photo;
            }

            public List<String> getIndoor_photo_path() {
                return indoor_photo_path;
            }

            public List<String> getOutdoor_photo_path() {
                return outdoor_photo_path;
            }
        }
    }
}
