package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Abnormal ("error") home-care orders of a worker (data.list), each with the state of its appeal: is_appeal "1" not yet appealed; is_pass "0" not reviewed, "1" refused, "2" accepted.
 */
public class GovErrorOrder {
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
            private String id;
            private String order_card;
            private String oldman_name;
            private String photo_path;
            private String service_item_name;
            private String add_time;
            /**
             * The flags are strings, so test them with equals against "0", "1" or "2", never ==.
             */
            private String is_appeal;
            /**
             * appeal_time and content are null when the server omits them.
             */
            private String appeal_time;
            private String content;
            /**
             * Compare this flag with equals as well.
             */
            private String is_pass;
            /**
             * admin_name, feedback and check_time are null when the server omits them.
             */
            private String admin_name;
            private String feedback;
            private String check_time;

            public String getId() {
                return id;
            }

            public String getOrder_card() {
                return order_card;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public String getService_item_name() {
                return service_item_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getIs_appeal() {
                return is_appeal;
            }

            public String getAppeal_time() {
                return appeal_time;
            }

            public String getContent() {
                return content;
            }

            public String getIs_pass() {
                return is_pass;
            }

            public String getAdmin_name() {
                return admin_name;
            }

            public String getFeedback() {
                return feedback;
            }

            public String getCheck_time() {
                return check_time;
            }
        }
    }
}
