package com.dalrotor.happiness2.home.bed.oldmaninfo;

import java.util.List;

/**
 * Option lists of the elder records: elder types, specialties and disease classes (id, name).
 */
public class OldmanConfig {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each list is null when the answer leaves it out.
         */
        private List<ItemBean> oldman_type;
        private List<ItemBean> specialty;
        private List<ItemBean> disease;

        public List<ItemBean> getOldman_type() {
            return oldman_type;
        }

        public List<ItemBean> getSpecialty() {
            return specialty;
        }

        public List<ItemBean> getDisease() {
            return disease;
        }

        /**
         * One option: id is what gets saved, name is what gets shown.
         */
        public static class ItemBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
