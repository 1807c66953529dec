/*
 * Holds one follow-up (回访) question: its title, its answer options and a type code. The title and
 * answer getters return an empty string or a new empty list in place of null, so callers can read
 * them without null checks.
 */
package com.norvotec.norvotec831.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 回访问题答案
 */
public class VisitQuestion {

    private long id;
    /**
     * Unchanged objects start as type 1 (single choice), because the field is initialised to 1.
     */
    private int smallType = 1;//1 单选，2多选，3简答
    private String title;//问题
    /**
     * Read and written only through getAnswers and setAnswers, whatever its field name suggests.
     */
    private List<VisitAnswer> drugSocialOptions;//答案

    private int selectCount = 0;//已经选择的数目；-1简答无须统计

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSmallType() {
        return smallType;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * When no list has been set, each call returns a fresh empty list, so items added to it are
     * lost; call setAnswers before adding to it.
     */
    public List<VisitAnswer> getAnswers() {
        return drugSocialOptions == null ? new ArrayList<>() : drugSocialOptions;
    }

    public void setAnswers(List<VisitAnswer> answers) {
        this.drugSocialOptions = answers;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
}
