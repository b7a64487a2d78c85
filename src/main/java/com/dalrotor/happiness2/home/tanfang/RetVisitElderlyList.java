package com.dalrotor.happiness2.home.tanfang;

import java.util.List;

/**
 * The visit records of a worker, as the visit service answers them (data.records).
 */
public class RetVisitElderlyList {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Record> records;

        public List<Record> getRecords() {
            return records;
        }

        public static class Record {
            private String name;
            private String address;
            private String elderly_type_name;
            private String visit_time;

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getElderly_type_name() {
                return elderly_type_name;
            }

            public String getVisit_time() {
                return visit_time;
            }
        }
    }
}
