package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Service organisations a new account can register with.
 */
public class ServiceOrg {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The id identifies the organisation, and the name is the text it is listed by.
             */
            private String service_id;
            private String service_name;

            public String getService_id() {
                return service_id;
            }

            public String getService_name() {
                return service_name;
            }
        }
    }
}
