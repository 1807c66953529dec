package com.norvotec.norvotec831.beans;

/**
 * One worker who can take over an area (责任人) in the reassign pickers.
 */
public class ChangeWorkEntity {

    /**
     * Read-only: no setters; both fields are null if the reply leaves them out.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
