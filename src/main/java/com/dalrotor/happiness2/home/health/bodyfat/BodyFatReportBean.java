/*
 * Holds one body composition report as plain Strings so it can travel in an Intent extra through
 * Serializable and be read back by the report screen. Each of eight measures (weight, BMI, BMR,
 * VFAL, bone, body fat, water, muscle) has three parts: a measured value, a Range and a Standard.
 * Values are stored exactly as given, with no parsing or checks, so number formats come from
 * whoever fills the bean, and units are added by the activity at display time. toString prints all
 * 24 fields and is what the activity logs.
 */
package com.dalrotor.happiness2.home.health.bodyfat;

import java.io.Serializable;

/**
 * Every field must stay serializable (String here) because the whole object is written into an
 * Intent extra; a field of a non-serializable type would make writing it throw
 * NotSerializableException.
 */
public class BodyFatReportBean implements Serializable {
    /**
     * Range fields feed the activity's views ending in 2; nothing here checks that a measured
     * value falls inside its range or that a range has any particular format.
     */
    private String BMIRange;
    private String WeightRange;
    private String BMRRange;
    private String VFALRange;
    private String BoneRange;
    private String BodyfatRange;
    private String WaterRange;
    private String MuscleRange;
    /**
     * Standard fields feed the activity's views ending in 3 and are shown without any unit added.
     */
    private String WeightStandard;
    private String BMIStandard;
    private String BMRStandard;
    private String VFALStandard;
    private String BoneStandard;
    private String BodyfatStandard;
    private String WaterStandard;
    private String MuscleStandard;
    /**
     * Measured values feed the views ending in 1, where the activity adds %, kg or kcal to some of
     * them.
     */
    private String Weight;


    private String BMI;
    private String BMR;
    private String VFAL;
    private String Bone;
    private String Bodyfat;
    private String Water;
    private String Muscle;

    /**
     * The three weight fields have setters but no getters, so inside this class only toString
     * reads them, and the report screen shows no weight row.
     */
    public void setWeightRange(String weightRange) {
        WeightRange = weightRange;
    }

    public void setWeightStandard(String weightStandard) {
        WeightStandard = weightStandard;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    /**
     * Getters return the stored reference unchanged, which is null for any field whose setter was
     * never called; the activity passes every value through StringUtils.getText rather than using
     * it directly.
     */
    public String getBMI() {
        return BMI;
    }

    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getBMR() {
        return BMR;
    }

    public void setBMR(String BMR) {
        this.BMR = BMR;
    }

    public String getVFAL() {
        return VFAL;
    }

    public void setVFAL(String VFAL) {
        this.VFAL = VFAL;
    }

    public String getBone() {
        return Bone;
    }

    public void setBone(String bone) {
        Bone = bone;
    }

    public String getBodyfat() {
        return Bodyfat;
    }

    public void setBodyfat(String bodyfat) {
        Bodyfat = bodyfat;
    }

    public String getWater() {
        return Water;
    }

    public void setWater(String water) {
        Water = water;
    }

    public String getMuscle() {
        return Muscle;
    }

    public void setMuscle(String muscle) {
        Muscle = muscle;
    }

    public String getBMIStandard() {
        return BMIStandard;
    }

    public void setBMIStandard(String BMIStandard) {
        this.BMIStandard = BMIStandard;
    }

    public String getBMRStandard() {
        return BMRStandard;
    }

    public void setBMRStandard(String BMRStandard) {
        this.BMRStandard = BMRStandard;
    }

    public String getVFALStandard() {
        return VFALStandard;
    }

    public void setVFALStandard(String VFALStandard) {
        this.VFALStandard = VFALStandard;
    }

    public String getBoneStandard() {
        return BoneStandard;
    }

    public void setBoneStandard(String boneStandard) {
        BoneStandard = boneStandard;
    }

    public String getBodyfatStandard() {
        return BodyfatStandard;
    }

    public void setBodyfatStandard(String bodyfatStandard) {
        BodyfatStandard = bodyfatStandard;
    }

    public String getWaterStandard() {
        return WaterStandard;
    }

    public void setWaterStandard(String waterStandard) {
        WaterStandard = waterStandard;
    }

    public String getMuscleStandard() {
        return MuscleStandard;
    }

    public void setMuscleStandard(String muscleStandard) {
        MuscleStandard = muscleStandard;
    }

    public String getBMIRange() {
        return BMIRange;
    }

    public void setBMIRange(String BMIRange) {
        this.BMIRange = BMIRange;
    }

    public String getBMRRange() {
        return BMRRange;
    }

    public void setBMRRange(String BMRRange) {
        this.BMRRange = BMRRange;
    }

    public String getVFALRange() {
        return VFALRange;
    }

    public void setVFALRange(String VFALRange) {
        this.VFALRange = VFALRange;
    }

    public String getBoneRange() {
        return BoneRange;
    }

    public void setBoneRange(String boneRange) {
        BoneRange = boneRange;
    }

    public String getBodyfatRange() {
        return BodyfatRange;
    }

    public void setBodyfatRange(String bodyfatRange) {
        BodyfatRange = bodyfatRange;
    }

    public String getWaterRange() {
        return WaterRange;
    }

    public void setWaterRange(String waterRange) {
        WaterRange = waterRange;
    }

    public String getMuscleRange() {
        return MuscleRange;
    }

    public void setMuscleRange(String muscleRange) {
        MuscleRange = muscleRange;
    }

    /**
     * Used for the activity's debug log; any unset field prints as null, since string
     * concatenation renders a null reference as the text null.
     */
    @Override
    public String toString() {
        return "BodyFatReportBean{" +
                "BMIRange='" + BMIRange + '\'' +
                ", WeightRange='" + WeightRange + '\'' +
                ", BMRRange='" + BMRRange + '\'' +
                ", VFALRange='" + VFALRange + '\'' +
                ", BoneRange='" + BoneRange + '\'' +
                ", BodyfatRange='" + BodyfatRange + '\'' +
                ", WaterRange='" + WaterRange + '\'' +
                ", MuscleRange='" + MuscleRange + '\'' +
                ", WeightStandard='" + WeightStandard + '\'' +
                ", BMIStandard='" + BMIStandard + '\'' +
                ", BMRStandard='" + BMRStandard + '\'' +
                ", VFALStandard='" + VFALStandard + '\'' +
                ", BoneStandard='" + BoneStandard + '\'' +
                ", BodyfatStandard='" + BodyfatStandard + '\'' +
                ", WaterStandard='" + WaterStandard + '\'' +
                ", MuscleStandard='" + MuscleStandard + '\'' +
                ", Weight='" + Weight + '\'' +
                ", BMI='" + BMI + '\'' +
                ", BMR='" + BMR + '\'' +
                ", VFAL='" + VFAL + '\'' +
                ", Bone='" + Bone + '\'' +
                ", Bodyfat='" + Bodyfat + '\'' +
                ", Water='" + Water + '\'' +
                ", Muscle='" + Muscle + '\'' +
                '}';
    }
}
