package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * QR service orders of one list page (status tab): the orders with their elder, item, times and the photos and recordings kept with them.
 */
public class QRService implements Serializable {
    /**
     * Every nested class also implements Serializable. Java serialization throws
     * NotSerializableException if any class reachable from here does not.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * allPage counts the pages of this tab, while list holds only the orders of the page just
         * fetched.
         */
        private int allPage;
        private List<ListBean> list;

        public int getAllPage() {
            return allPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String order_id;
            /**
             * Both codes are ints, so a value missing from the response reads as 0.
             */
            private int order_status;
            private int order_type;
            private String oldman_id;
            private String oldman_name;
            private String id_card;
            private String address;
            private String service_item_name;
            private String par_service_item_name;
            private String price;
            /**
             * All the service times are kept as the server's text, and nothing here parses them.
             */
            private String min_service_time;
            private String max_service_time;
            private String start_service_time;
            private String end_service_time;
            private String cancel_service_time;
            private String note;
            private String comment_content;
            /**
             * The picture paths and the audio_video lists may be null when an order has none.
             */
            private List<String> comment_pic_path;
            private AudioVideoBean audio_video;

            public String getOrder_id() {
                return order_id;
            }

            public int getOrder_status() {
                return order_status;
            }

            public int getOrder_type() {
                return order_type;
            }

            public String getOldman_id() {
                return oldman_id;
            }

            public String getOldman_name() {
                return oldman_name;
            }

            public String getId_card() {
                return id_card;
            }

            public String getAddress() {
                return address;
            }

            public String getService_item_name() {
                return service_item_name;
            }

            public String getPar_service_item_name() {
                return par_service_item_name;
            }

            public String getPrice() {
                return price;
            }

            public String getMin_service_time() {
                return min_service_time;
            }

            public String getMax_service_time() {
                return max_service_time;
            }

            public String getStart_service_time() {
                return start_service_time;
            }

            public String getEnd_service_time() {
                return end_service_time;
            }

            public String getCancel_service_time() {
                return cancel_service_time;
            }

            public String getNote() {
                return note;
            }

            public String getComment_content() {
                return comment_content;
            }

            public List<String> getComment_pic_path() {
                return comment_pic_path;
            }

            public AudioVideoBean getAudio_video() {
                return audio_video;
            }

            public static class AudioVideoBean implements Serializable {
                private List<String> img;
                private List<String> audio;

                public List<String> getImg() {
                    return img;
                }

                public List<String> getAudio() {
                    return audio;
                }
            }
        }
    }
}
