package com.dalrotor.happiness2.home.bed.oldmaninfo;

import java.util.List;

/**
 * Disease kinds by group (data[].child[]); a child carries whether it is ticked on screen.
 */
public class JiBingList {
    /**
     * Null when the answer has no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        /**
         * Null for a group without children, so callers must check it.
         */
        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String id;
            private String name;
            /**
             * Screen state only. It is false unless set, or unless the JSON carries it.
             */
            private boolean check;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
