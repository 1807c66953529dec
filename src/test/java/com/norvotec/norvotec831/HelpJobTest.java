package com.norvotec.norvotec831;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.norvotec.norvotec831.activity.HelpInfoActivity;
import com.norvotec.norvotec831.activity.HelpSupportListActivity;
import com.norvotec.norvotec831.activity.MyHelpActivity;
import com.norvotec.norvotec831.drug.LoveApplyHelpActivity;
import com.norvotec.norvotec831.drug.LoveApplyInfoActivity;
import com.norvotec.norvotec831.work.HelpHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Love/needs/special help applications, the help home with my applications, and help support. */
public class HelpJobTest extends JobTestBase {

    @Test
    public void applyForLoveHelp() {
        login("user");
        // 菜单“爱心救助”
        LoveApplyHelpActivity list = start(LoveApplyHelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoveApplyHelpActivity.class)
                .putExtra("title", "爱心救助").putExtra("type", "9"));
        waitForText(list, "春节慰问金");
        clickText(list, "困难家庭爱心物资");
        LoveApplyInfoActivity info = open(list, LoveApplyInfoActivity.class);
        waitForText(info, "每户每季度一次");
        click(info, R.id.bt_apply);
        // An empty reason is refused before anything is sent.
        assertEquals("请填写申请理由", waitForToast());

        type(info, R.id.et_content, "家里收入低，生活困难。");
        click(info, R.id.bt_apply);
        assertEquals("申请已提交", waitForToast());
        // Applying sets checkStatus "1" on item 52101 and adds a check entry naming the applicant.
        assertEquals("1", record("loveApplies", "id", "52101").get("checkStatus"));
        assertEquals("张三", backend.records("loveApplyChecks").stream()
                .filter(r -> "52101".equals(r.get("applyId"))).findFirst().get().get("pointName"));
        // 列表收到通知后刷新
        waitForText(list, "申请中");

        // 审核被拒绝的申请：审核进度和拒绝原因
        clickText(list, "春节慰问金");
        // A refused application shows its progress steps, and the reason in a dialog.
        info = open(list, LoveApplyInfoActivity.class);
        waitForText(info, "发起申请");
        waitForText(info, "审核拒绝");
        clickText(info, "查看拒绝原因");
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "材料不全，请补充家庭收入证明。"));
    }

    @Test
    public void applyFromHelpHomeAndSeeMyApplication() {
        login("user");
        HelpHomeActivity home = start(HelpHomeActivity.class);
        waitForText(home, "【最低生活保障】2023年度低保集中申报");
        click(home, R.id.bt_type);
        // Type item 4 shows only job entries; item 0 brings the full list back.
        pickItem(4);
        waitForText(home, "社区保洁员岗位");
        click(home, R.id.bt_type);
        pickItem(0);
        clickText(home, "城乡居民最低生活保障");
        HelpInfoActivity info = open(home, HelpInfoActivity.class);
        type(info, R.id.et_content, "家中无固定收入。");
        click(info, R.id.bt_apply);
        assertEquals("申请已提交", waitForToast());

        click(home, R.id.title_textadd);
        MyHelpActivity mine = open(home, MyHelpActivity.class);
        // My applications list the new one as 未处理 beside an older approved one.
        waitForText(mine, "家中无固定收入。");
        waitForText(mine, "未处理");
        waitForText(mine, "已通过");
    }

    @Test
    public void declareHelpSupport() {
        login("user");
        HelpSupportListActivity support = start(HelpSupportListActivity.class);
        waitForText(support, "时间:2024-01-10至2024-02-10");
        // Tapping an entry asks for confirmation; the positive button declares it.
        clickText(support, "医疗救助");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("申报成功", waitForToast());

        // The option button switches this same screen to my declarations with a new title.
        option(support);
        assertEquals("我申报的帮扶", support.getTitle().toString());
        waitForText(support, "审核中");
        assertEquals("医疗救助", backend.records("helpSupportApplies").get(0).get("title"));
    }
}
