// Stands in for the app's backend endpoints of J36–J45 举报、排查、取证、指令、风险、摸排、踏查、化学品、污水、麻精: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class InspectionRoutes {

    static void add(Map<String, Route> t) {
        // ---- J36 涉毒举报 (DrugRelatedActivity, AddDrugJBActivity) ----
        Routes.put(t, Route.of("app/report/list.do", Action.LIST, "reports")
                .where("userId", "id").where("userType", "type").like("eventAddr", "keyWord"));
        Routes.put(t, Route.of("app/report/add.do", Action.ADD, "reports")
                .require("reportType", "请选择您要举报的犯罪类型").require("eventAddr", "请选择您发现的涉毒地址")
                .generate("eventNumber").setValue("eventStatus", "0").stamp("reportTime"));
        Routes.put(t, Route.of("app/report/delete.do", Action.DELETE, "reports")
                .where("id", "id").fail("举报不存在"));
        // ---- J36 涉毒举报复查: 下发给工作人员的复查任务 (DrugFuChaActivity, AddDrugFCActivity, DrugFCFinishActivity) ----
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
        // ---- J37 涉毒排查、禁毒监管 ----
        Routes.put(t, Route.of("app/screening/list.do", Action.LIST, "screenings")
                .joinAs("areaName", "areas", "areaId", "name"));
        Routes.put(t, Route.of("app/screening/add.do", Action.ADD, "screenings")
                .require("areaId", "请选择管辖范围").require("place", "请选择地址")
                .set("imgUrl", "file1").set("videoUrl", "file2").stamp("createDate", "investigateDate").ok("上传成功"));
        Routes.put(t, Route.of("app/regulatory/list.do", Action.LIST, "regulatories"));
        Routes.put(t, Route.of("app/regulatory/add.do", Action.ADD, "regulatories")
                .require("place", "请填写监管地点").require("content", "请填写监管内容")
                .set("imgUrl", "file1").stamp("date").ok("上传成功"));

        // ---- J38 取证 (AssessmentListActivity, WorkForensicsActivity): 上传人 managerId 是 key 对应的账号 ----
        Routes.put(t, Route.of("app/forensics/list.do", Action.LIST, "forensics"));
        Routes.put(t, Route.of("app/forensics/add.do", Action.ADD, "forensics")
                .require("name", "请填写姓名").require("idCard", "请填写身份证").require("img", "请先拍照")
                .user("managerId", "id").stamp("createDate"));
        Routes.put(t, Route.of("app/forensics/delete.do", Action.DELETE, "forensics")
                .where("id", "id").ok("删除成功").fail("记录不存在"));
    
        // ---- J39 责令推送 (PolicePushListActivity, PolicePushActivity) ----
        Routes.put(t, Route.of("app/policePush/list.do", Action.LIST, "policePushes"));
        Routes.put(t, Route.of("app/policePush/add.do", Action.ADD, "policePushes")
                .require("name", "请填姓名").require("idCard", "请填写身份证号码").stamp("date")
                .compose("title", "责令{name}报到").compose("content", "{name}（身份证号码 {idCard}）须于三日内到居住地社区戒毒（康复）工作站报到。"));
        // ---- J39 拘留推送: 民警上传 (type=add)，拘留所审核 (type=upd)、推送工作站、删除 ----
        Routes.put(t, Route.of("app/detention/list.do", Action.LIST, "detentions")
                .joinAs("detentionName", "detentionPlaces", "detentionId", "name"));
        Routes.put(t, Route.of("app/detention/placeList.do", Action.LIST, "detentionPlaces").oldestFirst().rowsOnly());
        Routes.put(t, Route.of("app/detention/add.do", Action.ADD, "detentions")
                .require("name", "请填写姓名").require("idCard", "请填写身份证号码")
                .set("uploadImg", "img").setValue("outDetention", "0").stamp("policeUploadtime").ok("上传成功")
                .when("type", "upd", Route.of("app/detention/add.do", Action.AUDIT, "detentions").where("idCard", "idCard")
                        .set("jlstate", "jlstate").set("unit", "unit").set("leaveTime", "leaveTime")
                        .set("signatory", "signatory").set("domicilePolice", "domicilePolice").ok("审核完成").fail("记录不存在")));
        Routes.put(t, Route.of("app/detention/out.do", Action.UPDATE, "detentions").where("id", "id").is("jlstate", "1")
                .set("townId", "townid").setValue("outDetention", "1").ok("已推送至工作站").fail("记录未审核通过"));
        Routes.put(t, Route.of("app/detention/delete.do", Action.DELETE, "detentions").where("id", "id")
                .ok("删除成功").fail("记录不存在"));
    
        // ---- J40 风险提示 (WorkRiskListActivity): 打开即标记已读 ----
        Routes.put(t, Route.of("app/risk/list.do", Action.LIST, "riskTips"));
        Routes.put(t, Route.of("app/risk/read.do", Action.UPDATE, "riskTips").where("id", "drugTipsId")
                .setValue("readInfo", "1").fail("风险提示不存在"));
    
        // ---- J41 踏查任务: 下发给本人的任务，反馈写回任务 ----
        Routes.put(t, Route.of("app/stepCheck/list.do", Action.LIST, "stepChecks").mine("authManagerId"));
        Routes.put(t, Route.of("app/stepCheck/add.do", Action.UPDATE, "stepChecks").where("id", "aid")
                .require("surveyTick", "任务反馈不能为空").require("image", "请添加图片")
                .set("surveyTick", "surveyTick").set("endTime", "endTime").set("address", "address")
                .set("sonlatitude", "sonlatitude").set("taskCompletion", "taskCompletion")
                .set("imagePath", "image").set("videoPath", "video").fail("任务不存在"));
    }
}
