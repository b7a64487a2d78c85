/*
 * Holds one page of volunteer service records as a plain data tree with no logic: the outer object
 * wraps a DataBean, and its list holds one ListBean per record as fields with getters and setters.
 * VolunteerServiceRecordAdapter walks getData().getList() on every bind and count, so data and
 * list must both be set before the object reaches it. Only service_status and limit are ints;
 * every other record field, including times, coordinates and ids, is kept as a String and
 * converted where it is read.
 */
package com.dalrotor.happiness2.home.kangfu;

import java.io.Serializable;
import java.util.List;

/**
 * Single wrapper level; with data unset, the adapter's getItemCount throws NullPointerException on
 * getData().getList().
 */
public class VolunteerServiceRecord implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page payload holding limit next to the list of records; the adapter reads only the list.
     */
    public static class DataBean {

        private int limit;
        /**
         * Row order in VolunteerServiceRecordAdapter follows this list exactly: row n binds
         * list.get(n), and the list size is the item count.
         */
        private List<ListBean> list;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One service record. Apart from service_status, every field is a String, so numbers,
         * times and coordinates arrive unparsed and any conversion happens in the code that reads
         * them.
         */
        public static class ListBean {

            private String address;
            private String card_id;
            /**
             * Read only in the adapter's goToDetail, where it is logged and then formatted with
             * the same yyyy-MM-dd HH:mm pattern as start_time.
             */
            private String end_time;
            private String explain;
            private String from;
            private String is_review;
            /**
             * lat and lon stay strings; nothing here converts them to numbers.
             */
            private String lat;
            private String lon;
            private String oldman_id;
            /**
             * null means the record has no oldman: the adapter then hides the oldman line and
             * leaves the oldman_name extra out of the detail Intent.
             */
            private String oldman_name;
            private String opt_user;
            private String photo;
            /**
             * Sent to the detail screen as the record_id extra.
             */
            private String record_id;
            private String review_note;
            private String review_status;
            private String review_user_id;
            private String service_id;
            private String service_item_id;
            private String service_item_name;
            /**
             * Shown as-is in the row and sent as the service_num extra.
             */
            private String service_number;
            /**
             * Adapter labels: 0 is 服务中 (in service) with both buttons shown, 1 is 已完成 (finished),
             * 2 is 已取消 (cancelled); any other value matches no case in its switch.
             */
            private int service_status;
            /**
             * A timestamp kept as text; the adapter turns it into a date string through
             * MathUtil.TimeStamp2Date with pattern yyyy-MM-dd HH:mm.
             */
            private String start_time;
            private String volunteer_id;

            public String getService_id() {
                return service_id;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public String getOpt_user() {
                return opt_user;
            }

            public void setOpt_user(String opt_user) {
                this.opt_user = opt_user;
            }

            /**
             * A record whose status was never set reads 0, the int default, and so is shown as in
             * service with both buttons.
             */
            public int getService_status() {
                return service_status;
            }

            public void setService_status(int service_status) {
                this.service_status = service_status;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public String getService_item_name() {
                return service_item_name;
            }

            public void setService_item_name(String service_item_name) {
                this.service_item_name = service_item_name;
            }

            public String getVolunteer_id() {
                return volunteer_id;
            }

            public void setVolunteer_id(String volunteer_id) {
                this.volunteer_id = volunteer_id;
            }

            public String getReview_note() {
                return review_note;
            }

            public void setReview_note(String review_note) {
                this.review_note = review_note;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getCard_id() {
                return card_id;
            }

            public void setCard_id(String card_id) {
                this.card_id = card_id;
            }

            public String getRecord_id() {
                return record_id;
            }

            public void setRecord_id(String record_id) {
                this.record_id = record_id;
            }

            public String getReview_user_id() {
                return review_user_id;
            }

            public void setReview_user_id(String review_user_id) {
                this.review_user_id = review_user_id;
            }

            public String getService_number() {
                return service_number;
            }

            public void setService_number(String service_number) {
                this.service_number = service_number;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getIs_review() {
                return is_review;
            }

            public void setIs_review(String is_review) {
                this.is_review = is_review;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public void setOldman_name(String oldman_name) {
                this.oldman_name = oldman_name;
            }


            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getOldman_id() {
                return oldman_id;
            }

            public void setOldman_id(String oldman_id) {
                this.oldman_id = oldman_id;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getService_item_id() {
                return service_item_id;
            }

            public void setService_item_id(String service_item_id) {
                this.service_item_id = service_item_id;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getReview_status() {
                return review_status;
            }

            public void setReview_status(String review_status) {
                this.review_status = review_status;
            }
        }
    }
}
