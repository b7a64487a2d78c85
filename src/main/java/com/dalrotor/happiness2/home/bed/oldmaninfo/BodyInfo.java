/*
 * Holds one reply as an integer status code, a message, a token and one nested DataBean record,
 * and lets callers read and replace each part through plain getters and setters. DataBean carries
 * more than a hundred String fields. Many come in base/_note pairs or in numbered series, and each
 * field is read and written on its own. No method reads or changes any field other than its own,
 * so the values are only as consistent as whoever fills them in. Nothing here checks, converts or
 * derives a value. Any parsing, range checking or cross-field logic has to happen in the caller.
 */
package com.dalrotor.happiness2.home.bed.oldmaninfo;

/**
 * A mutable holder with only the implicit no-argument constructor, so a fresh instance starts with
 * code 0 and msg, data and token all null until setters run. It overrides neither equals, hashCode
 * nor toString. Two instances with identical values therefore compare unequal with equals, and
 * printing one shows only the class name and identity hash.
 */
public class BodyInfo {

    /**
     * A primitive int that starts at 0 when never set. A reader cannot tell "no code supplied"
     * from "code 0". Any check on success or failure has to treat 0 with that in mind.
     */
    private int code;
    /**
     * Free text with no length or content rules. It stays null until setMsg is called, so callers
     * that display it should expect null.
     */
    private String msg;
    /**
     * The nested record stays null until setData runs. A chained call such as getData().getName()
     * on a fresh BodyInfo throws NullPointerException. Check getData() for null first whenever the
     * record may be absent.
     */
    private DataBean data;
    /**
     * Kept at the outer level, beside code and msg rather than inside DataBean. Replacing data
     * with setData leaves the token untouched, and the reverse holds too.
     */
    private String token;

    public int getCode() {
        return code;
    }

    /**
     * Stores any int as given, negatives included. No range or set of allowed codes is enforced.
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
     * Returns the stored DataBean reference itself, not a copy. A setter called on the returned
     * object changes the record held by this BodyInfo, and every other holder of that same
     * reference sees the change.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the reference it is given, so later changes made through the caller's variable show up
     * here as well. Passing null clears the record, and getData then returns null again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    /**
     * Overwrites any earlier token without comparison. Passing null or "" is accepted and stored
     * exactly as given.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static nested class, so it can be built on its own with new BodyInfo.DataBean() and needs no
     * enclosing BodyInfo instance. Every field is a String that starts as null. A getter cannot
     * distinguish a field never set from one set to null.
     */
    public static class DataBean {

        /**
         * id, service_id and oldman_id are three independent strings. Nothing links them or checks
         * that they refer to anything, so setting one never fills or clears the others.
         */
        private String id;
        private String service_id;
        private String oldman_id;
        private String name;
        private String number;
        /**
         * Stored as plain text with no date type or format check. Sorting or comparing these
         * values as strings is lexical, not chronological, unless every value follows one
         * fixed-width pattern.
         */
        private String check_date;
        private String doctor;
        private String symptom;
        /**
         * The first of many base/_note pairs, such as symptom with symptom_note and skin with
         * skin_note. Each half has its own setter. Changing or clearing the base value leaves the
         * note as it was, so the two can disagree.
         */
        private String symptom_note;
        /**
         * Vital signs are held as text, not numbers. Any arithmetic needs parsing:
         * Double.parseDouble("36.5") gives 36.5, but "" throws NumberFormatException and a null
         * value throws NullPointerException. Callers must handle both cases.
         */
        private String temperature;
        private String pulse_rate;
        private String respiratory_rate;
        /**
         * Four separate readings, a high and a low for each side. Nothing requires high to exceed
         * low, so "80" as high with "120" as low is stored just as readily as the reverse.
         */
        private String blood_pressure_left_high;
        private String blood_pressure_left_low;
        private String blood_pressure_right_high;
        private String blood_pressure_right_low;
        /**
         * height, weight, waist and bmi are four unrelated strings. bmi is never computed from
         * height and weight here, so changing either one leaves bmi at whatever was last set.
         */
        private String height;
        private String weight;
        private String waist;
        private String bmi;
        /**
         * Two self-assessment values stored as given. No set of allowed answers is enforced, so
         * any string, including an empty one, is accepted.
         */
        private String self_assessment_health;
        private String self_assessment_life;
        private String cognitive_function;
        private String cognitive_function_note;
        private String emotional_state;
        private String emotional_state_note;
        private String lips;
        private String dentition;
        /**
         * missing_teeth, dental_caries and denture sit beside dentition as separate fields with no
         * _note partners. Nothing ties them to the dentition value.
         */
        private String missing_teeth;
        private String dental_caries;
        private String denture;
        private String pharynx;
        /**
         * Plain and corrected readings for each eye are four independent fields. Setting a
         * corrected value does not require or change the matching uncorrected one.
         */
        private String vision_left;
        private String vision_right;
        private String corrected_vision_left;
        private String corrected_vision_right;
        private String hearing;
        private String motor_function;
        private String eye_ground;
        private String eye_ground_note;
        private String skin;
        private String skin_note;
        private String sclera;
        private String sclera_note;
        private String lymph_gland;
        private String lymph_gland_note;
        private String barrel_chest;
        private String breath_sounds;
        private String breath_sounds_note;
        private String rales;
        private String rales_note;
        /**
         * heart_rate is separate from pulse_rate. The two are never compared or copied, so they
         * may hold different values, or one may be null while the other is set.
         */
        private String heart_rate;
        private String heart_rhythm;
        private String murmur;
        private String murmur_note;
        private String abdominal_tenderness;
        private String abdominal_tenderness_note;
        private String abdominal_mass;
        private String abdominal_mass_note;
        private String hepatomegaly;
        private String hepatomegaly_note;
        private String splenomegaly;
        private String splenomegaly_note;
        private String shifting_dullness;
        private String shifting_dullness_note;
        private String leg_edema;
        /**
         * leg_edema and pulse_of_arteria_dorsal_pedis have no _note partners, unlike the
         * rectal_touch pair that follows. Extra text for them has nowhere to go in this record.
         */
        private String pulse_of_arteria_dorsal_pedis;
        private String rectal_touch;
        private String rectal_touch_note;
        private String breast;
        /**
         * gynaecology_1 to gynaecology_5 each pair with a _note field. The class gives the numbers
         * no meaning, so code that reads or writes them must keep the same number-to-item mapping
         * on both sides.
         */
        private String gynaecology_1;
        private String gynaecology_1_note;
        private String gynaecology_2;
        private String gynaecology_2_note;
        private String gynaecology_3;
        private String gynaecology_3_note;
        private String gynaecology_4;
        private String gynaecology_4_note;
        private String gynaecology_5;
        private String gynaecology_5_note;
        private String examination_other;
        /**
         * Numbered series (blood_routine 1–4, urine_routine 1–5, fasting_glucose 1–2,
         * liver_function 1–5, renal_function 1–4, serum_lipids 1–4) are separate fields, not
         * arrays. Adding an item means adding a field and its two accessors, and nothing can loop
         * over a series.
         */
        private String blood_routine_1;
        private String blood_routine_2;
        private String blood_routine_3;
        private String blood_routine_4;
        private String urine_routine_1;
        private String urine_routine_2;
        private String urine_routine_3;
        private String urine_routine_4;
        private String urine_routine_5;
        private String fasting_glucose_1;
        private String fasting_glucose_2;
        /**
         * ecg pairs with ecg_note, while microalbuminuria, stool_occult_blood,
         * glycosylated_hemoglobin and hbsag below have no notes. Each is a single free-text value.
         */
        private String ecg;
        private String ecg_note;
        private String microalbuminuria;
        private String stool_occult_blood;
        private String glycosylated_hemoglobin;
        private String hbsag;
        private String liver_function_1;
        private String liver_function_2;
        private String liver_function_3;
        private String liver_function_4;
        private String liver_function_5;
        private String renal_function_1;
        private String renal_function_2;
        private String renal_function_3;
        private String renal_function_4;
        private String serum_lipids_1;
        private String serum_lipids_2;
        private String serum_lipids_3;
        private String serum_lipids_4;
        /**
         * chest_radiography, b_ultrasound and cervical_smear each carry a _note.
         * auxiliary_examination_note stands alone and has no base field.
         */
        private String chest_radiography;
        private String chest_radiography_note;
        private String b_ultrasound;
        private String b_ultrasound_note;
        private String cervical_smear;
        private String cervical_smear_note;
        private String auxiliary_examination_note;
        /**
         * add_time and upd_time are plain strings. No setter here touches them, so upd_time does
         * not move when other fields change. Whoever edits the record must set it.
         */
        private String add_time;
        private String upd_time;
        /**
         * admin_id and admin_name are independent. Setting one does not look up or check the
         * other, so they can name different things.
         */
        private String admin_id;
        private String admin_name;

        /**
         * The accessor names copy the field names, underscores included. JavaBeans introspection
         * therefore yields property names such as "service_id" and "oldman_id", not camel case.
         * Renaming a field without its getter and setter would split that link.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the stored reference, or null if setService_id was never called. No fallback
         * value is supplied.
         */
        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getOldman_id() {
            return oldman_id;
        }

        public void setOldman_id(String oldman_id) {
            this.oldman_id = oldman_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCheck_date() {
            return check_date;
        }

        public void setCheck_date(String check_date) {
            this.check_date = check_date;
        }

        public String getDoctor() {
            return doctor;
        }

        public void setDoctor(String doctor) {
            this.doctor = doctor;
        }

        public String getSymptom() {
            return symptom;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public String getSymptom_note() {
            return symptom_note;
        }

        public void setSymptom_note(String symptom_note) {
            this.symptom_note = symptom_note;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        /**
         * Returns the text exactly as stored. A value like "72" must be parsed by the caller, for
         * example with Integer.parseInt, which throws NumberFormatException on "" or on text with
         * units attached.
         */
        public String getPulse_rate() {
            return pulse_rate;
        }

        public void setPulse_rate(String pulse_rate) {
            this.pulse_rate = pulse_rate;
        }

        public String getRespiratory_rate() {
            return respiratory_rate;
        }

        public void setRespiratory_rate(String respiratory_rate) {
            this.respiratory_rate = respiratory_rate;
        }

        public String getBlood_pressure_left_high() {
            return blood_pressure_left_high;
        }

        public void setBlood_pressure_left_high(String blood_pressure_left_high) {
            this.blood_pressure_left_high = blood_pressure_left_high;
        }

        public String getBlood_pressure_left_low() {
            return blood_pressure_left_low;
        }

        public void setBlood_pressure_left_low(String blood_pressure_left_low) {
            this.blood_pressure_left_low = blood_pressure_left_low;
        }

        public String getBlood_pressure_right_high() {
            return blood_pressure_right_high;
        }

        public void setBlood_pressure_right_high(String blood_pressure_right_high) {
            this.blood_pressure_right_high = blood_pressure_right_high;
        }

        public String getBlood_pressure_right_low() {
            return blood_pressure_right_low;
        }

        public void setBlood_pressure_right_low(String blood_pressure_right_low) {
            this.blood_pressure_right_low = blood_pressure_right_low;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWaist() {
            return waist;
        }

        public void setWaist(String waist) {
            this.waist = waist;
        }

        /**
         * Reports only what setBmi stored. With height "170" and weight "65" set but setBmi never
         * called, this still returns null.
         */
        public String getBmi() {
            return bmi;
        }

        /**
         * Accepts any text, so a bmi that does not match the stored height and weight is kept
         * without complaint.
         */
        public void setBmi(String bmi) {
            this.bmi = bmi;
        }

        public String getSelf_assessment_health() {
            return self_assessment_health;
        }

        public void setSelf_assessment_health(String self_assessment_health) {
            this.self_assessment_health = self_assessment_health;
        }

        public String getSelf_assessment_life() {
            return self_assessment_life;
        }

        public void setSelf_assessment_life(String self_assessment_life) {
            this.self_assessment_life = self_assessment_life;
        }

        public String getCognitive_function() {
            return cognitive_function;
        }

        public void setCognitive_function(String cognitive_function) {
            this.cognitive_function = cognitive_function;
        }

        /**
         * Like every _note getter, this returns the note independently of its base field. A
         * non-null note may sit beside a null cognitive_function.
         */
        public String getCognitive_function_note() {
            return cognitive_function_note;
        }

        public void setCognitive_function_note(String cognitive_function_note) {
            this.cognitive_function_note = cognitive_function_note;
        }

        public String getEmotional_state() {
            return emotional_state;
        }

        public void setEmotional_state(String emotional_state) {
            this.emotional_state = emotional_state;
        }

        public String getEmotional_state_note() {
            return emotional_state_note;
        }

        public void setEmotional_state_note(String emotional_state_note) {
            this.emotional_state_note = emotional_state_note;
        }

        public String getLips() {
            return lips;
        }

        public void setLips(String lips) {
            this.lips = lips;
        }

        public String getDentition() {
            return dentition;
        }

        public void setDentition(String dentition) {
            this.dentition = dentition;
        }

        public String getMissing_teeth() {
            return missing_teeth;
        }

        public void setMissing_teeth(String missing_teeth) {
            this.missing_teeth = missing_teeth;
        }

        public String getDental_caries() {
            return dental_caries;
        }

        public void setDental_caries(String dental_caries) {
            this.dental_caries = dental_caries;
        }

        public String getDenture() {
            return denture;
        }

        public void setDenture(String denture) {
            this.denture = denture;
        }

        public String getPharynx() {
            return pharynx;
        }

        public void setPharynx(String pharynx) {
            this.pharynx = pharynx;
        }

        public String getVision_left() {
            return vision_left;
        }

        public void setVision_left(String vision_left) {
            this.vision_left = vision_left;
        }

        /**
         * Each eye's value is read separately. Nothing here combines left and right or picks the
         * better of plain and corrected vision.
         */
        public String getVision_right() {
            return vision_right;
        }

        public void setVision_right(String vision_right) {
            this.vision_right = vision_right;
        }

        public String getCorrected_vision_left() {
            return corrected_vision_left;
        }

        public void setCorrected_vision_left(String corrected_vision_left) {
            this.corrected_vision_left = corrected_vision_left;
        }

        public String getCorrected_vision_right() {
            return corrected_vision_right;
        }

        public void setCorrected_vision_right(String corrected_vision_right) {
            this.corrected_vision_right = corrected_vision_right;
        }

        public String getHearing() {
            return hearing;
        }

        public void setHearing(String hearing) {
            this.hearing = hearing;
        }

        public String getMotor_function() {
            return motor_function;
        }

        public void setMotor_function(String motor_function) {
            this.motor_function = motor_function;
        }

        public String getEye_ground() {
            return eye_ground;
        }

        public void setEye_ground(String eye_ground) {
            this.eye_ground = eye_ground;
        }

        public String getEye_ground_note() {
            return eye_ground_note;
        }

        public void setEye_ground_note(String eye_ground_note) {
            this.eye_ground_note = eye_ground_note;
        }

        public String getSkin() {
            return skin;
        }

        public void setSkin(String skin) {
            this.skin = skin;
        }

        public String getSkin_note() {
            return skin_note;
        }

        public void setSkin_note(String skin_note) {
            this.skin_note = skin_note;
        }

        public String getSclera() {
            return sclera;
        }

        public void setSclera(String sclera) {
            this.sclera = sclera;
        }

        public String getSclera_note() {
            return sclera_note;
        }

        public void setSclera_note(String sclera_note) {
            this.sclera_note = sclera_note;
        }

        public String getLymph_gland() {
            return lymph_gland;
        }

        public void setLymph_gland(String lymph_gland) {
            this.lymph_gland = lymph_gland;
        }

        public String getLymph_gland_note() {
            return lymph_gland_note;
        }

        public void setLymph_gland_note(String lymph_gland_note) {
            this.lymph_gland_note = lymph_gland_note;
        }

        public String getBarrel_chest() {
            return barrel_chest;
        }

        public void setBarrel_chest(String barrel_chest) {
            this.barrel_chest = barrel_chest;
        }

        public String getBreath_sounds() {
            return breath_sounds;
        }

        public void setBreath_sounds(String breath_sounds) {
            this.breath_sounds = breath_sounds;
        }

        public String getBreath_sounds_note() {
            return breath_sounds_note;
        }

        public void setBreath_sounds_note(String breath_sounds_note) {
            this.breath_sounds_note = breath_sounds_note;
        }

        public String getRales() {
            return rales;
        }

        public void setRales(String rales) {
            this.rales = rales;
        }

        public String getRales_note() {
            return rales_note;
        }

        public void setRales_note(String rales_note) {
            this.rales_note = rales_note;
        }

        /**
         * Returns heart_rate alone. For a single rate, the caller decides whether to use this or
         * getPulse_rate, since nothing here reconciles them.
         */
        public String getHeart_rate() {
            return heart_rate;
        }

        public void setHeart_rate(String heart_rate) {
            this.heart_rate = heart_rate;
        }

        public String getHeart_rhythm() {
            return heart_rhythm;
        }

        public void setHeart_rhythm(String heart_rhythm) {
            this.heart_rhythm = heart_rhythm;
        }

        public String getMurmur() {
            return murmur;
        }

        public void setMurmur(String murmur) {
            this.murmur = murmur;
        }

        public String getMurmur_note() {
            return murmur_note;
        }

        public void setMurmur_note(String murmur_note) {
            this.murmur_note = murmur_note;
        }

        public String getAbdominal_tenderness() {
            return abdominal_tenderness;
        }

        public void setAbdominal_tenderness(String abdominal_tenderness) {
            this.abdominal_tenderness = abdominal_tenderness;
        }

        public String getAbdominal_tenderness_note() {
            return abdominal_tenderness_note;
        }

        public void setAbdominal_tenderness_note(String abdominal_tenderness_note) {
            this.abdominal_tenderness_note = abdominal_tenderness_note;
        }

        public String getAbdominal_mass() {
            return abdominal_mass;
        }

        public void setAbdominal_mass(String abdominal_mass) {
            this.abdominal_mass = abdominal_mass;
        }

        public String getAbdominal_mass_note() {
            return abdominal_mass_note;
        }

        public void setAbdominal_mass_note(String abdominal_mass_note) {
            this.abdominal_mass_note = abdominal_mass_note;
        }

        public String getHepatomegaly() {
            return hepatomegaly;
        }

        public void setHepatomegaly(String hepatomegaly) {
            this.hepatomegaly = hepatomegaly;
        }

        public String getHepatomegaly_note() {
            return hepatomegaly_note;
        }

        public void setHepatomegaly_note(String hepatomegaly_note) {
            this.hepatomegaly_note = hepatomegaly_note;
        }

        public String getSplenomegaly() {
            return splenomegaly;
        }

        public void setSplenomegaly(String splenomegaly) {
            this.splenomegaly = splenomegaly;
        }

        public String getSplenomegaly_note() {
            return splenomegaly_note;
        }

        public void setSplenomegaly_note(String splenomegaly_note) {
            this.splenomegaly_note = splenomegaly_note;
        }

        public String getShifting_dullness() {
            return shifting_dullness;
        }

        public void setShifting_dullness(String shifting_dullness) {
            this.shifting_dullness = shifting_dullness;
        }

        public String getShifting_dullness_note() {
            return shifting_dullness_note;
        }

        public void setShifting_dullness_note(String shifting_dullness_note) {
            this.shifting_dullness_note = shifting_dullness_note;
        }

        public String getLeg_edema() {
            return leg_edema;
        }

        public void setLeg_edema(String leg_edema) {
            this.leg_edema = leg_edema;
        }

        public String getPulse_of_arteria_dorsal_pedis() {
            return pulse_of_arteria_dorsal_pedis;
        }

        public void setPulse_of_arteria_dorsal_pedis(String pulse_of_arteria_dorsal_pedis) {
            this.pulse_of_arteria_dorsal_pedis = pulse_of_arteria_dorsal_pedis;
        }

        public String getRectal_touch() {
            return rectal_touch;
        }

        public void setRectal_touch(String rectal_touch) {
            this.rectal_touch = rectal_touch;
        }

        public String getRectal_touch_note() {
            return rectal_touch_note;
        }

        public void setRectal_touch_note(String rectal_touch_note) {
            this.rectal_touch_note = rectal_touch_note;
        }

        public String getBreast() {
            return breast;
        }

        public void setBreast(String breast) {
            this.breast = breast;
        }

        /**
         * The number in the name is the only key to which item this is. Swapping gynaecology_1 and
         * gynaecology_2 on one side would silently misplace values.
         */
        public String getGynaecology_1() {
            return gynaecology_1;
        }

        public void setGynaecology_1(String gynaecology_1) {
            this.gynaecology_1 = gynaecology_1;
        }

        public String getGynaecology_1_note() {
            return gynaecology_1_note;
        }

        public void setGynaecology_1_note(String gynaecology_1_note) {
            this.gynaecology_1_note = gynaecology_1_note;
        }

        public String getGynaecology_2() {
            return gynaecology_2;
        }

        public void setGynaecology_2(String gynaecology_2) {
            this.gynaecology_2 = gynaecology_2;
        }

        public String getGynaecology_2_note() {
            return gynaecology_2_note;
        }

        public void setGynaecology_2_note(String gynaecology_2_note) {
            this.gynaecology_2_note = gynaecology_2_note;
        }

        public String getGynaecology_3() {
            return gynaecology_3;
        }

        public void setGynaecology_3(String gynaecology_3) {
            this.gynaecology_3 = gynaecology_3;
        }

        public String getGynaecology_3_note() {
            return gynaecology_3_note;
        }

        public void setGynaecology_3_note(String gynaecology_3_note) {
            this.gynaecology_3_note = gynaecology_3_note;
        }

        public String getGynaecology_4() {
            return gynaecology_4;
        }

        public void setGynaecology_4(String gynaecology_4) {
            this.gynaecology_4 = gynaecology_4;
        }

        public String getGynaecology_4_note() {
            return gynaecology_4_note;
        }

        public void setGynaecology_4_note(String gynaecology_4_note) {
            this.gynaecology_4_note = gynaecology_4_note;
        }

        public String getGynaecology_5() {
            return gynaecology_5;
        }

        public void setGynaecology_5(String gynaecology_5) {
            this.gynaecology_5 = gynaecology_5;
        }

        public String getGynaecology_5_note() {
            return gynaecology_5_note;
        }

        public void setGynaecology_5_note(String gynaecology_5_note) {
            this.gynaecology_5_note = gynaecology_5_note;
        }

        public String getExamination_other() {
            return examination_other;
        }

        public void setExamination_other(String examination_other) {
            this.examination_other = examination_other;
        }

        public String getBlood_routine_1() {
            return blood_routine_1;
        }

        public void setBlood_routine_1(String blood_routine_1) {
            this.blood_routine_1 = blood_routine_1;
        }

        public String getBlood_routine_2() {
            return blood_routine_2;
        }

        public void setBlood_routine_2(String blood_routine_2) {
            this.blood_routine_2 = blood_routine_2;
        }

        public String getBlood_routine_3() {
            return blood_routine_3;
        }

        public void setBlood_routine_3(String blood_routine_3) {
            this.blood_routine_3 = blood_routine_3;
        }

        public String getBlood_routine_4() {
            return blood_routine_4;
        }

        public void setBlood_routine_4(String blood_routine_4) {
            this.blood_routine_4 = blood_routine_4;
        }

        public String getUrine_routine_1() {
            return urine_routine_1;
        }

        public void setUrine_routine_1(String urine_routine_1) {
            this.urine_routine_1 = urine_routine_1;
        }

        public String getUrine_routine_2() {
            return urine_routine_2;
        }

        public void setUrine_routine_2(String urine_routine_2) {
            this.urine_routine_2 = urine_routine_2;
        }

        public String getUrine_routine_3() {
            return urine_routine_3;
        }

        public void setUrine_routine_3(String urine_routine_3) {
            this.urine_routine_3 = urine_routine_3;
        }

        public String getUrine_routine_4() {
            return urine_routine_4;
        }

        public void setUrine_routine_4(String urine_routine_4) {
            this.urine_routine_4 = urine_routine_4;
        }

        public String getUrine_routine_5() {
            return urine_routine_5;
        }

        public void setUrine_routine_5(String urine_routine_5) {
            this.urine_routine_5 = urine_routine_5;
        }

        /**
         * fasting_glucose_1 and fasting_glucose_2 are two separate strings. Nothing says which
         * holds which reading, and neither is derived from the other.
         */
        public String getFasting_glucose_1() {
            return fasting_glucose_1;
        }

        public void setFasting_glucose_1(String fasting_glucose_1) {
            this.fasting_glucose_1 = fasting_glucose_1;
        }

        public String getFasting_glucose_2() {
            return fasting_glucose_2;
        }

        public void setFasting_glucose_2(String fasting_glucose_2) {
            this.fasting_glucose_2 = fasting_glucose_2;
        }

        public String getEcg() {
            return ecg;
        }

        public void setEcg(String ecg) {
            this.ecg = ecg;
        }

        public String getEcg_note() {
            return ecg_note;
        }

        public void setEcg_note(String ecg_note) {
            this.ecg_note = ecg_note;
        }

        public String getMicroalbuminuria() {
            return microalbuminuria;
        }

        public void setMicroalbuminuria(String microalbuminuria) {
            this.microalbuminuria = microalbuminuria;
        }

        public String getStool_occult_blood() {
            return stool_occult_blood;
        }

        public void setStool_occult_blood(String stool_occult_blood) {
            this.stool_occult_blood = stool_occult_blood;
        }

        public String getGlycosylated_hemoglobin() {
            return glycosylated_hemoglobin;
        }

        public void setGlycosylated_hemoglobin(String glycosylated_hemoglobin) {
            this.glycosylated_hemoglobin = glycosylated_hemoglobin;
        }

        public String getHbsag() {
            return hbsag;
        }

        public void setHbsag(String hbsag) {
            this.hbsag = hbsag;
        }

        public String getLiver_function_1() {
            return liver_function_1;
        }

        public void setLiver_function_1(String liver_function_1) {
            this.liver_function_1 = liver_function_1;
        }

        public String getLiver_function_2() {
            return liver_function_2;
        }

        public void setLiver_function_2(String liver_function_2) {
            this.liver_function_2 = liver_function_2;
        }

        public String getLiver_function_3() {
            return liver_function_3;
        }

        public void setLiver_function_3(String liver_function_3) {
            this.liver_function_3 = liver_function_3;
        }

        public String getLiver_function_4() {
            return liver_function_4;
        }

        public void setLiver_function_4(String liver_function_4) {
            this.liver_function_4 = liver_function_4;
        }

        public String getLiver_function_5() {
            return liver_function_5;
        }

        public void setLiver_function_5(String liver_function_5) {
            this.liver_function_5 = liver_function_5;
        }

        public String getRenal_function_1() {
            return renal_function_1;
        }

        public void setRenal_function_1(String renal_function_1) {
            this.renal_function_1 = renal_function_1;
        }

        public String getRenal_function_2() {
            return renal_function_2;
        }

        public void setRenal_function_2(String renal_function_2) {
            this.renal_function_2 = renal_function_2;
        }

        public String getRenal_function_3() {
            return renal_function_3;
        }

        public void setRenal_function_3(String renal_function_3) {
            this.renal_function_3 = renal_function_3;
        }

        public String getRenal_function_4() {
            return renal_function_4;
        }

        public void setRenal_function_4(String renal_function_4) {
            this.renal_function_4 = renal_function_4;
        }

        public String getSerum_lipids_1() {
            return serum_lipids_1;
        }

        public void setSerum_lipids_1(String serum_lipids_1) {
            this.serum_lipids_1 = serum_lipids_1;
        }

        public String getSerum_lipids_2() {
            return serum_lipids_2;
        }

        public void setSerum_lipids_2(String serum_lipids_2) {
            this.serum_lipids_2 = serum_lipids_2;
        }

        public String getSerum_lipids_3() {
            return serum_lipids_3;
        }

        public void setSerum_lipids_3(String serum_lipids_3) {
            this.serum_lipids_3 = serum_lipids_3;
        }

        /**
         * The last of the serum_lipids series. As with the others, a null here means only that
         * setSerum_lipids_4 was never called or was given null.
         */
        public String getSerum_lipids_4() {
            return serum_lipids_4;
        }

        public void setSerum_lipids_4(String serum_lipids_4) {
            this.serum_lipids_4 = serum_lipids_4;
        }

        public String getChest_radiography() {
            return chest_radiography;
        }

        public void setChest_radiography(String chest_radiography) {
            this.chest_radiography = chest_radiography;
        }

        public String getChest_radiography_note() {
            return chest_radiography_note;
        }

        public void setChest_radiography_note(String chest_radiography_note) {
            this.chest_radiography_note = chest_radiography_note;
        }

        public String getB_ultrasound() {
            return b_ultrasound;
        }

        public void setB_ultrasound(String b_ultrasound) {
            this.b_ultrasound = b_ultrasound;
        }

        public String getB_ultrasound_note() {
            return b_ultrasound_note;
        }

        public void setB_ultrasound_note(String b_ultrasound_note) {
            this.b_ultrasound_note = b_ultrasound_note;
        }

        public String getCervical_smear() {
            return cervical_smear;
        }

        public void setCervical_smear(String cervical_smear) {
            this.cervical_smear = cervical_smear;
        }

        public String getCervical_smear_note() {
            return cervical_smear_note;
        }

        public void setCervical_smear_note(String cervical_smear_note) {
            this.cervical_smear_note = cervical_smear_note;
        }

        /**
         * This note has no base field, so it is the only place in the record for free text about
         * the auxiliary examination as a whole.
         */
        public String getAuxiliary_examination_note() {
            return auxiliary_examination_note;
        }

        public void setAuxiliary_examination_note(String auxiliary_examination_note) {
            this.auxiliary_examination_note = auxiliary_examination_note;
        }

        /**
         * Returns the stored text. Comparing two such values with compareTo is lexical. "9" sorts
         * after "10", so parse first when the values are not fixed-width.
         */
        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUpd_time() {
            return upd_time;
        }

        /**
         * Stores what it is given and nothing more. add_time is left alone, and an upd_time
         * earlier than add_time is accepted.
         */
        public void setUpd_time(String upd_time) {
            this.upd_time = upd_time;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        /**
         * No lookup or validation happens, so any string, including one that matches no
         * admin_name, is stored.
         */
        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        /**
         * The final setter, and like the rest it overwrites the old value in place. Passing null
         * clears the name, after which getAdmin_name returns null.
         */
        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }
    }
}
