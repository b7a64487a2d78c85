package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Elders a service worker serves (data.list), each with where they live.
 */
public class BedOldman implements Serializable {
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
            /**
             * Both name and oldman_name exist; each is filled only when the server sends that key.
             */
            private String name;
            private String photo_path;
            /**
             * Coordinates stay strings; parse them before use, and expect null when a location is
             * missing.
             */
            private String lat;
            private String lon;
            private String address;
            private String id_card;
            private String oldman_name;

            public String getId_card() {
                return id_card;
            }

            /**
             * Unlike most beans here, this row has setters, so its values can be changed after
             * parsing.
             */
            public void setId_card(String id_card) {
                this.id_card = id_card;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public void setOldman_name(String oldman_name) {
                this.oldman_name = oldman_name;
            }

            public String getOldman_id() {
                return oldman_id;
            }

            public void setOldman_id(String oldman_id) {
                this.oldman_id = oldman_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public void setPhoto_path(String photo_path) {
                this.photo_path = photo_path;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
