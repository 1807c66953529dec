package com.norvotec.norvotec831.beans;

/**
 * One person to chat with (worker or drug user).
 */
public class UserChatEntity {

    /**
     * Both fields come from the server, and neither has a setter.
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
