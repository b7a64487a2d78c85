package com.dalrotor.happiness2.home.bed.oldmaninfo;

import java.util.List;

/**
 * An elder's other information: category, specialty, service items, government purchase and notes.
 */
public class OldmanRemark {
    /**
     * Null when the reply has no "data" object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * There are no setters. Gson fills the fields by reflection, so each field name must match its
     * JSON key.
     */
    public static class DataBean {
        private String oldman_category_id;
        private String oldman_specialty_id;
        /**
         * Gson leaves these lists null when their keys are absent.
         */
        private List<String> service_item_ids;
        private List<String> gov_item_ids;
        private String buy_zf;
        private String card_num;
        private String love;
        private String special_explain;

        public String getOldman_category_id() {
            return oldman_category_id;
        }

        public String getOldman_specialty_id() {
            return oldman_specialty_id;
        }

        public List<String> getService_item_ids() {
            return service_item_ids;
        }

        public List<String> getGov_item_ids() {
            return gov_item_ids;
        }

        public String getBuy_zf() {
            return buy_zf;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getLove() {
            return love;
        }

        public String getSpecial_explain() {
            return special_explain;
        }
    }
}
