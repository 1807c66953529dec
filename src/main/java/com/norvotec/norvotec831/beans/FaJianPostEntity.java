package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * Body of the sample-shipment (发件) save, serialised with Gson. An empty instance is also the
 * EventBus signal that a shipment was saved.
 */
public class FaJianPostEntity {

    /**
     * The field names are the JSON keys Gson writes, so renaming one changes the request body.
     */
    private String id;
    private String sewageTaskId;
    private String nozzleId;
    private String inspectionType;
    private String courierCompany;
    private String courierNumber;
    private String receiver;
    private String receiveAddr;
    private String receivePhone;
    private String appKey;
    /**
     * Left null unless set. With Gson's default settings a null field, this list included, is left
     * out of the body.
     */
    private List<SewageInspectionFilesBean> sewageInspectionFiles;

    /**
     * There are setters only: the object is built to be sent, and nothing here reads a value back.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSewageTaskId(String sewageTaskId) {
        this.sewageTaskId = sewageTaskId;
    }

    public void setNozzleId(String nozzleId) {
        this.nozzleId = nozzleId;
    }

    public void setInspectionType(String inspectionType) {
        this.inspectionType = inspectionType;
    }

    public void setCourierCompany(String courierCompany) {
        this.courierCompany = courierCompany;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSewageInspectionFiles(List<SewageInspectionFilesBean> sewageInspectionFiles) {
        this.sewageInspectionFiles = sewageInspectionFiles;
    }
}
