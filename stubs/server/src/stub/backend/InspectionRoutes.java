// Stands in for the app's backend endpoints of 举报、排查、取证、指令、风险、摸排、踏查、化学品、污水、麻精: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class InspectionRoutes {

    static void add(Map<String, Route> t) {
        // ---- 涉毒举报 (DrugRelatedActivity, AddDrugJBActivity) ----
        Routes.put(t, Route.of("app/report/list.do", Action.LIST, "reports")
                .where("userId", "id").where("userType", "type").like("eventAddr", "keyWord"));
        Routes.put(t, Route.of("app/report/add.do", Action.ADD, "reports")
                .require("reportType", "请选择您要举报的犯罪类型").require("eventAddr", "请选择您发现的涉毒地址")
                .generate("eventNumber").setValue("eventStatus", "0").stamp("reportTime"));
        Routes.put(t, Route.of("app/report/delete.do", Action.DELETE, "reports")
                .where("id", "id").fail("举报不存在"));
        // ---- 涉毒举报复查: 下发给工作人员的复查任务 (DrugFuChaActivity, AddDrugFCActivity, DrugFCFinishActivity) ----
        Routes.put(t, Route.of("app/issueCheck/list.do", Action.LIST, "issueChecks")
                .where("authManagerId", "id").is("status", "0"));
        Routes.put(t, Route.of("app/issueCheck/finishList.do", Action.LIST, "issueChecks")
                .where("authManagerId", "id").is("status", "1"));
        Routes.put(t, Route.of("app/issueCheck/add.do", Action.UPDATE, "issueChecks")
                .where("id", "reportCheckId").where("authManagerId", "authManagerId").is("status", "0")
                .set("issueCheckResult", "issueCheckResult").set("issueCheckPhotos", "issueCheckPhotos")
                .setValue("status", "1").stamp("uploadTime").fail("复查任务不存在或已完成"));

        // ---- 顶级地区 (PolicePushActivity): 不带信封的数组; 下级地区 areaList.do 见 PersonRoutes ----
        Routes.put(t, Route.of("app/policePush/provinceList.do", Action.LIST, "areas").is("parentId", "")
                .alias("area", "name").alias("areaid", "id").fields("area", "areaid").oldestFirst().bare());
        // ---- 涉毒排查、禁毒监管 ----
        Routes.put(t, Route.of("app/screening/list.do", Action.LIST, "screenings")
                .joinAs("areaName", "areas", "areaId", "name"));
        Routes.put(t, Route.of("app/screening/add.do", Action.ADD, "screenings")
                .require("areaId", "请选择管辖范围").require("place", "请选择地址")
                .set("imgUrl", "file1").set("videoUrl", "file2").stamp("createDate", "investigateDate").ok("上传成功"));
        Routes.put(t, Route.of("app/regulatory/list.do", Action.LIST, "regulatories"));
        Routes.put(t, Route.of("app/regulatory/add.do", Action.ADD, "regulatories")
                .require("place", "请填写监管地点").require("content", "请填写监管内容")
                .set("imgUrl", "file1").stamp("date").ok("上传成功"));

        // ---- 取证 (AssessmentListActivity, WorkForensicsActivity): 上传人 managerId 是 key 对应的账号 ----
        Routes.put(t, Route.of("app/forensics/list.do", Action.LIST, "forensics"));
        Routes.put(t, Route.of("app/forensics/add.do", Action.ADD, "forensics")
                .require("name", "请填写姓名").require("idCard", "请填写身份证").require("img", "请先拍照")
                .user("managerId", "id").stamp("createDate"));
        Routes.put(t, Route.of("app/forensics/delete.do", Action.DELETE, "forensics")
                .where("id", "id").ok("删除成功").fail("记录不存在"));
    
        // ---- 责令推送 (PolicePushListActivity, PolicePushActivity) ----
        Routes.put(t, Route.of("app/policePush/list.do", Action.LIST, "policePushes"));
        Routes.put(t, Route.of("app/policePush/add.do", Action.ADD, "policePushes")
                .require("name", "请填姓名").require("idCard", "请填写身份证号码").stamp("date")
                .compose("title", "责令{name}报到").compose("content", "{name}（身份证号码 {idCard}）须于三日内到居住地社区戒毒（康复）工作站报到。"));
        // ---- 拘留推送: 民警上传 (type=add)，拘留所审核 (type=upd)、推送工作站、删除 ----
        Routes.put(t, Route.of("app/detention/list.do", Action.LIST, "detentions")
                .joinAs("detentionName", "detentionPlaces", "detentionId", "name"));
        Routes.put(t, Route.of("app/detention/placeList.do", Action.LIST, "detentionPlaces").oldestFirst().rowsOnly());
        Routes.put(t, Route.of("app/detention/add.do", Action.ADD, "detentions")
                .require("name", "请填写姓名").require("idCard", "请填写身份证号码")
                .set("uploadImg", "img").setValue("outDetention", "0").stamp("policeUploadtime").ok("上传成功")
                .when("type", "upd", Route.of("app/detention/add.do", Action.UPDATE, "detentions").where("idCard", "idCard")
                        .set("jlstate", "jlstate").set("unit", "unit").set("leaveTime", "leaveTime").stamp("auditTime")
                        .set("signatory", "signatory").set("domicilePolice", "domicilePolice").ok("审核完成").fail("记录不存在")));
        Routes.put(t, Route.of("app/detention/out.do", Action.UPDATE, "detentions").where("id", "id").is("jlstate", "1")
                .set("townId", "townid").setValue("outDetention", "1").ok("已推送至工作站").fail("记录未审核通过"));
        Routes.put(t, Route.of("app/detention/delete.do", Action.DELETE, "detentions").where("id", "id")
                .ok("删除成功").fail("记录不存在"));
    
        // ---- 风险提示 (WorkRiskListActivity): 打开即标记已读 ----
        Routes.put(t, Route.of("app/risk/list.do", Action.LIST, "riskTips"));
        Routes.put(t, Route.of("app/risk/read.do", Action.UPDATE, "riskTips").where("id", "drugTipsId")
                .setValue("readInfo", "1").fail("风险提示不存在"));
    
        // ---- 踏查任务: 下发给本人的任务，反馈写回任务 ----
        Routes.put(t, Route.of("app/stepCheck/list.do", Action.LIST, "stepChecks").mine("authManagerId"));
        Routes.put(t, Route.of("app/stepCheck/add.do", Action.UPDATE, "stepChecks").where("id", "aid")
                .require("surveyTick", "任务反馈不能为空").require("image", "请添加图片")
                .set("surveyTick", "surveyTick").set("endTime", "endTime").set("address", "address")
                .set("sonlatitude", "sonlatitude").set("taskCompletion", "taskCompletion")
                .set("imagePath", "image").set("videoPath", "video").fail("任务不存在"));
    
        // ---- 踏查场所、房屋 (AreaListActivity, HouseAreaListActivity 的未踏查 / 已踏查标签) ----
        // inspectionAreas: type 1 易制毒场所, 2 易滥用毒品场所, 3 房屋; filterType 类型序号; inspectionType 0 未踏查 / 1 已踏查
        Routes.put(t, Route.of("app/tacha/inspectionList.do", Action.LIST, "inspectionAreas")
                .where("type", "type").where("inspectionType", "inspectionType").like("name", "keyword")
                .whereIn("filterType", "easyFilterType", "-1").whereIn("filterType", "abuseFilterType", "-1")
                .whereIn("filterType", "houseFilterType", "-1"));
        Routes.put(t, Route.of("app/tacha/saveInspectionArea.do", Action.ADD, "inspectionAreas")
                .require("name", "请填写名称").require("filterType", "请选择类型").require("address", "请选择地址")
                .setValue("inspectionType", "0").ok("添加成功")
                .when("id", null, Route.of("app/tacha/saveInspectionArea.do", Action.UPDATE, "inspectionAreas").where("id", "id")
                        .set("name", "name").set("filterType", "filterType").set("responsibleId", "responsibleId")
                        .set("address", "address").set("detailedAddress", "detailedAddress").set("latlug", "latlug")
                        .ok("修改成功").fail("场所不存在")));
        Routes.put(t, Route.of("app/tacha/findPerson.do", Action.LIST, "users").where("areaId", "areaId").is("type", "1")
                .fields("id", "name").oldestFirst().rowsOnly());
        Routes.put(t, Route.of("app/tacha/changePerson.do", Action.UPDATE, "inspectionAreas")
                .require("changeId", "请选择责任人").require("place", "请选择场所")
                .whereIn("id", "place[].id").lookup("responsibleId", "users", "id", "name", "changeId")
                .ok("变更成功").fail("请选择场所"));
        Routes.put(t, Route.of("app/tacha/num.do", Action.COUNT, "inspectionAreas").is("inspectionType", "0")
                .countBy("type", "1", "2", "5", "3"));
        // ---- 踏查记录: 场所的记录 (type 为类型序号, dangertype 为场所类型), 上传后场所变为已踏查 ----
        Routes.put(t, Route.of("app/tacha/worksList.do", Action.LIST, "works")
                .where("dangerId", "id").where("dangertype", "searchType"));
        Route inspected = Route.of("app/tacha/worksUpload.do", Action.UPDATE, "inspectionAreas").where("id", "dangerId")
                .setValue("inspectionType", "1").stamp("newDate");
        Routes.put(t, Route.of("app/tacha/worksUpload.do", Action.ADD, "works")
                .require("imgUrl", "请添加现场照片").set("img", "imgUrl").set("video", "videoUrl")
                .user("reportName", "name").stamp("tasktime").also(inspected));
        Routes.put(t, Route.of("app/tacha/houseCheck.do", Action.ADD, "works")
                .require("img", "请添加现场照片").setValue("dangertype", "3")
                .user("authManagerName", "name").user("reportName", "name").stamp("tasktime").also(inspected));
        Routes.put(t, Route.of("app/chemical/config.do", Action.LIST, "inspectionConfigs")
                .where("configType", "configType").oldestFirst());
        // ---- 旧版踏查区域 (TaChaAreasActivity, TaChaAddAreaActivity, TaChaWorksListActivity) ----
        Routes.put(t, Route.of("app/tacha/areaList.do", Action.LIST, "tachaAreas").where("type", "type").like("name", "name"));
        Routes.put(t, Route.of("app/tacha/addArea.do", Action.SAVE, "tachaAreas")
                .require("name", "请输入区域名称").require("address", "请选择地址").ok("添加成功"));
        Routes.put(t, Route.of("app/tacha/workList.do", Action.LIST, "tachaWorks").where("areaId", "id"));
        Routes.put(t, Route.of("app/tacha/workUpload.do", Action.ADD, "tachaWorks")
                .require("img", "请添加现场照片").user("reportName", "name").stamp("tasktime").ok("上传成功")
                .also(Route.of("app/tacha/workUpload.do", Action.UPDATE, "tachaAreas").where("id", "areaId").stamp("newDate")));
    
        // ---- 易制毒化学品使用企业: inspectionAreas 中 type 5 的记录，踏查记录在 chemicalChecks ----
        Routes.put(t, Route.of("app/chemical/checkList.do", Action.LIST, "inspectionAreas").is("type", "5")
                .where("inspectionType", "inspectionType").like("comName", "keyword"));
        Routes.put(t, Route.of("app/chemical/saveCompany.do", Action.ADD, "inspectionAreas")
                .require("comName", "请填写企业名称").require("address", "请选择企业地址")
                .setValue("type", "5").setValue("inspectionType", "0").ok("添加成功")
                .when("id", null, Route.of("app/chemical/saveCompany.do", Action.UPDATE, "inspectionAreas").where("id", "id")
                        .set("comName", "comName").set("address", "address").set("latlug", "latlug").set("personName", "personName")
                        .set("idCard", "idCard").set("telephone", "telephone").ok("修改成功").fail("企业不存在")));
        Routes.put(t, Route.of("app/chemical/list.do", Action.LIST, "chemicalChecks").where("companyId", "companyId"));
        Routes.put(t, Route.of("app/chemical/add.do", Action.ADD, "chemicalChecks")
                .require("image", "请添加现场照片").stamp("taskTime", "date").ok("添加成功")
                .also(Route.of("app/chemical/add.do", Action.UPDATE, "inspectionAreas").where("id", "companyId")
                        .setValue("inspectionType", "1").stamp("taskTime")));
    
        // ---- 污水检测: 任务 sewageTasks (state 1 待分配 2 待采集 3 检测中 4 已超时 5 已结束)、管口任务 nozzleTasks、管口 nozzles ----
        Routes.put(t, Route.of("app/sewage/taskList.do", Action.LIST, "sewageTasks").where("state", "state").like("name", "keyWord"));
        Routes.put(t, Route.of("app/sewage/taskDetail.do", Action.LIST, "nozzleTasks").where("sewageTaskId", "taskId")
                .alias("fileList", "sewageInspectionFiles").alias("sampleTestList", "waterChecks").oldestFirst().rowsOnly());
        Routes.put(t, Route.of("app/sewage/nozzleTask.do", Action.LIST, "nozzleTasks").where("sewageTaskId", "sewageTaskId")
                .oldestFirst().rowsOnly());
        Routes.put(t, Route.of("app/sewage/inspectionDetail.do", Action.DETAIL, "nozzleTasks")
                .where("sewageTaskId", "sewageTaskId").where("nozzleId", "nozzleId")
                .children("sewageTraceVoList", "nozzles", "traceOf").fail("管口任务不存在"));
        Routes.put(t, Route.of("app/sewage/express.do", Action.DETAIL, "sewageTasks").where("id", "sewageTaskId")
                .fields("receiver", "receivePhone", "receiveAddr").fail("任务不存在"));
        Routes.put(t, Route.of("app/sewage/purposeList.do", Action.LIST, "sewagePurposes").oldestFirst().rowsOnly());
        // 采样上传 (LegaUploadActivity)、送检 (SendKDFragment) 同一接口: 送检带 inspectionType，管口采样带 nozzleId
        Routes.put(t, Route.of("app/sewage/saveInspection.do", Action.UPDATE, "sewageTasks").where("id", "sewageTaskId")
                .set("sewageInspectionFiles", "sewageInspectionFiles").ok("上传成功").fail("任务不存在")
                .when("inspectionType", null, Route.of("app/sewage/saveInspection.do", Action.UPDATE, "sewageTasks")
                        .where("id", "sewageTaskId").set("inspectionType", "inspectionType").set("courierCompany", "courierCompany")
                        .set("courierNumber", "courierNumber").setValue("state", "3").ok("送检成功").fail("任务不存在"))
                .when("nozzleId", null, Route.of("app/sewage/saveInspection.do", Action.UPDATE, "nozzleTasks")
                        .where("sewageTaskId", "sewageTaskId").where("nozzleId", "nozzleId")
                        .set("sewageInspectionFiles", "sewageInspectionFiles").set("waterChecks", "waterChecks")
                        .set("testResult", "testResult").set("isTrace", "isTrace").ok("上传成功").fail("管口任务不存在")));
        Routes.put(t, Route.of("app/sewage/nozzleList.do", Action.LIST, "nozzles").whereIf("areaId", "areaId")
                .whereIf("lastTestResult", "lastTestResult").like("nozzleName", "key").rowsAs("list"));
        Routes.put(t, Route.of("app/sewage/addNozzle.do", Action.ADD, "nozzles")
                .require("nozzleName", "请输入管口名称").require("addr", "请选择地址")
                .set("traceOf", "nozzleId").set("nozzleAddr", "addr").generate("nozzleNumber").user("userName", "name")
                .alias("nozzleId", "id").ok("新增成功"));
    
        // ---- 精麻药品、寄递: 预警 jmWarnings (warnType 1 精麻 3 寄递, warnStatus 1 待解除 2 已解除) ----
        Routes.put(t, Route.of("app/jingma/warningList.do", Action.LIST, "jmWarnings")
                .where("warnStatus", "warnStatus").where("warnType", "warnType"));
        Routes.put(t, Route.of("app/jingma/warningDetail.do", Action.DETAIL, "jmWarnings").where("id", "id").fail("预警不存在"));
        // 月报: 药店的精麻药品购用月报 stockReports、寄递网点的寄件月报 sendReports
        Routes.put(t, Route.of("app/jingma/reportList.do", Action.LIST, "stockReports"));
        Routes.put(t, Route.of("app/jingma/dealReport.do", Action.UPDATE, "stockReports").where("id", "id")
                .require("img", "请拍摄库存照片").ok("上报成功").fail("月报不存在"));
        Routes.put(t, Route.of("app/jingma/sendReportList.do", Action.LIST, "sendReports"));
        Routes.put(t, Route.of("app/jingma/addSendReport.do", Action.UPDATE, "sendReports").where("id", "id")
                .require("num", "请输入本月寄件数量").set("num", "num").stamp("reportTime").ok("上报成功").fail("月报不存在"));
        // 寄递登记: 账号所属的寄递网点 mechanisms，寄件 sends；寄递物流网点 logistics
        Routes.put(t, Route.of("app/jingma/mechanismId.do", Action.DETAIL, "mechanisms").where("authId", "authId")
                .fields("mechanismId").fail("当前账号暂无使用权限"));
        Routes.put(t, Route.of("app/jingma/sendList.do", Action.LIST, "sends"));
        Routes.put(t, Route.of("app/jingma/addSend.do", Action.ADD, "sends")
                .require("sendCode", "请输入寄件单号").stamp("createDate").ok("登记成功"));
        Routes.put(t, Route.of("app/jingma/logisticsList.do", Action.LIST, "logistics").whereIf("areaId", "areaId")
                .like("name", "name").oldestFirst().rowsOnly());
        // 销售登记、售用药登记: 药品 medicines (txm 条形码, beJg 是否监管)、药店 stores
        Routes.put(t, Route.of("app/jingma/codabar.do", Action.DETAIL, "medicines").where("txm", "codabar").fail("暂无药品信息"));
        Routes.put(t, Route.of("app/jingma/storeId.do", Action.DETAIL, "stores").where("salesId", "salesId")
                .fields("storeId").fail("当前账号未绑定药店"));
        Routes.put(t, Route.of("app/jingma/addRecords.do", Action.ADD, "saleRecords")
                .require("drugstoreId", "当前账号未绑定药店").stamp("saleTime").ok("提交成功"));
        // 销售登记的照片: 人脸检测 (外部服务, 见 FaceDetect); 身份证照片须是上传过的文件
        Routes.put(t, Route.of("app/face/detect.do", Action.SERVICE, null).service(FaceDetect::detect));
        Routes.put(t, Route.of("app/jingma/faceCheck.do", Action.DETAIL, "files").where("url", "url").fields("url").fail("身份证照片未上传"));
        Routes.put(t, Route.of("app/drugRegister/yaoList.do", Action.LIST, "medicines").like("ypmc", "name").oldestFirst().rowsOnly());
        Routes.put(t, Route.of("app/drugRegister/add.do", Action.ADD, "drugRegisters")
                .require("idCard", "请拍摄身份证正面").require("medicineName", "请输入或者选择药品名称").stamp("registerTime"));
    }
}
