package com.dalrotor.happiness2.basic.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The weekly attendance schedule: for each weekday (1 = Monday ... 7 = Sunday) its shifts.
 */
public class WorkTime implements Serializable {
    /**
     * code and msg come with the response alongside data.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The response keys the days "1" to "7". SerializedName maps each key to a field, because
         * a Java name cannot start with a digit.
         */
        @SerializedName("1")
        private List<TimeBean> _$1;
        @SerializedName("2")
        private List<TimeBean> _$2;
        @SerializedName("3")
        private List<TimeBean> _$3;
        @SerializedName("4")
        private List<TimeBean> _$4;
        @SerializedName("5")
        private List<TimeBean> _$5;
        @SerializedName("6")
        private List<TimeBean> _$6;
        @SerializedName("7")
        private List<TimeBean> _$7;

        /**
         * A day the response leaves out gives null here, not an empty list.
         */
        public List<TimeBean> get_$1() {
            return _$1;
        }

        public List<TimeBean> get_$2() {
            return _$2;
        }

        public List<TimeBean> get_$3() {
            return _$3;
        }

        public List<TimeBean> get_$4() {
            return _$4;
        }

        public List<TimeBean> get_$5() {
            return _$5;
        }

        public List<TimeBean> get_$6() {
            return _$6;
        }

        public List<TimeBean> get_$7() {
            return _$7;
        }

        public static class TimeBean implements Serializable {
            private String id;
            /**
             * The shift, kept as the server's text.
             */
            private String time;

            public String getId() {
                return id;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
