package com.norvotec.norvotec831.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the province / city / county tree of the address picker; nextAreas holds its children
 * (Gson fills it with an ArrayList).
 */
public class AreasBeanEntity {

    private String area;
    /**
     * Null for a node with no children list; check before walking further down.
     */
    private List<AreasBeanEntity> nextAreas;

    /**
     * The name; "" for an empty node, so the picker can join the three levels.
     */
    public String getArea() {
        return area == null ? "" : area;
    }

    public List<AreasBeanEntity> getNextAreas() {
        return nextAreas;
    }
}
