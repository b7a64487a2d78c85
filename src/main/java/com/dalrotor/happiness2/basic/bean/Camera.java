package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;

/**
 * A camera and the elder it watches.
 */
public class Camera implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String ezopen;
        /**
         * Spelled series_number here but serial_number in CameraList; each must match its own
         * response key.
         */
        private String series_number;
        private String oldman_name;
        private String position;

        public String getEzopen() {
            return ezopen;
        }

        public String getSeries_number() {
            return series_number;
        }

        public String getOldman_name() {
            return oldman_name;
        }

        public String getPosition() {
            return position;
        }
    }
}
