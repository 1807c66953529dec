package com.norvotec.norvotec831.beans;

import java.io.Serializable;

/**
 * A drug user's record as the detail request returns it, with the documents of the completion form.
 * Serializable because it is handed to that form in the "info" Bundle; an empty instance is also
 * the EventBus signal to reload.
 */
public class DrugInfo implements Serializable {

    private String name;
    private String idCard;
    private String phone;
    private String img;
    private String personType;
    private String relieveTypeStr;
    private String talkDate;
    private String signDate;
    private String signPlace;
    private String urineDate;
    /**
     * DrugFileBean must stay Serializable. Otherwise writing a DrugInfo with a non-null drugFile
     * throws NotSerializableException.
     */
    private DrugFileBean drugFile;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getImg() {
        return img;
    }

    /**
     * Person type code; decides which documents the completion form asks for.
     */
    public String getPersonType() {
        // Text code that may be null, so call equals on the constant, not on this value.
        return personType;
    }

    public String getRelieveTypeStr() {
        // This getter and the four below never return null. The name, ID, phone, image, type and
        // drugFile getters can.
        return relieveTypeStr == null ? "" : relieveTypeStr;
    }

    public String getTalkDate() {
        return talkDate == null ? "" : talkDate;
    }

    public String getSignDate() {
        return signDate == null ? "" : signDate;
    }

    public String getSignPlace() {
        return signPlace == null ? "" : signPlace;
    }

    public String getUrineDate() {
        return urineDate == null ? "" : urineDate;
    }

    public DrugFileBean getDrugFile() {
        // May be null; check it before reading any of its paths.
        return drugFile;
    }

    /**
     * The uploaded documents; each file field is a comma-separated list of paths.
     */
    public static class DrugFileBean implements Serializable {

        private String image;
        private String file1;
        private String file2;
        private String file13;
        private String file15;
        private String fileImg;

        /**
         * Unlike most outer getters, these pass null through. A non-null "" split on "," still
         * gives one empty element.
         */
        public String getImage() {
            return image;
        }

        public String getFile1() {
            return file1;
        }

        public String getFile2() {
            return file2;
        }

        public String getFile13() {
            return file13;
        }

        public String getFile15() {
            return file15;
        }

        public String getFileImg() {
            return fileImg;
        }
    }
}
