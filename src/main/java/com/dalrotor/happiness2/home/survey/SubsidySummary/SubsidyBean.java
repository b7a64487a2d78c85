/*
 * Holds one subsidy survey record as plain text: a four-level location, details of the unit
 * receiving the subsidy, the subsidy granted and what actually arrived, and two photo fields.
 * Callers fill it through the setters and read it back through the getters. Nothing is computed,
 * parsed or validated, so every value stays exactly the String that was set, including amounts and
 * dates. toString gives a one-line dump of every field.
 */
package com.dalrotor.happiness2.home.survey.SubsidySummary;

/**
 * Mutable, with no constructor of its own, so the implicit no-argument one leaves every field at
 * its initial value. equals and hashCode are inherited from Object, so two beans with identical
 * fields are still unequal.
 */
public class SubsidyBean {


    /**
     * Only the four area fields start as the empty string, and every other field starts null. A
     * fresh bean therefore returns "" from getArea_1 but null from getRemark, and toString shows
     * area_1='' next to remark='null'.
     */
    private String area_1 ="" ;    //区名称
    private String area_2 ="";    //街道
    private String area_3 ="";   //居委会
    private String area_4 ="";   //小区名称
    private String corporate_representative ;    //法定代表人
    private String bank_of_deposit ;    //开户银行
    private String subsidy_basis ;    //补贴依据
    /**
     * Amounts, times and years are kept as text, so a value such as "1,000" or an empty string is
     * stored unchanged. Any arithmetic or comparison, such as checking subsidy_amount against
     * arrival_amount, must parse both values first and handle null.
     */
    private String subsidy_amount ;    //补贴金额
    private String arrival_time ;    //到账时间
    private String material_record ;    //材料存档情况
    private String remark ;    //备注
    private String unit_name ;    // 单位名称
    private String operation_status ;    // 经营状态
    private String account_opening ;    // 开户情况
    private String subsidy_time ;    // 补贴年限
    private String arrival_amount ;    // 到账金额
    private String  reason  ;    //未到账原因
    /**
     * The photo fields are stored and returned unchanged; the class never reads or checks their
     * contents.
     */
    private String investigator_photo;
    private String signature_photo;

    public String getArea_1() {
        return area_1;
    }

    /**
     * Setters assign without a null check. setArea_1(null) drops the empty-string default, and
     * getArea_1 then returns null.
     */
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

    public String getCorporate_representative() {
        return corporate_representative;
    }

    public void setCorporate_representative(String corporate_representative) {
        this.corporate_representative = corporate_representative;
    }

    public String getBank_of_deposit() {
        return bank_of_deposit;
    }

    public void setBank_of_deposit(String bank_of_deposit) {
        this.bank_of_deposit = bank_of_deposit;
    }

    public String getSubsidy_basis() {
        return subsidy_basis;
    }

    public void setSubsidy_basis(String subsidy_basis) {
        this.subsidy_basis = subsidy_basis;
    }

    public String getSubsidy_amount() {
        return subsidy_amount;
    }

    public void setSubsidy_amount(String subsidy_amount) {
        this.subsidy_amount = subsidy_amount;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public String getMaterial_record() {
        return material_record;
    }

    public void setMaterial_record(String material_record) {
        this.material_record = material_record;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getOperation_status() {
        return operation_status;
    }

    public void setOperation_status(String operation_status) {
        this.operation_status = operation_status;
    }

    public String getAccount_opening() {
        return account_opening;
    }

    public void setAccount_opening(String account_opening) {
        this.account_opening = account_opening;
    }

    public String getSubsidy_time() {
        return subsidy_time;
    }

    public void setSubsidy_time(String subsidy_time) {
        this.subsidy_time = subsidy_time;
    }

    public String getArrival_amount() {
        return arrival_amount;
    }

    public void setArrival_amount(String arrival_amount) {
        this.arrival_amount = arrival_amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getInvestigator_photo() {
        return investigator_photo;
    }

    public void setInvestigator_photo(String investigator_photo) {
        this.investigator_photo = investigator_photo;
    }

    public String getSignature_photo() {
        return signature_photo;
    }

    public void setSignature_photo(String signature_photo) {
        this.signature_photo = signature_photo;
    }

    @Override
    public String toString() {
        // Concatenates all fields in declaration order and wraps each value in single quotes. A
        // value that itself contains a quote is not escaped, so the output cannot be reliably
        // split back into fields.
        return "SubsidyBean{" +
                "area_1='" + area_1 + '\'' +
                ", area_2='" + area_2 + '\'' +
                ", area_3='" + area_3 + '\'' +
                ", area_4='" + area_4 + '\'' +
                ", corporate_representative='" + corporate_representative + '\'' +
                ", bank_of_deposit='" + bank_of_deposit + '\'' +
                ", subsidy_basis='" + subsidy_basis + '\'' +
                ", subsidy_amount='" + subsidy_amount + '\'' +
                ", arrival_time='" + arrival_time + '\'' +
                ", material_record='" + material_record + '\'' +
                ", remark='" + remark + '\'' +
                ", unit_name='" + unit_name + '\'' +
                ", operation_status='" + operation_status + '\'' +
                ", account_opening='" + account_opening + '\'' +
                ", subsidy_time='" + subsidy_time + '\'' +
                ", arrival_amount='" + arrival_amount + '\'' +
                ", reason='" + reason + '\'' +
                ", investigator_photo='" + investigator_photo + '\'' +
                ", signature_photo='" + signature_photo + '\'' +
                '}';
    }
}
