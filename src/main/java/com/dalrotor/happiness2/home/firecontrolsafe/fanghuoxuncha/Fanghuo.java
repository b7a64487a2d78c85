package com.dalrotor.happiness2.home.firecontrolsafe.fanghuoxuncha;

import java.util.List;

/**
 * Fire-patrol records, one page of the list; project_1..4 are 1 (pass) or 2 (fail), date in seconds.
 */
public class Fanghuo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int allPage;
        private List<ListBean> list;

        public int getAllPage() {
            return allPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Only 1 and 2 have a meaning here. The class has no getters, so every read goes through
         * the field names.
         */
        public static class ListBean {
            private int project_1;
            private int project_2;
            private int project_3;
            private int project_4;
            private int date;
        }
    }
}
