package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.norvotec.norvotec831.activity.AllApplicationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu part: each kind of account's home grid opens the screen of every label; past the tenth through 全部应用. */
public class MenuJobTest extends JobTestBase {

    /** The screens the worker's labels open (李社工: areaId 510182, workType 1, lvl 3), in the order they are served. */
    private static final String[] WORKER = {"AreaListActivity", "SeriousViolationListActivity", "AreaListActivity",
            "JinMaYueBaoActivity", "TaChaChemicalListActivity", "DrugDengJiActivity", "NoDealWithListActivity",
            "DrugFuChaActivity", "DrugPersonActivity", "DrugPersonActivity", "SewageTaskListActivity", "NozzleListActivity",
            "JinMaYuJingActivity", "SubordinateUnitsActivity", "DrugLocationActivity", "DrugerListActivity",
            "DrugUserStatisticalListActivity", "GatheringPeopleActivity", "MessageListActivity", "HSKnowledgeListActivity",
            "HSKnowledgeListActivity", "AssessmentListActivity", "DrugQuestionListActivity", "DrugQuestionListActivity",
            "StudyActivity", "XuanCHuanTaskActivity", "QuarterPgActivity", "JiuYeTrainActivity", "DrugUrineListActivity",
            "DrugPersonActivity", "MailBaoActivity", "KuaiDiActivity", "MailingListActivity", "HSWorkListActivity",
            "ClockInActivity", "JinMaYuJingActivity", "PlanActivity", "DrugPersonActivity", "BangFuListActivity",
            "HelpChengXiaoActivity", "YearKCActivity", "DrugRehabilitationTerminalListActivity", "DaiBanShiXiangActivity",
            "HouseAreaListActivity", "PolicePushListActivity", "PushDetentionListActivity", "JiuZhuApplyActivity",
            "YuJingActivity", "CameraActivity", "WorkActivityActivity", "DrugRelatedActivity", "DrugScreeningListActivity",
            "DrugWorkListActivity", "XieTongActivity", "DrugRegulatoryListActivity", "DrugPersonActivity",
            "HSControlsListActivity", "DrugLeaveListActivity", "ConversationRecordUploadActivity", "DrugPersonActivity",
            "StepCheckListActivity", "BreachAgreeListActivity", "HSMessageListActivity", "SaleRegActivity", "HSWGListActivity",
            "WorkRiskListActivity", "DrugerListActivity", "JinDuTrainActivity"};

    /** The screens the drug user's labels open, in the order they are served. */
    private static final String[] USER = {"DrugRelationStartActivity", "AlbumsListActivity", "MessageListActivity",
            "HSKnowledgeListActivity", "HSKnowledgeListActivity", "FaLvAndYiLiaoActivity", "DrugChangeListActivity",
            "DrugQuestionListActivity", "DrugQuestionListActivity", "StudyActivity", "HSKnowledgeListActivity",
            "LaborTrainingListActivity", "HSKnowledgeListActivity", "UrineTrustListActivity", "DrugUrineListActivity",
            "HSWorkListActivity", "HelpHomeActivity", "HelpSupportListActivity", "WebActivity", "CameraActivity",
            "FaLvAndYiLiaoActivity", "LoveApplyHelpActivity", "DrugWorkListActivity", "DrugSignListActivity",
            "DrugTreatmentListActivity", "DrugLeaveListActivity", "DrugProtocolListActivity", "QuestionListActivity",
            "LoveApplyHelpActivity", "HSXDListActivity", "DrugRelationStartActivity", "LoveApplyHelpActivity",
            "DrugRehabilitationGuidanceActivity"};

    @Test
    public void workerLabelsOpenTheirScreens() {
        // Type "1" records are the worker's menus; WORKER needs one screen per record, in record
        // order, duplicates included.
        walk("worker", "1", WORKER);
    }

    @Test
    public void userLabelsOpenTheirScreensUnknownLabelIsRefused() {
        // Type "0" records are the drug user's menus.
        walk("user", "0", USER);

        Map<String, Object> unknown = new LinkedHashMap<>();
        unknown.put("type", "0");
        unknown.put("remark", "心理咨询");
        // Added after the walk, so the unknown label lands after every known one, at index
        // USER.length.
        backend.add("menus", unknown);
        AllApplicationActivity all = allApplications(start(MainActivity.class, login("user")));
        GridView grid = all.findViewById(R.id.all_app_gv);
        assertEquals("心理咨询", title(grid, USER.length));
        // Clears earlier toasts so waitForToast can only return the refusal.
        ShadowToast.reset();
        grid.performItemClick(null, USER.length, USER.length);
        assertEquals("攻城狮们正在加紧开发中，敬请期待...", waitForToast());
    }

    /** Taps every cell of the account's grid: the first nine on the home tab, the others in 全部应用. */
    private static void walk(String account, String type, String[] screens) {
        // Labels keep the backend's record order, which the grids are expected to keep too.
        List<String> labels = new ArrayList<>();
        for (Map<String, Object> menu : backend.records("menus")) {
            if (type.equals(menu.get("type"))) {
                labels.add((String) menu.get("remark"));
            }
        }
        // Fails early if the menu records and the expected screens drift apart in length.
        assertEquals(screens.length, labels.size());
        MainActivity main = start(MainActivity.class, login(account));
        GridView grid = home(main);
        // Position 9 is always 全部, so the home grid offers at most nine labels at positions 0–8.
        assertEquals("全部", title(grid, 9));
        for (int i = 0; i < 9; i++) {
            assertEquals(labels.get(i), title(grid, i));
            grid.performItemClick(null, i, i);
            opens(main, screens[i]);
        }
        AllApplicationActivity all = allApplications(main);
        GridView allGrid = all.findViewById(R.id.all_app_gv);
        // The full grid lists every label from position 0, so index i addresses label i and screen
        // i in both grids; 30 labels mean 9 tapped at home and 21 here.
        for (int i = 9; i < labels.size(); i++) {
            assertEquals(labels.get(i), title(allGrid, i));
            allGrid.performItemClick(null, i, i);
            opens(all, screens[i]);
        }
        if (type.equals("1")) { // 待办事项的角标: 待确认的违反协议预警数
            long pending = backend.records("warnings").stream().filter(w -> "0".equals(w.get("state"))).count();
            // indexOf gives -1 if no label is 待办事项, so the worker's menus must contain it.
            int cell = labels.indexOf("待办事项");
            // badge() inflates a new cell on each call, so every check sees the adapter's current
            // count.
            waitUntil(() -> badge(allGrid, cell).getVisibility() == View.VISIBLE);
            assertEquals(String.valueOf(pending), badge(allGrid, cell).getText().toString());
        }
    }

    /** The home tab's menu grid, once the menus have arrived. */
    private static GridView home(MainActivity main) {
        FrameLayout frame = main.findViewById(R.id.home_menu);
        // The grid is added to the frame only after the menus request returns.
        waitUntil(() -> frame.getChildCount() > 0);
        // The empty loop drains every intent started so far, so opens() sees only the one the next
        // tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // 主页启动时打开的其他界面不算
        }
        return (GridView) frame.getChildAt(0);
    }

    /** Taps 全部 (the tenth cell) and opens 全部应用. */
    private static AllApplicationActivity allApplications(MainActivity main) {
        GridView grid = home(main);
        grid.performItemClick(null, 9, 9);
        return open(main, AllApplicationActivity.class);
    }

    private static String title(GridView grid, int position) {
        // getView with a null convertView builds a fresh cell, so this works for cells that were
        // never laid out.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.menu_title)).getText().toString();
    }

    private static TextView badge(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_qy_num);
    }

    private static void opens(Activity from, String screen) {
        Intent[] next = new Intent[1];
        // The lambda's assignment keeps the intent that ended the wait.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        String opened = next[0].getComponent().getClassName();
        // Only the name after the last dot is compared, so same-named classes in different
        // packages cannot be told apart.
        assertTrue(screen + " expected, " + opened + " opened", opened.endsWith("." + screen));
    }
}
