package com.norvotec.norvotec831.beans;

/**
 * One answer choice of a visit question; select is the current tick.
 */
public class VisitAnswer {

    private String id;
    private String content;
    /**
     * This is the only mutable field. A tick changes it, while id and content stay as they were
     * loaded.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
