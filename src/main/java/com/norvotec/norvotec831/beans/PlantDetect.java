package com.norvotec.norvotec831.beans;

/**
 * One candidate of the plant recognition answer: its name and encyclopaedia entry.
 */
public class PlantDetect {

    private String name;
    /**
     * Stays null unless the answer fills it, so getBaike_info() can return null.
     */
    private BaikeInfoBean baike_info;

    public String getName() {
        return name;
    }

    public BaikeInfoBean getBaike_info() {
        return baike_info;
    }

    /**
     * The encyclopaedia entry of the candidate.
     */
    public static class BaikeInfoBean {

        private String description;
        private String image_url;

        public String getDescription() {
            return description;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
