package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Bed service items by category (data.list[].data[]) with their prices.
 */
public class GuLouBedService {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Names run from the outside in: data is DataBeanX, data.list[] is a ListBean (a category with
     * its name), and each category's data[] holds the DataBean items.
     */
    public static class DataBeanX {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private List<DataBean> data;

            public String getName() {
                return name;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String id;
                private String name;
                private String content;
                /**
                 * Each item has two price strings, neither parsed here, and each is null when
                 * unset.
                 */
                private String price;
                private String service_price;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getContent() {
                    return content;
                }

                public String getPrice() {
                    return price;
                }

                public String getService_price() {
                    return service_price;
                }
            }
        }
    }
}
