package com.norvotec.norvotec831.beans;

/**
 * Count of missed sign-ins, for the warning screen.
 */
public class SignNumEntity {

    /**
     * A count kept as text; parse it before comparing with a number.
     */
    private String signInNum;

    public String getSignInNum() {
        return signInNum;
    }
}
