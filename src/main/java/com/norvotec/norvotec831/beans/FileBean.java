package com.norvotec.norvotec831.beans;

/**
 * One local document of the file picker: path, name, size and date.
 */
public class FileBean {

    private String path;
    private String name;
    private String fileSize;
    private String date;

    /**
     * Fields are set only here, and there are no setters, so the object does not change after
     * construction.
     */
    public FileBean(String path, String name, String fileSize, String date) {
        this.path = path;
        this.name = name;
        this.fileSize = fileSize;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * Size and date are text, so sorting by them compares characters: "9" sorts after "10".
     */
    public String getFileSize() {
        return fileSize;
    }

    public String getDate() {
        return date;
    }
}
