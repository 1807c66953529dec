/*
 * Request body for a sale registration post: two picture strings, a drugstore id and a list of
 * item rows, each row made of four string fields. All getters return fields as stored, so any
 * unset value comes back null rather than empty.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class SaleRegPostEntity {

    /**
     * idCardPic : base64
     * facePic : base64
     * drugstoreId : 1531221828618
     * items : [{"mecName":"123456","num":"","mId":"1","bejg":""},{"mecName":"123456","num":"","mId":"1","bejg":""}]
     */

    private String idCardPic;
    private String facePic;
    private String drugstoreId;
    private List<ItemsBean> items;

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

    public String getDrugstoreId() {
        return drugstoreId;
    }

    public void setDrugstoreId(String drugstoreId) {
        this.drugstoreId = drugstoreId;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Stores the caller's list by reference without copying, so later changes to that list show
     * through getItems.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One item row. num and mId are strings even where the sample holds digits, so callers must
     * parse them to get numbers, and an empty string stays distinct from null.
     */
    public static class ItemsBean {
        /**
         * mecName : 123456
         * num :
         * mId : 1
         * bejg :
         */

        private String mecName;
        private String num;
        private String mId;
        private String bejg;

        public String getMecName() {
            return mecName;
        }

        public void setMecName(String mecName) {
            this.mecName = mecName;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getMId() {
            return mId;
        }

        public void setMId(String mId) {
            this.mId = mId;
        }

        public String getBejg() {
            return bejg;
        }

        public void setBejg(String bejg) {
            this.bejg = bejg;
        }
    }
}
