package com.dalrotor.happiness2.home.peikanbing;

import java.io.Serializable;
import java.util.List;

/**
 * The ratings an elder's account has had (getOldmanEvaluate): counts per level and the list, which goes to the list screen as an extra.
 */
public class OldmanEvaluate implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int level1;
        private int level2;
        private int level3;
        private List<ListBean> list;

        public int getLevel1() {
            return level1;
        }

        public int getLevel2() {
            return level2;
        }

        public int getLevel3() {
            return level3;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String add_time;
            private int evaluate_level;
            private String evaluate_content;

            public String getAdd_time() {
                return add_time;
            }

            public int getEvaluate_level() {
                return evaluate_level;
            }

            public String getEvaluate_content() {
                return evaluate_content;
            }
        }
    }
}
