/*
 * Models a response holding a status code, a message, a token and a DataBean with six option
 * lists, each list made of id and name pairs. Only data has a getter and a setter here. The
 * getters return the stored objects themselves, so changes made to a returned list show up in this
 * object.
 */
package com.dalrotor.happiness2.home.bed.oldmaninfo;

import java.io.Serializable;
import java.util.List;

public class BaseConfig {

    private int code;
    private String msg;
    private DataBean data;

    private String token;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds six lists that share one entry type; a getter returns null for any list that was never
     * set. DataBean and ListBean implement Serializable, so this part can be serialized on its own
     * even though BaseConfig does not implement it.
     */
    public static class DataBean implements Serializable{
        private List<ListBean> asexual;
        private List<ListBean> certificate;
        private List<ListBean> education;
        private List<ListBean> nation;
        private List<ListBean> political;
        private List<ListBean> religion;

        public List<ListBean> getAsexual() {
            return asexual;
        }

        public void setAsexual(List<ListBean> asexual) {
            this.asexual = asexual;
        }

        public List<ListBean> getCertificate() {
            return certificate;
        }

        public void setCertificate(List<ListBean> certificate) {
            this.certificate = certificate;
        }

        public List<ListBean> getEducation() {
            return education;
        }

        public void setEducation(List<ListBean> education) {
            this.education = education;
        }

        public List<ListBean> getNation() {
            return nation;
        }

        public void setNation(List<ListBean> nation) {
            this.nation = nation;
        }

        public List<ListBean> getPolitical() {
            return political;
        }

        public void setPolitical(List<ListBean> political) {
            this.political = political;
        }

        public List<ListBean> getReligion() {
            return religion;
        }

        public void setReligion(List<ListBean> religion) {
            this.religion = religion;
        }

        /**
         * One option entry. The id is kept as a String like the name, so ids are compared as text,
         * not as numbers.
         */
        public static class ListBean implements Serializable{

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
