/*
 * Models a response made of a status code, a message, a token and a DataBean that holds one
 * person's profile record. Every DataBean field is a String read and written through one-line
 * accessors, so dates, coordinates, ids and phone numbers come in and go out as text. Any parsing
 * or checking happens in the caller. Codes such as nation_id, political_id and education_id sit
 * beside matching *_name fields, so each record carries both the code and its display text, and
 * this class never derives one from the other.
 */
package com.dalrotor.happiness2.home.bed.oldmaninfo;

public class BaseInfo {

    /**
     * code starts at 0 and msg at null until they are set; nothing in this class reads or
     * interprets either value.
     */
    private int code;
    private String msg;
    private DataBean data;
    /**
     * The token is a separate string next to data, not part of the profile record.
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
     * Every field starts as null, so a getter returns null for any value that was never filled in.
     * Callers that compare or parse a value must handle that case.
     */
    public static class DataBean {

        /**
         * area_1 to area_4 and area_child_1 and area_child_2 (the last four are declared further
         * down) hold codes, and the area_*_name fields below hold names. The two sets are stored
         * separately, so changing a code does not update its name.
         */
        private String area_1;
        private String area_2;
        private String phone;
        private String id_card;
        /**
         * id_card and oldman_id_card are separate fields; each accessor touches only its own, so
         * setting one leaves the other as it was.
         */
        private String oldman_id_card;
        private String marriage_status;
        private String nation_id;
        private String political_id;
        private String service_id;
        private String spouse_id;

        /**
         * Display names stored next to the ids. Setting an id through its setter leaves the
         * matching name unchanged, so both must be set together to keep them consistent.
         */
        private String area_1_name;
        private String area_2_name;
        private String area_3_name;
        private String area_4_name;
        private String service_name;
        private String area_child_1_name;
        private String area_child_2_name;
        private String nation_name;
        private String political_name;
        private String education_name;
        private String asexual_name;
        private String religion_name;
        /**
         * photo_path and photo (further down) are separate strings with separate accessors;
         * neither is built from the other.
         */
        private String photo_path;

        private String name;
        private String sex;
        /**
         * Coordinates are kept as text. A caller that needs numbers must parse them, and a null or
         * non-numeric value fails at that point, not here.
         */
        private String lon;
        private String lat;
        /**
         * education_id, asexual_id and religion_id share their prefixes with the option lists in
         * BaseConfig.DataBean, whose entries also carry an id and a name as strings.
         */
        private String education_id;
        private String asexual_id;
        private String religion_id;
        private String oldman_ability_type;
        /**
         * birthday and birthday_lunar are both plain strings; nothing here converts one into the
         * other, so each must be set on its own.
         */
        private String birthday;
        private String birthday_lunar;
        private String zip_code;
        private String now_address;
        private String domicile_address;
        private String photo;
        /**
         * tel_1, tel_2 and phone are three separate fields; setting one never fills in another.
         */
        private String tel_1;
        private String tel_2;
        private String wedding_day_1;
        private String wedding_day_2;
        /**
         * The accessors for this field are getzY and setzY, which keep the field's lowercase first
         * letter.
         */
        private String zY;
        private String domicile_status;
        private String equiment_number;

        public String getArea_1() {
            return area_1;
        }

        public void setArea_1(String area_1) {
            this.area_1 = area_1;
        }

        public String getArea_2() {
            return area_2;
        }

        public void setArea_2(String area_2) {
            this.area_2 = area_2;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getOldman_id_card() {
            return oldman_id_card;
        }

        public void setOldman_id_card(String oldman_id_card) {
            this.oldman_id_card = oldman_id_card;
        }

        public String getMarriage_status() {
            return marriage_status;
        }

        public void setMarriage_status(String marriage_status) {
            this.marriage_status = marriage_status;
        }

        public String getNation_id() {
            return nation_id;
        }

        public void setNation_id(String nation_id) {
            this.nation_id = nation_id;
        }

        public String getPolitical_id() {
            return political_id;
        }

        public void setPolitical_id(String political_id) {
            this.political_id = political_id;
        }

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getSpouse_id() {
            return spouse_id;
        }

        public void setSpouse_id(String spouse_id) {
            this.spouse_id = spouse_id;
        }

        public String getArea_1_name() {
            return area_1_name;
        }

        public void setArea_1_name(String area_1_name) {
            this.area_1_name = area_1_name;
        }

        public String getArea_2_name() {
            return area_2_name;
        }

        public void setArea_2_name(String area_2_name) {
            this.area_2_name = area_2_name;
        }

        public String getArea_3_name() {
            return area_3_name;
        }

        public void setArea_3_name(String area_3_name) {
            this.area_3_name = area_3_name;
        }

        public String getArea_4_name() {
            return area_4_name;
        }

        public void setArea_4_name(String area_4_name) {
            this.area_4_name = area_4_name;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getArea_child_1_name() {
            return area_child_1_name;
        }

        public void setArea_child_1_name(String area_child_1_name) {
            this.area_child_1_name = area_child_1_name;
        }

        public String getArea_child_2_name() {
            return area_child_2_name;
        }

        public void setArea_child_2_name(String area_child_2_name) {
            this.area_child_2_name = area_child_2_name;
        }

        public String getNation_name() {
            return nation_name;
        }

        public void setNation_name(String nation_name) {
            this.nation_name = nation_name;
        }

        public String getPolitical_name() {
            return political_name;
        }

        public void setPolitical_name(String political_name) {
            this.political_name = political_name;
        }

        public String getEducation_name() {
            return education_name;
        }

        public void setEducation_name(String education_name) {
            this.education_name = education_name;
        }

        public String getAsexual_name() {
            return asexual_name;
        }

        public void setAsexual_name(String asexual_name) {
            this.asexual_name = asexual_name;
        }

        public String getReligion_name() {
            return religion_name;
        }

        public void setReligion_name(String religion_name) {
            this.religion_name = religion_name;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }


        /**
         * These fields come after earlier methods, but Java fields cover the whole class body, so
         * where they are declared has no effect on any accessor.
         */
        private String area_3;
        private String area_4;
        private String area_child_1;
        private String area_child_2;

        /**
         * Reads oldman_id, which is declared a few lines below; this compiles because a field's
         * scope is the whole class.
         */
        public String getOldman_id() {
            return oldman_id;
        }

        public void setOldman_id(String oldman_id) {
            this.oldman_id = oldman_id;
        }

        private String oldman_id;

        public String getArea_3() {
            return area_3;
        }

        public void setArea_3(String area_3) {
            this.area_3 = area_3;
        }

        public String getArea_4() {
            return area_4;
        }

        public void setArea_4(String area_4) {
            this.area_4 = area_4;
        }

        public String getArea_child_1() {
            return area_child_1;
        }

        public void setArea_child_1(String area_child_1) {
            this.area_child_1 = area_child_1;
        }

        public String getArea_child_2() {
            return area_child_2;
        }

        public void setArea_child_2(String area_child_2) {
            this.area_child_2 = area_child_2;
        }

        /**
         * The person's name, returned exactly as stored; null if it was never set.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getEducation_id() {
            return education_id;
        }

        public void setEducation_id(String education_id) {
            this.education_id = education_id;
        }

        public String getAsexual_id() {
            return asexual_id;
        }

        public void setAsexual_id(String asexual_id) {
            this.asexual_id = asexual_id;
        }

        public String getReligion_id() {
            return religion_id;
        }

        public void setReligion_id(String religion_id) {
            this.religion_id = religion_id;
        }

        public String getOldman_ability_type() {
            return oldman_ability_type;
        }

        public void setOldman_ability_type(String oldman_ability_type) {
            this.oldman_ability_type = oldman_ability_type;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday_lunar() {
            return birthday_lunar;
        }

        public void setBirthday_lunar(String birthday_lunar) {
            this.birthday_lunar = birthday_lunar;
        }

        /**
         * Returns the stored text as is; it is null if nothing was assigned to the field.
         */
        public String getNow_address() {
            return now_address;
        }

        public String getZip_code() {
            return zip_code;
        }

        public void setZip_code(String zip_code) {
            this.zip_code = zip_code;
        }

        public String getDomicile_address() {
            return domicile_address;
        }

        public void setDomicile_address(String domicile_address) {
            this.domicile_address = domicile_address;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTel_1() {
            return tel_1;
        }

        public void setTel_1(String tel_1) {
            this.tel_1 = tel_1;
        }

        public String getTel_2() {
            return tel_2;
        }

        public void setTel_2(String tel_2) {
            this.tel_2 = tel_2;
        }

        public String getWedding_day_1() {
            return wedding_day_1;
        }

        public void setWedding_day_1(String wedding_day_1) {
            this.wedding_day_1 = wedding_day_1;
        }

        public String getWedding_day_2() {
            return wedding_day_2;
        }

        public void setWedding_day_2(String wedding_day_2) {
            this.wedding_day_2 = wedding_day_2;
        }

        public String getzY() {
            return zY;
        }

        public void setzY(String zY) {
            this.zY = zY;
        }

        public String getDomicile_status() {
            return domicile_status;
        }

        public void setDomicile_status(String domicile_status) {
            this.domicile_status = domicile_status;
        }

        /**
         * The accessor names follow the field's own spelling, so any code or mapping that refers
         * to this value by name must use that exact spelling.
         */
        public String getEquiment_number() {
            return equiment_number;
        }

        public void setEquiment_number(String equiment_number) {
            this.equiment_number = equiment_number;
        }
    }
}
