package com.norvotec.norvotec831.picker;

/**
 * One picture or video of the media picker: its file and whether it is ticked.
 */
public class MediaInfo {

    private String absolutePath;
    private boolean choose;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
