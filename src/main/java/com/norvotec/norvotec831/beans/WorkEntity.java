package com.norvotec.norvotec831.beans;

/**
 * One worker of the worker pickers. An empty instance is also the EventBus signal that a record was
 * saved.
 */
public class WorkEntity {

    /**
     * Both fields are null in the empty signal instance. Only list entries carry an id and a name.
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
