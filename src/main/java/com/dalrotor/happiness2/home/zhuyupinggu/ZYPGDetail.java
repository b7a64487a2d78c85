/*
 * Holds a nested result made of a numeric code, a message, a token and a data payload. The payload
 * carries one BathingInfoBean record and three kinds of paths: single messenger and family
 * strings, and a list of assessor path and thumbnail pairs. Every class here is plain getters and
 * setters with no checks, so nothing is validated or derived. Unset fields keep Java defaults,
 * which are 0 for ints and null for Strings, lists and nested objects. Getters return the stored
 * references themselves, so a caller that changes a returned list changes this object's state.
 */
package com.dalrotor.happiness2.home.zhuyupinggu;

import java.util.List;

public class ZYPGDetail {

    /**
     * code is an int, so 0 means either unset or a stored 0. The activity's list reply, by
     * comparison, treats only 200 as success.
     */
    private int code;
    /**
     * msg is null until set, and nothing here supplies fallback text.
     */
    private String msg;
    /**
     * data is null until set, so calling getData().getBathingInfo() on a fresh object throws
     * NullPointerException.
     */
    private DataBean data;
    /**
     * token is stored and returned as given, and no code in this class reads or checks it.
     */
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Being a static nested class, it can be created on its own and attached through setData.
     */
    public static class DataBean {

        /**
         * Of the four payload fields, only assessor_path is a list. The messenger and family paths
         * are single strings, so this shape holds one of each.
         */
        private BathingInfoBean bathingInfo;
        private String messenger_path;
        private String family_path;
        private List<AssessorPathBean> assessor_path;

        public String getMessenger_path() {
            return messenger_path;
        }

        public void setMessenger_path(String messenger_path) {
            this.messenger_path = messenger_path;
        }

        public String getFamily_path() {
            return family_path;
        }

        public void setFamily_path(String family_path) {
            this.family_path = family_path;
        }

        public BathingInfoBean getBathingInfo() {
            return bathingInfo;
        }

        public void setBathingInfo(BathingInfoBean bathingInfo) {
            this.bathingInfo = bathingInfo;
        }

        /**
         * Returns the live list, or null if it was never set, so callers must check for null
         * before iterating.
         */
        public List<AssessorPathBean> getAssessor_path() {
            return assessor_path;
        }

        /**
         * Stores the given list itself, so later changes the caller makes to it show through
         * getAssessor_path.
         */
        public void setAssessor_path(List<AssessorPathBean> assessor_path) {
            this.assessor_path = assessor_path;
        }

        /**
         * Pairs a path with a thumb_path. Both are plain strings, and nothing here ties one to the
         * other.
         */
        public static class AssessorPathBean {

            private String path;
            private String thumb_path;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getThumb_path() {
                return thumb_path;
            }

            public void setThumb_path(String thumb_path) {
                this.thumb_path = thumb_path;
            }
        }

        /**
         * Mixes int and String data. The eleven *_assess fields are ints that default to 0, while
         * assessment_score, evaluation_num and every time field are Strings, so arithmetic or date
         * handling needs parsing first.
         */
        public static class BathingInfoBean {

            /**
             * The ids are Strings, so comparing records needs equals rather than ==.
             */
            private String id;
            private String oldman_id;
            private String service_id;
            /**
             * An unset int reads as 0, the same as a stored 0, so a caller cannot tell a missing
             * score from a zero one.
             */
            private int age_assess;
            private int adorn_assess;
            private int dress_assess;
            private int fecal_control_assess;
            private int urination_control_assess;
            private int lavatory_assess;
            private int walk_assess;
            private int fall_history_assess;
            private int sensation_assess;
            private int disease_assess;
            private int medicine_assess;
            /**
             * Assessor, messenger and family each have a name and a time String, and the times are
             * kept unparsed.
             */
            private String assessor_name;
            private String assessor_time;
            private String messenger_name;
            private String messenger_time;
            private String family_name;
            private String family_time;
            /**
             * assessment_score is a String even though the per-item fields are ints. Nothing here
             * derives it from them; it holds whatever was set.
             */
            private String assessment_score;
            private String assessment_level;
            private String add_time;
            private String add_user;
            private String edit_time;
            private String edit_user;
            /**
             * messenger_id and family_id are single Strings, while assessors come as the
             * assessor_ids list below.
             */
            private String messenger_id;
            private String family_id;
            private String name;
            private String id_card;
            private String sex;
            private String evaluation_time;
            private String evaluation_num;
            private List<String> assessor_ids;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOldman_id() {
                return oldman_id;
            }

            public void setOldman_id(String oldman_id) {
                this.oldman_id = oldman_id;
            }

            public String getService_id() {
                return service_id;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }

            /**
             * evaluation_num is a String, so ordering by it as text puts "10" before "9"; numeric
             * ordering needs parsing first.
             */
            public String getEvaluation_time() {
                return evaluation_time;
            }

            public void setEvaluation_time(String evaluation_time) {
                this.evaluation_time = evaluation_time;
            }

            public String getEvaluation_num() {
                return evaluation_num;
            }

            public void setEvaluation_num(String evaluation_num) {
                this.evaluation_num = evaluation_num;
            }

            /**
             * These accessors pass values straight through with no range check, so negative or
             * out-of-scale scores are stored as given.
             */
            public int getAge_assess() {
                return age_assess;
            }

            public void setAge_assess(int age_assess) {
                this.age_assess = age_assess;
            }

            public int getAdorn_assess() {
                return adorn_assess;
            }

            public void setAdorn_assess(int adorn_assess) {
                this.adorn_assess = adorn_assess;
            }

            public int getDress_assess() {
                return dress_assess;
            }

            public void setDress_assess(int dress_assess) {
                this.dress_assess = dress_assess;
            }

            public int getFecal_control_assess() {
                return fecal_control_assess;
            }

            public void setFecal_control_assess(int fecal_control_assess) {
                this.fecal_control_assess = fecal_control_assess;
            }

            public int getUrination_control_assess() {
                return urination_control_assess;
            }

            public void setUrination_control_assess(int urination_control_assess) {
                this.urination_control_assess = urination_control_assess;
            }

            public int getLavatory_assess() {
                return lavatory_assess;
            }

            public void setLavatory_assess(int lavatory_assess) {
                this.lavatory_assess = lavatory_assess;
            }

            public int getWalk_assess() {
                return walk_assess;
            }

            public void setWalk_assess(int walk_assess) {
                this.walk_assess = walk_assess;
            }

            public int getFall_history_assess() {
                return fall_history_assess;
            }

            public void setFall_history_assess(int fall_history_assess) {
                this.fall_history_assess = fall_history_assess;
            }

            public int getSensation_assess() {
                return sensation_assess;
            }

            public void setSensation_assess(int sensation_assess) {
                this.sensation_assess = sensation_assess;
            }

            public int getDisease_assess() {
                return disease_assess;
            }

            public void setDisease_assess(int disease_assess) {
                this.disease_assess = disease_assess;
            }

            public int getMedicine_assess() {
                return medicine_assess;
            }

            public void setMedicine_assess(int medicine_assess) {
                this.medicine_assess = medicine_assess;
            }

            public String getAssessor_name() {
                return assessor_name;
            }

            public void setAssessor_name(String assessor_name) {
                this.assessor_name = assessor_name;
            }

            public String getAssessor_time() {
                return assessor_time;
            }

            public void setAssessor_time(String assessor_time) {
                this.assessor_time = assessor_time;
            }

            public String getMessenger_name() {
                return messenger_name;
            }

            public void setMessenger_name(String messenger_name) {
                this.messenger_name = messenger_name;
            }

            public String getMessenger_time() {
                return messenger_time;
            }

            public void setMessenger_time(String messenger_time) {
                this.messenger_time = messenger_time;
            }

            public String getFamily_name() {
                return family_name;
            }

            public void setFamily_name(String family_name) {
                this.family_name = family_name;
            }

            public String getFamily_time() {
                return family_time;
            }

            public void setFamily_time(String family_time) {
                this.family_time = family_time;
            }

            public String getAssessment_score() {
                return assessment_score;
            }

            public void setAssessment_score(String assessment_score) {
                this.assessment_score = assessment_score;
            }

            public String getAssessment_level() {
                return assessment_level;
            }

            public void setAssessment_level(String assessment_level) {
                this.assessment_level = assessment_level;
            }

            /**
             * The add_* and edit_* fields are independent, so setting edit_time leaves add_time
             * and every other field untouched.
             */
            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getAdd_user() {
                return add_user;
            }

            public void setAdd_user(String add_user) {
                this.add_user = add_user;
            }

            public String getEdit_time() {
                return edit_time;
            }

            public void setEdit_time(String edit_time) {
                this.edit_time = edit_time;
            }

            public String getEdit_user() {
                return edit_user;
            }

            public void setEdit_user(String edit_user) {
                this.edit_user = edit_user;
            }

            public String getMessenger_id() {
                return messenger_id;
            }

            public void setMessenger_id(String messenger_id) {
                this.messenger_id = messenger_id;
            }

            public String getFamily_id() {
                return family_id;
            }

            public void setFamily_id(String family_id) {
                this.family_id = family_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * id_card is a String, which keeps leading zeros that an int would drop.
             */
            public String getId_card() {
                return id_card;
            }

            public void setId_card(String id_card) {
                this.id_card = id_card;
            }

            /**
             * sex is a free String, and nothing restricts it to a fixed set of values.
             */
            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            /**
             * Returns the live list or null. In this class its entries are not linked to
             * assessor_path by index.
             */
            public List<String> getAssessor_ids() {
                return assessor_ids;
            }

            /**
             * Stores the given list itself without copying it.
             */
            public void setAssessor_ids(List<String> assessor_ids) {
                this.assessor_ids = assessor_ids;
            }
        }
    }
}
