package jiguang.chat;

/**
 * 人员搜索结果的一行（服务器 JSON）
 */
public class IMUser {

    private String id;
    private String name;
    private String image;
    private String unit;
    private String idCard;
    private String phone;
    private String house;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUnit() {
        return unit;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getHouse() {
        return house;
    }
}
