package com.dalrotor.happiness2.basic.bean;

/**
 * The geofence saved for an elder's watch (watch/getWatchEnclosure).
 */
public class WatchRange {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Despite its name, list holds a single fence object, not an array.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private String lat;
            private String lon;
            /**
             * Radius, lat and lon are all text and need parsing before use.
             */
            private String radius;

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public String getRadius() {
                return radius;
            }
        }
    }
}
