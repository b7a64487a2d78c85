package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Elders wearing a watch, with the watch's last position (watch/getServiceGpsRecord).
 */
public class Watch implements Serializable {
    /**
     * The nested classes implement Serializable too, so the whole tree can be serialized.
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

        public static class ListBean implements Serializable {
            private String oldman_id;
            private String name;
            private String thumb_path;
            private String watch_num;
            /**
             * Latitude and longitude are text, so parse them before placing the watch on a map.
             */
            private String lat;
            private String lon;
            /**
             * The time that goes with this position.
             */
            private String add_time;

            public String getOldman_id() {
                return oldman_id;
            }

            public String getName() {
                return name;
            }

            public String getThumb_path() {
                return thumb_path;
            }

            public String getWatch_num() {
                return watch_num;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
