package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * Body of the reassign request, serialised with Gson: the new responsible worker and the places
 * handed over.
 */
public class UpdateZREntity {

    /**
     * Only setters exist here. The object is built on this side and read back only when it is
     * serialised into the request body.
     */
    private String changeId;
    private List<PlaceEntity> place;

    public void setChangeId(String changeId) {
        this.changeId = changeId;
    }

    public void setPlace(List<PlaceEntity> place) {
        this.place = place;
    }

    /**
     * One place handed over: its type and id.
     */
    public static class PlaceEntity {

        private String type;
        private String id;

        public void setType(String type) {
            this.type = type;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
