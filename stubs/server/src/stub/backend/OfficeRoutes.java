// Stands in for the app's backend endpoints of 计划、协同、救助、宣传、活动、预警、统计、单位、打卡、识别、媒体: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Arrays;
import java.util.Map;

import stub.backend.Route.Action;

final class OfficeRoutes {

    /** 救助申请列表：申请人的身份证号、电话、家庭地址取自人员档案 */
    private static Route applies() {
        return Route.of("app/socialApply/list.do", Action.LIST, "loveApplies").join("persons", "fkDrugInfo")
                .alias("applyIdcard", "idCard").alias("applyPhone", "phone").alias("familyAdress", "house");
    }

    /** 拒绝协同：改为已拒绝，拒绝理由和时间记入拒绝单位 (subSix) */
    private static Route refuse(String path, int status) {
        return Route.of(path, Action.UPDATE, "teamWorks").where("id", "id").is("status", status).setValue("status", 6)
                .fail("协同已处理").also(Route.of(path, Action.ADD, "teamWorkRefusals").set("teamWorkId", "id")
                        .set("refuseResonAc", "reason").user("name", "name").stamp("acceptTime"));
    }

    static void add(Map<String, Route> t) {
        // ---- 工作打卡 (ClockInActivity)、人员位置 (LocationService 上报, DrugLocationActivity) ----
        Routes.put(t, Route.of("app/clockIn/add.do", Action.ADD, "clockIns")
                .require("address", "请等待定位完成").ok("打卡成功"));
        Routes.put(t, Route.of("app/clockIn/list.do", Action.LIST, "clockIns")
                .where("userId", "userId"));
        Routes.put(t, Route.of("app/location/upload.do", Action.UPDATE, "users")
                .where("id", "id").set("locationAddress", "address").set("location", "latitude")
                .set("locationTime", "time").fail("用户不存在"));
        Routes.put(t, Route.of("app/location/list.do", Action.LIST, "users")
                .is("type", "0").whereIf("areaId", "areaId")
                .fields("id", "name", "locationAddress", "location", "locationTime"));

        // ---- 活动 (WorkActivityActivity 上传, ActionFragment 列表, ActivityParticularsActivity 评论) ----
        Routes.put(t, Route.of("app/activity/add.do", Action.ADD, "activities")
                .require("title", "请填写活动主题").require("img", "请先拍照")
                .set("image", "img").user("creatUser", "id").user("areaId", "areaId").ok("活动上传成功"));
        Routes.put(t, Route.of("app/activity/list.do", Action.LIST, "activities")
                .whereIf("areaId", "areaId").alias("creatTime", "createTime"));
        Routes.put(t, Route.of("app/activity/assessList.do", Action.LIST, "activityAssess")
                .where("fkManageActivity", "fkManageActivity").oldestFirst().rowsOnly()
                .alias("creatTime", "createTime").joinAs("drugInfo", "users", "fkDrugInfo", null));

        // ---- 禁毒工作计划 (PlanActivity 未完成 "1" / 已逾期 "3" / 已完成 "2", PlanInfoActivity 完成上报) ----
        Routes.put(t, Route.of("app/plan/list.do", Action.LIST, "plans").where("types", "types"));
        Routes.put(t, Route.of("app/plan/deal.do", Action.UPDATE, "plans")
                .require("describe", "请输入完成描述")
                .where("id", "id").is("check", "1").set("describe", "describe").set("upFile", "upFile")
                .setValue("types", "2").setValue("check", "2").fail("计划已完成").ok("提交成功"));

        // ---- 禁毒协同 (XieTongActivity 六种状态, 待确认角标, XieTongInfoActivity 详情) ----
        Routes.put(t, Route.of("app/teamWork/list.do", Action.LIST, "teamWorks").where("status", "status")
                .fields("id", "type", "beginTime", "endTime", "launch", "accept"));
        Routes.put(t, Route.of("app/teamWork/detail.do", Action.DETAIL, "teamWorks").where("id", "id")
                .children("subSix", "teamWorkRefusals", "teamWorkId").children("subsFour", "teamWorkResults", "teamWorkId")
                .fail("协同不存在"));
        // 审批 (1 待审批)、签收 (2 待确认)：type "2" 同意 → 2 待确认 / 3 进行中，"1" 拒绝 → 6 已拒绝；
        // 进行中的提交：处置描述和图片记入完成单位 (subsFour) → 5 已完成
        Routes.put(t, Route.of("app/teamWork/check.do", Action.UPDATE, "teamWorks").where("id", "id").is("status", 1)
                .setValue("status", 2).stamp("examineTime").fail("协同已审批")
                .when("type", "1", refuse("app/teamWork/check.do", 1).stamp("examineTime")));
        Routes.put(t, Route.of("app/teamWork/claim.do", Action.UPDATE, "teamWorks").where("id", "id").is("status", 2)
                .setValue("status", 3).fail("协同已签收").when("type", "1", refuse("app/teamWork/claim.do", 2)));
        Routes.put(t, Route.of("app/teamWork/add.do", Action.UPDATE, "teamWorks").where("id", "id").is("status", 3)
                .setValue("status", 5).fail("协同不在进行中")
                .also(Route.of("app/teamWork/add.do", Action.ADD, "teamWorkResults").set("teamWorkId", "id")
                        .set("completeDescribe", "content").set("files", "imgs").user("name", "name").stamp("completeTime")));

        // ---- 救助申请 (JiuZhuApplyActivity 待审核 "1" / 已审核 "2", JiuZhuApplyInfoActivity 审核)：
        //      社区康复人员提交的爱心救助、需求、特殊帮扶申请 (loveApplies)，申请人信息取自人员档案 ----
        Routes.put(t, Route.of("app/socialApply/list.do", Action.LIST, "loveApplies")
                .when("listType", "1", applies().is("checkStatus", "1"))
                .when("listType", "2", applies().is("checkStatus", Arrays.asList("2", "3"))));
        Routes.put(t, Route.of("app/socialApply/detail.do", Action.DETAIL, "loveApplies").where("id", "id")
                .join("persons", "fkDrugInfo").alias("applyIdcard", "idCard").alias("applyPhone", "phone")
                .alias("familyAdress", "house").children("checkList", "loveApplyChecks", "applyId")
                .fail("申请不存在"));
        Routes.put(t, Route.of("app/socialApply/check.do", Action.UPDATE, "loveApplies")
                .where("id", "id").is("checkStatus", "1").set("checkStatus", "checkStatus")
                .stamp("auditTime").fail("该申请已审核").ok("审核完成")
                .also(Route.of("app/socialApply/check.do", Action.ADD, "loveApplyChecks")
                        .set("applyId", "id").set("checkStatus", "checkResult").user("pointName", "name")));
        // 审核人的角色：用户的级别
        Routes.put(t, Route.of("app/socialApply/userRole.do", Action.DETAIL, "users").where("key", "appKey")
                .answer("lvl").fail("用户不存在"));

        // ---- 宣传任务 (XuanCHuanTaskActivity, XuanCHuanInfoActivity, AddXuanChuanActivity)：state 1-3 待上传, 4 已完成, 5 已超时 ----
        Routes.put(t, Route.of("app/publicity/list.do", Action.LIST, "publicityTasks")
                .fields("id", "name", "description", "unit", "beginDate", "endDate", "state"));
        Routes.put(t, Route.of("app/publicity/detail.do", Action.DETAIL, "publicityTasks").where("id", "id").fail("任务不存在"));
        Routes.put(t, Route.of("app/publicity/upload.do", Action.UPDATE, "publicityTasks")
                .require("content", "请输入宣传内容").require("imgs", "请上传宣传图片")
                .where("id", "id").is("state", Arrays.asList("1", "2", "3"))
                .set("content", "content").set("imgs", "imgs").user("uploader", "name").setValue("state", "4")
                .fail("任务已完成或已超时").ok("提交成功"));

        // ---- 智能预警 (YuJingActivity 各项人数从预警人员记录中统计, MonthNumActivity 某项的人员) ----
        String[][] counts = {{"newAdd", "1", "newAddNuM"}, {"totalNumberForSJSK", null, null},
                {"seriousViolation", "2", "violationNum"}, {"overdueRegister", "3", "overdueNum"},
                {"outOfForceNum", "13", "num"}, {"notWithdrawNum", "14", "notWithdrawNum"},
                {"signIn", "5", "signInNum"}, {"urineItem", "4", null}, {"homeVisit", "6", "visitsOutNum"},
                {"hairTestNum", "18", "needHairTestCount"}, {"needHelp", "7", "noHelpNum"}};
        for (String[] c : counts) {
            Route count = Route.of("app/warning/" + c[0] + ".do", Action.COUNT, "warnPersons");
            Routes.put(t, c[1] == null ? count : c[2] == null ? count.is("type", c[1]) : count.is("type", c[1]).wrap(c[2]));
        }
        Routes.put(t, Route.of("app/warning/personList.do", Action.LIST, "warnPersons").where("type", "type"));

        // ---- 待办事项 (DaiBanShiXiangActivity)：待确认的违反协议预警、待审批的地址变更，及其余四类 ----
        Routes.put(t, Route.of("app/warning/toConfirmList.do", Action.LIST, "warnings").is("state", "0")
                .alias("id", "violationId").rowsOnly());
        Routes.put(t, Route.of("app/drugPlace/toApproveList.do", Action.LIST, "changes").is("approvalResult", 0)
                .alias("name", "drugInfoName").rowsOnly());
        // 其余四类各答一个分类 {number, title, table}：本人地区待踏查的易制毒场所数（点位，没有则不列）、未踏查的房屋、
        // 转期的人员（人员档案中的人）、推送到本人工作站的出所人员
        Routes.put(t, Route.of("app/tacha/toInspectPlaceList.do", Action.LIST, "users").where("key", "key")
                .joinAs("area", "areas", "areaId", "name").fields("area", "name").section("idleWorkshop", "待排查易制毒场所").rowsOnly()
                .tally("noCount", Route.of("app/tacha/toInspectPlaceList.do", Action.COUNT, "inspectionAreas")
                        .is("type", "1").is("inspectionType", "0")));
        Routes.put(t, Route.of("app/tacha/toInspectHouseList.do", Action.LIST, "inspectionAreas").is("type", "3")
                .is("inspectionType", "0").alias("area", "address").section("houseInvestigations", "房屋踏查").rowsOnly());
        Routes.put(t, Route.of("app/person/toChangeTypeList.do", Action.LIST, "personTypeChanges").join("persons", "fkDrugInfo")
                .joinAs("area", "areas", "areaId", "name").alias("id", "fkDrugInfo").section("changeType", "人员转期提醒"));
        Routes.put(t, Route.of("app/detention/toTakeOverList.do", Action.LIST, "detentions").is("outDetention", "1")
                .where("townId", "townId").section("drugOut", "出所衔接"));

        // ---- 人员统计 (DrugUserStatisticalListActivity、DrugUserStatisticalActivity、TotalNewActivity)：
        //      所选地区的每个下级地区的人员，按有无尿检记录、签到记录分开统计 ----
        Routes.put(t, Route.of("app/person/statistical.do", Action.LIST, "areas").where("parentId", "areaId")
                .oldestFirst().rowsOnly().alias("areaName", "name").members("persons", "areaId", "total")
                .partition("urine", "urines", "fkDrugInfo").partition("sign", "signs", "drugId").ok("人员统计"));
        // ---- 康复积分 (DrugRehabilitationTerminalListActivity 每人的终端康复次数, DrugRehabilitationTerminalDesActivity 各次时间) ----
        Routes.put(t, Route.of("app/terminal/timeList.do", Action.LIST, "persons").like("areaId", "areaId").oldestFirst()
                .alias("drugId", "id").alias("drugName", "name").countChildren("times", "terminalRecords", "drugId")
                .fields("drugId", "drugName", "idCard", "times"));
        Routes.put(t, Route.of("app/terminal/item.do", Action.LIST, "terminalRecords").where("drugId", "drugId").oldestFirst().bare());
        // ---- 人员聚集 (GatheringPeopleActivity)、超期未报到人员 (NoDealWithListActivity：预警中的超期未报到) ----
        Routes.put(t, Route.of("app/gathering/list.do", Action.LIST, "gatherings"));
        Routes.put(t, Route.of("app/policePush/personList.do", Action.LIST, "warnPersons").is("type", "3"));

        // ---- 下属单位 (SubordinateUnitsActivity)、发布内容 (HSWorkListActivity 等, ContentDetailActivity) ----
        Routes.put(t, Route.of("app/area/subordinate.do", Action.LIST, "areas").where("parentId", "areaId").oldestFirst()
                .members("persons", "areaId", "personNum").fields("id", "name", "personNum"));
        Routes.put(t, Route.of("app/hs/list.do", Action.LIST, "hsContents").where("category", "category"));
        Routes.put(t, Route.of("app/hs/myList.do", Action.LIST, "hsContents").where("category", "category").mine("fkDrugInfo"));
    }
}
