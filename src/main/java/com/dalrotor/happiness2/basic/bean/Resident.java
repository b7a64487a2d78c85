package com.dalrotor.happiness2.basic.bean;

/**
 * Where a user lives: community, building, unit and room.
 */
public class Resident {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each name is passed through as sent, and any of them may be null.
     */
    public static class DataBean {
        private String housing_name;
        private String building_name;
        private String unit_name;
        private String door_name;

        public String getHousing_name() {
            return housing_name;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public String getDoor_name() {
            return door_name;
        }
    }
}
