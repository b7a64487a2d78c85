/*
 * Holds one person record as plain fields: thirty-seven String fields and two int fields, each
 * with a getter and setter that only reads or writes that field. Nothing is validated, converted
 * or copied, so a getter returns exactly what its setter received. A field never set reads as
 * null, or 0 for the two ints.
 */
package com.dalrotor.happiness2.basic.bean;

public class DataBean {
    /**
     * id and oldman_id are separate fields with separate accessors (getid and getOldman_id), so
     * setting one leaves the other unchanged.
     */
    private String id;
    private String oldman_id;
    private String name;
    private String sex;
    private String identity_card_number;
    private String tel;
    private String mobile;
    private String birthday;
    private String address;
    private String political_affiliation;
    private String nation;
    /**
     * Held as a String rather than a boolean, so callers must compare its text; an unset value
     * reads as null, not false.
     */
    private String is_only_son;
    private String living_conditions;
    /**
     * Its accessors sit at the very end of the class, after oldmantype_id, not beside the
     * neighbouring fields.
     */
    private String economic_sources_id;
    private String marital_status;
    private String blood_type;
    private String living_ability;
    private String health;
    private String nature_work;
    private String old_age_security;
    private String medical_security;
    private String hobbies;
    private String chronic_diseases;
    private String pension_services;
    private String nursing_class;
    private String call_service;
    /**
     * The r_ fields (r_name through r_card_number) are a separate group of name, phones, address
     * and card number, distinct from the person's own name, mobile, address and card_number.
     */
    private String r_name;
    private String r_mobile;
    private String r_remark_mobile;
    private String r_address;
    private String r_card_number;
    /**
     * card_id, card_number, identity_card_number and r_card_number are four independent fields;
     * none is derived from another.
     */
    private String card_id;
    private String photo;
    private String card_number;
    private String eating_habits;
    private String household_register;
    /**
     * balance and integration are the only int fields, so they default to 0 and an unset value
     * cannot be told apart from a real zero.
     */
    private int balance;
    private int integration;
    private String oldmantype_id;

    /**
     * Accessor spelling is mixed: the oldman_id, balance and integration pairs capitalize the name
     * after get/set, while every other pair appends the field name in lowercase (getid, getname),
     * so calls must use each exact spelling.
     */
    public String getOldman_id() {
        return oldman_id;
    }

    public void setOldman_id(String oldman_id) {
        this.oldman_id = oldman_id;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    /**
     * Returns null until setid has been called.
     */
    public String getid() {
        return this.id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getname() {
        return this.name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getphoto() {
        return this.photo;
    }

    public void setphoto(String photo) {
        this.photo = photo;
    }

    public String getsex() {
        return this.sex;
    }

    public void setsex(String sex) {
        this.sex = sex;
    }

    public String getidentity_card_number() {
        return this.identity_card_number;
    }

    public void setidentity_card_number(String identity_card_number) {
        this.identity_card_number = identity_card_number;
    }

    public String gettel() {
        return this.tel;
    }

    public void settel(String tel) {
        this.tel = tel;
    }

    public String getmobile() {
        return this.mobile;
    }

    public void setmobile(String mobile) {
        this.mobile = mobile;
    }

    public String getbirthday() {
        return this.birthday;
    }

    public void setbirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getaddress() {
        return this.address;
    }

    public void setaddress(String address) {
        this.address = address;
    }

    public String getpolitical_affiliation() {
        return this.political_affiliation;
    }

    public void setpolitical_affiliation(String political_affiliation) {
        this.political_affiliation = political_affiliation;
    }

    public String getnation() {
        return this.nation;
    }

    public void setnation(String nation) {
        this.nation = nation;
    }

    public void setis_only_son(String is_only_son) {
        this.is_only_son = is_only_son;
    }

    public String getis_only_son() {
        return this.is_only_son;
    }

    public void setliving_conditions(String living_conditions) {
        this.living_conditions = living_conditions;
    }

    public String getliving_conditions() {
        return this.living_conditions;
    }

    public void setmarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getmarital_status() {
        return this.marital_status;
    }

    public void setblood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    public String getblood_type() {
        return this.blood_type;
    }

    public void setliving_ability(String living_ability) {
        this.living_ability = living_ability;
    }

    public String getliving_ability() {
        return this.living_ability;
    }

    public String gethealth() {
        return this.health;
    }

    public void sethealth(String health) {
        this.health = health;
    }

    public String getnature_work() {
        return this.nature_work;
    }

    public void setnature_work(String nature_work) {
        this.nature_work = nature_work;
    }

    public String getold_age_security() {
        return this.old_age_security;
    }

    public void setold_age_security(String old_age_security) {
        this.old_age_security = old_age_security;
    }

    public String getmedical_security() {
        return this.medical_security;
    }

    public void setmedical_security(String medical_security) {
        this.medical_security = medical_security;
    }

    public String gethobbies() {
        return this.hobbies;
    }

    public void sethobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    /**
     * A single String, so several diseases stay as whatever combined text the setter was given,
     * with no splitting.
     */
    public String getchronic_diseases() {
        return this.chronic_diseases;
    }

    public void setchronic_diseases(String chronic_diseases) {
        this.chronic_diseases = chronic_diseases;
    }

    public String getpension_services() {
        return this.pension_services;
    }

    public void setpension_services(String pension_services) {
        this.pension_services = pension_services;
    }

    public String getnursing_class() {
        return this.nursing_class;
    }

    public void setnursing_class(String nursing_class) {
        this.nursing_class = nursing_class;
    }

    public String getcall_service() {
        return this.call_service;
    }

    public void setcall_service(String call_service) {
        this.call_service = call_service;
    }

    public String getr_name() {
        return this.r_name;
    }

    public void setr_name(String r_name) {
        this.r_name = r_name;
    }

    public String getr_mobile() {
        return this.r_mobile;
    }

    public void setr_mobile(String r_mobile) {
        this.r_mobile = r_mobile;
    }

    public String getr_remark_mobile() {
        return this.r_remark_mobile;
    }

    public void setr_remark_mobile(String r_remark_mobile) {
        this.r_remark_mobile = r_remark_mobile;
    }

    public String getr_address() {
        return this.r_address;
    }

    public void setr_address(String r_address) {
        this.r_address = r_address;
    }

    public String getr_card_number() {
        return this.r_card_number;
    }

    public void setr_card_number(String r_card_number) {
        this.r_card_number = r_card_number;
    }

    public String getcard_id() {
        return this.card_id;
    }

    public void setcard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getcard_number() {
        return this.card_number;
    }

    public void setcard_number(String card_number) {
        this.card_number = card_number;
    }

    public String geteating_habits() {
        return this.eating_habits;
    }

    public void seteating_habits(String eating_habits) {
        this.eating_habits = eating_habits;
    }

    public String gethousehold_register() {
        return this.household_register;
    }

    public void sethousehold_register(String household_register) {
        this.household_register = household_register;
    }

    public String getoldmantype_id() {
        return this.oldmantype_id;
    }

    public void setoldmantype_id(String oldmantype_id) {
        this.oldmantype_id = oldmantype_id;
    }

    /**
     * Returns null until seteconomic_sources_id has been called.
     */
    public String geteconomic_sources_id() {
        return this.economic_sources_id;
    }

    public void seteconomic_sources_id(String economic_sources_id) {
        this.economic_sources_id = economic_sources_id;
    }

}
