package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * The residential tree of the organisation: communities, their buildings, units and rooms; each
 * node has its name and a short alias, a room also its serial number.
 */
public class LiveRoom {
    /**
     * There are four fixed levels. data[] are communities, their child[] are buildings
     * (ChildBeanXX), theirs are units (ChildBeanX), and theirs are rooms (ChildBean). Fewer X's
     * means a deeper level.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String alias;
        private List<ChildBeanXX> child;

        public String getName() {
            return name;
        }

        public String getAlias() {
            return alias;
        }

        /**
         * Every child list is null, not empty, when never set, so walking the tree needs a null
         * check at each level.
         */
        public List<ChildBeanXX> getChild() {
            return child;
        }

        public static class ChildBeanXX {
            private String name;
            private String alias;
            private List<ChildBeanX> child;

            public String getName() {
                return name;
            }

            public String getAlias() {
                return alias;
            }

            public List<ChildBeanX> getChild() {
                return child;
            }

            public static class ChildBeanX {
                private String name;
                private String alias;
                private List<ChildBean> child;

                public String getName() {
                    return name;
                }

                public String getAlias() {
                    return alias;
                }

                public List<ChildBean> getChild() {
                    return child;
                }

                /**
                 * Only a room has serial_no, and nothing below a room is read.
                 */
                public static class ChildBean {
                    private String name;
                    private String alias;
                    private String serial_no;

                    public String getName() {
                        return name;
                    }

                    public String getAlias() {
                        return alias;
                    }

                    public String getSerial_no() {
                        return serial_no;
                    }
                }
            }
        }
    }
}
