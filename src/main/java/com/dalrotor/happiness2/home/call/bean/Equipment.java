package com.dalrotor.happiness2.home.call.bean;

import java.io.Serializable;
import java.util.List;

/**
 * SOS devices (bindList, wechat_sos_produce/getList); a device goes to the chat screens as an extra.
 */
public class Equipment implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every nested type must stay Serializable so that a device can travel as an Intent extra.
     * Serializing fails if one type is not.
     */
    public static class DataBean implements Serializable {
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

        public static class ListBean implements Serializable {
            /**
             * Sent as "device_num" with every device command and position request.
             */
            private String device_num;
            private String oldman_name;
            /**
             * "1" means on line. The adapters show any other value as off line.
             */
            private String is_online;
            private String electric;
            private String signal;
            private String volume;

            public String getDevice_num() {
                return device_num;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getIs_online() {
                return is_online;
            }

            public String getElectric() {
                return electric;
            }

            public String getSignal() {
                return signal;
            }

            public String getVolume() {
                return volume;
            }
        }
    }
}
