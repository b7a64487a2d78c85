package com.dalrotor.happiness2.home.health.bodyfat;

import java.util.List;

/**
 * An elder's body-fat scale readings as the list answers them (GET_FATSCALELIST): each metric with its level and its standard range, graded by the server; add_time in Unix seconds.
 */
public class BodyFatHistoryBean {
    /**
     * Gson fills fields by name, so each name must match its JSON key, including the "leval"
     * spelling.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson leaves this null when the answer has no list key.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Unix seconds held as text; multiply by 1000 before making a java.util.Date.
             */
            private String add_time;
            private String weight;
            private String fat;
            /**
             * Each metric has three fields: the value, its level (_leval) and its standard range
             * (_standard), all graded by the server.
             */
            private String fat_leval;
            private String fat_standard;
            private String bonemass;
            private String bonemass_leval;
            private String bonemass_standard;
            private String water;
            private String water_leval;
            private String water_standard;
            private String muscle;
            private String muscle_leval;
            private String muscle_standard;
            private String visceralfat;
            private String visceralfat_leval;
            private String visceralfat_standard;
            /**
             * Numbers arrive as strings and are kept as the server formats them.
             */
            private String bmi;
            private String bmi_leval;
            private String bmi_standard;
            private String bmr;
            private String bmr_leval;
            private String bmr_standard;

            public String getAdd_time() {
                return add_time;
            }

            public String getWeight() {
                return weight;
            }

            public String getFat() {
                return fat;
            }

            public String getFat_leval() {
                return fat_leval;
            }

            public String getFat_standard() {
                return fat_standard;
            }

            public String getBonemass() {
                return bonemass;
            }

            public String getBonemass_leval() {
                return bonemass_leval;
            }

            public String getBonemass_standard() {
                return bonemass_standard;
            }

            public String getWater() {
                return water;
            }

            public String getWater_leval() {
                return water_leval;
            }

            public String getWater_standard() {
                return water_standard;
            }

            public String getMuscle() {
                return muscle;
            }

            public String getMuscle_leval() {
                return muscle_leval;
            }

            public String getMuscle_standard() {
                return muscle_standard;
            }

            public String getVisceralfat() {
                return visceralfat;
            }

            public String getVisceralfat_leval() {
                return visceralfat_leval;
            }

            public String getVisceralfat_standard() {
                return visceralfat_standard;
            }

            public String getBmi() {
                return bmi;
            }

            public String getBmi_leval() {
                return bmi_leval;
            }

            public String getBmi_standard() {
                return bmi_standard;
            }

            public String getBmr() {
                return bmr;
            }

            public String getBmr_leval() {
                return bmr_leval;
            }

            public String getBmr_standard() {
                return bmr_standard;
            }
        }
    }
}
