package com.norvotec.norvotec831;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.work.plan.JiuZhuApplyActivity;
import com.norvotec.norvotec831.work.plan.JiuZhuApplyInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Relief applications — pending and reviewed tabs, the detail and its review. */
public class ReliefJobTest extends JobTestBase {

    @Test
    public void pendingApplicationIsReviewed() {
        login("worker");
        JiuZhuApplyActivity screen = start(JiuZhuApplyActivity.class);
        RecyclerView pending = tab(screen, 0);
        // One application is pending in the fixture, and the tab counter shows the same 1.
        waitUntil(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.tv_qy_num));
        View row = row(pending, 0);
        assertEquals("张三  男", text(row, R.id.tv_title));
        assertEquals("联系电话：13900000201", text(row, R.id.tv_mobile));
        tapRow(pending, 0);
        JiuZhuApplyInfoActivity info = open(screen, JiuZhuApplyInfoActivity.class);
        waitUntil(() -> text(info.getWindow().getDecorView(), R.id.tv_apply).equals("孩子上学学费有困难。"));
        assertEquals("申请中", text(info.getWindow().getDecorView(), R.id.tv_status));

        // Validation runs in order: no result is refused, a refusal needs a reason, and a pass
        // needs none.
        click(info, R.id.bt_audit);
        assertEquals("请选择审核结果", waitForToast());
        ((RadioButton) info.findViewById(R.id.rb_refuse)).setChecked(true);
        click(info, R.id.bt_audit);
        assertEquals("请填写不通过的理由", waitForToast());
        ((RadioButton) info.findViewById(R.id.rb_pass)).setChecked(true);
        click(info, R.id.bt_audit);
        assertEquals("审核完成", waitForToast());
        assertTrue(info.isFinishing());
        waitUntil(() -> pending.getAdapter().getItemCount() == 0);
        RecyclerView reviewed = tab(screen, 1);
        // The reviewed tab now holds the fixture's reviewed application plus this one.
        waitUntil(() -> reviewed.getAdapter().getItemCount() == 2);
        // The pass is stored as checkStatus "2" on application 52105.
        assertEquals("2", backend.records("loveApplies").stream().filter(r -> "52105".equals(r.get("id")))
                .findFirst().get().get("checkStatus"));
    }
}
