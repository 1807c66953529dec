package com.norvotec.norvotec831;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.work.plan.XieTongActivity;
import com.norvotec.norvotec831.work.plan.XieTongInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Collaboration — six status tabs with the 待确认 badge, the detail with its units and files; approval, sign-off, refusal. */
public class CollaborationJobTest extends JobTestBase {

    /** Refuses with this reason in the open refusal dialog. */
    private static void refuse(String why) {
        // The reason field is the first child of the first child of the dialog's custom view; a
        // layout change there breaks this lookup.
        ViewGroup reason = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        ((EditText) ((ViewGroup) reason.getChildAt(0)).getChildAt(0)).setText(why);
        // The positive button submits the refusal.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("提交成功", waitForToast());
    }

    /** Opens row i of the list in XieTongInfoActivity once the panel shows. */
    private static XieTongInfoActivity open(XieTongActivity screen, RecyclerView list, int i, int panel) {
        tapRow(list, i);
        XieTongInfoActivity info = open(screen, XieTongInfoActivity.class);
        // Waits until the panel for the row's state shows, so its buttons are on screen before
        // they are clicked.
        waitUntil(() -> info.findViewById(panel).getVisibility() == View.VISIBLE);
        return info;
    }

    @Test
    public void tabsBadgeAndDetail() {
        login("worker");
        // Adds a copy of the first record without its id as another record. The counts of 2 below
        // include this copy.
        Map<String, Object> second = new LinkedHashMap<>(backend.records("teamWorks").get(0));
        second.remove("id");
        backend.add("teamWorks", second);
        XieTongActivity screen = start(XieTongActivity.class);
        View badge = screen.findViewById(R.id.iv_tab_red);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the to-confirm count, the same 2 as tab 1.
        assertEquals("2", ((TextView) badge).getText().toString());
        // Tabs: 0 awaiting approval, 1 to confirm, 2 in progress, 4 done, 5 refused.
        RecyclerView toConfirm = tab(screen, 1);
        waitUntil(() -> toConfirm.getAdapter().getItemCount() == 2);

        RecyclerView done = tab(screen, 4);
        waitUntil(() -> done.getAdapter().getItemCount() == 1);
        assertEquals("线索核查", text(row(done, 0), R.id.tv_title));
        tapRow(done, 0);
        XieTongInfoActivity info = open(screen, XieTongInfoActivity.class);
        waitUntil(() -> info.findViewById(R.id.lin_finfsh).getVisibility() == View.VISIBLE);
        assertEquals("四月寄递物流检查", text(info.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("已完成", text(info.getWindow().getDecorView(), R.id.tv_jindu));
        assertEquals("检查通知.pdf", text(row(info.findViewById(R.id.recycler), 0), R.id.tv_name));
        RecyclerView units = info.findViewById(R.id.recycler_unit);
        assertEquals(2, units.getAdapter().getItemCount());
        // A unit row shows the unit name with its time in parentheses.
        assertEquals("天彭街道禁毒办(2024-04-15 17:00:00)", text(row(units, 0), R.id.tv_unit));
        tapRow(units, 0);
        // Tapping a unit opens a dialog with that unit's feedback text.
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "检查网点12个，未发现问题。") != null);

        // 审批通过 → 待确认，签收 → 进行中
        RecyclerView toApprove = tab(screen, 0);
        waitUntil(() -> toApprove.getAdapter().getItemCount() == 2);
        click(open(screen, toApprove, 0, R.id.lin_auto), R.id.bt_tong_yi);
        assertEquals("提交成功", waitForToast());
        // Approving moves one item into to-confirm: 2 becomes 3.
        waitUntil(() -> toConfirm.getAdapter().getItemCount() == 3);
        click(open(screen, toConfirm, 2, R.id.lin_dai_sure_bottom), R.id.bt_dai_sure_tong_yi);
        assertEquals("提交成功", waitForToast());
        RecyclerView doing = tab(screen, 2);
        // Signing off moves one item on: to-confirm back to 2, in progress up to 2.
        waitUntil(() -> doing.getAdapter().getItemCount() == 2 && toConfirm.getAdapter().getItemCount() == 2);

        // 拒绝签收：原因为空不提交，填写后 → 已拒绝
        click(open(screen, toConfirm, 0, R.id.lin_dai_sure_bottom), R.id.tv_dai_sure_ju_jue);
        // An empty reason is refused and the dialog stays the latest one, which refuse() then
        // fills in.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入拒绝原因", waitForToast());
        refuse("不在本单位辖区");
        RecyclerView refused = tab(screen, 5);
        waitUntil(() -> refused.getAdapter().getItemCount() == 1);
        XieTongInfoActivity shown = open(screen, refused, 0, R.id.lin_jujue);
        assertEquals("不在本单位辖区", text(shown.getWindow().getDecorView(), R.id.tv_jj_liyou));

        // 视图重建过的待审批页也跟着刷新：拒绝审批后移出
        RecyclerView approve = tab(screen, 0);
        // Tab 0 is looked up again rather than reusing toApprove. One item is left after the
        // earlier approval.
        waitUntil(() -> approve.getAdapter().getItemCount() == 1);
        click(open(screen, approve, 0, R.id.lin_auto), R.id.tv_ju_jue);
        refuse("重复发起");
        // A refused approval also lands in the refused tab, making 2 there.
        waitUntil(() -> approve.getAdapter().getItemCount() == 0 && refused.getAdapter().getItemCount() == 2);
    }
}
