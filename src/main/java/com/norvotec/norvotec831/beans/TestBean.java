/*
 * Holds a title and a list of inner Bean items, each with content text and an int points value.
 */
package com.norvotec.norvotec831.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：为了模拟检测项目的数据的bean
 * <p>
 */
public class TestBean {

    /**
     * 标题
     */
    private String title;


    /**
     * 具体的测试内容标题和分页规则
     */
    private List<Bean> beans ;


    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Bean> getBeans() {
        // When beans is null, a new empty list is returned on each call and not stored, so items
        // added to it are lost; call setBeans first.
        return beans == null ? new ArrayList<Bean>() : beans;
    }

    public void setBeans(List<Bean> beans) {
        this.beans = beans;
    }


    /**
     * Not static, so each Bean needs an enclosing TestBean instance, as in outer.new Bean().
     */
    public class Bean{

        private String content;

        private int points;


        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

    }



}
