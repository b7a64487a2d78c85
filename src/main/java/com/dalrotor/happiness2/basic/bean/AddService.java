package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Vocation service items by category (data.list[].data[]) that a custom service package is built from.
 */
public class AddService {
    /**
     * The outer type is DataBeanX so it does not clash with the innermost DataBean.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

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
                private String times;
                private String type;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getTimes() {
                    return times;
                }

                public String getType() {
                    return type;
                }

                /**
                 * type is the only settable field; setType changes only this object.
                 */
                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
