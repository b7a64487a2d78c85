package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * One page of elders with their cameras.
 */
public class CameraList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int page;
        private int allPage;
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public int getAllPage() {
            return allPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String oldman_id;
            private String oldman_name;
            private String id_card;
            private String serial_number;
            private String photo_path;

            public String getOldman_id() {
                return oldman_id;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getId_card() {
                return id_card;
            }

            public String getSerial_number() {
                return serial_number;
            }

            public String getPhoto_path() {
                return photo_path;
            }
        }
    }
}
