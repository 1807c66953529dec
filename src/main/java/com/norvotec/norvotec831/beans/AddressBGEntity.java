/*
 * Plain data holder for a nested structure: one place carrying a number, a title and a list of
 * table entries. Each entry has an int id, a name, an int drugId and ten fields typed only as
 * Object. Every class has a getter and setter per field with no checks or conversion, and none
 * declares a constructor, so objects start with nulls and zeros until their setters run.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class AddressBGEntity {

    /**
     * Null until setPlace is called; getPlace returns the stored reference itself.
     */
    private PlaceBean place;

    public PlaceBean getPlace() {
        return place;
    }

    public void setPlace(PlaceBean place) {
        this.place = place;
    }

    public static class PlaceBean {

        private int number;
        private String title;
        /**
         * getTable and setTable pass this list reference as is, so changes made through a returned
         * list are seen by this place.
         */
        private List<TableBean> table;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TableBean> getTable() {
            return table;
        }

        public void setTable(List<TableBean> table) {
            this.table = table;
        }

        /**
         * One entry of the place's table.
         */
        public static class TableBean {

            /**
             * id and drugId are primitive ints, so they read 0 when never set, unlike the Object
             * fields, which read null.
             */
            private int id;
            private String name;
            /**
             * Typed as Object, so these fields accept any value and callers must check the runtime
             * type before casting what a getter returns.
             */
            private Object isTi;
            private Object idCard;
            private Object lastPositioningTime;
            private Object personType;
            private Object personTypeStr;
            private Object eventStr;
            private Object area;
            private Object noCount;
            private Object createId;
            private Object areaId;
            private int drugId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getIsTi() {
                return isTi;
            }

            public void setIsTi(Object isTi) {
                this.isTi = isTi;
            }

            public Object getIdCard() {
                return idCard;
            }

            public void setIdCard(Object idCard) {
                this.idCard = idCard;
            }

            public Object getLastPositioningTime() {
                return lastPositioningTime;
            }

            public void setLastPositioningTime(Object lastPositioningTime) {
                this.lastPositioningTime = lastPositioningTime;
            }

            public Object getPersonType() {
                return personType;
            }

            public void setPersonType(Object personType) {
                this.personType = personType;
            }

            public Object getPersonTypeStr() {
                return personTypeStr;
            }

            public void setPersonTypeStr(Object personTypeStr) {
                this.personTypeStr = personTypeStr;
            }

            public Object getEventStr() {
                return eventStr;
            }

            public void setEventStr(Object eventStr) {
                this.eventStr = eventStr;
            }

            public Object getArea() {
                return area;
            }

            public void setArea(Object area) {
                this.area = area;
            }

            public int getDrugId() {
                return drugId;
            }

            public void setDrugId(int drugId) {
                this.drugId = drugId;
            }

            public Object getNoCount() {
                return noCount;
            }

            public void setNoCount(Object noCount) {
                this.noCount = noCount;
            }

            public Object getCreateId() {
                return createId;
            }

            public void setCreateId(Object createId) {
                this.createId = createId;
            }

            public Object getAreaId() {
                return areaId;
            }

            public void setAreaId(Object areaId) {
                this.areaId = areaId;
            }
        }
    }
}
