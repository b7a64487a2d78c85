package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * The dispatch orders of a user in one status group (order/getOrderList).
 */
public class OrderListInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * This is null until set and is returned without copying.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String order_card;
            private String name;
            private String thumb_path;
            private String address;
            private String service_item_name;
            private String expect_time;
            private String order_from;
            /**
             * service_status is text and order_is_service is an int. An unset order_is_service
             * reads 0, while an unset service_status reads null.
             */
            private String service_status;
            private int order_is_service;

            public String getId() {
                return id;
            }

            public String getOrder_card() {
                return order_card;
            }

            public String getName() {
                return name;
            }

            public String getThumb_path() {
                return thumb_path;
            }

            public String getAddress() {
                return address;
            }

            public String getService_item_name() {
                return service_item_name;
            }

            public String getExpect_time() {
                return expect_time;
            }

            public String getOrder_from() {
                return order_from;
            }

            public String getService_status() {
                return service_status;
            }

            public int getOrder_is_service() {
                return order_is_service;
            }
        }
    }
}
