package com.dalrotor.happiness2.home.bed.oldmaninfo;

/**
 * An elder's disease record (disease_id is a comma-separated list of disease kinds).
 */
public class OldmanBingShi {
    /**
     * Null when the answer has no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Comma-separated ids of the disease kinds, in the form "1,3". The other fields are plain
         * text and are null when missing.
         */
        private String disease_id;
        private String explain;
        private String hospitals;
        private String common_drugs;
        private String contraindication;
        private String blood_type;
        private String allergic_history;
        private String payment;
        /**
         * A single id from the elder type list of OldmanConfig.
         */
        private String oldman_type_id;
        private String oldman_disease_id;

        public String getDisease_id() {
            return disease_id;
        }

        public String getExplain() {
            return explain;
        }

        public String getHospitals() {
            return hospitals;
        }

        public String getCommon_drugs() {
            return common_drugs;
        }

        public String getContraindication() {
            return contraindication;
        }

        public String getBlood_type() {
            return blood_type;
        }

        public String getAllergic_history() {
            return allergic_history;
        }

        public String getPayment() {
            return payment;
        }

        public String getOldman_type_id() {
            return oldman_type_id;
        }

        public String getOldman_disease_id() {
            return oldman_disease_id;
        }
    }
}
