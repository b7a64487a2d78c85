package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * The orders dispatched for one elder (order/getDispatchOrder).
 */
public class DispatchOrder {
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
             * The order card number is the order's visible identifier, kept as a string.
             */
            private String order_card;
            private String service_item_name;

            public String getOrder_card() {
                return order_card;
            }

            public String getService_item_name() {
                return service_item_name;
            }
        }
    }
}
