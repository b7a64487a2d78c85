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
        private String now_address;
        private String lat;
        private String lon;
        private String photo_path;
        private String oldman_category_name;
        private String info_type;
        private GovAccountBean gov_account;
        private FamilyAccountInfoBean family_account_info;
        private String doctor_team_name;

        public String getDoctor_team_name() {
            return doctor_team_name;
        }

        public FamilyAccountInfoBean getFamily_account_info() {
            return family_account_info;
        }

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

        public String getNow_address() {
            return now_address;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public String getOldman_category_name() {
            return oldman_category_name;
        }

        public String getInfo_type() {
            return info_type;
        }

        public GovAccountBean getGov_account() {
            return gov_account;
        }

        public static class CardInfoBean {
            private String card_id;
            private String card_balance;

            public String getCard_id() {
                return card_id;
            }

            public String getCard_balance() {
                return card_balance;
            }
        }

        public static class GovAccountBean {
            private String money;

            public String getMoney() {
                return money;
            }
        }

        public static class FamilyAccountInfoBean {
            private String oldman_balance;
            private String service_balance;

            public String getOldman_balance() {
                return oldman_balance;
            }

            public String getService_balance() {
                return service_balance;
            }
        }
    }
}
