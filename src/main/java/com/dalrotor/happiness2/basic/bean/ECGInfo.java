package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * An elder's ECG recordings as the ECG list answers them (GET_ECG_LIST): each with its samples as hex text, its time (Unix seconds) and heart rate.
 */
public class ECGInfo {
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
             * The hex text must be decoded into samples before drawing.
             */
            private String ecg;
            /**
             * Unix seconds: multiply by 1000 for Java millisecond times, so 60 becomes 60000.
             */
            private String add_time;
            /**
             * The heart rate stays a string; parse it before comparing.
             */
            private String heart_rate;

            public String getEcg() {
                return ecg;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getHeart_rate() {
                return heart_rate;
            }
        }
    }
}
