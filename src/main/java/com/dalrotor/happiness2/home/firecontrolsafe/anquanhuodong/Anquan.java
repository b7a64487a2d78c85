package com.dalrotor.happiness2.home.firecontrolsafe.anquanhuodong;

import java.util.List;

/**
 * Fire-safety activity records, one page of the list; the table reads the row fields by name, date in seconds.
 */
public class Anquan {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * allPage counts pages, not rows.
         */
        private int allPage;
        private List<ListBean> list;

        public int getAllPage() {
            return allPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * No getters: the table reaches these fields by name, so renaming one drops that value
         * from the table.
         */
        public static class ListBean {
            private String activity_content;
            private String address;
            private String underwriting_department;
            private String branch_and_person;
            private String convenor;
            private String main_event;
            private int date;
        }
    }
}
