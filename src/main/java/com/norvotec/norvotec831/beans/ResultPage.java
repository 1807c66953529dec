package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * One page of a list answer: the data.rows of the envelope.
 */
public class ResultPage<T> {

    /**
     * Stays null unless the answer fills it.
     */
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
