package com.dalrotor.happiness2.basic.bean;

import java.io.Serializable;

/**
 * An elder as the card lookup (OLDMAN_GETINFO) answers: the elder's id, name and card, and the photos kept in extend.
 */
public class NewOldmanInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so changing these fields changes the computed id, and
     * earlier serialized copies no longer read back.
     */
    public static class DataBean implements Serializable {
        private String oldman_id;
        private String name;
        private String sex;
        private String age;
        private String card_id;
        private ExtendBean extend;
        /**
         * This is typed as OldmanInfoByCard's card bean, so that class must stay Serializable for
         * this one to serialize.
         */
        private OldmanInfoByCard.DataBean.CardInfoBean card_info;

        public String getOldman_id() {
            return oldman_id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getCard_id() {
            return card_id;
        }

        public ExtendBean getExtend() {
            return extend;
        }

        public OldmanInfoByCard.DataBean.CardInfoBean getCard_info() {
            return card_info;
        }

        public static class ExtendBean implements Serializable {
            private String thumb_path;
            private String photo_path;

            public String getThumb_path() {
                return thumb_path;
            }

            public String getPhoto_path() {
                return photo_path;
            }
        }
    }
}
