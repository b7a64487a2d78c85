/*
 * Holds a reply made of an integer status code, a message, a token and a list of per-person
 * records. Each record nests three sub-objects for extended, health and economic details. Every
 * class is a plain mutable bean: fields are private and reached through getter and setter pairs
 * that store and return values as given, with no checks and no copying, so whatever fills the
 * object decides what is null. The one method with logic, getOldmanNameList, walks the record list
 * and turns each entry into a display string. It picks the second half of that string by comparing
 * AppContext.HOST with two fixed host strings. All classes implement Serializable, so the whole
 * tree can be serialized as one object.
 */
package com.dalrotor.happiness2.basic.bean;

import com.dalrotor.happiness2.basic.base.AppContext;

import java.io.Serializable;
import java.util.List;

/**
 *
 *         <p>
 *         用户的基本信息的数据对象
 */

public class OldManListInfor implements Serializable {

    /**
     * Status value carried with the reply; this class stores it but never reads or interprets it,
     * and it stays 0, the int default, until setCode is called.
     */
    private int code;
    /**
     * Text accompanying the status value; left null until setMsg is called.
     */
    private String msg;
    /**
     * Token string carried next to the data; only held here, and getOldmanNameList does not use
     * it.
     */
    private String token;

    /**
     * Records that getOldmanNameList reads in order; null and an empty list are both accepted and
     * both produce a zero-length name array.
     */
    private List<DataBean> data;

    /**
     * @return 所有老人的名字，附带身份证号或现住址
     */
    public String[] getOldmanNameList() {
        // Starts as null, but both branches below assign it, so the method never returns null.
        String[] names = null;
        // A null or empty list takes the else branch. Callers then get a zero-length array they
        // can loop over without a null check.
        if (data != null && data.size() > 0) {
            // One slot per record, in list order, so entry i of the result always describes
            // data.get(i).
            names = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                // HOST is compared on every pass of the loop. When it equals neither fixed host
                // string, the entry is the name, the separator " : " and the id card. For example,
                // name "X" and id card "123" give "X : 123". A null name or id card shows up as
                // the text "null", because that is how Java string concatenation renders null.
                if ((!AppContext.HOST.equals("http://203.0.113" +
                        ".1:8083/")) && !AppContext.HOST.equals("http://203.0.113" +
                        ".2:7098/"))
                    names[i] = data.get(i).getName() + " : " + data.get
                            (i).getId_card();
                else {
                    // Reached only when HOST equals one of the two fixed host strings, and then
                    // the current address from the nested extend bean replaces the id card. This
                    // branch calls getNow_address on the result of getExtend directly, so every
                    // record needs a non-null extend here, or a NullPointerException ends the
                    // whole call.
                    names[i] = data.get(i).getName() + " : " + data.get
                            (i).getExtend().getNow_address();
                }
            }
        } else {
            // Zero-length array for the no-data case, so the method's result is never null.
            names = new String[0];
        }
        return names;
    }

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the list held in the field itself, not a copy, so changes made through it also
     * change what getOldmanNameList later reads.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference. Passing null is allowed and makes getOldmanNameList
     * return an empty array.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One person's record. Every scalar value, including age and the lon and lat pair, is kept as
     * a string, so any numeric use means parsing by the caller. gov_balance is typed Object, and
     * relatives and serviceItem are lists of unspecified element type, so their contents keep
     * whatever runtime type they were given. It implements Serializable because the outer class
     * holds a list of these, and Java serialization of the outer object needs every reachable
     * object, including the three nested beans, to be serializable as well.
     */
    public static class DataBean implements Serializable {
        private String oldman_id;
        private String user_id;
        private String oldman_card_num;
        private String oldman_id_card;
        private String area_child_1;
        private String area_child_2;
        private String service_id;
        /**
         * First half of every display string built by getOldmanNameList.
         */
        private String name;
        private String sex;
        private String age;
        private String nation_id;
        private String political_id;
        /**
         * Second half of the display string when HOST matches neither fixed host string.
         */
        private String id_card;
        private String education_id;
        private String asexual_id;
        private String religion_id;
        private String verify_note;
        private String oldman_status;
        /**
         * Coordinates held as text; no format or range is enforced anywhere in this class.
         */
        private String lon;
        private String lat;
        private String add_time;
        private String upd_time;
        /**
         * Typed Object, so the stored value keeps whatever runtime type it was given; check the
         * type before casting it.
         */
        private Object gov_balance;
        private String area_1;
        private String area_2;
        private String area_3;
        private String area_4;
        private String service_name;
        /**
         * Source of the current address that getOldmanNameList reads in the fixed-host branch.
         */
        private ExtendBean extend;
        private String id_card_photo_path;
        private HealthyBean healthy;
        private EconomyBean economy;
        private String card_id;
        private String nation;
        private String political;
        private String education;
        private String asexual;
        private String religion;
        /**
         * Elements can only be read back as Object. For Java serialization of the record to
         * succeed, each element in both lists must itself be serializable.
         */
        private List<?> relatives;
        private List<?> serviceItem;

        public String getId_card_photo_path() {
            return id_card_photo_path;
        }

        public void setId_card_photo_path(String id_card_photo_path) {
            this.id_card_photo_path = id_card_photo_path;
        }

        public String getOldman_id() {
            return oldman_id;
        }

        public void setOldman_id(String oldman_id) {
            this.oldman_id = oldman_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getOldman_card_num() {
            return oldman_card_num;
        }

        public void setOldman_card_num(String oldman_card_num) {
            this.oldman_card_num = oldman_card_num;
        }

        public String getOldman_id_card() {
            return oldman_id_card;
        }

        public void setOldman_id_card(String oldman_id_card) {
            this.oldman_id_card = oldman_id_card;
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

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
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

        /**
         * Read by getOldmanNameList in the branch taken when HOST matches neither fixed host
         * string; returns null if never set.
         */
        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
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

        public String getVerify_note() {
            return verify_note;
        }

        public void setVerify_note(String verify_note) {
            this.verify_note = verify_note;
        }

        public String getOldman_status() {
            return oldman_status;
        }

        public void setOldman_status(String oldman_status) {
            this.oldman_status = oldman_status;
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

        /**
         * Returns the stored Object unconverted; no numeric parsing happens here.
         */
        public Object getGov_balance() {
            return gov_balance;
        }

        public void setGov_balance(Object gov_balance) {
            this.gov_balance = gov_balance;
        }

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

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        /**
         * Returns null if never set, and getOldmanNameList calls getNow_address on this result
         * without checking for that.
         */
        public ExtendBean getExtend() {
            return extend;
        }

        public void setExtend(ExtendBean extend) {
            this.extend = extend;
        }

        public HealthyBean getHealthy() {
            return healthy;
        }

        public void setHealthy(HealthyBean healthy) {
            this.healthy = healthy;
        }

        public EconomyBean getEconomy() {
            return economy;
        }

        public void setEconomy(EconomyBean economy) {
            this.economy = economy;
        }

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getPolitical() {
            return political;
        }

        public void setPolitical(String political) {
            this.political = political;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getAsexual() {
            return asexual;
        }

        public void setAsexual(String asexual) {
            this.asexual = asexual;
        }

        public String getReligion() {
            return religion;
        }

        public void setReligion(String religion) {
            this.religion = religion;
        }

        /**
         * Returns the stored list reference itself, so edits through it change this record.
         */
        public List<?> getRelatives() {
            return relatives;
        }

        /**
         * Keeps the caller's list by reference; later changes to that list show up here.
         */
        public void setRelatives(List<?> relatives) {
            this.relatives = relatives;
        }

        public List<?> getServiceItem() {
            return serviceItem;
        }

        public void setServiceItem(List<?> serviceItem) {
            this.serviceItem = serviceItem;
        }

        /**
         * Extra personal details attached to a record: addresses, phone numbers, dates and photo
         * paths, all stored as strings with no parsing or validation. Within this file, only
         * now_address is read by other code, from getOldmanNameList.
         */
        public static class ExtendBean implements Serializable {

            private String id;
            private String oldman_id;
            private String photo;
            /**
             * Both birthday forms are plain strings, and nothing here parses them or checks that
             * they agree.
             */
            private String birthday;
            private String birthday_lunar;
            private String zip_code;
            private String domicile_address;
            private String domicile_status;
            /**
             * Second half of the display string when AppContext.HOST equals one of the two fixed
             * host strings.
             */
            private String now_address;
            private String phone;
            private String zY;
            private String tel_1;
            private String tel_2;
            private String marriage_status;
            private String wedding_day_1;
            private String wedding_day_2;
            private String oldman_category_id;
            private String oldman_specialty_id;
            private String love;
            private String buy_zf;
            private String add_time;
            private String add_user;
            private String upd_time;
            private String upd_user;
            /**
             * Both paths are kept as text; nothing in this bean checks that they point anywhere.
             */
            private String photo_path;
            private String thumb_path;
            private String in_hospital;
            private String out_hospital;

            public String getIn_hospital() {
                return in_hospital;
            }

            public void setIn_hospital(String in_hospital) {
                this.in_hospital = in_hospital;
            }

            public String getOut_hospital() {
                return out_hospital;
            }

            public void setOut_hospital(String out_hospital) {
                this.out_hospital = out_hospital;
            }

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

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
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

            public String getDomicile_status() {
                return domicile_status;
            }

            public void setDomicile_status(String domicile_status) {
                this.domicile_status = domicile_status;
            }

            /**
             * Returns the raw stored string; if it is null, the display string from
             * getOldmanNameList ends in the text "null".
             */
            public String getNow_address() {
                return now_address;
            }

            public void setNow_address(String now_address) {
                this.now_address = now_address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getZY() {
                return zY;
            }

            public void setZY(String zY) {
                this.zY = zY;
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

            public String getMarriage_status() {
                return marriage_status;
            }

            public void setMarriage_status(String marriage_status) {
                this.marriage_status = marriage_status;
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

            public String getOldman_category_id() {
                return oldman_category_id;
            }

            public void setOldman_category_id(String oldman_category_id) {
                this.oldman_category_id = oldman_category_id;
            }

            public String getOldman_specialty_id() {
                return oldman_specialty_id;
            }

            public void setOldman_specialty_id(String oldman_specialty_id) {
                this.oldman_specialty_id = oldman_specialty_id;
            }

            public String getLove() {
                return love;
            }

            public void setLove(String love) {
                this.love = love;
            }

            public String getBuy_zf() {
                return buy_zf;
            }

            public void setBuy_zf(String buy_zf) {
                this.buy_zf = buy_zf;
            }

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

            public String getUpd_time() {
                return upd_time;
            }

            public void setUpd_time(String upd_time) {
                this.upd_time = upd_time;
            }

            public String getUpd_user() {
                return upd_user;
            }

            public void setUpd_user(String upd_user) {
                this.upd_user = upd_user;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public void setPhoto_path(String photo_path) {
                this.photo_path = photo_path;
            }

            public String getThumb_path() {
                return thumb_path;
            }

            public void setThumb_path(String thumb_path) {
                this.thumb_path = thumb_path;
            }
        }

        /**
         * Health details for one record. Five fields are typed Object and keep whatever runtime
         * type they were given, so callers must check before casting; the rest are strings. Like
         * the other nested beans, it is Serializable so the enclosing record can be serialized
         * whole.
         */
        public static class HealthyBean implements Serializable {

            private String id;
            private String oldman_id;
            private String blood_type;
            private String oldman_type_id;
            private String oldman_disease_id;
            private String add_time;
            /**
             * The first of the five Object-typed fields; its getter returns the value exactly as
             * stored.
             */
            private Object disease_id;
            private Object explain;
            private Object common_drugs;
            private Object contraindication;
            private Object allergic_history;
            private String payment;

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

            public String getBlood_type() {
                return blood_type;
            }

            public void setBlood_type(String blood_type) {
                this.blood_type = blood_type;
            }

            public String getOldman_type_id() {
                return oldman_type_id;
            }

            public void setOldman_type_id(String oldman_type_id) {
                this.oldman_type_id = oldman_type_id;
            }

            public String getOldman_disease_id() {
                return oldman_disease_id;
            }

            public void setOldman_disease_id(String oldman_disease_id) {
                this.oldman_disease_id = oldman_disease_id;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            /**
             * Returns an Object, while the similarly named oldman_disease_id has a String getter,
             * so the two are read differently.
             */
            public Object getDisease_id() {
                return disease_id;
            }

            public void setDisease_id(Object disease_id) {
                this.disease_id = disease_id;
            }

            public Object getExplain() {
                return explain;
            }

            public void setExplain(Object explain) {
                this.explain = explain;
            }

            public Object getCommon_drugs() {
                return common_drugs;
            }

            public void setCommon_drugs(Object common_drugs) {
                this.common_drugs = common_drugs;
            }

            public Object getContraindication() {
                return contraindication;
            }

            public void setContraindication(Object contraindication) {
                this.contraindication = contraindication;
            }

            public Object getAllergic_history() {
                return allergic_history;
            }

            public void setAllergic_history(Object allergic_history) {
                this.allergic_history = allergic_history;
            }

            public String getPayment() {
                return payment;
            }

            public void setPayment(String payment) {
                this.payment = payment;
            }
        }

        /**
         * Economic details for one record. Every field is a string, income_money included, so any
         * arithmetic means parsing it first.
         */
        public static class EconomyBean implements Serializable {

            private String id;
            private String oldman_id;
            private String company_name;
            /**
             * The amount is stored as text, and a non-numeric value is accepted without complaint.
             */
            private String income_money;
            private String social_card;
            private String economic_id;
            private String security_id;
            private String healthcare_id;
            private String add_time;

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

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getIncome_money() {
                return income_money;
            }

            public void setIncome_money(String income_money) {
                this.income_money = income_money;
            }

            public String getSocial_card() {
                return social_card;
            }

            public void setSocial_card(String social_card) {
                this.social_card = social_card;
            }

            public String getEconomic_id() {
                return economic_id;
            }

            public void setEconomic_id(String economic_id) {
                this.economic_id = economic_id;
            }

            public String getSecurity_id() {
                return security_id;
            }

            public void setSecurity_id(String security_id) {
                this.security_id = security_id;
            }

            public String getHealthcare_id() {
                return healthcare_id;
            }

            public void setHealthcare_id(String healthcare_id) {
                this.healthcare_id = healthcare_id;
            }

            /**
             * DataBean and each of its three nested beans have their own add_time field. They are
             * separate values, and nothing in this file keeps them in step.
             */
            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
