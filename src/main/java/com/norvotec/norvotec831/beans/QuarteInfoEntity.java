package com.norvotec.norvotec831.beans;

/**
 * One quarterly assessment (季度评估) record. An empty instance is also the EventBus signal that one
 * was saved.
 */
public class QuarteInfoEntity {

    /**
     * On the empty signal instance every String is null and sex is 0, so it must not be shown as a
     * record.
     */
    private String drugInfoName;
    private String idCard;
    private String phone;
    private String nation;
    private String birthDate;
    private String politics;
    private String education;
    private String department;
    private String assessmentDate;
    private String archivePeople;
    private String startDate;
    private String endDate;
    private String selfReport;
    private String contactReport;
    private String groupReport;
    private String nextGoal;
    private String townReport;
    /**
     * Kept as text and compared as sent; it is not parsed here.
     */
    private String riskLvl;
    private String townPerson;
    private String remark;
    private String assessmentFiles;
    /**
     * An int, so an answer without it reads 0 and still picks a badge.
     */
    private int sex;

    public String getDrugInfoName() {
        return drugInfoName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getPolitics() {
        return politics;
    }

    public String getEducation() {
        return education;
    }

    public String getDepartment() {
        return department;
    }

    public String getAssessmentDate() {
        return assessmentDate;
    }

    public String getArchivePeople() {
        return archivePeople;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSelfReport() {
        return selfReport;
    }

    public String getContactReport() {
        return contactReport;
    }

    public String getGroupReport() {
        return groupReport;
    }

    public String getNextGoal() {
        return nextGoal;
    }

    public String getTownReport() {
        return townReport;
    }

    public String getRiskLvl() {
        return riskLvl;
    }

    public String getTownPerson() {
        return townPerson;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Path of the scanned assessment form.
     */
    public String getAssessmentFiles() {
        return assessmentFiles;
    }

    /**
     * 0 or 1; picks the sex badge.
     */
    public int getSex() {
        return sex;
    }
}
