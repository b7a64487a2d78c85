package com.dalrotor.happiness2.basic.bean;

/**
 * An elder looked up through the citizen card platform.
 */
public class OldmanInforFromCitizen {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The elder sits one level deeper than in the card lookup: under data.oldmanInfo, not data.
     * Both are null until set, so check each.
     */
    public static class DataBean {
        private OldmanInfoBean oldmanInfo;

        public OldmanInfoBean getOldmanInfo() {
            return oldmanInfo;
        }

        public static class OldmanInfoBean {
            /**
             * The field names match OldmanInfoByCard's elder, but this class is not Serializable
             * and cannot be passed as an extra as it is.
             */
            private String oldman_id;
            private String name;
            private String id_card;
            private String sex;
            private String age;
            private String thumb_path;

            public String getOldman_id() {
                return oldman_id;
            }

            public String getName() {
                return name;
            }

            public String getId_card() {
                return id_card;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getThumb_path() {
                return thumb_path;
            }
        }
    }
}
