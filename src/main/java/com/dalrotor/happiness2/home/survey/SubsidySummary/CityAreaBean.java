package com.dalrotor.happiness2.home.survey.SubsidySummary;

import java.util.List;

/**
 * Areas under one area (or the top ones): id, name and level (1 province, 2 city, 3 district, 4 street).
 */
public class CityAreaBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private int level;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }
    }
}
