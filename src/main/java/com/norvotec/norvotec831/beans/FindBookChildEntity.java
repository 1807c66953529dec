package com.norvotec.norvotec831.beans;

/**
 * One document (文书) to sign, flattened from a FindBookEntity for the signing screens.
 */
public class FindBookChildEntity {

    /**
     * Defaults to 0, which matches none of the three kinds, until setBookType is called.
     */
    private int bookType;
    /**
     * Defaults to 0, which is also a valid index, so an unset value looks like the first item.
     */
    private int itemNum;
    private String id;
    private String name;
    private String beginDate;
    private String endDate;
    private String createDate;
    private String areaStr;
    private String times;
    private String type;
    private String address;
    private String location;

    /**
     * 1 notice of testing (通知书), 2 notice of interview (约谈书), 3 written warning (告诫书).
     */
    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    /**
     * The book's index in the server's list.
     */
    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * In FindBookEntity only the two notice kinds carry a period. For a warning these stay null
     * unless set.
     */
    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAreaStr() {
        return areaStr;
    }

    public void setAreaStr(String areaStr) {
        this.areaStr = areaStr;
    }

    /**
     * Only the warning kind carries times in FindBookEntity. The value is held as text.
     */
    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * For a warning: "1" or "2", the reason of the warning; "" when absent.
     */
    public String getType() {
        // Never null, so a book without a reason equals neither "1" nor "2" without needing a null
        // check.
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
