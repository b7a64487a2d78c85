/*
 * Holds a paged set of patrol records. The top level has a status code, a message, a token and one
 * DataBean. DataBean adds paging counters and a list of ListBean records. Each record carries
 * question and result text, sound and photo references, many state fields and a list of
 * VisitIdsBean. Every class is a mutable holder with an implicit no-arg constructor, getters and
 * setters, and no logic. Nothing is checked or defaulted, so unset strings and lists stay null and
 * unset ints stay 0.
 */
package com.dalrotor.happiness2.home.patrol;

import com.dalrotor.happiness2.basic.utils.PhotoHelper;

import java.io.Serializable;
import java.util.List;

/**
 * When an instance is written with Java serialization, the nested DataBean, its list and every
 * record in it are written as well.
 */
public class PatrolList implements Serializable {

    /**
     * A plain int, so a holder that was never filled reads 0 here, the same as a real 0 passed to
     * setCode.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setData is called. Code that reaches into getData().getList() must check
     * both levels for null.
     */
    private DataBean data;
    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    private String token;

    public int getCode() {
        return code;
    }

    /**
     * Like every setter in this file, this assigns without checks. Null, empty or negative values
     * are all accepted and returned unchanged later.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the held DataBean itself, not a copy, so changes made through it change this object.
     */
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
     * The paging block: four int counters plus the record list, each settable on its own.
     */
    public static class DataBean implements Serializable {

        /**
         * Nothing here ties all, all_page, page and limit together. After setAll(45) and
         * setLimit(10), getAll_page still returns whatever was last set, or 0 if nothing was.
         */
        private int all;
        private int all_page;
        private int page;
        private int limit;
        /**
         * Null until set, so to callers a missing list and an empty list are different states.
         */
        private List<ListBean> list;

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * Returns 0 when never set, since int fields default to 0.
         */
        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list object itself. Later additions to that list show up through
         * getList, and changes made through getList show up in the caller's list.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record. Every field is a String or a list, including ids and times, so this class
         * parses no numbers or dates. Comparing two add_time values from here, for instance,
         * compares text.
         */
        public static class ListBean implements Serializable {

            /**
             * A text id, unlike VisitIdsBean's int id, so code moving ids between the two types
             * has to convert them.
             */
            private String id;
            private String oldman_id;
            private String oldman_name;
            private String service_id;
            private String question;
            private String sound_id;
            private String user_id;
            private String status;
            private String result;
            /**
             * add_time and upd_time are kept exactly as received; no format is assumed or checked.
             */
            private String add_time;
            private String upd_time;
            private String result_sound_id;
            private String result_user_id;//结果处置人员
            private String asking_time;
            private String asking_question;
            private String asking_result;
            private String sound_text;
            private String task_id;
            private String final_disposal_opinion;
            private String final_disposal_time;

            /**
             * The state fields below come in numbered groups. Only the safety, dwell and care
             * groups have _input companions, and only care_state1 also has a _child field. No
             * field is required or checked against another, so an _input value can be set while
             * its matching state is null.
             */
            private String family_state1;
            private String family_state2;
            private String family_state3;
            private String health_state1;
            private String health_state2;
            private String health_state3;
            private String mental_state1;
            private String mental_state2;
            private String mental_state3;
            private String safety_state1;
            private String safety_state1_input;
            private String safety_state2;
            private String safety_state2_input;
            private String safety_state3;
            private String safety_state3_input;
            private String sanitary_state1;
            private String sanitary_state2;
            private String sanitary_state3;
            private String dwell_state1;
            private String dwell_state1_input;
            private String dwell_state2;
            private String dwell_state2_input;
            private String dwell_state3;
            private String dwell_state3_input;
            private String care_state1;
            /**
             * The only _child field in the record; no other group has one.
             */
            private String care_state1_child;
            private String care_state1_input;
            private String care_state2;
            private String care_state2_input;
            private String care_state3;
            private String care_state4;
            private String care_state4_input;
            /**
             * Declared after care_state4_input, out of numeric order. Declaration order has no
             * effect here, because each accessor reads its field by name.
             */
            private String care_state3_input;
            /**
             * Stored beside sound_id and result_sound_id. This class keeps the path and id values
             * apart and never derives one from the other.
             */
            private String sound_path;
            private String result_sound_path;
            /**
             * A plain String, not a flag; whatever text was set is returned.
             */
            private String sound_status;
            /**
             * Elements are PhotoHelper.PhotoPathsBean. Java serialization of a record succeeds
             * only if those elements are serializable too, since the list is written together with
             * its contents.
             */
            private List<PhotoHelper.PhotoPathsBean> question_photo_ids;
            private List<PhotoHelper.PhotoPathsBean> result_photo_ids;

            /**
             * Null until set; each element is a VisitIdsBean with an int id and a name.
             */
            private List<VisitIdsBean> visit_ids;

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

            public String getOldman_name() {
                return oldman_name;
            }

            public void setOldman_name(String oldman_name) {
                this.oldman_name = oldman_name;
            }

            public String getService_id() {
                return service_id;
            }

            public void setService_id(String service_id) {
                this.service_id = service_id;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            /**
             * Returns the stored id text; no lookup of the matching sound_path is done here.
             */
            public String getSound_id() {
                return sound_id;
            }

            public void setSound_id(String sound_id) {
                this.sound_id = sound_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getUpd_time() {
                return upd_time;
            }

            public void setUpd_time(String upd_time) {
                this.upd_time = upd_time;
            }

            public String getResult_sound_id() {
                return result_sound_id;
            }

            public void setResult_sound_id(String result_sound_id) {
                this.result_sound_id = result_sound_id;
            }

            public String getResult_user_id() {
                return result_user_id;
            }

            public void setResult_user_id(String result_user_id) {
                this.result_user_id = result_user_id;
            }

            public String getAsking_time() {
                return asking_time;
            }

            public void setAsking_time(String asking_time) {
                this.asking_time = asking_time;
            }

            public String getAsking_question() {
                return asking_question;
            }

            public void setAsking_question(String asking_question) {
                this.asking_question = asking_question;
            }

            public String getAsking_result() {
                return asking_result;
            }

            public void setAsking_result(String asking_result) {
                this.asking_result = asking_result;
            }

            public String getSound_text() {
                return sound_text;
            }

            public void setSound_text(String sound_text) {
                this.sound_text = sound_text;
            }

            public String getTask_id() {
                return task_id;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }

            /**
             * These accessors sit between the task_id and final_disposal accessors, far from
             * sound_path, so find them by name rather than by position.
             */
            public String getSound_status() {
                return sound_status;
            }

            public void setSound_status(String sound_status) {
                this.sound_status = sound_status;
            }

            public String getFinal_disposal_opinion() {
                return final_disposal_opinion;
            }

            public void setFinal_disposal_opinion(String final_disposal_opinion) {
                this.final_disposal_opinion = final_disposal_opinion;
            }

            public String getFinal_disposal_time() {
                return final_disposal_time;
            }

            public void setFinal_disposal_time(String final_disposal_time) {
                this.final_disposal_time = final_disposal_time;
            }

            /**
             * The state-group accessors follow, one getter and one setter per field, all in the
             * same plain form.
             */
            public String getFamily_state1() {
                return family_state1;
            }

            public void setFamily_state1(String family_state1) {
                this.family_state1 = family_state1;
            }

            public String getFamily_state2() {
                return family_state2;
            }

            public void setFamily_state2(String family_state2) {
                this.family_state2 = family_state2;
            }

            public String getFamily_state3() {
                return family_state3;
            }

            public void setFamily_state3(String family_state3) {
                this.family_state3 = family_state3;
            }

            public String getHealth_state1() {
                return health_state1;
            }

            public void setHealth_state1(String health_state1) {
                this.health_state1 = health_state1;
            }

            public String getHealth_state2() {
                return health_state2;
            }

            public void setHealth_state2(String health_state2) {
                this.health_state2 = health_state2;
            }

            public String getHealth_state3() {
                return health_state3;
            }

            public void setHealth_state3(String health_state3) {
                this.health_state3 = health_state3;
            }

            public String getMental_state1() {
                return mental_state1;
            }

            public void setMental_state1(String mental_state1) {
                this.mental_state1 = mental_state1;
            }

            public String getMental_state2() {
                return mental_state2;
            }

            public void setMental_state2(String mental_state2) {
                this.mental_state2 = mental_state2;
            }

            public String getMental_state3() {
                return mental_state3;
            }

            public void setMental_state3(String mental_state3) {
                this.mental_state3 = mental_state3;
            }

            public String getSafety_state1() {
                return safety_state1;
            }

            public void setSafety_state1(String safety_state1) {
                this.safety_state1 = safety_state1;
            }

            /**
             * Set independently of safety_state1, so a non-null value here does not mean
             * safety_state1 is set.
             */
            public String getSafety_state1_input() {
                return safety_state1_input;
            }

            public void setSafety_state1_input(String safety_state1_input) {
                this.safety_state1_input = safety_state1_input;
            }

            public String getSafety_state2() {
                return safety_state2;
            }

            public void setSafety_state2(String safety_state2) {
                this.safety_state2 = safety_state2;
            }

            public String getSafety_state2_input() {
                return safety_state2_input;
            }

            public void setSafety_state2_input(String safety_state2_input) {
                this.safety_state2_input = safety_state2_input;
            }

            public String getSafety_state3() {
                return safety_state3;
            }

            public void setSafety_state3(String safety_state3) {
                this.safety_state3 = safety_state3;
            }

            public String getSafety_state3_input() {
                return safety_state3_input;
            }

            public void setSafety_state3_input(String safety_state3_input) {
                this.safety_state3_input = safety_state3_input;
            }

            public String getSanitary_state1() {
                return sanitary_state1;
            }

            public void setSanitary_state1(String sanitary_state1) {
                this.sanitary_state1 = sanitary_state1;
            }

            public String getSanitary_state2() {
                return sanitary_state2;
            }

            public void setSanitary_state2(String sanitary_state2) {
                this.sanitary_state2 = sanitary_state2;
            }

            public String getSanitary_state3() {
                return sanitary_state3;
            }

            public void setSanitary_state3(String sanitary_state3) {
                this.sanitary_state3 = sanitary_state3;
            }

            public String getDwell_state1() {
                return dwell_state1;
            }

            public void setDwell_state1(String dwell_state1) {
                this.dwell_state1 = dwell_state1;
            }

            public String getDwell_state1_input() {
                return dwell_state1_input;
            }

            public void setDwell_state1_input(String dwell_state1_input) {
                this.dwell_state1_input = dwell_state1_input;
            }

            public String getDwell_state2() {
                return dwell_state2;
            }

            public void setDwell_state2(String dwell_state2) {
                this.dwell_state2 = dwell_state2;
            }

            public String getDwell_state2_input() {
                return dwell_state2_input;
            }

            public void setDwell_state2_input(String dwell_state2_input) {
                this.dwell_state2_input = dwell_state2_input;
            }

            public String getDwell_state3() {
                return dwell_state3;
            }

            public void setDwell_state3(String dwell_state3) {
                this.dwell_state3 = dwell_state3;
            }

            public String getDwell_state3_input() {
                return dwell_state3_input;
            }

            public void setDwell_state3_input(String dwell_state3_input) {
                this.dwell_state3_input = dwell_state3_input;
            }

            public String getCare_state1() {
                return care_state1;
            }

            public void setCare_state1(String care_state1) {
                this.care_state1 = care_state1;
            }

            /**
             * Returned as stored, and may be null like every other field.
             */
            public String getCare_state1_child() {
                return care_state1_child;
            }

            public void setCare_state1_child(String care_state1_child) {
                this.care_state1_child = care_state1_child;
            }

            public String getCare_state1_input() {
                return care_state1_input;
            }

            public void setCare_state1_input(String care_state1_input) {
                this.care_state1_input = care_state1_input;
            }

            public String getCare_state2() {
                return care_state2;
            }

            public void setCare_state2(String care_state2) {
                this.care_state2 = care_state2;
            }

            public String getCare_state2_input() {
                return care_state2_input;
            }

            public void setCare_state2_input(String care_state2_input) {
                this.care_state2_input = care_state2_input;
            }

            public String getCare_state3() {
                return care_state3;
            }

            public void setCare_state3(String care_state3) {
                this.care_state3 = care_state3;
            }

            public String getCare_state4() {
                return care_state4;
            }

            public void setCare_state4(String care_state4) {
                this.care_state4 = care_state4;
            }

            public String getCare_state4_input() {
                return care_state4_input;
            }

            public void setCare_state4_input(String care_state4_input) {
                this.care_state4_input = care_state4_input;
            }

            /**
             * These come after the care_state4 accessors, following the field order rather than
             * the numbering.
             */
            public String getCare_state3_input() {
                return care_state3_input;
            }

            public void setCare_state3_input(String care_state3_input) {
                this.care_state3_input = care_state3_input;
            }

            public String getSound_path() {
                return sound_path;
            }

            public void setSound_path(String sound_path) {
                this.sound_path = sound_path;
            }

            public String getResult_sound_path() {
                return result_sound_path;
            }

            public void setResult_sound_path(String result_sound_path) {
                this.result_sound_path = result_sound_path;
            }

            /**
             * Returns the held list itself, so callers that edit it change this record.
             */
            public List<PhotoHelper.PhotoPathsBean> getQuestion_photo_ids() {
                return question_photo_ids;
            }

            public void setQuestion_photo_ids(List<PhotoHelper.PhotoPathsBean> question_photo_ids) {
                this.question_photo_ids = question_photo_ids;
            }

            /**
             * Kept apart from question_photo_ids. The two lists can differ in length, and either
             * can be null while the other is not.
             */
            public List<PhotoHelper.PhotoPathsBean> getResult_photo_ids() {
                return result_photo_ids;
            }

            public void setResult_photo_ids(List<PhotoHelper.PhotoPathsBean> result_photo_ids) {
                this.result_photo_ids = result_photo_ids;
            }

            /**
             * Returns null when no visit list was set, so callers iterating it must check first.
             */
            public List<VisitIdsBean> getVisit_ids() {
                return visit_ids;
            }

            public void setVisit_ids(List<VisitIdsBean> visit_ids) {
                this.visit_ids = visit_ids;
            }

            //visitor
            public static class VisitIdsBean implements Serializable{
                /**
                 * An int that defaults to 0, so an unset id and an id of 0 look the same to
                 * callers.
                 */
                private int id;
                /**
                 * Null until setName is called.
                 */
                private String name;

                public int getId() {
                    return id;
                }

                /**
                 * Accepts any int, including 0 and negative values.
                 */
                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Stores the name as given, with no trimming and no null check.
                 */
                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
