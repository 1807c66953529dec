package com.norvotec.norvotec831.beans;

/**
 * One sewage outlet (管口) to choose. An instance is also posted on EventBus when an outlet was
 * added.
 */
public class NozzleChoiceEntity {

    /**
     * Reads 0 when never set.
     */
    private int id;
    private String nozzleName;
    /**
     * Starts false, so a new outlet is shown unticked until setChoice(true).
     */
    private boolean choice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNozzleName() {
        return nozzleName;
    }

    public void setNozzleName(String nozzleName) {
        this.nozzleName = nozzleName;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
