// Stands in for the app's backend endpoints of 帮扶、问答、关系修复、指导、违规、签名: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class UserServiceRoutes {

    static void add(Map<String, Route> t) {
        // ---- 爱心救助/需求申请/特殊帮扶申请 (LoveApplyHelpActivity, LoveApplyInfoActivity) ----
        Routes.put(t, Route.of("app/loveApply/list.do", Action.LIST, "loveApplies")
                .where("operateType", "operateType").mine("fkDrugInfo"));
        Routes.put(t, Route.of("app/loveApply/detail.do", Action.DETAIL, "loveApplies")
                .where("id", "id").children("checkList", "loveApplyChecks", "applyId")
                .fail("申请不存在"));
        // 提交申请：状态改为申请中，审核进度记下“发起申请”
        Routes.put(t, Route.of("app/loveApply/apply.do", Action.UPDATE, "loveApplies")
                .require("applyContent", "请填写申请理由")
                .where("id", "id").mine("fkDrugInfo").is("checkStatus", "0")
                .set("applyContent", "applyContent").setValue("checkStatus", "1").stamp("createTime")
                .fail("该申请已提交").ok("申请已提交")
                .also(Route.of("app/loveApply/apply.do", Action.ADD, "loveApplyChecks")
                        .set("applyId", "id").user("pointName", "name").setValue("checkStatus", "1")));

        // ---- 帮扶 (HelpHomeActivity, HelpInfoActivity, MyHelpActivity) ----
        Routes.put(t, Route.of("app/help/list.do", Action.LIST, "helps").where("type", "type"));
        Routes.put(t, Route.of("app/help/apply.do", Action.ADD, "helpApplies")
                .require("applyContent", "请填写申请内容")
                .user("fkDrugInfo", "id").setValue("status", "0").ok("申请已提交"));
        Routes.put(t, Route.of("app/help/myApplyList.do", Action.LIST, "helpApplies").mine("fkDrugInfo"));

        // ---- 帮扶救助 (HelpSupportListActivity) ----
        Routes.put(t, Route.of("app/helpSupport/list.do", Action.LIST, "helpSupports"));
        Routes.put(t, Route.of("app/helpSupport/apply.do", Action.ADD, "helpSupportApplies")
                .require("fkSupport", "请选择帮扶救助")
                .user("fkDrugInfo", "id").setValue("status", 0).ok("申报成功"));
        Routes.put(t, Route.of("app/helpSupport/applyList.do", Action.LIST, "helpSupportApplies").mine("fkDrugInfo"));

        // ---- 关系修复 (DrugRelationRepairActivity): 答完最后一题后提交记录 ----
        Routes.put(t, Route.of("app/relationRepair/add.do", Action.ADD, "relationRepairs"));
        // ---- 问题反馈、解答、活动评论 (DrugQuestionListActivity, DrugQuestionSolutionActivity, ActivityAssessActivity) ----
        Routes.put(t, Route.of("app/question/list.do", Action.LIST, "questions")
                .whereIf("fkDrugInfo", "drugId")
                .children("solutionListEntityList", "questionSolutions", "fkUrineQuestion"));
        Routes.put(t, Route.of("app/question/add.do", Action.ADD, "questions")
                .require("assessContext", "请输入内容")
                .set("context", "assessContext").user("fkDrugInfo", "id").user("name", "name").ok("提问成功"));
        Routes.put(t, Route.of("app/question/solutionList.do", Action.LIST, "questionSolutions")
                .where("fkUrineQuestion", "id").oldestFirst().rowsOnly()
                .joinAs("authManager", "users", "fkAuthManager", null));
        Routes.put(t, Route.of("app/question/solution.do", Action.ADD, "questionSolutions")
                .require("assessContext", "请输入内容").require("fkUrineQuestion", "问题不存在")
                .set("context", "assessContext").user("fkAuthManager", "id").user("name", "name").ok("解答成功"));
        Routes.put(t, Route.of("app/activity/assess.do", Action.ADD, "activityAssess")
                .require("assessContext", "请输入内容").require("fkManageActivity", "活动不存在")
                .user("fkDrugInfo", "id").ok("评论成功"));

        // ---- 指导、学习、专辑、问卷 (HSKnowledgeListActivity, StudyActivity, FileShowActivity, AlbumsListActivity, QuestionListActivity) ----
        Routes.put(t, Route.of("app/knowledge/list.do", Action.LIST, "knowledge").where("type", "type"));
        Routes.put(t, Route.of("app/study/list.do", Action.LIST, "studies").countChildren("eye", "fileReads", "shareId"));
        Routes.put(t, Route.of("app/file/addReadNum.do", Action.ADD, "fileReads").require("shareId", "资料不存在"));
        Routes.put(t, Route.of("app/album/list.do", Action.LIST, "albums"));
        Routes.put(t, Route.of("app/survey/list.do", Action.LIST, "surveys").where("fkDrugInfo", "drugId"));
        Routes.put(t, Route.of("app/survey/detail.do", Action.DETAIL, "surveys").where("id", "id").fail("问卷不存在"));
        // 提交的答案（选中项、填空内容）存进本人的问卷，已提交的不能再提交
        Routes.put(t, Route.of("app/survey/submit.do", Action.UPDATE, "surveys")
                .where("id", "id").mine("fkDrugInfo").is("isSubmit", "0")
                .set("surveyQuestionDTOList", "surveyQuestionDTOList").setValue("isSubmit", "1")
                .fail("问卷已提交").ok("提交成功"));

        // ---- 本人的违反协议 (DrugProtocolListActivity) ----
        // 工作人员记下的（AddWFXYActivity）：姓名、记录人从人员和账号取，记录时间即提交时间
        Routes.put(t, Route.of("app/violation/drugList.do", Action.LIST, "violations").where("fkDrugInfo", "id")
                .joinAs("fkDrugInfoName", "persons", "fkDrugInfo", "name")
                .joinAs("fkAuthManagerName", "users", "fkAuthManager", "name")
                .alias("creatDate", "createTime"));

        // ---- 谈话、家访签字确认 (SignatureActivity)：签名存下后，本人这一类 (type 0 谈话、1 家访) 的签字确认消息已读 ----
        Routes.put(t, Route.of("app/signature/add.do", Action.ADD, "signatures")
                .require("file", "请先签名").user("fkDrugInfo", "id").ok("签名已提交")
                .also(signed("谈话签字确认").when("type", "1", signed("家访签字确认"))));
    }

    private static Route signed(String title) {
        return Route.of("app/signature/add.do", Action.UPDATE, "messages").mine("reception")
                .is("pushType", "13").is("title", title).setValue("readInfo", "1");
    }
}
