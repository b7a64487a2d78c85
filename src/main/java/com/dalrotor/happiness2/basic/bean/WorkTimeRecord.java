package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Attendance or overtime records of a user: for each its address, time and state (1 clocked in,
 * 2 clocked out).
 */
public class WorkTimeRecord {
    /**
     * The response code. data may be null when the response carries none.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String address;
            private String record_time;
            /**
             * Text, "1" or "2" as in the class comment, so compare strings rather than ints.
             */
            private String state;

            public String getAddress() {
                return address;
            }

            public String getRecord_time() {
                return record_time;
            }

            public String getState() {
                return state;
            }
        }
    }
}
