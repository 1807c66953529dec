package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * One cooperation task (协同) in detail, with the units in each stage. An empty instance is also the
 * EventBus signal that it changed.
 */
public class XieTongInfoEntity {

    /**
     * An empty signal instance has every list null and every int 0, so it must not be read as a
     * real task.
     */
    private String code;
    private String title;
    private int type;
    private List<String> accept;
    private String sendName;
    /**
     * isAlone, status and check are ints, and an absent key reads as 0. getIsAlone treats 0 as
     * independent, and getCheck treats it as no action allowed.
     */
    private int isAlone;
    private int status;
    private String createTime;
    private String beginTime;
    private String endTime;
    private String content;
    private List<LaunchImgsBean> launchImgs;
    private int check;
    private String examineTime;
    /**
     * There are six unit lists, one per stage, and the last is named subSix. A stage the server
     * leaves out has a null list, not an empty one.
     */
    private List<UnitEntity> subsOne;
    private List<UnitEntity> subsTwo;
    private List<UnitEntity> subsThree;
    private List<UnitEntity> subsFour;
    private List<UnitEntity> subsFive;
    private List<UnitEntity> subSix;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<String> getAccept() {
        return accept;
    }

    public String getSendName() {
        return sendName;
    }

    /**
     * 0 independent, otherwise not.
     */
    public int getIsAlone() {
        return isAlone;
    }

    /**
     * Stage 1-6; StringUtil.getXtongStatus names it.
     */
    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }

    public List<LaunchImgsBean> getLaunchImgs() {
        return launchImgs;
    }

    /**
     * 1 or 2 when the user may act on the current stage.
     */
    public int getCheck() {
        return check;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public List<UnitEntity> getSubsOne() {
        return subsOne;
    }

    public List<UnitEntity> getSubsTwo() {
        return subsTwo;
    }

    public List<UnitEntity> getSubsThree() {
        return subsThree;
    }

    public List<UnitEntity> getSubsFour() {
        return subsFour;
    }

    public List<UnitEntity> getSubsFive() {
        return subsFive;
    }

    public List<UnitEntity> getSubSix() {
        return subSix;
    }
}
