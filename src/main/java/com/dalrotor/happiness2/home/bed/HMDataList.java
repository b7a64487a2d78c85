package com.dalrotor.happiness2.home.bed;

import java.util.List;

/**
 * One page of the service worker's orders behind a statistics card: the page, the page count and the orders with their elder, item and photo thumbnails.
 */
public class HMDataList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int page;
        /**
         * Number of pages. Comparing page with it tells whether more pages follow.
         */
        private int allPage;
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public int getAllPage() {
            return allPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String oldman_name;
            private String service_item_name;
            /**
             * One order can carry several thumbnails, given as paths.
             */
            private List<String> thumb_path;

            public String getOldman_name() {
                return oldman_name;
            }

            public String getService_item_name() {
                return service_item_name;
            }

            public List<String> getThumb_path() {
                return thumb_path;
            }
        }
    }
}
