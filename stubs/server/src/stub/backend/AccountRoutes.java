// Stands in for the app's backend endpoints of 账号、我的: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class AccountRoutes {

    static void add(Map<String, Route> t) {
        // ---- 人脸 (FaceScanningActivity: type 0 采集, 2 验证, 4 重新绑定) ----
        Routes.put(t, Route.of("app/face/upload.do", Action.ADD, "faces")
                .require("img", "未检测到人脸").fields("userId").ok("人脸采集成功"));
        Routes.put(t, Route.of("app/face/check.do", Action.DETAIL, "faces")
                .require("img", "未检测到人脸").where("userId", "userId").fields("userId")
                .ok("验证通过").fail("人脸信息不存在,请先注册"));
        Routes.put(t, Route.of("app/face/change.do", Action.ADD, "faces")
                .require("img", "未检测到人脸").fields("userId").ok("人脸绑定成功"));

        // ---- 身份证识别 (OcrIDCardActivity, DrugDengJiActivity, SaleRegActivity) ----
        Routes.put(t, Route.of("app/ocr/idcard.do", Action.SERVICE, null).service(IdCardOcr::read));
        Routes.put(t, Route.of("app/drugInfo/idCardCheck.do", Action.DETAIL, "users")
                .where("id", "drugId").where("idCard", "idCard").fields("id")
                .ok("身份验证通过").fail("身份证号码与本人信息不一致"));

        // ---- 个人资料 (IndividualActivity) ----
        Routes.put(t, Route.of("app/drugInfo/detail.do", Action.DETAIL, "users")
                .where("id", "drugId")
                .fields("userName", "name", "phone", "abode", "education", "sex",
                        "marriage", "healthState", "jobInfo", "income", "family")
                .fail("获取数据失败"));
        Routes.put(t, Route.of("app/drugInfo/update.do", Action.UPDATE, "users")
                .where("id", "id")
                .set("marriage", "marriage").set("healthState", "healthState").set("jobInfo", "jobInfo")
                .set("income", "income").set("family", "family")
                .fields("id").ok("保存成功").fail("用户不存在"));

        // ---- 意见反馈 (FeedbackActivity) ----
        Routes.put(t, Route.of("app/opinion/add.do", Action.ADD, "opinions")
                .require("context", "请填写内容").fields("id").ok("提交成功，感谢您的反馈"));

        // ---- 首页菜单 (HomeFragment 按账号类别取菜单; AllApplicationActivity 待办事项角标: 待确认的违反协议预警) ----
        Routes.put(t, Route.of("app/menu/list.do", Action.LIST, "menus").where("type", "type")
                .oldestFirst().rowsOnly().fields("remark"));
        Routes.put(t, Route.of("app/menu/dealtEventNum.do", Action.COUNT, "warnings").is("state", "0").wrap("unDel"));
    }
}
