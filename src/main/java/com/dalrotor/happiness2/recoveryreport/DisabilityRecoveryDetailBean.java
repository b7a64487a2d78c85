/*
 * Holds one record made of an integer code, a message string, a token string and one nested
 * DataBean, a record of many String fields. The DataBean fields cover a person, an assessment and
 * answers grouped as base, instrumental and work items. Both classes are plain mutable holders
 * reached through getter and setter pairs. Nothing here parses, validates, converts or derives a
 * value, so a getter returns whatever its setter last stored. Until a setter runs, code reads 0
 * and every object field reads null. Calls may come in any order, and the only link between the
 * outer object and the record is the data reference.
 */
package com.dalrotor.happiness2.recoveryreport;

/**
 * The outer holder's four fields are independent, so setting one never changes another. A new
 * field needs its getter and setter written by hand, because no accessor is generated here.
 */
public class DisabilityRecoveryDetailBean {

    /**
     * This is a primitive int, so it can never be null. An instance whose code was never set reads
     * 0, and that cannot be told apart from an explicit 0 stored through setCode.
     */
    private int code;
    /**
     * Free text kept exactly as stored; it is null until setMsg runs.
     */
    private String msg;
    /**
     * Reference to the nested record. It stays null until setData is called, so callers reading
     * fields through getData must check for null before going further.
     */
    private DataBean data;
    /**
     * Kept alongside code and msg; this class only stores and returns it and never reads or alters
     * its text.
     */
    private String token;

    /**
     * A fresh instance reads 0 because int fields default to zero.
     */
    public int getCode() {
        return code;
    }

    /**
     * Any int is accepted, negative values and zero included, because there is no range check.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns null, not an empty string, when no message was stored.
     */
    public String getMsg() {
        return msg;
    }

    /**
     * Overwrites any earlier message; passing null clears it.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the very object held in the field, not a copy. Setters called on the returned
     * DataBean therefore change the record seen by every holder of this outer object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is. Null is allowed, and after it getData returns null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null until setToken is called.
     */
    public String getToken() {
        return token;
    }

    /**
     * Replaces the previous token with no trimming or format check.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Because the class is static, a DataBean can be created with new
     * DisabilityRecoveryDetailBean.DataBean() and needs no outer instance. Every field is a
     * String, even those whose names suggest numbers, times or yes/no flags. So the class applies
     * no type, format or range rule, and whatever text is stored comes back unchanged.
     */
    public static class DataBean {

        /**
         * Record identifier kept as text; it is null until setId runs.
         */
        private String id;
        /**
         * A second identifier held apart from id. Nothing ties the two, so either can be set
         * without the other.
         */
        private String oldman_id;
        /**
         * Flag-style field stored as a String. This class gives no meaning to any value, so code
         * that tests it must compare against the exact text that was stored and must allow for
         * null.
         */
        private String is_assess;
        private String area_child;
        private String disability_category;
        private String work_unit;
        private String previous_occupation;
        /**
         * assess_id, assess_time and assess_name (declared near the end) are three separate
         * fields. Nothing keeps them consistent with each other.
         */
        private String assess_id;
        private String assess_time;
        private String residential_floor;
        private String children_condition;
        private String is_reform;
        /**
         * Stored as unparsed text, so ordering or date arithmetic needs the caller to parse it
         * first and handle null.
         */
        private String home_time;
        private String is_home_independent;
        private String is_home_reason;
        /**
         * Stored as text with no numeric conversion. Sums or comparisons need the caller to parse
         * it and to cope with null or non-numeric content.
         */
        private String income;
        private String educational_level;
        private String diagnosis;
        /**
         * Condition blocks from here follow one shape: an is_ field followed by detail fields such
         * as time, position or symptom. The class does not require details only when the flag is
         * set. A detail can hold text while its flag is null, and the reverse.
         */
        private String is_cerebral_hemorrhage;
        private String cerebral_hemorrhage_time;
        private String cerebral_hemorrhage_position;
        private String cerebral_hemorrhage_symptom;
        private String is_cerebral_infarction;
        private String cerebral_infarction_time;
        private String cerebral_infarction_position;
        private String cerebral_infarction_symptom;
        /**
         * The epilepsy flag has frequency and medicine details instead of time and position. Both
         * are plain text, so no count or unit is checked.
         */
        private String is_epilepsy;
        private String epilepsy_frequency;
        private String epilepsy_medicine;
        /**
         * The fracture block carries time and position but no symptom field, unlike the two blocks
         * above it.
         */
        private String is_fracture;
        private String fracture_time;
        private String fracture_position;
        /**
         * The time and area details belong to the flag only by name.
         */
        private String is_bone_marrow_injury;
        private String bone_marrow_injury_time;
        private String bone_marrow_injury_area;
        /**
         * These two flags have no detail fields beside them. Their text lives in
         * urination_disorders_content and defecation_disorder_content, declared further down after
         * source.
         */
        private String is_urination_disorders;
        private String is_defecation_disorder;
        /**
         * Brain trauma has time and symptom here plus brain_trauma_content later. These are three
         * separate fields, and none is derived from another.
         */
        private String is_brain_trauma;
        private String brain_trauma_time;
        private String brain_trauma_symptom;
        /**
         * The amputation flag has only a position detail.
         */
        private String is_amputation;
        private String amputation_position;
        /**
         * The ognitive spelling is shared by the field, getter and setter names. Renaming only one
         * of them would split the JavaBean property, since introspection pairs accessors by their
         * exact names.
         */
        private String is_ognitive_disorders;
        private String ognitive_disorders_time;
        private String is_ognitive_disorders_others;
        /**
         * The rehabilitation flag has address and time details, both free text.
         */
        private String is_rehabilitation_therapy;
        private String rehabilitation_therapy_address;
        private String rehabilitation_therapy_time;
        /**
         * Two pairs with the same shape follow: has_auxiliary_tool with its content, then
         * need_auxiliary_tool with its content. Each flag and its text are set independently.
         */
        private String has_auxiliary_tool;
        private String has_auxiliary_tool_content;
        private String need_auxiliary_tool;
        private String need_auxiliary_tool_content;
        /**
         * The value is held as text with no unit or numeric check. Any split or comparison of a
         * reading is left to the caller.
         */
        private String is_hypertension;
        private String hypertension_value;
        /**
         * Diabetes has diabetes_value here and, separately, diabetes_content near the end. Setting
         * one leaves the other untouched.
         */
        private String is_diabetes;
        private String diabetes_value;
        /**
         * Unlike its neighbours, heart_disease has no is_ prefix, but it is a String like them.
         * Its text detail is heart_disease_content, declared further down.
         */
        private String heart_disease;
        /**
         * Pairs by name with others_content near the end of the field list.
         */
        private String is_others;
        /**
         * base_1 through base_10 each pair with a _content field. The digit is part of the name
         * only, so there is no array or loop, and the pairing exists only by naming. For example,
         * setBase_3("x") leaves base_3_content null until setBase_3_content is called.
         */
        private String base_1;
        private String base_1_content;
        private String base_2;
        private String base_2_content;
        private String base_3;
        private String base_3_content;
        private String base_4;
        private String base_4_content;
        private String base_5;
        private String base_5_content;
        private String base_6;
        private String base_6_content;
        private String base_7;
        private String base_7_content;
        private String base_8;
        private String base_8_content;
        private String base_9;
        private String base_9_content;
        private String base_10;
        private String base_10_content;
        /**
         * instrumental_1 through instrumental_8 follow the same pattern. Adding a ninth item means
         * a new field pair plus four accessors.
         */
        private String instrumental_1;
        private String instrumental_1_content;
        private String instrumental_2;
        private String instrumental_2_content;
        private String instrumental_3;
        private String instrumental_3_content;
        private String instrumental_4;
        private String instrumental_4_content;
        private String instrumental_5;
        private String instrumental_5_content;
        private String instrumental_6;
        private String instrumental_6_content;
        private String instrumental_7;
        private String instrumental_7_content;
        private String instrumental_8;
        private String instrumental_8_content;
        /**
         * work_1 through work_5 have the same flag-and-content shape as the base and instrumental
         * groups.
         */
        private String work_1;
        private String work_1_content;
        private String work_2;
        private String work_2_content;
        private String work_3;
        private String work_3_content;
        private String work_4;
        private String work_4_content;
        private String work_5;
        private String work_5_content;
        /**
         * The value and its reason are separate, and nothing requires a reason when a value is
         * present.
         */
        private String recovered_value;
        private String recovered_value_reason;
        /**
         * Kept as text; no code list or range is enforced.
         */
        private String medical_insurance;
        /**
         * is_accept_recovered and is_know_recovered each pair with a _reason field in the same
         * flag-plus-text shape.
         */
        private String is_accept_recovered;
        private String is_accept_recovered_reason;
        private String is_know_recovered;
        private String is_know_recovered_reason;
        /**
         * Free text fields with no length limit beyond what a String allows.
         */
        private String recovered_objective;
        private String obstacle_difficulty;
        private String recovered_plan;
        /**
         * Stored and returned only; nothing in this class reads it.
         */
        private String source;
        /**
         * These content fields belong by name to flags declared earlier: is_urination_disorders,
         * is_defecation_disorder, is_brain_trauma, is_diabetes, heart_disease and is_others.
         * Declaration order has no effect on how this class behaves.
         */
        private String urination_disorders_content;
        private String defecation_disorder_content;
        private String brain_trauma_content;
        private String diabetes_content;
        private String heart_disease_content;
        private String others_content;
        /**
         * Person details begin here. Age is a String, so no arithmetic or range check happens.
         * Phone is also a String, so any leading zero or plus sign is kept exactly as given, which
         * an int field would drop.
         */
        private String oldman_name;
        private String sex;
        private String age;
        private String phone;
        private String address;
        /**
         * Independent of assess_id; setting one never fills in the other.
         */
        private String assess_name;

        /**
         * Returns null on a fresh DataBean, because no id is generated here.
         */
        public String getId() {
            return id;
        }

        /**
         * Accepts null or empty text without complaint and overwrites the earlier id.
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * The underscore stays in the accessor name, so java.beans introspection reports the
         * property as oldman_id, matching the field name.
         */
        public String getOldman_id() {
            return oldman_id;
        }

        public void setOldman_id(String oldman_id) {
            this.oldman_id = oldman_id;
        }

        /**
         * Named getIs_assess rather than isIs_assess because the type is String. The is prefix for
         * getters applies only to boolean properties.
         */
        public String getIs_assess() {
            return is_assess;
        }

        public void setIs_assess(String is_assess) {
            this.is_assess = is_assess;
        }

        public String getArea_child() {
            return area_child;
        }

        public void setArea_child(String area_child) {
            this.area_child = area_child;
        }

        public String getDisability_category() {
            return disability_category;
        }

        public void setDisability_category(String disability_category) {
            this.disability_category = disability_category;
        }

        public String getWork_unit() {
            return work_unit;
        }

        public void setWork_unit(String work_unit) {
            this.work_unit = work_unit;
        }

        public String getPrevious_occupation() {
            return previous_occupation;
        }

        public void setPrevious_occupation(String previous_occupation) {
            this.previous_occupation = previous_occupation;
        }

        public String getAssess_id() {
            return assess_id;
        }

        public void setAssess_id(String assess_id) {
            this.assess_id = assess_id;
        }

        /**
         * Returns the stored time text unparsed, so callers must parse it themselves and handle
         * null.
         */
        public String getAssess_time() {
            return assess_time;
        }

        public void setAssess_time(String assess_time) {
            this.assess_time = assess_time;
        }

        public String getResidential_floor() {
            return residential_floor;
        }

        public void setResidential_floor(String residential_floor) {
            this.residential_floor = residential_floor;
        }

        public String getChildren_condition() {
            return children_condition;
        }

        public void setChildren_condition(String children_condition) {
            this.children_condition = children_condition;
        }

        public String getIs_reform() {
            return is_reform;
        }

        public void setIs_reform(String is_reform) {
            this.is_reform = is_reform;
        }

        public String getHome_time() {
            return home_time;
        }

        public void setHome_time(String home_time) {
            this.home_time = home_time;
        }

        public String getIs_home_independent() {
            return is_home_independent;
        }

        public void setIs_home_independent(String is_home_independent) {
            this.is_home_independent = is_home_independent;
        }

        public String getIs_home_reason() {
            return is_home_reason;
        }

        public void setIs_home_reason(String is_home_reason) {
            this.is_home_reason = is_home_reason;
        }

        /**
         * A caller converting this with Integer.parseInt gets a NumberFormatException on null or
         * non-numeric text, because no conversion or default happens here.
         */
        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getEducational_level() {
            return educational_level;
        }

        public void setEducational_level(String educational_level) {
            this.educational_level = educational_level;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        /**
         * Returns the flag text as stored. No boolean conversion takes place, so null and any text
         * are possible.
         */
        public String getIs_cerebral_hemorrhage() {
            return is_cerebral_hemorrhage;
        }

        public void setIs_cerebral_hemorrhage(String is_cerebral_hemorrhage) {
            this.is_cerebral_hemorrhage = is_cerebral_hemorrhage;
        }

        public String getCerebral_hemorrhage_time() {
            return cerebral_hemorrhage_time;
        }

        public void setCerebral_hemorrhage_time(String cerebral_hemorrhage_time) {
            this.cerebral_hemorrhage_time = cerebral_hemorrhage_time;
        }

        public String getCerebral_hemorrhage_position() {
            return cerebral_hemorrhage_position;
        }

        public void setCerebral_hemorrhage_position(String cerebral_hemorrhage_position) {
            this.cerebral_hemorrhage_position = cerebral_hemorrhage_position;
        }

        public String getCerebral_hemorrhage_symptom() {
            return cerebral_hemorrhage_symptom;
        }

        public void setCerebral_hemorrhage_symptom(String cerebral_hemorrhage_symptom) {
            this.cerebral_hemorrhage_symptom = cerebral_hemorrhage_symptom;
        }

        public String getIs_cerebral_infarction() {
            return is_cerebral_infarction;
        }

        public void setIs_cerebral_infarction(String is_cerebral_infarction) {
            this.is_cerebral_infarction = is_cerebral_infarction;
        }

        public String getCerebral_infarction_time() {
            return cerebral_infarction_time;
        }

        public void setCerebral_infarction_time(String cerebral_infarction_time) {
            this.cerebral_infarction_time = cerebral_infarction_time;
        }

        public String getCerebral_infarction_position() {
            return cerebral_infarction_position;
        }

        public void setCerebral_infarction_position(String cerebral_infarction_position) {
            this.cerebral_infarction_position = cerebral_infarction_position;
        }

        public String getCerebral_infarction_symptom() {
            return cerebral_infarction_symptom;
        }

        public void setCerebral_infarction_symptom(String cerebral_infarction_symptom) {
            this.cerebral_infarction_symptom = cerebral_infarction_symptom;
        }

        public String getIs_epilepsy() {
            return is_epilepsy;
        }

        public void setIs_epilepsy(String is_epilepsy) {
            this.is_epilepsy = is_epilepsy;
        }

        public String getEpilepsy_frequency() {
            return epilepsy_frequency;
        }

        public void setEpilepsy_frequency(String epilepsy_frequency) {
            this.epilepsy_frequency = epilepsy_frequency;
        }

        public String getEpilepsy_medicine() {
            return epilepsy_medicine;
        }

        public void setEpilepsy_medicine(String epilepsy_medicine) {
            this.epilepsy_medicine = epilepsy_medicine;
        }

        public String getIs_fracture() {
            return is_fracture;
        }

        public void setIs_fracture(String is_fracture) {
            this.is_fracture = is_fracture;
        }

        public String getFracture_time() {
            return fracture_time;
        }

        public void setFracture_time(String fracture_time) {
            this.fracture_time = fracture_time;
        }

        public String getFracture_position() {
            return fracture_position;
        }

        public void setFracture_position(String fracture_position) {
            this.fracture_position = fracture_position;
        }

        public String getIs_bone_marrow_injury() {
            return is_bone_marrow_injury;
        }

        public void setIs_bone_marrow_injury(String is_bone_marrow_injury) {
            this.is_bone_marrow_injury = is_bone_marrow_injury;
        }

        public String getBone_marrow_injury_time() {
            return bone_marrow_injury_time;
        }

        public void setBone_marrow_injury_time(String bone_marrow_injury_time) {
            this.bone_marrow_injury_time = bone_marrow_injury_time;
        }

        public String getBone_marrow_injury_area() {
            return bone_marrow_injury_area;
        }

        public void setBone_marrow_injury_area(String bone_marrow_injury_area) {
            this.bone_marrow_injury_area = bone_marrow_injury_area;
        }

        public String getIs_urination_disorders() {
            return is_urination_disorders;
        }

        public void setIs_urination_disorders(String is_urination_disorders) {
            this.is_urination_disorders = is_urination_disorders;
        }

        public String getIs_defecation_disorder() {
            return is_defecation_disorder;
        }

        public void setIs_defecation_disorder(String is_defecation_disorder) {
            this.is_defecation_disorder = is_defecation_disorder;
        }

        public String getIs_brain_trauma() {
            return is_brain_trauma;
        }

        public void setIs_brain_trauma(String is_brain_trauma) {
            this.is_brain_trauma = is_brain_trauma;
        }

        public String getBrain_trauma_time() {
            return brain_trauma_time;
        }

        public void setBrain_trauma_time(String brain_trauma_time) {
            this.brain_trauma_time = brain_trauma_time;
        }

        public String getBrain_trauma_symptom() {
            return brain_trauma_symptom;
        }

        public void setBrain_trauma_symptom(String brain_trauma_symptom) {
            this.brain_trauma_symptom = brain_trauma_symptom;
        }

        public String getIs_amputation() {
            return is_amputation;
        }

        public void setIs_amputation(String is_amputation) {
            this.is_amputation = is_amputation;
        }

        public String getAmputation_position() {
            return amputation_position;
        }

        public void setAmputation_position(String amputation_position) {
            this.amputation_position = amputation_position;
        }

        /**
         * Spelled the same way as its field and as setIs_ognitive_disorders, which keeps the
         * JavaBean pair intact.
         */
        public String getIs_ognitive_disorders() {
            return is_ognitive_disorders;
        }

        public void setIs_ognitive_disorders(String is_ognitive_disorders) {
            this.is_ognitive_disorders = is_ognitive_disorders;
        }

        public String getOgnitive_disorders_time() {
            return ognitive_disorders_time;
        }

        public void setOgnitive_disorders_time(String ognitive_disorders_time) {
            this.ognitive_disorders_time = ognitive_disorders_time;
        }

        public String getIs_ognitive_disorders_others() {
            return is_ognitive_disorders_others;
        }

        public void setIs_ognitive_disorders_others(String is_ognitive_disorders_others) {
            this.is_ognitive_disorders_others = is_ognitive_disorders_others;
        }

        public String getIs_rehabilitation_therapy() {
            return is_rehabilitation_therapy;
        }

        public void setIs_rehabilitation_therapy(String is_rehabilitation_therapy) {
            this.is_rehabilitation_therapy = is_rehabilitation_therapy;
        }

        public String getRehabilitation_therapy_address() {
            return rehabilitation_therapy_address;
        }

        public void setRehabilitation_therapy_address(String rehabilitation_therapy_address) {
            this.rehabilitation_therapy_address = rehabilitation_therapy_address;
        }

        public String getRehabilitation_therapy_time() {
            return rehabilitation_therapy_time;
        }

        public void setRehabilitation_therapy_time(String rehabilitation_therapy_time) {
            this.rehabilitation_therapy_time = rehabilitation_therapy_time;
        }

        /**
         * Uses the get prefix, as with every String flag in this class.
         */
        public String getHas_auxiliary_tool() {
            return has_auxiliary_tool;
        }

        public void setHas_auxiliary_tool(String has_auxiliary_tool) {
            this.has_auxiliary_tool = has_auxiliary_tool;
        }

        public String getHas_auxiliary_tool_content() {
            return has_auxiliary_tool_content;
        }

        public void setHas_auxiliary_tool_content(String has_auxiliary_tool_content) {
            this.has_auxiliary_tool_content = has_auxiliary_tool_content;
        }

        public String getNeed_auxiliary_tool() {
            return need_auxiliary_tool;
        }

        public void setNeed_auxiliary_tool(String need_auxiliary_tool) {
            this.need_auxiliary_tool = need_auxiliary_tool;
        }

        public String getNeed_auxiliary_tool_content() {
            return need_auxiliary_tool_content;
        }

        public void setNeed_auxiliary_tool_content(String need_auxiliary_tool_content) {
            this.need_auxiliary_tool_content = need_auxiliary_tool_content;
        }

        /**
         * The flag is returned as text. Whether hypertension_value is filled is not checked
         * against it.
         */
        public String getIs_hypertension() {
            return is_hypertension;
        }

        public void setIs_hypertension(String is_hypertension) {
            this.is_hypertension = is_hypertension;
        }

        public String getHypertension_value() {
            return hypertension_value;
        }

        public void setHypertension_value(String hypertension_value) {
            this.hypertension_value = hypertension_value;
        }

        public String getIs_diabetes() {
            return is_diabetes;
        }

        public void setIs_diabetes(String is_diabetes) {
            this.is_diabetes = is_diabetes;
        }

        public String getDiabetes_value() {
            return diabetes_value;
        }

        public void setDiabetes_value(String diabetes_value) {
            this.diabetes_value = diabetes_value;
        }

        public String getHeart_disease() {
            return heart_disease;
        }

        public void setHeart_disease(String heart_disease) {
            this.heart_disease = heart_disease;
        }

        public String getIs_others() {
            return is_others;
        }

        public void setIs_others(String is_others) {
            this.is_others = is_others;
        }

        /**
         * Returns only the base_1 text. Its companion text comes from getBase_1_content.
         */
        public String getBase_1() {
            return base_1;
        }

        public void setBase_1(String base_1) {
            this.base_1 = base_1;
        }

        /**
         * Returns null until setBase_1_content runs, even if base_1 is set.
         */
        public String getBase_1_content() {
            return base_1_content;
        }

        public void setBase_1_content(String base_1_content) {
            this.base_1_content = base_1_content;
        }

        public String getBase_2() {
            return base_2;
        }

        public void setBase_2(String base_2) {
            this.base_2 = base_2;
        }

        public String getBase_2_content() {
            return base_2_content;
        }

        public void setBase_2_content(String base_2_content) {
            this.base_2_content = base_2_content;
        }

        public String getBase_3() {
            return base_3;
        }

        public void setBase_3(String base_3) {
            this.base_3 = base_3;
        }

        public String getBase_3_content() {
            return base_3_content;
        }

        public void setBase_3_content(String base_3_content) {
            this.base_3_content = base_3_content;
        }

        public String getBase_4() {
            return base_4;
        }

        public void setBase_4(String base_4) {
            this.base_4 = base_4;
        }

        public String getBase_4_content() {
            return base_4_content;
        }

        public void setBase_4_content(String base_4_content) {
            this.base_4_content = base_4_content;
        }

        public String getBase_5() {
            return base_5;
        }

        public void setBase_5(String base_5) {
            this.base_5 = base_5;
        }

        public String getBase_5_content() {
            return base_5_content;
        }

        public void setBase_5_content(String base_5_content) {
            this.base_5_content = base_5_content;
        }

        public String getBase_6() {
            return base_6;
        }

        public void setBase_6(String base_6) {
            this.base_6 = base_6;
        }

        public String getBase_6_content() {
            return base_6_content;
        }

        public void setBase_6_content(String base_6_content) {
            this.base_6_content = base_6_content;
        }

        public String getBase_7() {
            return base_7;
        }

        public void setBase_7(String base_7) {
            this.base_7 = base_7;
        }

        public String getBase_7_content() {
            return base_7_content;
        }

        public void setBase_7_content(String base_7_content) {
            this.base_7_content = base_7_content;
        }

        public String getBase_8() {
            return base_8;
        }

        public void setBase_8(String base_8) {
            this.base_8 = base_8;
        }

        public String getBase_8_content() {
            return base_8_content;
        }

        public void setBase_8_content(String base_8_content) {
            this.base_8_content = base_8_content;
        }

        public String getBase_9() {
            return base_9;
        }

        public void setBase_9(String base_9) {
            this.base_9 = base_9;
        }

        public String getBase_9_content() {
            return base_9_content;
        }

        public void setBase_9_content(String base_9_content) {
            this.base_9_content = base_9_content;
        }

        /**
         * Sorted as text, the accessor names put getBase_10 before getBase_2. Code that walks
         * these by sorted name sees them in that order, not numeric order.
         */
        public String getBase_10() {
            return base_10;
        }

        public void setBase_10(String base_10) {
            this.base_10 = base_10;
        }

        public String getBase_10_content() {
            return base_10_content;
        }

        public void setBase_10_content(String base_10_content) {
            this.base_10_content = base_10_content;
        }

        /**
         * The instrumental getters mirror the base ones: each returns only its own field, with no
         * link to the paired _content value.
         */
        public String getInstrumental_1() {
            return instrumental_1;
        }

        public void setInstrumental_1(String instrumental_1) {
            this.instrumental_1 = instrumental_1;
        }

        public String getInstrumental_1_content() {
            return instrumental_1_content;
        }

        public void setInstrumental_1_content(String instrumental_1_content) {
            this.instrumental_1_content = instrumental_1_content;
        }

        public String getInstrumental_2() {
            return instrumental_2;
        }

        public void setInstrumental_2(String instrumental_2) {
            this.instrumental_2 = instrumental_2;
        }

        public String getInstrumental_2_content() {
            return instrumental_2_content;
        }

        public void setInstrumental_2_content(String instrumental_2_content) {
            this.instrumental_2_content = instrumental_2_content;
        }

        public String getInstrumental_3() {
            return instrumental_3;
        }

        public void setInstrumental_3(String instrumental_3) {
            this.instrumental_3 = instrumental_3;
        }

        public String getInstrumental_3_content() {
            return instrumental_3_content;
        }

        public void setInstrumental_3_content(String instrumental_3_content) {
            this.instrumental_3_content = instrumental_3_content;
        }

        public String getInstrumental_4() {
            return instrumental_4;
        }

        public void setInstrumental_4(String instrumental_4) {
            this.instrumental_4 = instrumental_4;
        }

        public String getInstrumental_4_content() {
            return instrumental_4_content;
        }

        public void setInstrumental_4_content(String instrumental_4_content) {
            this.instrumental_4_content = instrumental_4_content;
        }

        public String getInstrumental_5() {
            return instrumental_5;
        }

        public void setInstrumental_5(String instrumental_5) {
            this.instrumental_5 = instrumental_5;
        }

        public String getInstrumental_5_content() {
            return instrumental_5_content;
        }

        public void setInstrumental_5_content(String instrumental_5_content) {
            this.instrumental_5_content = instrumental_5_content;
        }

        public String getInstrumental_6() {
            return instrumental_6;
        }

        public void setInstrumental_6(String instrumental_6) {
            this.instrumental_6 = instrumental_6;
        }

        public String getInstrumental_6_content() {
            return instrumental_6_content;
        }

        public void setInstrumental_6_content(String instrumental_6_content) {
            this.instrumental_6_content = instrumental_6_content;
        }

        public String getInstrumental_7() {
            return instrumental_7;
        }

        public void setInstrumental_7(String instrumental_7) {
            this.instrumental_7 = instrumental_7;
        }

        public String getInstrumental_7_content() {
            return instrumental_7_content;
        }

        public void setInstrumental_7_content(String instrumental_7_content) {
            this.instrumental_7_content = instrumental_7_content;
        }

        public String getInstrumental_8() {
            return instrumental_8;
        }

        public void setInstrumental_8(String instrumental_8) {
            this.instrumental_8 = instrumental_8;
        }

        public String getInstrumental_8_content() {
            return instrumental_8_content;
        }

        public void setInstrumental_8_content(String instrumental_8_content) {
            this.instrumental_8_content = instrumental_8_content;
        }

        /**
         * The work getters follow the same one-field rule as the base and instrumental groups.
         */
        public String getWork_1() {
            return work_1;
        }

        public void setWork_1(String work_1) {
            this.work_1 = work_1;
        }

        public String getWork_1_content() {
            return work_1_content;
        }

        public void setWork_1_content(String work_1_content) {
            this.work_1_content = work_1_content;
        }

        public String getWork_2() {
            return work_2;
        }

        public void setWork_2(String work_2) {
            this.work_2 = work_2;
        }

        public String getWork_2_content() {
            return work_2_content;
        }

        public void setWork_2_content(String work_2_content) {
            this.work_2_content = work_2_content;
        }

        public String getWork_3() {
            return work_3;
        }

        public void setWork_3(String work_3) {
            this.work_3 = work_3;
        }

        public String getWork_3_content() {
            return work_3_content;
        }

        public void setWork_3_content(String work_3_content) {
            this.work_3_content = work_3_content;
        }

        public String getWork_4() {
            return work_4;
        }

        public void setWork_4(String work_4) {
            this.work_4 = work_4;
        }

        public String getWork_4_content() {
            return work_4_content;
        }

        public void setWork_4_content(String work_4_content) {
            this.work_4_content = work_4_content;
        }

        public String getWork_5() {
            return work_5;
        }

        public void setWork_5(String work_5) {
            this.work_5 = work_5;
        }

        public String getWork_5_content() {
            return work_5_content;
        }

        public void setWork_5_content(String work_5_content) {
            this.work_5_content = work_5_content;
        }

        /**
         * Returns the stored text unchanged, even if it looks numeric.
         */
        public String getRecovered_value() {
            return recovered_value;
        }

        public void setRecovered_value(String recovered_value) {
            this.recovered_value = recovered_value;
        }

        public String getRecovered_value_reason() {
            return recovered_value_reason;
        }

        public void setRecovered_value_reason(String recovered_value_reason) {
            this.recovered_value_reason = recovered_value_reason;
        }

        public String getMedical_insurance() {
            return medical_insurance;
        }

        public void setMedical_insurance(String medical_insurance) {
            this.medical_insurance = medical_insurance;
        }

        public String getIs_accept_recovered() {
            return is_accept_recovered;
        }

        public void setIs_accept_recovered(String is_accept_recovered) {
            this.is_accept_recovered = is_accept_recovered;
        }

        public String getIs_accept_recovered_reason() {
            return is_accept_recovered_reason;
        }

        public void setIs_accept_recovered_reason(String is_accept_recovered_reason) {
            this.is_accept_recovered_reason = is_accept_recovered_reason;
        }

        public String getIs_know_recovered() {
            return is_know_recovered;
        }

        public void setIs_know_recovered(String is_know_recovered) {
            this.is_know_recovered = is_know_recovered;
        }

        public String getIs_know_recovered_reason() {
            return is_know_recovered_reason;
        }

        public void setIs_know_recovered_reason(String is_know_recovered_reason) {
            this.is_know_recovered_reason = is_know_recovered_reason;
        }

        public String getRecovered_objective() {
            return recovered_objective;
        }

        public void setRecovered_objective(String recovered_objective) {
            this.recovered_objective = recovered_objective;
        }

        public String getObstacle_difficulty() {
            return obstacle_difficulty;
        }

        public void setObstacle_difficulty(String obstacle_difficulty) {
            this.obstacle_difficulty = obstacle_difficulty;
        }

        public String getRecovered_plan() {
            return recovered_plan;
        }

        public void setRecovered_plan(String recovered_plan) {
            this.recovered_plan = recovered_plan;
        }

        /**
         * Null until setSource is called.
         */
        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getUrination_disorders_content() {
            return urination_disorders_content;
        }

        public void setUrination_disorders_content(String urination_disorders_content) {
            this.urination_disorders_content = urination_disorders_content;
        }

        public String getDefecation_disorder_content() {
            return defecation_disorder_content;
        }

        public void setDefecation_disorder_content(String defecation_disorder_content) {
            this.defecation_disorder_content = defecation_disorder_content;
        }

        public String getBrain_trauma_content() {
            return brain_trauma_content;
        }

        public void setBrain_trauma_content(String brain_trauma_content) {
            this.brain_trauma_content = brain_trauma_content;
        }

        public String getDiabetes_content() {
            return diabetes_content;
        }

        public void setDiabetes_content(String diabetes_content) {
            this.diabetes_content = diabetes_content;
        }

        public String getHeart_disease_content() {
            return heart_disease_content;
        }

        public void setHeart_disease_content(String heart_disease_content) {
            this.heart_disease_content = heart_disease_content;
        }

        public String getOthers_content() {
            return others_content;
        }

        public void setOthers_content(String others_content) {
            this.others_content = others_content;
        }

        public String getOldman_name() {
            return oldman_name;
        }

        public void setOldman_name(String oldman_name) {
            this.oldman_name = oldman_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * Returns text. A numeric age needs parsing by the caller, with null and non-numeric input
         * handled there.
         */
        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        /**
         * Returns the phone text exactly as stored, including any spaces or symbols.
         */
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAssess_name() {
            return assess_name;
        }

        /**
         * Overwrites the stored name. assess_id is left as it was, so the two can disagree.
         */
        public void setAssess_name(String assess_name) {
            this.assess_name = assess_name;
        }
    }
}
