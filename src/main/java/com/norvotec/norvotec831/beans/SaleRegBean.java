package com.norvotec.norvotec831.beans;

/**
 * One medicine row of the sales registration (销售登记): the medicine found by its barcode, the
 * quantity and the buyer. The row posts itself on EventBus when one of its buttons is pressed; from
 * tells which ("qrCode", "cardImg", "faceImg" or "addItem") and pos where the row is.
 */
public class SaleRegBean {

    private String id;
    private String code;
    private String mecName;
    private String mecChang;
    /**
     * Compared as text with "1" and "2"; any other value matches neither.
     */
    private String isKong;
    /**
     * Initialised here so a row built without setNum counts one; setNum takes 0 or negative values
     * unchecked.
     */
    private int num = 1;
    private String name;
    private String idCard;
    private String idCardPic;
    private String facePic;
    private String from;
    /**
     * Must follow the row when rows are added or removed, or the posted event points at the wrong
     * row.
     */
    private int pos;

    /**
     * The medicine's id; "" until a barcode was looked up.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The barcode.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMecName() {
        return mecName;
    }

    public void setMecName(String mecName) {
        this.mecName = mecName;
    }

    /**
     * The manufacturer.
     */
    public String getMecChang() {
        return mecChang;
    }

    public void setMecChang(String mecChang) {
        this.mecChang = mecChang;
    }

    /**
     * "1" for a controlled medicine, whose buyer must be registered; "2" otherwise.
     */
    public String getIsKong() {
        return isKong;
    }

    public void setIsKong(String isKong) {
        this.isKong = isKong;
    }

    /**
     * The quantity; a new row starts at 1.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * The buyer.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardPic() {
        return idCardPic;
    }

    public void setIdCardPic(String idCardPic) {
        this.idCardPic = idCardPic;
    }

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getFrom() {
        // Null becomes "" so a switch or equals on from never throws.
        return from == null ? "" : from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
