// Stands in for the app's backend endpoints of 人员、家访、帮扶、谈话、评估、培训、违规、通知书: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Arrays;
import java.util.Map;

import stub.backend.Route.Action;

final class PersonRoutes {

    /** 谈话、家访记录上传后给该人员的签字确认消息 (pushType 13，标题定签名类型)，推送到他的账号 */
    private static Route signing(String path, String title) {
        return Route.of(path, Action.ADD, "messages").set("reception", "fkDrugInfo").setValue("personType", "0")
                .setValue("pushType", "13").setValue("title", title).setValue("content", "请完成" + title + "。")
                .setValue("readInfo", "0").stamp("date");
    }

    static void add(Map<String, Route> t) {
        // ---- 人员：人员列表、查询、详情、完善信息、区划、风险评分 ----
        // 不分页时 data 即人员数组 (IMContactActivity 选人)
        Routes.put(t, Route.of("app/appDownloadPerson.do", Action.LIST, "persons").like("name", "name").oldestFirst().rowsOnly()
                // type 1: 社工列表 (WorkPersonActivity 社区交流、聊天)
                .when("type", "1", Route.of("app/appDownloadPerson.do", Action.LIST, "users").is("type", "1")
                        .like("name", "name").hide("key", "username").oldestFirst())
                .when("page", null, Route.of("app/appDownloadPerson.do", Action.LIST, "persons").like("name", "name").oldestFirst()));
        Routes.put(t, Route.of("app/person/search.do", Action.LIST, "persons")
                .like("areaId", "areaId").like("name", "value").oldestFirst().totalAs("remark1"));
        Routes.put(t, Route.of("app/person/riskList.do", Action.LIST, "persons")
                .like("areaId", "areaId").like("name", "value").oldestFirst().totalAs("remark1"));
        Routes.put(t, Route.of("app/person/detail.do", Action.DETAIL, "persons").where("id", "id").bare().fail("人员不存在"));
        Routes.put(t, Route.of("app/drugInfo/perfect.do", Action.UPDATE, "persons").where("id", "id")
                .set("img", "image").set("drugFile.image", "image").set("drugFile.file1", "file1").set("drugFile.file2", "file2")
                .set("drugFile.file13", "file13").set("drugFile.file15", "file15").set("drugFile.fileImg", "fileImg")
                .ok("提交成功").fail("人员不存在"));
        Routes.put(t, Route.of("app/policePush/areaList.do", Action.LIST, "areas").where("parentId", "areaId")
                .alias("area", "name").alias("areaid", "id").fields("area", "areaid").oldestFirst().bare());
        Routes.put(t, Route.of("app/person/riskScore.do", Action.ADD, "riskScores")
                .require("riskLvl", "请选择风险情形").ok("评分已提交"));

        // ---- 家访 ----
        Routes.put(t, Route.of("app/visit/list.do", Action.LIST, "visits").where("fkDrugInfo", "id")
                .alias("filltableTime", "createTime").rowsOnly());
        Routes.put(t, Route.of("app/visit/add.do", Action.ADD, "visits")
                .require("visitsPlace", "请输入走访地点").require("visitsContext", "请输入走访内容").ok("家访提交成功")
                .also(signing("app/visit/add.do", "家访签字确认")));
        Routes.put(t, Route.of("app/visit/questionList.do", Action.LIST, "visitQuestions").whereIn("id", "questionIds")
                .oldestFirst().rowsOnly());

        // ---- 帮扶小组 ----
        Routes.put(t, Route.of("app/help/addGroup.do", Action.ADD, "helpGroups").set("fkDrugInfo", "id")
                .require("helpProfessionalList", "请添加帮扶小组").ok("提交成功"));
        Routes.put(t, Route.of("app/help/groupList.do", Action.LIST, "helpGroups").where("fkDrugInfo", "id").rowsOnly());

        // ---- 帮扶情况、帮扶成效（人员列表按关键字）----
        Routes.put(t, Route.of("app/help/supportList.do", Action.LIST, "persons").like("drugInfoName", "keyWord").oldestFirst());
        Routes.put(t, Route.of("app/help/supportDetail.do", Action.LIST, "helpRecords").where("fkDrugInfo", "dId")
                .join("persons", "fkDrugInfo").rowsOnly());
        Routes.put(t, Route.of("app/help/addSupport.do", Action.ADD, "helpRecords")
                .require("summary", "请输入帮扶概要").ok("提交成功"));
        Routes.put(t, Route.of("app/help/effectList.do", Action.LIST, "persons").like("drugName", "keyWord").oldestFirst());
        Routes.put(t, Route.of("app/help/effectDetail.do", Action.LIST, "helpEffects").where("fkDrugInfo", "id")
                .join("persons", "fkDrugInfo").rowsOnly());
        Routes.put(t, Route.of("app/help/addEffect.do", Action.ADD, "helpEffects").set("effectStr", "effect[]").ok("提交成功"));

        // ---- 谈话 ----
        Routes.put(t, Route.of("app/workers/list.do", Action.LIST, "users").is("type", "1").fields("id", "name")
                .oldestFirst().rowsOnly());
        Routes.put(t, Route.of("app/conversation/templateList.do", Action.LIST, "talkTemplates").where("type", "type")
                .fields("question").oldestFirst().rowsOnly());
        Routes.put(t, Route.of("app/conversation/add.do", Action.ADD, "conversations")
                .require("fkDrugInfo", "请选择谈话对象").ok("提交成功").also(signing("app/conversation/add.do", "谈话签字确认")));

        // ---- 季度评估、年度考察 ----
        Routes.put(t, Route.of("app/assess/quarterPersonList.do", Action.LIST, "persons").like("drugName", "keyWord").oldestFirst());
        Routes.put(t, Route.of("app/assess/quarterList.do", Action.LIST, "quarterAssessments").where("fkDrugInfo", "id")
                .join("persons", "fkDrugInfo").rowsOnly());
        // 存档人：提交的工作人员
        Routes.put(t, Route.of("app/assess/addQuarter.do", Action.ADD, "quarterAssessments")
                .lookup("archivePeople", "users", "id", "name", "fkAuthManager").ok("提交成功"));
        Routes.put(t, Route.of("app/assess/yearPersonList.do", Action.LIST, "persons").like("drugName", "keyWord").oldestFirst());
        Routes.put(t, Route.of("app/assess/yearList.do", Action.LIST, "yearReviews").where("fkDrugInfo", "id")
                .join("persons", "fkDrugInfo").rowsOnly());
        Routes.put(t, Route.of("app/assess/addYear.do", Action.ADD, "yearReviews")
                .set("startTime", "dateRange.0").set("endTime", "dateRange.1")
                .lookup("archivePeople", "users", "id", "name", "fkAuthManager").ok("提交成功"));

        // ---- 禁毒业务培训、就业培训 ----
        Routes.put(t, Route.of("app/skillTrain/list.do", Action.LIST, "skillTrainings").where("fkAuthManager", "fkAuthManager"));
        Routes.put(t, Route.of("app/skillTrain/detail.do", Action.DETAIL, "skillTrainings").where("id", "id").fail("培训不存在"));
        Routes.put(t, Route.of("app/skillTrain/add.do", Action.SAVE, "skillTrainings")
                .require("title", "请输入培训主题").ok("提交成功").fail("培训不存在"));
        Routes.put(t, Route.of("app/employ/list.do", Action.LIST, "employTrainings").where("fkId", "fkId"));
        Routes.put(t, Route.of("app/employ/myList.do", Action.LIST, "employTrainings").where("userId", "drugId"));
        Routes.put(t, Route.of("app/employ/detail.do", Action.DETAIL, "employTrainings").where("id", "id").fail("培训不存在"));
        // 新增时培训对象 (trainObj) 是在册人员则记下其 id (userId)，本人的就业培训 (myList) 按它列出；
        // 工作人员 (workId) 记下其姓名 (workname)
        Routes.put(t, Route.of("app/employ/add.do", Action.ADD, "employTrainings")
                .require("trainSummary", "请输入培训主题").lookup("userId", "persons", "name", "id", "trainObj")
                .lookup("workname", "users", "id", "name", "workId").ok("提交成功")
                .when("id", null, Route.of("app/employ/add.do", Action.SAVE, "employTrainings")
                        .require("trainSummary", "请输入培训主题").ok("提交成功").fail("培训不存在")));

        // ---- 违反协议、严重违反协议、违反协议确认 ----
        Routes.put(t, Route.of("app/violation/list.do", Action.LIST, "persons").like("drugInfoName", "keyWord").oldestFirst());
        Routes.put(t, Route.of("app/violation/detail.do", Action.LIST, "violations").where("fkDrugInfo", "dId")
                .join("persons", "fkDrugInfo").rowsOnly());
        Routes.put(t, Route.of("app/violation/add.do", Action.ADD, "violations").ok("提交成功"));
        Routes.put(t, Route.of("app/violation/seriousList.do", Action.LIST, "violations")
                .is("violationDegree", Arrays.asList("1", "2", "3", "4")).join("persons", "fkDrugInfo").rowsOnly());
        Routes.put(t, Route.of("app/violation/upload.do", Action.UPDATE, "violations").where("id", "id")
                .require("handle", "请填写处理意见")
                .set("handle", "handle").set("drugDeal.content", "handle").set("drugDeal.img", "file").set("filePath", "file")
                .ok("提交成功").fail("违反协议记录不存在"));
        Routes.put(t, Route.of("app/warning/detail.do", Action.DETAIL, "warnings").where("violationId", "violationId")
                .fail("预警不存在"));
        Routes.put(t, Route.of("app/warning/deal.do", Action.UPDATE, "warnings").where("violationId", "violationId")
                .set("effective", "effective").set("filePath", "filePath").set("handle", "handle").set("remark", "remark")
                .set("violationFact", "violationFact").setValue("state", "1").stamp("auditTime").ok("提交成功").fail("预警不存在"));

        // ---- 生物样本检测通知书 ----
        Routes.put(t, Route.of("app/biologicalSample/list.do", Action.LIST, "biologicalSamples").where("drugId", "drugId"));
        Routes.put(t, Route.of("app/biologicalSample/add.do", Action.ADD, "biologicalSamples")
                .set("img", "file1").set("picture", "file2").ok("通知书已开具"));
    }
}
