package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An elder looked up by card or QR code. The elder (DataBean) is handed to other screens as an
 * extra, so it and what it holds are Serializable.
 */
public class OldmanInfoByCard {
    /**
     * The outer reply is not Serializable; only data is. As a static nested class, DataBean holds
     * no reference to this outer object, so it can be passed on alone.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field type must stay Serializable (the nested beans, List and String are). A
     * non-serializable field would make passing this as an extra throw. No serialVersionUID is
     * declared, so changing fields also changes the computed id.
     */
    public static class DataBean implements Serializable {
        private String oldman_id;
        private String name;
        private String age;
        private String sex;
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
        /** Whether the elder takes the 80+ care service: 1..4 as the care screens offer them. */
        private int accept_service_status;
        /** Street (area_4) and community (area_child_1) of the elder's home. */
        private int area_4;
        /**
         * Both area fields are ints and read 0 when never set. area_child_1_name carries the
         * community's name as text.
         */
        private int area_child_1;
        private String area_child_1_name;
        /** The care photos: their file ids (comma-separated) and, in the same order, paths. */
        private String care_photo;
        /**
         * care_path[i] is the path of the i-th id in care_photo. For example, ids "12,15" go with
         * care_path[0] and care_path[1].
         */
        private List<String> care_path;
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

        public String getSex() {
            return sex;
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

        public int getAccept_service_status() {
            return accept_service_status;
        }

        public void setAccept_service_status(int accept_service_status) {
            this.accept_service_status = accept_service_status;
        }

        public int getArea_4() {
            return area_4;
        }

        public void setArea_4(int area_4) {
            this.area_4 = area_4;
        }

        public int getArea_child_1() {
            return area_child_1;
        }

        public void setArea_child_1(int area_child_1) {
            this.area_child_1 = area_child_1;
        }

        public String getArea_child_1_name() {
            return area_child_1_name;
        }

        public String getCare_photo() {
            return care_photo;
        }

        public List<String> getCare_path() {
            return care_path;
        }

        /**
         * NewOldmanInfo uses this bean too, so a change here reaches both replies.
         */
        public static class CardInfoBean implements Serializable {
            private String card_id;
            private String card_balance;
            private String card_credit;

            public String getCard_credit() {
                return card_credit;
            }

            public String getCard_id() {
                return card_id;
            }

            public String getCard_balance() {
                return card_balance;
            }
        }

        public static class GovAccountBean implements Serializable {
            private String money;

            public String getMoney() {
                return money;
            }
        }

        public static class FamilyAccountInfoBean implements Serializable {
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
