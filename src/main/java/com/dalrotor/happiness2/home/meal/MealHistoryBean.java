package com.dalrotor.happiness2.home.meal;

import java.util.List;

/**
 * Meal purchases from a date on (Catering/buyRecordHistory): end holds the purchases, each with its dishes.
 */
public class MealHistoryBean {
    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Each entry of end is one group of purchases. The purchased dishes are in its data list.
         */
        private List<EndBean> end;

        public List<EndBean> getEnd() {
            return end;
        }

        public static class EndBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String oldman_name;
                private String catering_name;
                /**
                 * Count, money and time all arrive as strings and are kept as the server sends
                 * them.
                 */
                private String catering_count;
                private String money;
                /**
                 * Filled by Gson through its fields; there are no setters.
                 */
                private String add_time;

                public String getOldman_name() {
                    return oldman_name;
                }

                public String getCatering_name() {
                    return catering_name;
                }

                public String getCatering_count() {
                    return catering_count;
                }

                public String getMoney() {
                    return money;
                }

                public String getAdd_time() {
                    return add_time;
                }
            }
        }
    }
}
