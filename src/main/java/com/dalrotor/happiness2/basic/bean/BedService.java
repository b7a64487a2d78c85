package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Service items of the home-bed and government-bought services, a page of them per category.
 */
public class BedService implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String name;
            /**
             * item_name appears on both the category and the item; read the one at the level you
             * need.
             */
            private String item_name;
            private List<DataBean> data;

            public String getName() {
                return name;
            }

            public String getItem_name() {
                return item_name;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean implements Serializable {
                private String id;
                private String name;
                private String content;
                /**
                 * The price stays a string and must be parsed before summing.
                 */
                private String price;
                private String item_name;
                /**
                 * An int field reads as 0 when the key is missing.
                 */
                private int service_type;
                /**
                 * The chosen count starts at 0 unless the server sends one.
                 */
                private int chooseNum;

                public String getId() {
                    return id;
                }

                public String getItem_name() {
                    return item_name;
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

                public int getService_type() {
                    return service_type;
                }

                public int getChooseNum() {
                    return chooseNum;
                }
            }
        }
    }
}
