package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * Body of the help-group submit, serialised with Gson: the person's id, the worker's token and the
 * group members. An empty instance is also posted on EventBus once the group is saved.
 */
public class AddHelpGroupEntity {

    /**
     * Only setters: Gson reads the fields directly, so the field names are the JSON keys of the
     * request.
     */
    private String id;
    private String token;
    /**
     * A null list is left out of the JSON, since Gson skips null fields by default.
     */
    private List<HelpProfessionalListBean> helpProfessionalList;

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHelpProfessionalList(List<HelpProfessionalListBean> helpProfessionalList) {
        this.helpProfessionalList = helpProfessionalList;
    }

    /**
     * One group member as typed into a row; identitys is the index of the chosen identity.
     */
    public static class HelpProfessionalListBean {

        /**
         * Fields never set stay null and are omitted from the JSON.
         */
        private String name;
        private String idCard;
        private String phone;
        private String unit;
        private String job;
        private String checkAddress;
        /**
         * The chosen index as a string, e.g. "0" for the first identity, not the identity's text.
         */
        private String identitys;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getCheckAddress() {
            return checkAddress;
        }

        public void setCheckAddress(String checkAddress) {
            this.checkAddress = checkAddress;
        }

        public String getIdentitys() {
            return identitys;
        }

        public void setIdentitys(String identitys) {
            this.identitys = identitys;
        }
    }
}
