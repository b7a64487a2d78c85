/*
 * Holds one MMSE assessment record: details of the person assessed, each test item's answer paired
 * with its own score, a total, a result and two ids. A random UUID is assigned at construction
 * unless the caller passes one. It cannot be changed afterwards, because it has a getter but no
 * setter. Every other value is a String filled through its setter and returned unchanged by its
 * getter; nothing here is parsed, totalled or validated. toString dumps all fields and puts the
 * UUID last.
 */
package com.dalrotor.happiness2.home.survey.mmse;

import java.util.UUID;

/**
 * Mutable bean that does not override equals or hashCode. Two instances compare by identity even
 * when their uuid and all their fields match, so to match records by id, compare getUuid() values.
 */
public class MMSEBean {

    /**
     * Delegates to the UUID constructor, so both constructors share one path. A bean made with new
     * MMSEBean() always has a non-null uuid.
     */
    public MMSEBean(){
        // UUID.randomUUID() draws a random version-4 UUID, so beans created this way get distinct
        // ids without any shared counter or coordination. A collision is possible in principle but
        // vanishingly unlikely.
        this(UUID.randomUUID());
    }

    /**
     * Not final, but it is assigned only in the constructor and has no setter. After construction
     * the id stays whatever the constructor received, including null if null was passed.
     */
    private UUID uuid;
    /**
     * Every String field below has no initializer and stays null until its setter runs. Getters
     * can therefore return null for any item that was never filled in or scored.
     */
    private String address;    //居住状况
    private String age;    //年龄
    /**
     * Stored independently of the per-item _score fields. Setting or changing an item score does
     * not update it, and no method here checks that it equals their sum, so keeping it consistent
     * is up to the caller.
     */
    private String all_score;    //总分
    private String anamnesis;    //既往史
    private String assess_time;    //评估时间
    /**
     * Each answer field is followed by a matching _score field, linked only by name. Updating an
     * answer does not touch its score: if attention_calculate1 is replaced but
     * attention_calculate1_score is not, the old score remains.
     */
    private String attention_calculate1;    //减7法第一个回答
    private String attention_calculate1_score;
    private String attention_calculate2;    //减7法第二个回答
    private String attention_calculate2_score;
    private String attention_calculate3;    //减7法第三个回答
    private String attention_calculate3_score;
    private String attention_calculate4;    //减7法第四个回答
    private String attention_calculate4_score;
    private String attention_calculate5;    //减7法第五个回答
    private String attention_calculate5_score;
    private String degree;    //受教育程度
    private String memory1;    //记忆第一个词汇
    private String memory1_score;
    private String memory2;    //记忆第二个词汇
    private String memory2_score;
    private String memory3;    //记忆第三个词汇
    private String memory3_score;
    /**
     * Kept separately from their_name; the class never copies one into the other, so each must be
     * set on its own.
     */
    private String name;    //被评估人姓名
    private String now_county;    //现居住所在县
    /**
     * Scores are text like every other field, so "1", "1.0" and "" are all accepted as given. Code
     * that sums them must parse each one and decide how to treat null, blank or non-numeric
     * values.
     */
    private String now_county_score;
    private String now_date;    //现在日期
    private String now_date_score;
    private String now_floor;    //现居住楼层
    private String now_floor_score;
    private String now_month;    //现在月份
    private String now_month_score;
    private String now_place;    //现在所在地方
    private String now_place_score;
    private String now_province;    //现居住所在省
    private String now_province_score;
    private String now_season;    //现在的季节
    private String now_season_score;
    private String now_street;    //现居住所在街道
    private String now_street_score;
    private String now_week;    //现在星期
    private String now_week_score;
    private String now_year;    //现在年份
    private String now_year_score;
    /**
     * Stored as free text with no format or length check.
     */
    private String phone;    //联系电话
    private String recall_ability1;    //记忆力测试第一个回答
    private String recall_ability1_score;
    private String recall_ability2;    //记忆力测试第二个回答
    private String recall_ability2_score;
    private String recall_ability3;    //记忆力测试第三个回答
    private String recall_ability3_score;
    /**
     * Set only by the caller; nothing in the class derives it from all_score or from the item
     * scores.
     */
    private String result;    //测试结果
    private String service_id;    //服务对象id
    private String sex;    //性别
    private String their_name;    //被评估对象姓名
    /**
     * The tongue fields and their scores follow the same answer/score pairing as the other items.
     * They are numbered 1 to 9 with no shared array or list, so adding an item means adding a
     * field pair, its four accessors and its toString entries by hand.
     */
    private String tongue1;    //画图样一
    private String tongue1_score;
    private String tongue2;    //画图样二
    private String tongue2_score;
    private String tongue3;    //画图样三
    private String tongue3_score;
    private String tongue4;    /*说三个单词第一个回答，没顺序*/
    private String tongue4_score;
    private String tongue5;    /*说三个单词第二个回答，没顺序*/
    private String tongue5_score;
    private String tongue6;    /*说三个单词第三个回答，没顺序*/
    private String tongue6_score;
    private String tongue7;    /*说三个单词第四个回答，没顺序*/
    private String tongue7_score;
    private String tongue8;    /*说三个单词第五个回答，没顺序*/
    private String tongue8_score;
    private String tongue9;    /*说三个单词第6个回答，没顺序*/
    private String tongue9_score;
    /**
     * Kept as a String like service_id; neither id is checked against any other value or record.
     */
    private String user_id;    //评估人id


    /**
     * Stores the given UUID as is. Null is accepted, and getUuid() then returns null. Passing the
     * same UUID to two beans gives them equal ids, but equals still treats them as different
     * objects.
     */
    public MMSEBean(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * The only accessor for uuid. Since there is no setUuid, code that needs a different id must
     * build a new bean through MMSEBean(UUID) and copy the other fields across.
     */
    public UUID getUuid() {
        return uuid;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Like every setter in this class, assigns the argument directly with no validation. Null is
     * allowed and returns the field to its initial state.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns the stored text, or null if it was never set. Converting it to a number must handle
     * both null and non-numeric text.
     */
    public String getAll_score() {
        return all_score;
    }

    /**
     * Overwrites the total as text without recomputing anything. For example, after item scores of
     * "1" and "0" are set, all_score still holds whatever was last assigned here, possibly null.
     */
    public void setAll_score(String all_score) {
        this.all_score = all_score;
    }

    public String getAnamnesis() {
        return anamnesis;
    }

    public void setAnamnesis(String anamnesis) {
        this.anamnesis = anamnesis;
    }

    public String getAssess_time() {
        return assess_time;
    }

    public void setAssess_time(String assess_time) {
        this.assess_time = assess_time;
    }

    public String getAttention_calculate1() {
        return attention_calculate1;
    }

    public void setAttention_calculate1(String attention_calculate1) {
        this.attention_calculate1 = attention_calculate1;
    }

    public String getAttention_calculate1_score() {
        return attention_calculate1_score;
    }

    /**
     * Writes only the score half of the pair; attention_calculate1 keeps its previous answer.
     */
    public void setAttention_calculate1_score(String attention_calculate1_score) {
        this.attention_calculate1_score = attention_calculate1_score;
    }

    public String getAttention_calculate2() {
        return attention_calculate2;
    }

    public void setAttention_calculate2(String attention_calculate2) {
        this.attention_calculate2 = attention_calculate2;
    }

    public String getAttention_calculate2_score() {
        return attention_calculate2_score;
    }

    public void setAttention_calculate2_score(String attention_calculate2_score) {
        this.attention_calculate2_score = attention_calculate2_score;
    }

    public String getAttention_calculate3() {
        return attention_calculate3;
    }

    public void setAttention_calculate3(String attention_calculate3) {
        this.attention_calculate3 = attention_calculate3;
    }

    public String getAttention_calculate3_score() {
        return attention_calculate3_score;
    }

    public void setAttention_calculate3_score(String attention_calculate3_score) {
        this.attention_calculate3_score = attention_calculate3_score;
    }

    public String getAttention_calculate4() {
        return attention_calculate4;
    }

    public void setAttention_calculate4(String attention_calculate4) {
        this.attention_calculate4 = attention_calculate4;
    }

    public String getAttention_calculate4_score() {
        return attention_calculate4_score;
    }

    public void setAttention_calculate4_score(String attention_calculate4_score) {
        this.attention_calculate4_score = attention_calculate4_score;
    }

    public String getAttention_calculate5() {
        return attention_calculate5;
    }

    public void setAttention_calculate5(String attention_calculate5) {
        this.attention_calculate5 = attention_calculate5;
    }

    public String getAttention_calculate5_score() {
        return attention_calculate5_score;
    }

    public void setAttention_calculate5_score(String attention_calculate5_score) {
        this.attention_calculate5_score = attention_calculate5_score;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getMemory1() {
        return memory1;
    }

    public void setMemory1(String memory1) {
        this.memory1 = memory1;
    }

    public String getMemory1_score() {
        return memory1_score;
    }

    public void setMemory1_score(String memory1_score) {
        this.memory1_score = memory1_score;
    }

    public String getMemory2() {
        return memory2;
    }

    public void setMemory2(String memory2) {
        this.memory2 = memory2;
    }

    public String getMemory2_score() {
        return memory2_score;
    }

    public void setMemory2_score(String memory2_score) {
        this.memory2_score = memory2_score;
    }

    public String getMemory3() {
        return memory3;
    }

    public void setMemory3(String memory3) {
        this.memory3 = memory3;
    }

    public String getMemory3_score() {
        return memory3_score;
    }

    public void setMemory3_score(String memory3_score) {
        this.memory3_score = memory3_score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNow_county() {
        return now_county;
    }

    public void setNow_county(String now_county) {
        this.now_county = now_county;
    }

    public String getNow_county_score() {
        return now_county_score;
    }

    public void setNow_county_score(String now_county_score) {
        this.now_county_score = now_county_score;
    }

    public String getNow_date() {
        return now_date;
    }

    public void setNow_date(String now_date) {
        this.now_date = now_date;
    }

    public String getNow_date_score() {
        return now_date_score;
    }

    public void setNow_date_score(String now_date_score) {
        this.now_date_score = now_date_score;
    }

    public String getNow_floor() {
        return now_floor;
    }

    public void setNow_floor(String now_floor) {
        this.now_floor = now_floor;
    }

    public String getNow_floor_score() {
        return now_floor_score;
    }

    public void setNow_floor_score(String now_floor_score) {
        this.now_floor_score = now_floor_score;
    }

    public String getNow_month() {
        return now_month;
    }

    public void setNow_month(String now_month) {
        this.now_month = now_month;
    }

    public String getNow_month_score() {
        return now_month_score;
    }

    public void setNow_month_score(String now_month_score) {
        this.now_month_score = now_month_score;
    }

    public String getNow_place() {
        return now_place;
    }

    public void setNow_place(String now_place) {
        this.now_place = now_place;
    }

    public String getNow_place_score() {
        return now_place_score;
    }

    public void setNow_place_score(String now_place_score) {
        this.now_place_score = now_place_score;
    }

    public String getNow_province() {
        return now_province;
    }

    public void setNow_province(String now_province) {
        this.now_province = now_province;
    }

    public String getNow_province_score() {
        return now_province_score;
    }

    public void setNow_province_score(String now_province_score) {
        this.now_province_score = now_province_score;
    }

    public String getNow_season() {
        return now_season;
    }

    public void setNow_season(String now_season) {
        this.now_season = now_season;
    }

    public String getNow_season_score() {
        return now_season_score;
    }

    public void setNow_season_score(String now_season_score) {
        this.now_season_score = now_season_score;
    }

    public String getNow_street() {
        return now_street;
    }

    public void setNow_street(String now_street) {
        this.now_street = now_street;
    }

    public String getNow_street_score() {
        return now_street_score;
    }

    public void setNow_street_score(String now_street_score) {
        this.now_street_score = now_street_score;
    }

    public String getNow_week() {
        return now_week;
    }

    public void setNow_week(String now_week) {
        this.now_week = now_week;
    }

    public String getNow_week_score() {
        return now_week_score;
    }

    public void setNow_week_score(String now_week_score) {
        this.now_week_score = now_week_score;
    }

    public String getNow_year() {
        return now_year;
    }

    public void setNow_year(String now_year) {
        this.now_year = now_year;
    }

    public String getNow_year_score() {
        return now_year_score;
    }

    public void setNow_year_score(String now_year_score) {
        this.now_year_score = now_year_score;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecall_ability1() {
        return recall_ability1;
    }

    public void setRecall_ability1(String recall_ability1) {
        this.recall_ability1 = recall_ability1;
    }

    public String getRecall_ability1_score() {
        return recall_ability1_score;
    }

    public void setRecall_ability1_score(String recall_ability1_score) {
        this.recall_ability1_score = recall_ability1_score;
    }

    public String getRecall_ability2() {
        return recall_ability2;
    }

    public void setRecall_ability2(String recall_ability2) {
        this.recall_ability2 = recall_ability2;
    }

    public String getRecall_ability2_score() {
        return recall_ability2_score;
    }

    public void setRecall_ability2_score(String recall_ability2_score) {
        this.recall_ability2_score = recall_ability2_score;
    }

    public String getRecall_ability3() {
        return recall_ability3;
    }

    public void setRecall_ability3(String recall_ability3) {
        this.recall_ability3 = recall_ability3;
    }

    public String getRecall_ability3_score() {
        return recall_ability3_score;
    }

    public void setRecall_ability3_score(String recall_ability3_score) {
        this.recall_ability3_score = recall_ability3_score;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the id exactly as set, or null; the class does not check its format.
     */
    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTheir_name() {
        return their_name;
    }

    public void setTheir_name(String their_name) {
        this.their_name = their_name;
    }

    public String getTongue1() {
        return tongue1;
    }

    public void setTongue1(String tongue1) {
        this.tongue1 = tongue1;
    }

    public String getTongue1_score() {
        return tongue1_score;
    }

    public void setTongue1_score(String tongue1_score) {
        this.tongue1_score = tongue1_score;
    }

    public String getTongue2() {
        return tongue2;
    }

    public void setTongue2(String tongue2) {
        this.tongue2 = tongue2;
    }

    public String getTongue2_score() {
        return tongue2_score;
    }

    public void setTongue2_score(String tongue2_score) {
        this.tongue2_score = tongue2_score;
    }

    public String getTongue3() {
        return tongue3;
    }

    public void setTongue3(String tongue3) {
        this.tongue3 = tongue3;
    }

    public String getTongue3_score() {
        return tongue3_score;
    }

    public void setTongue3_score(String tongue3_score) {
        this.tongue3_score = tongue3_score;
    }

    public String getTongue4() {
        return tongue4;
    }

    public void setTongue4(String tongue4) {
        this.tongue4 = tongue4;
    }

    public String getTongue4_score() {
        return tongue4_score;
    }

    public void setTongue4_score(String tongue4_score) {
        this.tongue4_score = tongue4_score;
    }

    public String getTongue5() {
        return tongue5;
    }

    public void setTongue5(String tongue5) {
        this.tongue5 = tongue5;
    }

    public String getTongue5_score() {
        return tongue5_score;
    }

    public void setTongue5_score(String tongue5_score) {
        this.tongue5_score = tongue5_score;
    }

    public String getTongue6() {
        return tongue6;
    }

    public void setTongue6(String tongue6) {
        this.tongue6 = tongue6;
    }

    public String getTongue6_score() {
        return tongue6_score;
    }

    public void setTongue6_score(String tongue6_score) {
        this.tongue6_score = tongue6_score;
    }

    public String getTongue7() {
        return tongue7;
    }

    public void setTongue7(String tongue7) {
        this.tongue7 = tongue7;
    }

    public String getTongue7_score() {
        return tongue7_score;
    }

    public void setTongue7_score(String tongue7_score) {
        this.tongue7_score = tongue7_score;
    }

    public String getTongue8() {
        return tongue8;
    }

    public void setTongue8(String tongue8) {
        this.tongue8 = tongue8;
    }

    public String getTongue8_score() {
        return tongue8_score;
    }

    public void setTongue8_score(String tongue8_score) {
        this.tongue8_score = tongue8_score;
    }

    public String getTongue9() {
        return tongue9;
    }

    public void setTongue9(String tongue9) {
        this.tongue9 = tongue9;
    }

    public String getTongue9_score() {
        return tongue9_score;
    }

    public void setTongue9_score(String tongue9_score) {
        this.tongue9_score = tongue9_score;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Overrides Object.toString, so printing or concatenating a bean shows its field values
     * instead of the default class name and hash code.
     */
    @Override
    public String toString() {
        // Concatenates the String fields in their declaration order, each wrapped in single
        // quotes, then appends uuid last without quotes. A fresh no-argument bean starts
        // address='null' and ends with its random uuid in the standard 36-character form. Quotes
        // inside values are not escaped, so the text cannot be reliably parsed back into fields.
        return "MMSEBean{" +
                "address='" + address + '\'' +
                ", age='" + age + '\'' +
                ", all_score='" + all_score + '\'' +
                ", anamnesis='" + anamnesis + '\'' +
                ", assess_time='" + assess_time + '\'' +
                ", attention_calculate1='" + attention_calculate1 + '\'' +
                ", attention_calculate1_score='" + attention_calculate1_score + '\'' +
                ", attention_calculate2='" + attention_calculate2 + '\'' +
                ", attention_calculate2_score='" + attention_calculate2_score + '\'' +
                ", attention_calculate3='" + attention_calculate3 + '\'' +
                ", attention_calculate3_score='" + attention_calculate3_score + '\'' +
                ", attention_calculate4='" + attention_calculate4 + '\'' +
                ", attention_calculate4_score='" + attention_calculate4_score + '\'' +
                ", attention_calculate5='" + attention_calculate5 + '\'' +
                ", attention_calculate5_score='" + attention_calculate5_score + '\'' +
                ", degree='" + degree + '\'' +
                ", memory1='" + memory1 + '\'' +
                ", memory1_score='" + memory1_score + '\'' +
                ", memory2='" + memory2 + '\'' +
                ", memory2_score='" + memory2_score + '\'' +
                ", memory3='" + memory3 + '\'' +
                ", memory3_score='" + memory3_score + '\'' +
                ", name='" + name + '\'' +
                ", now_county='" + now_county + '\'' +
                ", now_county_score='" + now_county_score + '\'' +
                ", now_date='" + now_date + '\'' +
                ", now_date_score='" + now_date_score + '\'' +
                ", now_floor='" + now_floor + '\'' +
                ", now_floor_score='" + now_floor_score + '\'' +
                ", now_month='" + now_month + '\'' +
                ", now_month_score='" + now_month_score + '\'' +
                ", now_place='" + now_place + '\'' +
                ", now_place_score='" + now_place_score + '\'' +
                ", now_province='" + now_province + '\'' +
                ", now_province_score='" + now_province_score + '\'' +
                ", now_season='" + now_season + '\'' +
                ", now_season_score='" + now_season_score + '\'' +
                ", now_street='" + now_street + '\'' +
                ", now_street_score='" + now_street_score + '\'' +
                ", now_week='" + now_week + '\'' +
                ", now_week_score='" + now_week_score + '\'' +
                ", now_year='" + now_year + '\'' +
                ", now_year_score='" + now_year_score + '\'' +
                ", phone='" + phone + '\'' +
                ", recall_ability1='" + recall_ability1 + '\'' +
                ", recall_ability1_score='" + recall_ability1_score + '\'' +
                ", recall_ability2='" + recall_ability2 + '\'' +
                ", recall_ability2_score='" + recall_ability2_score + '\'' +
                ", recall_ability3='" + recall_ability3 + '\'' +
                ", recall_ability3_score='" + recall_ability3_score + '\'' +
                ", result='" + result + '\'' +
                ", service_id='" + service_id + '\'' +
                ", sex='" + sex + '\'' +
                ", their_name='" + their_name + '\'' +
                ", tongue1='" + tongue1 + '\'' +
                ", tongue1_score='" + tongue1_score + '\'' +
                ", tongue2='" + tongue2 + '\'' +
                ", tongue2_score='" + tongue2_score + '\'' +
                ", tongue3='" + tongue3 + '\'' +
                ", tongue3_score='" + tongue3_score + '\'' +
                ", tongue4='" + tongue4 + '\'' +
                ", tongue4_score='" + tongue4_score + '\'' +
                ", tongue5='" + tongue5 + '\'' +
                ", tongue5_score='" + tongue5_score + '\'' +
                ", tongue6='" + tongue6 + '\'' +
                ", tongue6_score='" + tongue6_score + '\'' +
                ", tongue7='" + tongue7 + '\'' +
                ", tongue7_score='" + tongue7_score + '\'' +
                ", tongue8='" + tongue8 + '\'' +
                ", tongue8_score='" + tongue8_score + '\'' +
                ", tongue9='" + tongue9 + '\'' +
                ", tongue9_score='" + tongue9_score + '\'' +
                ", user_id='" + user_id + '\'' +
                ", uuid=" + uuid +
                '}';
    }
}
