/*
 * Maps a menu title string to an icon drawable and to the screen that title opens. getIcon returns
 * a drawable resource id for a title, while go2Activity and changeActivity each switch on title
 * text and start an Activity with an Intent. Where several titles share one screen, the Intent
 * extras tell them apart. go2Activity also reads stored values through SPUtil and the caller's
 * areaId and optSystemUser to choose between screens. For one title it first asks the server
 * through getStoreId and opens the screen only from that callback, and a title neither dispatcher
 * knows ends in a short toast rather than an exception.
 */
package com.norvotec.norvotec831.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.BreachAgreeListActivity;
import com.norvotec.norvotec831.activity.CameraActivity;
import com.norvotec.norvotec831.activity.ConversationRecordUploadActivity;
import com.norvotec.norvotec831.activity.DrugDengJiActivity;
import com.norvotec.norvotec831.activity.DrugFuChaActivity;
import com.norvotec.norvotec831.activity.DrugPersonActivity;
import com.norvotec.norvotec831.activity.DrugRehabilitationTerminalListActivity;
import com.norvotec.norvotec831.activity.DrugRelatedActivity;
import com.norvotec.norvotec831.activity.FaLvAndYiLiaoActivity;
import com.norvotec.norvotec831.activity.GatheringPeopleActivity;
import com.norvotec.norvotec831.activity.HelpChengXiaoActivity;
import com.norvotec.norvotec831.activity.HelpSupportListActivity;
import com.norvotec.norvotec831.activity.JinDuTrainActivity;
import com.norvotec.norvotec831.activity.JiuYeTrainActivity;
import com.norvotec.norvotec831.activity.KuaiDiActivity;
import com.norvotec.norvotec831.activity.LaborTrainingListActivity;
import com.norvotec.norvotec831.MessageListActivity;
import com.norvotec.norvotec831.activity.QuarterPgActivity;
import com.norvotec.norvotec831.activity.QuestionListActivity;
import com.norvotec.norvotec831.activity.StudyActivity;
import com.norvotec.norvotec831.activity.UrineTrustListActivity;
import com.norvotec.norvotec831.activity.WebActivity;
import com.norvotec.norvotec831.activity.YearKCActivity;
import com.norvotec.norvotec831.activity.yujing.DaiBanShiXiangActivity;
import com.norvotec.norvotec831.activity.yujing.YuJingActivity;
import com.norvotec.norvotec831.drug.DrugChangeListActivity;
import com.norvotec.norvotec831.drug.DrugLeaveListActivity;
import com.norvotec.norvotec831.drug.DrugProtocolListActivity;
import com.norvotec.norvotec831.drug.DrugQuestionListActivity;
import com.norvotec.norvotec831.drug.DrugRehabilitationGuidanceActivity;
import com.norvotec.norvotec831.drug.DrugRelationStartActivity;
import com.norvotec.norvotec831.drug.DrugSignListActivity;
import com.norvotec.norvotec831.drug.DrugTreatmentListActivity;
import com.norvotec.norvotec831.drug.DrugUrineListActivity;
import com.norvotec.norvotec831.drug.DrugWorkListActivity;
import com.norvotec.norvotec831.drug.LoveApplyHelpActivity;
import com.norvotec.norvotec831.huangshi.HSCYListActivity;
import com.norvotec.norvotec831.huangshi.HSControlsListActivity;
import com.norvotec.norvotec831.huangshi.HSKnowledgeListActivity;
import com.norvotec.norvotec831.huangshi.HSMessageListActivity;
import com.norvotec.norvotec831.huangshi.HSWGListActivity;
import com.norvotec.norvotec831.huangshi.HSWorkListActivity;
import com.norvotec.norvotec831.huangshi.HSXDListActivity;
import com.norvotec.norvotec831.huangshi.SubordinateUnitsActivity;
import com.norvotec.norvotec831.location.DrugLocationActivity;
import com.norvotec.norvotec831.media.AlbumsListActivity;
import com.norvotec.norvotec831.work.AssessmentListActivity;
import com.norvotec.norvotec831.work.BangFuListActivity;
import com.norvotec.norvotec831.work.ClockInActivity;
import com.norvotec.norvotec831.work.DrugRegulatoryListActivity;
import com.norvotec.norvotec831.work.DrugScreeningListActivity;
import com.norvotec.norvotec831.work.DrugUserStatisticalListActivity;
import com.norvotec.norvotec831.work.DrugerListActivity;
import com.norvotec.norvotec831.work.HelpHomeActivity;
import com.norvotec.norvotec831.work.NoDealWithListActivity;
import com.norvotec.norvotec831.work.PolicePushListActivity;
import com.norvotec.norvotec831.work.PoliceSignListActivity;
import com.norvotec.norvotec831.work.PoliceUrineListActivity;
import com.norvotec.norvotec831.work.PushDetentionListActivity;
import com.norvotec.norvotec831.work.SeriousViolationListActivity;
import com.norvotec.norvotec831.work.StepCheckListActivity;
import com.norvotec.norvotec831.work.WorkActivityActivity;
import com.norvotec.norvotec831.work.WorkRiskListActivity;
import com.norvotec.norvotec831.work.jingma.JinMaYuJingActivity;
import com.norvotec.norvotec831.work.jingma.JinMaYueBaoActivity;
import com.norvotec.norvotec831.work.jingma.MailBaoActivity;
import com.norvotec.norvotec831.work.jingma.MailingListActivity;
import com.norvotec.norvotec831.work.jingma.SaleRegActivity;
import com.norvotec.norvotec831.work.plan.JiuZhuApplyActivity;
import com.norvotec.norvotec831.work.plan.PlanActivity;
import com.norvotec.norvotec831.work.plan.XieTongActivity;
import com.norvotec.norvotec831.work.plan.XuanCHuanTaskActivity;
import com.norvotec.norvotec831.work.tacha.AreaListActivity;
import com.norvotec.norvotec831.work.tacha.HouseAreaListActivity;
import com.norvotec.norvotec831.work.tacha.TaChaChemicalListActivity;
import com.norvotec.norvotec831.work.wushui.LegaTaskListActivity;
import com.norvotec.norvotec831.work.wushui.NozzleListActivity;
import com.norvotec.norvotec831.work.wushui.SewageTaskListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is used without an instance. getIcon, go2Activity and
 * changeActivity are independent switches keyed by exact title text. A title added to a menu
 * therefore needs a case in getIcon for its icon and a case in the matching dispatcher for its
 * screen, or it falls to the defaults.
 */
public class MenuUtil {
    /**
     * Static, so one list instance is shared by every caller for the life of the process, and
     * anything one caller adds is seen by all others.
     */
    public static ArrayList<String> titles = new ArrayList<String>();

    /**
     * Returns a drawable resource id for a menu title by exact, case-sensitive string match. Most
     * cases return directly, and several titles share one case group and so one drawable, such as
     * the four titles returning menu_52. Titles matching no case get menu_10 from the default
     * branch, so an unknown title never gets the menu_aixin starting value. A null name throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static int getIcon(String name) {
        // Starting value that reaches the caller only through the cases that break out of the
        // switch, or through the case that returns icon without assigning it first.
        int icon = R.drawable.menu_aixin;
        switch (name) {
            case "\u6613\u6ee5\u7528\u6bd2\u54c1\u573a\u6240":
                return R.drawable.ic_yilanyong_changsuo;
            case "\u4e25\u91cd\u8fdd\u53cd\u534f\u8bae\u4eba\u5458":
                return R.drawable.menu_33;
            case "\u6613\u5236\u6bd2\u573a\u6240":
                return R.drawable.ic_yizhidu_changsuo;
            case "\u7cbe\u9ebb\u836f\u54c1\u7ba1\u7406":
            case "\u7981\u6bd2\u76d1\u7ba1":
                return R.drawable.menu_23;
            case "\u7cbe\u9ebb\u8d2d\u7528\u62a5\u8868":
                return R.drawable.menu_jm_gyyb;
            case "\u5bb6\u5ead\u5173\u7cfb\u4fee\u590d":
                return R.drawable.menu_42;
            case "\u6613\u5236\u6bd2\u5316\u5b66\u54c1\u4f7f\u7528\u4f01\u4e1a":
                return R.drawable.ic_yizhidu_qiye;
            case "\u552e\u7528\u836f\u767b\u8bb0":
                return R.drawable.ic_yaopins;
            case "\u5fc3\u7406\u5eb7\u590d\u6307\u5bfc":
                return R.drawable.menu_14;
            case "\u8d85\u671f\u672a\u62a5\u5230":
                return R.drawable.menu_31;
            case "\u6d89\u6bd2\u4e3e\u62a5\u590d\u67e5":
            case "\u6d89\u6bd2\u4e3e\u62a5":
                return R.drawable.ic_jubao;
            case "\u4ee3\u4e0a\u4f20":
                return R.drawable.menu_19;
            case "\u751f\u7269\u6837\u672c\u68c0\u6d4b\u901a\u77e5\u4e66":
                return R.drawable.menu_32;
            case "\u6c61\u6c34\u68c0\u6d4b\u4efb\u52a1":
                return R.drawable.menu_ws_rwu;
            case "\u6c61\u6c34\u68c0\u6d4b\u7ba1\u53e3":
                return R.drawable.ic_ws_gkou;
            case "\u5c31\u4e1a\u56f0\u96be\u4eba\u5458\u5e2e\u6276":
            case "\u5e2e\u6276\u60c5\u51b5":
            case "\u5e2e\u6276\u6210\u5458":
            case "\u5e2e\u6276\u6210\u6548":
                return R.drawable.menu_52;
            case "\u7cbe\u9ebb\u836f\u54c1\u98ce\u9669\u9884\u8b66":
                return R.drawable.menu_jm_yj;
            case "\u4e0b\u5c5e\u5355\u4f4d":
                return R.drawable.menu_28;
            case "\u4eba\u5458\u4f4d\u7f6e":
                return R.drawable.menu_43;
            case "\u4eba\u5458\u67e5\u8be2":
                return R.drawable.menu_34;
            case "\u4eba\u5458\u7edf\u8ba1":
                return R.drawable.menu_36;
            case "\u4eba\u5458\u805a\u96c6":
                return R.drawable.menu_ryjj;
            case "\u4fe1\u606f\u7ba1\u7406":
                return R.drawable.menu_7;
            case "\u5185\u5bb9\u53d1\u5e03":
            case "\u5c31\u4e1a\u6276\u6301":
            case "\u5de5\u4f5c\u53d1\u5e03":
                return R.drawable.menu_26;
            case "\u5185\u5bb9\u76ee\u5f55":
            case "\u95ee\u5377\u8c03\u67e5":
                return R.drawable.menu_13;
            case "\u533b\u7597\u54a8\u8be2":
                return R.drawable.ic_yiliaozixun;
            case "\u53d6\u8bc1\u8bb0\u5f55":
                return R.drawable.menu_25;
            case "\u5730\u5740\u53d8\u66f4":
                return R.drawable.menu_5;
            case "\u56f0\u96be\u5e2e\u6276":
            case "\u95ee\u9898\u53cd\u9988":
                return R.drawable.menu_18;
            case "\u5b66\u4e60\u56ed\u5730":
                return R.drawable.ic_studys;
            case "\u5ba3\u4f20\u4efb\u52a1":
                return R.drawable.meun_xuanchuan;
            case "\u5ba3\u4f20\u6559\u80b2":
            case "\u7981\u6bd2\u5ba3\u4f20":
                return R.drawable.menu_17;
            case "\u5b63\u5ea6\u8bc4\u4f30":
                return R.drawable.ic_pinggu;
            case "\u5c31\u4e1a\u57f9\u8bad":
            case "\u7981\u6bd2\u4e1a\u52a1\u57f9\u8bad":
                return R.drawable.menu_51;
            case "\u5c31\u4e1a\u6307\u5bfc":
                return R.drawable.menu_16;
            case "\u5c3f\u68c0\u59d4\u6258":
                return R.drawable.menu_46;
            case "\u5c3f\u68c0\u8bb0\u5f55":
                return R.drawable.menu_3;
            case "\u5bb6\u8bbf\u8bb0\u5f55":
                return R.drawable.menu_21;
            case "\u5bc4\u9012\u6708\u62a5":
                return R.drawable.menu_yuebao;
            case "\u5bc4\u9012\u7269\u6d41":
                return R.drawable.ic_wuliu;
            case "\u5bc4\u9012\u767b\u8bb0":
                return R.drawable.menu_dengji;
            case "\u5de5\u4f5c\u6253\u5361":
                return R.drawable.menu_40;
            case "\u5de5\u4f5c\u62db\u52df":
                return R.drawable.menu_12;
            case "\u5bc4\u9012\u9884\u8b66":
                return R.drawable.menu_jd_yujing;
            case "\u5de5\u4f5c\u8ba1\u5212":
                return R.drawable.menu_wrrk_plan;
            case "\u5e2e\u6276\u5c0f\u7ec4":
                return R.drawable.ic_help_group;
            case "\u5e2e\u6276\u6551\u52a9":
                return R.drawable.menu_50;
            case "\u5e74\u5ea6\u8003\u5bdf":
                return R.drawable.ic_nian_kaoca;
            case "\u5eb7\u590d\u79ef\u5206":
                return R.drawable.menu_45;
            case "\u5f85\u529e\u4e8b\u9879":
                return R.drawable.menu_dbsx;
            case "\u5fc3\u7406\u6d4b\u8bd5":
                return R.drawable.ic_xinli;
            case "\u623f\u5c4b\u8e0f\u67e5":
                return R.drawable.ic_fangwu_tacha;
            case "\u6307\u4ee4\u63a8\u9001":
                return R.drawable.menu_30;
            case "\u62d8\u7559\u63a8\u9001":
                return R.drawable.menu_37;
            case "\u6551\u52a9\u7533\u8bf7":
                // Breaks with icon unchanged, so this title ends at the final return with the
                // menu_aixin starting value.
                break;
            case "\u667a\u80fd\u9884\u8b66":
                // Assigns and breaks instead of returning, so the result is menu_yujin, delivered
                // by the final return.
                icon = R.drawable.menu_yujin;
                break;
            case "\u690d\u7269\u8bc6\u522b":
                return R.drawable.menu_15;
            case "\u6cd5\u5f8b\u54a8\u8be2":
                return R.drawable.ic_falv;
            case "\u6d3b\u52a8\u6dfb\u52a0":
                return R.drawable.menu_20;
            case "\u6d89\u6bd2\u6392\u67e5":
                return R.drawable.menu_24;
            case "\u7981\u6bd2\u534f\u540c":
                // This title gets menu_jindxt because the case below returns icon without touching
                // it.
                icon = R.drawable.menu_jindxt;
                // falls through to return the chosen icon
            case "\u7231\u5fc3\u6551\u52a9":
                // Reached in two ways: by falling in from the case above, with icon already
                // menu_jindxt, or directly for this title, with icon still menu_aixin. Any
                // statement added between the two cases runs on the first path only and can change
                // what that title receives.
                return icon;
            case "\u7b7e\u5230\u4eba\u5458":
            case "\u7b7e\u5230\u8bb0\u5f55":
                return R.drawable.menu_2;
            case "\u7ba1\u63a7\u63aa\u65bd":
                return R.drawable.menu_29;
            case "\u836f\u7269\u6cbb\u7597":
                return R.drawable.menu_8;
            case "\u8bf7\u5047\u8bb0\u5f55":
                return R.drawable.menu_4;
            case "\u8c08\u8bdd\u8bb0\u5f55":
                return R.drawable.menu_38;
            case "\u8e0f\u67e5\u4efb\u52a1":
                return R.drawable.menu_39;
            case "\u8fdd\u53cd\u534f\u8bae":
                return R.drawable.menu_9;
            case "\u901a\u77e5\u8bb0\u5f55":
                return R.drawable.menu_27;
            case "\u9500\u552e\u767b\u8bb0":
                return R.drawable.menu_jm_dj;
            case "\u9700\u6c42\u7533\u8bf7":
                return R.drawable.menu_xuqiusq;
            case "\u9700\u6c42\u8bb0\u5f55":
                return R.drawable.menu_11;
            case "\u98ce\u9669\u8bc4\u5206":
                return R.drawable.menu_35;
            case "\u793e\u4f1a\u5173\u7cfb\u4fee\u590d":
                return R.drawable.menu_41;
            case "\u7279\u6b8a\u5e2e\u6276\u7533\u8bf7":
                return R.drawable.menu_teshu;
            case "\u65b0\u534e\u5f3a\u6212\u6240\u793e\u533a\u6212\u6bd2\u5eb7\u590d\u6307\u5bfc":
                return R.drawable.meun_1;
            // Every title without a case lands here, including titles that go2Activity routes,
            // such as the one that opens WorkRiskListActivity, so those menu entries show menu_10.
            default:
                return R.drawable.menu_10;
        }
        // Only reached from the cases that break out of the switch; every other case returns
        // directly.
        return icon;
    }

    /**
     * Starts the screen for a title from the first menu set. areaId is forwarded for the
     * statistics screen and tested by prefix for two titles, and optSystemUser is compared with
     * fixed codes for three titles. Those branches call methods on these values, so both must be
     * non-null whenever one of those titles is passed. Most cases start an Activity at once, but
     * the SaleRegActivity case waits for a network callback, so this method can return before
     * anything opens.
     */
    public static void go2Activity(Context context, String name, String areaId, String optSystemUser) {
        // Matching is exact on the title text, and a null name throws NullPointerException before
        // any case runs.
        switch (name) {
            case "\u6613\u6ee5\u7528\u6bd2\u54c1\u573a\u6240":
                // This case and the one below both open AreaListActivity and differ only in the
                // int extra type, 2 here and 1 there, so the receiving screen must read type as an
                // int.
                context.startActivity(new Intent(context, AreaListActivity.class).putExtra("type", 2));
                break;
            case "\u4e25\u91cd\u8fdd\u53cd\u534f\u8bae\u4eba\u5458":
                context.startActivity(new Intent(context, SeriousViolationListActivity.class));
                break;
            case "\u6613\u5236\u6bd2\u573a\u6240":
                context.startActivity(new Intent(context, AreaListActivity.class).putExtra("type", 1));
                break;
            case "\u7cbe\u9ebb\u8d2d\u7528\u62a5\u8868":
                context.startActivity(new Intent(context, JinMaYueBaoActivity.class));
                break;
            case "\u6613\u5236\u6bd2\u5316\u5b66\u54c1\u4f7f\u7528\u4f01\u4e1a":
                context.startActivity(new Intent(context, TaChaChemicalListActivity.class));
                break;
            case "\u552e\u7528\u836f\u767b\u8bb0":
                context.startActivity(new Intent(context, DrugDengJiActivity.class));
                break;
            case "\u8d85\u671f\u672a\u62a5\u5230":
                context.startActivity(new Intent(context, NoDealWithListActivity.class));
                break;
            case "\u6d89\u6bd2\u4e3e\u62a5\u590d\u67e5":
                context.startActivity(new Intent(context, DrugFuChaActivity.class));
                break;
            case "\u4ee3\u4e0a\u4f20":
                // DrugPersonActivity is opened by six titles in this method, told apart only by
                // the String extra name: issuing, biological, visit, group, sign and rtc.
                context.startActivity(new Intent(context, DrugPersonActivity.class).putExtra("name", "issuing"));
                break;
            case "\u751f\u7269\u6837\u672c\u68c0\u6d4b\u901a\u77e5\u4e66":
                context.startActivity(new Intent(context, DrugPersonActivity.class).putExtra("name", "biological"));
                break;
            case "\u6c61\u6c34\u68c0\u6d4b\u4efb\u52a1":
                // Because && binds tighter than ||, this reads as (lvl is 4 and isLeader is 0) or
                // lvl below 4. Traced: lvl 3 opens SewageTaskListActivity whatever isLeader is,
                // and lvl 4 with isLeader 0 opens it too. Lvl 4 with isLeader 1, or lvl 5, goes to
                // LegaTaskListActivity. Both values are read from SPUtil on every call.
                if ((SPUtil.getInt("lvl") == 4) && SPUtil.getInt("isLeader") == 0 || (SPUtil.getInt("lvl") < 4)) {
                    context.startActivity(new Intent(context, SewageTaskListActivity.class));
                } else {
                    context.startActivity(new Intent(context, LegaTaskListActivity.class));
                }
                break;
            case "\u6c61\u6c34\u68c0\u6d4b\u7ba1\u53e3":
                // Same lvl and isLeader test as the task case above, but users who fail it get a
                // short toast and no screen, rather than an alternative list.
                if ((SPUtil.getInt("lvl") == 4) && SPUtil.getInt("isLeader") == 0 || (SPUtil.getInt("lvl") < 4)) {
                    context.startActivity(new Intent(context, NozzleListActivity.class));
                } else {
                    ToastUtil.shortToast(context, "\u6682\u65e0\u6743\u9650\u67e5\u770b");
                }
                break;
            case "\u7cbe\u9ebb\u836f\u54c1\u98ce\u9669\u9884\u8b66":
                // JinMaYuJingActivity is also opened by the case that passes from 3; here from is
                // 1, and a title string goes along, both as String extras.
                context.startActivity(new Intent(context, JinMaYuJingActivity.class).putExtra("from", "1")
                        .putExtra("title", "\u7cbe\u9ebb\u9884\u8b66\u5217\u8868"));
                break;
            case "\u4e0b\u5c5e\u5355\u4f4d":
                context.startActivity(new Intent(context, SubordinateUnitsActivity.class));
                break;
            case "\u4eba\u5458\u4f4d\u7f6e":
                context.startActivity(new Intent(context, DrugLocationActivity.class));
                break;
            case "\u4eba\u5458\u67e5\u8be2":
                context.startActivity(new Intent(context, DrugerListActivity.class));
                break;
            case "\u4eba\u5458\u7edf\u8ba1":
                // The only case in this method that forwards areaId to the opened screen.
                context.startActivity(new Intent(context, DrugUserStatisticalListActivity.class).putExtra("areaId", areaId));
                break;
            case "\u4eba\u5458\u805a\u96c6":
                context.startActivity(new Intent(context, GatheringPeopleActivity.class));
                break;
            case "\u4fe1\u606f\u7ba1\u7406":
                context.startActivity(new Intent(context, MessageListActivity.class));
                break;
            case "\u5185\u5bb9\u53d1\u5e03":
            // Two titles share this case and open the same list with int type 1. changeActivity
            // routes one of them to the same screen but also passes the title as an extra.
            case "\u5c31\u4e1a\u6276\u6301":
                context.startActivity(new Intent(context, HSKnowledgeListActivity.class).putExtra("type", 1));
                break;
            case "\u53d6\u8bc1\u8bb0\u5f55":
                context.startActivity(new Intent(context, AssessmentListActivity.class).putExtra("type", 1));
                break;
            case "\u56f0\u96be\u5e2e\u6276":
            case "\u95ee\u9898\u53cd\u9988":
                // Passes name=work, which changeActivity omits for the same two titles, so this
                // list screen receives different extras depending on which dispatcher opened it.
                context.startActivity(new Intent(context, DrugQuestionListActivity.class).putExtra("name", "work"));
                break;
            case "\u5b66\u4e60\u56ed\u5730":
                context.startActivity(new Intent(context, StudyActivity.class));
                break;
            case "\u5ba3\u4f20\u4efb\u52a1":
                context.startActivity(new Intent(context, XuanCHuanTaskActivity.class));
                break;
            case "\u5b63\u5ea6\u8bc4\u4f30":
                context.startActivity(new Intent(context, QuarterPgActivity.class));
                break;
            case "\u5c31\u4e1a\u57f9\u8bad":
                context.startActivity(new Intent(context, JiuYeTrainActivity.class));
                break;
            case "\u5c3f\u68c0\u8bb0\u5f55":
                // Opens the police list only when areaId starts with the literal prefix 510182 and
                // optSystemUser is exactly 9; if either test fails, DrugUrineListActivity opens.
                // For example, areaId 5101820001 with optSystemUser 9 opens
                // PoliceUrineListActivity, while the same areaId with 4 does not. startsWith and
                // equals are called on the arguments, so neither may be null here.
                if (areaId.startsWith("510182") && optSystemUser.equals("9")) {
                    context.startActivity(new Intent(context, PoliceUrineListActivity.class));
                } else {
                    context.startActivity(new Intent(context, DrugUrineListActivity.class));
                }
                break;
            case "\u5bb6\u8bbf\u8bb0\u5f55":
                context.startActivity(new Intent(context, DrugPersonActivity.class).putExtra("name", "visit"));
                break;
            case "\u5bc4\u9012\u6708\u62a5":
                context.startActivity(new Intent(context, MailBaoActivity.class));
                break;
            case "\u5bc4\u9012\u7269\u6d41":
                context.startActivity(new Intent(context, KuaiDiActivity.class));
                break;
            case "\u5bc4\u9012\u767b\u8bb0":
                context.startActivity(new Intent(context, MailingListActivity.class));
                break;
            case "\u5de5\u4f5c\u53d1\u5e03":
                context.startActivity(new Intent(context, HSWorkListActivity.class));
                break;
            case "\u5de5\u4f5c\u6253\u5361":
                context.startActivity(new Intent(context, ClockInActivity.class));
                break;
            case "\u5bc4\u9012\u9884\u8b66":
                // Same screen as the case passing from 1, here with from 3 and its own title
                // extra.
                context.startActivity(new Intent(context, JinMaYuJingActivity.class).putExtra("from", "3")
                        .putExtra("title", "\u5bc4\u9012\u9884\u8b66\u5217\u8868"));
                break;
            case "\u5de5\u4f5c\u8ba1\u5212":
                context.startActivity(new Intent(context, PlanActivity.class));
                break;
            case "\u5e2e\u6276\u5c0f\u7ec4":
                context.startActivity(new Intent(context, DrugPersonActivity.class).putExtra("name", "group"));
                break;
            case "\u5e2e\u6276\u60c5\u51b5":
                context.startActivity(new Intent(context, BangFuListActivity.class));
                break;
            case "\u5e2e\u6276\u6210\u6548":
                context.startActivity(new Intent(context, HelpChengXiaoActivity.class));
                break;
            case "\u5e74\u5ea6\u8003\u5bdf":
                context.startActivity(new Intent(context, YearKCActivity.class));
                break;
            case "\u5eb7\u590d\u79ef\u5206":
                context.startActivity(new Intent(context, DrugRehabilitationTerminalListActivity.class));
                break;
            case "\u5f85\u529e\u4e8b\u9879":
                context.startActivity(new Intent(context, DaiBanShiXiangActivity.class));
                break;
            case "\u623f\u5c4b\u8e0f\u67e5":
                context.startActivity(new Intent(context, HouseAreaListActivity.class));
                break;
            case "\u6307\u4ee4\u63a8\u9001":
                context.startActivity(new Intent(context, PolicePushListActivity.class));
                break;
            case "\u62d8\u7559\u63a8\u9001":
                context.startActivity(new Intent(context, PushDetentionListActivity.class));
                break;
            case "\u6551\u52a9\u7533\u8bf7":
                context.startActivity(new Intent(context, JiuZhuApplyActivity.class));
                break;
            case "\u667a\u80fd\u9884\u8b66":
                context.startActivity(new Intent(context, YuJingActivity.class));
                break;
            case "\u690d\u7269\u8bc6\u522b":
                context.startActivity(new Intent(context, CameraActivity.class).putExtra("type", 1));
                break;
            case "\u6d3b\u52a8\u6dfb\u52a0":
                context.startActivity(new Intent(context, WorkActivityActivity.class));
                break;
            case "\u6d89\u6bd2\u4e3e\u62a5":
                context.startActivity(new Intent(context, DrugRelatedActivity.class));
                break;
            case "\u6d89\u6bd2\u6392\u67e5":
                context.startActivity(new Intent(context, DrugScreeningListActivity.class));
                break;
            case "\u793e\u533a\u4ea4\u6d41":
                context.startActivity(new Intent(context, DrugWorkListActivity.class));
                break;
            case "\u7981\u6bd2\u534f\u540c":
                context.startActivity(new Intent(context, XieTongActivity.class));
                break;
            case "\u7981\u6bd2\u76d1\u7ba1":
                context.startActivity(new Intent(context, DrugRegulatoryListActivity.class));
                break;
            case "\u7b7e\u5230\u4eba\u5458":
                // Same areaId prefix and optSystemUser test as the urine-list case; when it fails,
                // the shared DrugPersonActivity opens with name sign.
                if (areaId.startsWith("510182") && optSystemUser.equals("9")) {
                    context.startActivity(new Intent(context, PoliceSignListActivity.class));
                } else {
                    context.startActivity(new Intent(context, DrugPersonActivity.class).putExtra("name", "sign"));
                }
                break;
            case "\u7ba1\u63a7\u63aa\u65bd":
                context.startActivity(new Intent(context, HSControlsListActivity.class));
                break;
            case "\u8bf7\u5047\u8bb0\u5f55":
                context.startActivity(new Intent(context, DrugLeaveListActivity.class));
                break;
            case "\u8c08\u8bdd\u8bb0\u5f55":
                context.startActivity(new Intent(context, ConversationRecordUploadActivity.class));
                break;
            case "\u8bed\u97f3\u901a\u8bdd":
                context.startActivity(new Intent(context, DrugPersonActivity.class).putExtra("name", "rtc"));
                break;
            case "\u8e0f\u67e5\u4efb\u52a1":
                context.startActivity(new Intent(context, StepCheckListActivity.class));
                break;
            case "\u8fdd\u53cd\u534f\u8bae":
                context.startActivity(new Intent(context, BreachAgreeListActivity.class));
                break;
            case "\u901a\u77e5\u8bb0\u5f55":
                context.startActivity(new Intent(context, HSMessageListActivity.class));
                break;
            case "\u9500\u552e\u767b\u8bb0":
                // The screen opens only after the store lookup answers, so this case returns at
                // once and the Activity starts later from the callback, using the captured
                // context. If the request fails, the reply code is not 0000, or its data cannot be
                // read, the callback never runs and the user sees neither the screen nor the
                // toast.
                getStoreId(storeId -> {
                    // Treats both empty text and the literal text null as having no store. Empty
                    // text arises when the storeId key is absent, since optString returns an empty
                    // string in that case.
                    if (TextUtils.isEmpty(storeId) || storeId.equals("null")) {
                        ToastUtil.shortToast(context, "\u5f53\u524d\u8d26\u53f7\u6682\u65e0\u4f7f\u7528\u6743\u9650");
                    } else {
                        context.startActivity(new Intent(context, SaleRegActivity.class));
                    }
                });
                break;
            case "\u9700\u6c42\u8bb0\u5f55":
                // The only branch keyed on optSystemUser alone: exactly 4 opens HSCYListActivity,
                // and any other non-null value opens HSWGListActivity.
                if (optSystemUser.equals("4")) {
                    context.startActivity(new Intent(context, HSCYListActivity.class));
                } else {
                    context.startActivity(new Intent(context, HSWGListActivity.class));
                }
                break;
            case "\u98ce\u9669\u63d0\u793a":
                context.startActivity(new Intent(context, WorkRiskListActivity.class));
                break;
            case "\u98ce\u9669\u8bc4\u5206":
                // Reuses DrugerListActivity, which the person-query case opens with no extras; the
                // int extra type 1 is the only difference.
                context.startActivity(new Intent(context, DrugerListActivity.class).putExtra("type", 1));
                break;
            case "\u7981\u6bd2\u4e1a\u52a1\u57f9\u8bad":
                context.startActivity(new Intent(context, JinDuTrainActivity.class));
                break;
            // Unknown titles end in a short toast instead of an exception. This includes titles
            // that changeActivity handles but this method does not, such as the one opening
            // DrugRelationStartActivity.
            default:
                ToastUtil.shortToast(context,
                        "\u653b\u57ce\u72ee\u4eec\u6b63\u5728\u52a0\u7d27\u5f00\u53d1\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85...");
                break;
        }

    }

    /**
     * Starts the screen for a title from the second menu set. Unlike go2Activity, it takes no area
     * or user arguments and never branches on stored values, so each title always opens the same
     * screen. Several titles also appear in go2Activity but map to other screens or extras there.
     * For example, the title opening DrugUrineListActivity here is routed by area and user in
     * go2Activity.
     */
    public static void changeActivity(Context context, String name) {
        switch (name) {
            case "\u5bb6\u5ead\u5173\u7cfb\u4fee\u590d":
                // DrugRelationStartActivity is opened by two titles, with int type 1 here and 0 in
                // the case near the end; that int is all that separates them.
                context.startActivity(new Intent(context, DrugRelationStartActivity.class).putExtra("type", 1));
                break;
            case "\u5fc3\u7406\u5eb7\u590d\u6307\u5bfc":
                context.startActivity(new Intent(context, AlbumsListActivity.class));
                break;
            case "\u4fe1\u606f\u7ba1\u7406":
                context.startActivity(new Intent(context, MessageListActivity.class));
                break;
            case "\u5185\u5bb9\u76ee\u5f55":
            case "\u5c31\u4e1a\u6276\u6301":
                // Passes the matched title itself as the title extra, so the screen receives
                // whichever of the two titles was tapped. go2Activity's case for one of these
                // titles sends only type.
                context.startActivity(new Intent(context, HSKnowledgeListActivity.class).putExtra("type", 1)
                        .putExtra("title", name));
                break;
            case "\u533b\u7597\u54a8\u8be2":
                // FaLvAndYiLiaoActivity serves two titles, told apart by the String extra from: 0
                // here and 1 in the case further down.
                context.startActivity(new Intent(context, FaLvAndYiLiaoActivity.class).putExtra("from", "0"));
                break;
            case "\u5730\u5740\u53d8\u66f4":
                context.startActivity(new Intent(context, DrugChangeListActivity.class));
                break;
            case "\u56f0\u96be\u5e2e\u6276":
            case "\u95ee\u9898\u53cd\u9988":
                // No extras here, unlike go2Activity, which adds name=work for the same two
                // titles.
                context.startActivity(new Intent(context, DrugQuestionListActivity.class));
                break;
            case "\u5b66\u4e60\u56ed\u5730":
                context.startActivity(new Intent(context, StudyActivity.class));
                break;
            case "\u5ba3\u4f20\u6559\u80b2":
                // HSKnowledgeListActivity is reached from different titles in this method with int
                // type 1, 3 or 5, and that int is the only thing that differs between these
                // entries.
                context.startActivity(new Intent(context, HSKnowledgeListActivity.class).putExtra("type", 3));
                break;
            case "\u5c31\u4e1a\u57f9\u8bad":
                context.startActivity(new Intent(context, LaborTrainingListActivity.class));
                break;
            case "\u5c31\u4e1a\u6307\u5bfc":
                context.startActivity(new Intent(context, HSKnowledgeListActivity.class).putExtra("type", 5));
                break;
            case "\u5c3f\u68c0\u59d4\u6258":
                context.startActivity(new Intent(context, UrineTrustListActivity.class));
                break;
            case "\u5c3f\u68c0\u8bb0\u5f55":
                // Always DrugUrineListActivity here, whereas go2Activity sends the same title to
                // PoliceUrineListActivity for some areaId and optSystemUser values.
                context.startActivity(new Intent(context, DrugUrineListActivity.class));
                break;
            case "\u5de5\u4f5c\u62db\u52df":
                // HSWorkListActivity gets int type 1 here, while go2Activity opens it for a
                // different title with no extras.
                context.startActivity(new Intent(context, HSWorkListActivity.class).putExtra("type", 1));
                break;
            case "\u5e2e\u6276\u6210\u5458":
                context.startActivity(new Intent(context, HelpHomeActivity.class));
                break;
            case "\u5e2e\u6276\u6551\u52a9":
                context.startActivity(new Intent(context, HelpSupportListActivity.class));
                break;
            case "\u5fc3\u7406\u6d4b\u8bd5":
                context.startActivity(new Intent(context, WebActivity.class));
                break;
            case "\u690d\u7269\u8bc6\u522b":
                // Same as the go2Activity case for this title: CameraActivity with int type 1.
                context.startActivity(new Intent(context, CameraActivity.class).putExtra("type", 1));
                break;
            case "\u6cd5\u5f8b\u54a8\u8be2":
                context.startActivity(new Intent(context, FaLvAndYiLiaoActivity.class).putExtra("from", "1"));
                break;
            case "\u7231\u5fc3\u6551\u52a9":
                context.startActivity(new Intent(context, LoveApplyHelpActivity.class)
                        .putExtra("title", "\u7231\u5fc3\u6551\u52a9").putExtra("type", "9"));
                break;
            case "\u793e\u533a\u4ea4\u6d41":
                context.startActivity(new Intent(context, DrugWorkListActivity.class));
                break;
            case "\u7b7e\u5230\u8bb0\u5f55":
                context.startActivity(new Intent(context, DrugSignListActivity.class));
                break;
            case "\u836f\u7269\u6cbb\u7597":
                context.startActivity(new Intent(context, DrugTreatmentListActivity.class));
                break;
            case "\u8bf7\u5047\u8bb0\u5f55":
                context.startActivity(new Intent(context, DrugLeaveListActivity.class));
                break;
            case "\u8fdd\u53cd\u534f\u8bae":
                context.startActivity(new Intent(context, DrugProtocolListActivity.class));
                break;
            case "\u95ee\u5377\u8c03\u67e5":
                context.startActivity(new Intent(context, QuestionListActivity.class));
                break;
            case "\u9700\u6c42\u7533\u8bf7":
                context.startActivity(new Intent(context, LoveApplyHelpActivity.class)
                        .putExtra("title", "\u9700\u6c42\u7533\u8bf7").putExtra("type", "10"));
                break;
            case "\u9700\u6c42\u8bb0\u5f55":
                context.startActivity(new Intent(context, HSXDListActivity.class));
                break;
            case "\u793e\u4f1a\u5173\u7cfb\u4fee\u590d":
                // Type 0 here, versus 1 for the other title that opens DrugRelationStartActivity.
                context.startActivity(new Intent(context, DrugRelationStartActivity.class).putExtra("type", 0));
                break;
            case "\u7279\u6b8a\u5e2e\u6276\u7533\u8bf7":
                context.startActivity(new Intent(context, LoveApplyHelpActivity.class)
                        .putExtra("title", "\u7279\u6b8a\u5e2e\u6276\u7533\u8bf7").putExtra("type", "11"));
                break;
            case "\u65b0\u534e\u5f3a\u6212\u6240\u793e\u533a\u6212\u6bd2\u5eb7\u590d\u6307\u5bfc":
                context.startActivity(new Intent(context, DrugRehabilitationGuidanceActivity.class));
                break;
            // Same fallback toast text as go2Activity, for any title without a case here.
            default:
                ToastUtil.shortToast(context,
                        "\u653b\u57ce\u72ee\u4eec\u6b63\u5728\u52a0\u7d27\u5f00\u53d1\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85...");
                break;
        }

    }

    /**
     * 是否有使用权限
     */
    private static void getStoreId(DialogUtils.OnResult result) {
        // Raw Map with a single entry, salesId, whose value is whatever SPUtil.getId() returns.
        Map params = new HashMap<>();
        params.put("salesId", SPUtil.getId());
        // Request URL is the host from LoginHelper joined directly with the getStoreId path. The
        // reply arrives later in the lambda, and getStoreId returns before it does.
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.getStoreId, params, response -> {
            // A null response is ignored, so result is never called and the caller gets no signal.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success requires the code field to be exactly the text 0000. An absent code
                    // field yields empty text, which, like any other value, reports nothing.
                    if (jsonObject.optString("code").equals("0000")) {
                        // getJSONObject throws JSONException when data is absent or not an object,
                        // so such a reply goes to the catch below rather than to result.
                        JSONObject object = jsonObject.getJSONObject("data");
                        if (object != null) {
                            // optString returns an empty string when storeId is absent, so result
                            // can receive empty text, which go2Activity treats as no permission.
                            result.onSuccess(object.optString("storeId"));
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed and result is not called, so the caller sees
                    // the same silence as for a failed request.
                    e.printStackTrace();
                }

            }
        });
    }
}
