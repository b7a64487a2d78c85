package com.dalrotor.happiness2.home.bed;

import java.io.Serializable;
import java.util.List;

/**
 * Abnormal bed events (data.list), e.g. an elder out of bed, with where and when.
 */
public class Abnormal implements Serializable {
    /**
     * Gson fills the private fields by reflection, so there are no setters. A reply without data
     * leaves this null.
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
            private String id;
            private String oldman_name;
            private String address;
            private String phone;
            private String add_time;
            private String type_name;
            private String content;

            public String getId() {
                return id;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getType_name() {
                return type_name;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
