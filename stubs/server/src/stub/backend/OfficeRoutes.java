// Stands in for the app's backend endpoints of J46–J56 计划、协同、救助、宣传、活动、预警、统计、单位、打卡、识别、媒体: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class OfficeRoutes {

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
        Routes.put(t, Route.of("app/teamWork/detail.do", Action.DETAIL, "teamWorks").where("id", "id").fail("协同不存在"));
    }
}
