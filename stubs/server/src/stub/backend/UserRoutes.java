// Stands in for the app's backend endpoints of 签到、尿检、请假、变更、治疗、社区交流: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class UserRoutes {

    static void add(Map<String, Route> t) {
        // ---- 地区 (DrugLeaveActivity 外出地, DrugChangeActivity 变更后地址): 省市区树 ----
        Routes.put(t, Route.of("app/area/list.do", Action.LIST, "areaTree").rowsOnly().oldestFirst());

        // ---- 签到 (SignActivity 本人或社工代签, DrugSignListActivity, PoliceSignListActivity) ----
        Routes.put(t, Route.of("app/sign/add.do", Action.ADD, "signs")
                .require("drugId", "签到人员不能为空")
                .set("imagePath", "image").set("videoPath", "video").stamp("uploadTime")
                .ok("签到成功"));
        Routes.put(t, Route.of("app/sign/list.do", Action.LIST, "signs").rowsOnly()
                .where("drugId", "id")
                .joinAs("fkProfessionalName", "users", "fkProfessional", "name"));
        Routes.put(t, Route.of("app/police/signList.do", Action.LIST, "signs")
                .joinAs("fkDrugInfoName", "persons", "drugId", "name")
                .joinAs("fkProfessionalName", "users", "fkProfessional", "name"));

        // ---- 尿检 (UrineActivity 上传/代录/修改, AuditActivity 审核, 列表与委托) ----
        Routes.put(t, Route.of("app/urine/add.do", Action.ADD, "urines")
                .user("fkDrugInfo", "id").set("fkDrugInfo", "fkDrugInfoId")
                .set("urineImage", "file4").set("urineVideo", "file5").set("annex", "file6")
                .setValue("urineState", 0).stamp("urineTime")
                .ok("尿检数据提交成功"));
        Routes.put(t, Route.of("app/urine/update.do", Action.UPDATE, "urines")
                .where("id", "id")
                .set("urineImage", "file4").set("urineVideo", "file5").set("annex", "file6")
                .set("testType", "testType").set("urineResult", "urineResult")
                .set("fkProfessionalId", "fkProfessionalId").set("testTime", "testTime")
                .set("urinePlace", "urinePlace").set("latitude", "latitude")
                .set("urineStateType", "urineStateType")
                .fail("尿检记录不存在").ok("尿检数据修改成功")
                // 审核: 带审核状态 (1 通过, 2 拒绝) 和审核意见, 审核人是提交的社工
                .when("urineState", null, Route.of("app/urine/update.do", Action.UPDATE, "urines")
                        .where("id", "id").set("urineState", "urineState").set("urineCause", "urineCause")
                        .user("fkAuthManager", "id").stamp("auditTime")
                        .fail("尿检记录不存在").ok("审核成功")));
        Route urines = Route.of("app/urine/list.do", Action.LIST, "urines").rowsOnly()
                .joinAs("drugInfo", "users", "fkDrugInfo", null)
                .joinAs("authManager", "users", "fkAuthManager", null);
        // id "0": 社工的待审核尿检列表
        Routes.put(t, Route.of("app/urine/list.do", Action.LIST, "urines").rowsOnly()
                .where("fkDrugInfo", "id")
                .joinAs("drugInfo", "users", "fkDrugInfo", null)
                .joinAs("authManager", "users", "fkAuthManager", null)
                .when("id", "0", urines.is("urineState", 0)));
        Routes.put(t, Route.of("app/police/urineList.do", Action.LIST, "urines")
                .joinAs("drugInfo", "users", "fkDrugInfo", null)
                .joinAs("authManager", "users", "fkAuthManager", null));
        Routes.put(t, Route.of("app/urineTrust/list.do", Action.LIST, "urineTrusts")
                .where("drugId", "id"));

        // ---- 请假 (DrugLeaveActivity 申请, AuditActivity 审核: 2 通过, 3 拒绝) ----
        Routes.put(t, Route.of("app/leave/add.do", Action.ADD, "leaves")
                .require("fkDrugInfo", "请选择申请人")
                .setValue("state", "1").stamp("applyTime")
                .ok("提交成功")
                .when("uploadOrupdate", "update", Route.of("app/leave/add.do", Action.UPDATE, "leaves")
                        .where("id", "id").set("state", "state").set("remark", "remark")
                        .set("fkAuthManager", "fkAuthManager").stamp("auditTime")
                        .fail("请假记录不存在").ok("审核成功")));
        Route leaves = Route.of("app/leave/list.do", Action.LIST, "leaves").rowsOnly()
                .joinAs("fkDrugInfoName", "users", "fkDrugInfo", "name")
                .joinAs("fkAuthManagerName", "users", "fkAuthManager", "name");
        // id "0": 社工的待审核请假列表
        Routes.put(t, Route.of("app/leave/list.do", Action.LIST, "leaves").rowsOnly()
                .where("fkDrugInfo", "id")
                .joinAs("fkDrugInfoName", "users", "fkDrugInfo", "name")
                .joinAs("fkAuthManagerName", "users", "fkAuthManager", "name")
                .when("id", "0", leaves.is("state", "1")));

        // ---- 地址变更 (DrugChangeActivity 申请, yujing.AddressChangeActivity 接收方审核) ----
        Routes.put(t, Route.of("app/change/add.do", Action.ADD, "changes")
                .user("fkDrugInfo", "id").user("drugInfoName", "name")
                .set("attachment", "file1")
                .set("executePlaceName", "executePlace").set("receiptPlaceName", "receiptPlace")
                .setValue("approvalResult", 0).stamp("createDate")
                .ok("提交成功"));
        Routes.put(t, Route.of("app/change/list.do", Action.LIST, "changes")
                .where("fkDrugInfo", "id")
                .joinAs("drugInfo", "users", "fkDrugInfo", null));
        Routes.put(t, Route.of("app/drugPlace/detail.do", Action.DETAIL, "changes")
                .where("id", "id").wrap("DPA").fail("变更记录不存在"));
        Routes.put(t, Route.of("app/drugPlace/apply.do", Action.UPDATE, "changes")
                .body("record").where("id", "id").stamp("auditTime").fail("变更记录不存在").ok("提交成功"));

        // ---- 药物治疗 (记录由医疗机构录入, 见 seed/user.json) ----
        Routes.put(t, Route.of("app/treatment/list.do", Action.LIST, "treatments")
                .where("fkDrugInfo", "id")
                .joinAs("drugInfo", "users", "fkDrugInfo", null)
                .joinAs("authManager", "users", "fkAuthManager", null));

        // ---- 社区交流 (DrugWorkActivity 评价社工; 列表: 本人 type 0, 社工 type 1) ----
        Routes.put(t, Route.of("app/work/add.do", Action.ADD, "works")
                .require("fkProfessional", "请选择社工")
                .user("fkDrugInfo", "id").stamp("creatTime")
                .ok("评价成功"));
        Routes.put(t, Route.of("app/work/list.do", Action.LIST, "works")
                .where("fkDrugInfo", "id")
                .joinAs("authManager", "users", "fkProfessional", null)
                .when("type", "1", Route.of("app/work/list.do", Action.LIST, "works")
                        .where("fkProfessional", "id")
                        .joinAs("authManager", "users", "fkProfessional", null)));
    }

    private UserRoutes() {
    }
}
