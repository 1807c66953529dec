/*
 * Holder for a house investigation result: one HouseInvestigationsBean with counts, a title and a
 * list of TableBean rows, each row carrying a name, area, ids and a last positioning time. The
 * three classes are plain getter/setter holders with no logic and implement neither Serializable
 * nor Parcelable. Many row fields are typed Object, so their runtime class is whatever the filling
 * code put there. Callers must check it with instanceof before casting.
 */
package com.norvotec.norvotec831.beans;

import java.util.List;

public class TaChaDaiEntity {

    /**
     * houseInvestigations : {"number":0,"total":0,"ableRemind":0,"title":"","table":[{"name":"测试者","isTi":1,"personType":0,"personTypeStr":"","eventStr":"","area":"上湾村民委员会","drugId":0,"id":6,"idCard":"","lastPositioningTime":{"minute":1,"zone":"GMT+08:00","dayOfYear":1,"millisOfDay":3660000,"dayOfWeek":4,"year":1970,"chronology":{"lenient":true,"id":"GMT+08:00"},"monthOfYear":1,"yearOfEra":0,"yearOfCentury":1,"centuryOfEra":20,"weekyear":1970,"era":1,"weekOfWeekyear":1,"millis":3660000,"hourOfDay":1,"dayOfMonth":1,"millisOfSecond":0,"weekyearOfCentury":0,"secondOfMinute":0},"name":"测试者","area":"上湾村民委员会","drugId":0,"noCount":0,"areaId":1800}]}
     */

    private HouseInvestigationsBean houseInvestigations;

    /**
     * Returns null until setHouseInvestigations is called, so chained calls such as
     * getHouseInvestigations().getTable() need a null check first.
     */
    public HouseInvestigationsBean getHouseInvestigations() {
        return houseInvestigations;
    }

    public void setHouseInvestigations(HouseInvestigationsBean houseInvestigations) {
        this.houseInvestigations = houseInvestigations;
    }

    /**
     * Header of the investigation result; title and table are returned as stored and may be null.
     */
    public static class HouseInvestigationsBean {
        /**
         * number : 0
         * total : 0
         * ableRemind : 0
         * title :
         * table : [{"name":"测试者","isTi":1,"personType":0,"personTypeStr":"","eventStr":"","area":"上湾村民委员会","drugId":0,"id":6,"idCard":"","lastPositioningTime":{"minute":1,"zone":"GMT+08:00","dayOfYear":1,"millisOfDay":3660000,"dayOfWeek":4,"year":1970,"chronology":{"lenient":true,"id":"GMT+08:00"},"monthOfYear":1,"yearOfEra":0,"yearOfCentury":1,"centuryOfEra":20,"weekyear":1970,"era":1,"weekOfWeekyear":1,"millis":3660000,"hourOfDay":1,"dayOfMonth":1,"millisOfSecond":0,"weekyearOfCentury":0,"secondOfMinute":0},"name":"测试者","area":"上湾村民委员会","drugId":0,"noCount":0,"areaId":1800}]
         */

        private int number;
        private int total;
        /**
         * ableRemind is an int like number and total, each defaulting to 0. Nothing here ties
         * these three counts to the size of table.
         */
        private int ableRemind;
        private String title;
        private List<TableBean> table;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getAbleRemind() {
            return ableRemind;
        }

        public void setAbleRemind(int ableRemind) {
            this.ableRemind = ableRemind;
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

        /**
         * Keeps the given list by reference without copying, so changes made to it later show
         * through getTable.
         */
        public void setTable(List<TableBean> table) {
            this.table = table;
        }

        /**
         * One row of the table. Only name and area are String; isTi, createId, noCount and areaId
         * are ints, and the remaining seven fields are Object.
         */
        public static class TableBean {
            /**
             * name : 测试者
             * isTi : 1
             * personType : 0
             * personTypeStr :
             * eventStr :
             * area : 上湾村民委员会
             * drugId : 0
             * id : 6
             * idCard :
             * lastPositioningTime : {"minute":1,"zone":"GMT+08:00","dayOfYear":1,"millisOfDay":3660000,"dayOfWeek":4,"year":1970,"chronology":{"lenient":true,"id":"GMT+08:00"},"monthOfYear":1,"yearOfEra":0,"yearOfCentury":1,"centuryOfEra":20,"weekyear":1970,"era":1,"weekOfWeekyear":1,"millis":3660000,"hourOfDay":1,"dayOfMonth":1,"millisOfSecond":0,"weekyearOfCentury":0,"secondOfMinute":0}
             * noCount : 0
             * areaId : 1800
             */

            private String name;
            private int isTi;
            /**
             * personType and personTypeStr are both Object even though the sample holds a number
             * and a string, so no conversion between them happens here.
             */
            private Object personType;
            private Object personTypeStr;
            private Object eventStr;
            private String area;
            private Object drugId;
            /**
             * Object-typed id: comparing two ids with == compares references, and equals between
             * different numeric classes, such as an Integer and a Long both holding 6, returns
             * false.
             */
            private Object id;
            private Object idCard;
            /**
             * Not in the sample row. As an int it reads 0 when absent, which cannot be told apart
             * from a real 0.
             */
            private int createId;
            /**
             * The sample shows a nested date-time object here; because the field is Object, this
             * class gives no typed access to its parts.
             */
            private Object lastPositioningTime;
            private int noCount;
            private int areaId;

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIsTi() {
                return isTi;
            }

            public void setIsTi(int isTi) {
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

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            /**
             * Returns the Object as stored; callers needing a number must test and cast it.
             */
            public Object getDrugId() {
                return drugId;
            }

            public void setDrugId(Object drugId) {
                this.drugId = drugId;
            }

            public int getNoCount() {
                return noCount;
            }

            public void setNoCount(int noCount) {
                this.noCount = noCount;
            }

            public int getCreateId() {
                return createId;
            }

            public void setCreateId(int createId) {
                this.createId = createId;
            }

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }
        }
    }
}
