package com.dalrotor.happiness2.basic.bean;

/**
 * An elder looked up by card or QR code.
 */
public class OldmanInfoByCard {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String oldman_id;
        private String name;
        private String age;
        private String id_card;
        private String thumb_path;
        private CardInfoBean card_info;

        public String getOldman_id() {
            return oldman_id;
        }

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public String getId_card() {
            return id_card;
        }

        public String getThumb_path() {
            return thumb_path;
        }

        public CardInfoBean getCard_info() {
            return card_info;
        }

        public static class CardInfoBean {
            private String card_id;

            public String getCard_id() {
                return card_id;
            }
        }
    }
}
