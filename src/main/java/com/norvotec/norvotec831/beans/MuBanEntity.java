package com.norvotec.norvotec831.beans;

/**
 * One question / answer row of a talk record; a template supplies question, a row added by hand
 * keeps its typed question in textString.
 */
public class MuBanEntity {

    private String question;
    /**
     * Stays null on a template row, which uses question instead.
     */
    private String textString;
    /**
     * The answer typed for the row, whichever kind of row it is.
     */
    private String editString;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getTextString() {
        return textString;
    }

    public void setTextString(String textString) {
        this.textString = textString;
    }

    public String getEditString() {
        return editString;
    }

    public void setEditString(String editString) {
        this.editString = editString;
    }
}
