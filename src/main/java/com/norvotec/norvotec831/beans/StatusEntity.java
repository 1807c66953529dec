package com.norvotec.norvotec831.beans;

/**
 * One option of the option pickers and check lists: its code and its text.
 */
public class StatusEntity {

    private String id;
    private String name;
    /**
     * Starts false for every option; neither constructor sets it.
     */
    private boolean select;

    public StatusEntity() {
    }

    public StatusEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
