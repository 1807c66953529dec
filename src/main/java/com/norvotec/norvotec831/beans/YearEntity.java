package com.norvotec.norvotec831.beans;

/**
 * One yearly examination (年度考察) record. An empty instance is also the EventBus signal that one was
 * saved.
 */
public class YearEntity {

    /**
     * Apart from sex, the fields are strings with no setters. In the empty signal instance they
     * are all null, so the signal must not be displayed.
     */
    private String drugInfoName;
    private String idCard;
    private String telephone;
    private String nation;
    private String birthdate;
    private String political;
    private String cultural;
    private String department;
    private String assessmentDate;
    private String archivePeople;
    private String startTime;
    private String endTime;
    /**
     * The report sections run self, contact, group, village and town, each followed by its own
     * name or date fields. nextGoal goes with nextDate.
     */
    private String selfReport;
    private String contactReport;
    private String contactName;
    private String groupReport;
    private String groupDate;
    private String nextGoal;
    private String nextDate;
    private String villageReport;
    private String villageName;
    private String villageDate;
    private String townReport;
    private String townName;
    private String townDate;
    private String remark;
    /**
     * This is the only int field, so an absent sex reads as 0 and still picks a badge.
     */
    private int sex;

    public String getDrugInfoName() {
        return drugInfoName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getPolitical() {
        return political;
    }

    public String getCultural() {
        return cultural;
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

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSelfReport() {
        return selfReport;
    }

    public String getContactReport() {
        return contactReport;
    }

    public String getContactName() {
        return contactName;
    }

    public String getGroupReport() {
        return groupReport;
    }

    public String getGroupDate() {
        return groupDate;
    }

    public String getNextGoal() {
        return nextGoal;
    }

    public String getNextDate() {
        return nextDate;
    }

    public String getVillageReport() {
        return villageReport;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getVillageDate() {
        return villageDate;
    }

    public String getTownReport() {
        return townReport;
    }

    public String getTownName() {
        return townName;
    }

    public String getTownDate() {
        return townDate;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * 0 or 1; picks the sex badge.
     */
    public int getSex() {
        return sex;
    }
}
