package com.norvotec.norvotec831.beans;

/**
 * The user's own profile.
 */
public class UserInfoEntity {

    /**
     * Every field is a server string with no setter. A key the server leaves out stays null, so
     * callers that show these values must handle null.
     */
    private String userName;
    private String name;
    private String phone;
    private String abode;
    private String education;
    private String sex;
    private String marriage;
    private String healthState;
    private String jobInfo;
    private String income;
    private String family;

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAbode() {
        return abode;
    }

    public String getEducation() {
        return education;
    }

    public String getSex() {
        return sex;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getHealthState() {
        return healthState;
    }

    public String getJobInfo() {
        return jobInfo;
    }

    public String getIncome() {
        return income;
    }

    /**
     * The family members as the server sends them; StringUtil.getHomeText shows them.
     */
    public String getFamily() {
        return family;
    }
}
