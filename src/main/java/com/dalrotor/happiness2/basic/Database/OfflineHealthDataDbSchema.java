/*
 * Holds the name constants for the offline health table, nested as table then columns so that
 * callers write OfflineHealthDataTable.Cols.X and every user of the table spells each name the
 * same way.
 */
package com.dalrotor.happiness2.basic.Database;

public class OfflineHealthDataDbSchema {
    public static final class OfflineHealthDataTable {
        public static final String NAME = "offlineHealthDatas";

        public static final class Cols {
            /**
             * The helper writes _id literally in its create statement rather than using this
             * constant. Android's CursorAdapter expects a column with this name.
             */
            public static final String ID = "_id";
            /**
             * Each value is the exact column name used in the SQL. Renaming one changes the column
             * only in newly created databases.
             */
            public static final String UUID = "uuid";
            public static final String CardNumber = "cardNumber";
            public static final String Time = "time";
            public static final String HealthItem = "healthItem";
            public static final String Address = "address";
            public static final String La = "la";
            public static final String Lo = "lo";
            public static final String xinlv = "xinlv";
            public static final String gaoya = "gaoya";
            public static final String diya = "diya";
            public static final String xuetangshijian = "xuetangshijian";
            public static final String xueyang = "xueyang";
            public static final String xindiantu = "xindiantu";
            public static final String xuetang = "xuetang";
        }
    }
}
