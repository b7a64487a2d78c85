package com.dalrotor.happiness2.home.zhuyupinggu;

import java.io.Serializable;
import java.util.List;

/**
 * One page of bathing-assistance assessments: the page, the number of pages and each assessment's elder, ID card and level.
 */
public class ZYPGList implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int page;
        private int allPage;
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public int getAllPage() {
            return allPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private String id_card;
            private String assessment_level;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getId_card() {
                return id_card;
            }

            public String getAssessment_level() {
                return assessment_level;
            }
        }
    }
}
