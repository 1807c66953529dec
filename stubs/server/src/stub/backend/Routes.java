// Stands in for the app's backend endpoints: the one route table (path -> collection, action and
// the keys the app sends and reads). Paths are the ones utils.URLUtil names. To serve another
// screen, add a line here (and its seed records to seed.json); see Route for the options.
package stub.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import stub.backend.Route.Action;

final class Routes {

    static Map<String, Route> table() {
        Map<String, Route> t = new LinkedHashMap<>();

        // ---- 登录、账号 (LoginActivity, UpdatePasswordActivity, ResetPasswordActivity) ----
        put(t, Route.of("app/login.do", Action.DETAIL, "users")
                .require("username", "请输入用户名").require("password", "请输入密码")
                .where("username", "username").where("password", "password")
                .fail("用户名或密码错误"));
        put(t, Route.of("app/updatePassword.do", Action.UPDATE, "users")
                .require("newpassword", "新密码不能为空")
                .where("username", "username").where("password", "password")
                .set("password", "newpassword")
                .fail("原密码错误"));
        put(t, Route.of("app/resetPassword.do", Action.UPDATE, "users")
                .where("username", "name").where("idCard", "id_card")
                .setValue("password", "123456")
                .fail("登录账号或身份证号码错误"));

        // ---- 版本检查 (MainActivity, MineFragment via StringUtil.getVersion) ----
        put(t, Route.of("app/version/drug.do", Action.LATEST, "versions")
                .is("type", "0").fields("areaId", "versionCode", "content", "url"));
        put(t, Route.of("app/version/work.do", Action.LATEST, "versions")
                .is("type", "1").fields("areaId", "versionCode", "content", "url"));

        // ---- 手机号认证 (MainActivity AUTH_CODE, PhoneAuthActivity) ----
        // 已认证: "0000"; 未认证: data [2], MainActivity 提示去认证
        put(t, Route.of("app/drugInfo/authState.do", Action.DETAIL, "users")
                .where("id", "id").is("phoneCheck", true)
                .data(new ArrayList<>()).failData(new ArrayList<>(Arrays.asList(2)))
                .fail("还没有进行手机号码认证"));
        put(t, Route.of("app/phone/sendCode.do", Action.ADD, "smsCodes")
                .require("phone", "请输入手机号")
                .generate("code").answer("code").ok("验证码发送成功"));
        put(t, Route.of("app/phone/checkCode.do", Action.DETAIL, "smsCodes")
                .where("phone", "phone").where("code", "code")
                .fail("验证码错误"));
        put(t, Route.of("app/phone/save.do", Action.UPDATE, "users")
                .where("id", "drugId").set("phone", "phone").setValue("phoneCheck", true)
                .fail("用户不存在"));

        // ---- 消息 (MainActivity 未读角标) ----
        put(t, Route.of("app/message/iconUnReadCountForApp.do", Action.COUNT, "messages")
                .where("reception", "id").where("personType", "type").is("readInfo", "0"));

        // ---- 文件 ----
        put(t, Route.of("app/file/upload.do", Action.UPLOAD, "files"));

        AccountRoutes.add(t); // 账号、我的
        MessageRoutes.add(t); // 消息、推送、咨询、视频通话
        UserRoutes.add(t); // 签到、尿检、请假、变更、治疗、社区交流
        UserServiceRoutes.add(t); // 帮扶、问答、关系修复、指导、违规、签名
        PersonRoutes.add(t); // 人员、家访、帮扶、谈话、评估、培训、违规、通知书
        InspectionRoutes.add(t); // 举报、排查、取证、指令、风险、摸排、踏查、化学品、污水、麻精
        OfficeRoutes.add(t); // 计划、协同、救助、宣传、活动、预警、统计、单位、打卡、识别、媒体
        return t;
    }

    /**
     * Collections whose new records are pushed over the CIM channel, with the account each record
     * goes to ("d" + id for drug users, "a" + id for workers).
     */
    static Map<String, Function<Map<String, Object>, String>> pushed() {
        Map<String, Function<Map<String, Object>, String>> p = new HashMap<>();
        p.put("messages", r -> r.get("reception") == null ? null
                : ("0".equals(String.valueOf(r.get("personType"))) ? "d" : "a") + r.get("reception"));
        // 咨询聊天消息推给接收方账号（"d"/"a" + id，SEND_CHAT 的 receiver）
        p.put("chats", r -> r.get("receiver") == null ? null : Actions.text(r.get("receiver")));
        return p;
    }

    static void put(Map<String, Route> table, Route route) {
        table.put(route.path, route);
    }

    private Routes() {
    }
}
