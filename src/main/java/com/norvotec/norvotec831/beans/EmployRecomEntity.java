package com.norvotec.norvotec831.beans;

/**
 * One help offer of the help home list (救助 / 就业推荐). Posted sticky on EventBus for its detail
 * screen; any instance posted also makes the list reload.
 */
public class EmployRecomEntity {

    private String id;
    private String type;
    private String title;
    private String apply;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    /**
     * "1" 最低生活保障, "2" 特困人员供养, "3" 教育救助, "4" 心里咨询, "5" 就业推荐.
     */
    public String getType() {
        // Codes are strings, so compare with "5".equals(type); == on strings compares references.
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * "0" can be applied for, "-1" not.
     */
    public String getApply() {
        // A missing value is null, which matches neither "0" nor "-1".
        return apply;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
