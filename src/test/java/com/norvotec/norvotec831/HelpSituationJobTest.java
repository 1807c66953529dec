package com.norvotec.norvotec831;

import android.content.DialogInterface;

import com.norvotec.norvotec831.activity.AddHelpChengActivity;
import com.norvotec.norvotec831.activity.HelpChengXiaoActivity;
import com.norvotec.norvotec831.activity.HelpChengXiaoInfoActivity;
import com.norvotec.norvotec831.work.AddBangFuActivity;
import com.norvotec.norvotec831.work.BangFuInfoActivity;
import com.norvotec.norvotec831.work.BangFuListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Help situation (list, detail, add) and help outcomes (list, detail, add). */
public class HelpSituationJobTest extends JobTestBase {

    @Test
    public void helpSituationAddedShowsInDetail() throws Exception {
        login("worker");
        BangFuListActivity list = start(BangFuListActivity.class);
        waitUntil(() -> rows(list, R.id.drug_user_list) == 2);
        type(list, R.id.workpeople_search, "张");
        // Searching 张 leaves one of the two people.
        waitUntil(() -> rows(list, R.id.drug_user_list) == 1);
        tapRow(list, R.id.drug_user_list, 0);
        BangFuInfoActivity info = open(list, BangFuInfoActivity.class);
        option(info);
        AddBangFuActivity add = open(info, AddBangFuActivity.class);

        click(add, R.id.button_ok);
        // The summary is checked first.
        assertEquals("请输入帮扶概要", waitForToast());
        type(add, R.id.help_summary, "推荐就业");
        type(add, R.id.help_content, "联系本地企业提供保安岗位");
        capture(add, R.id.help_photo, photo("help.jpg"));
        // The photo uploads as soon as it is taken, with its own toast before submit.
        assertEquals("上传成功", waitForToast());
        click(add, R.id.button_ok);
        assertEquals("提交成功", waitForToast());

        // The detail list reloads with the new record.
        waitUntil(() -> rows(info, R.id.mRecycle) == 1);
        String shown = text(row(info, R.id.mRecycle, 0), R.id.people_content);
        assertTrue(shown, shown.contains("推荐就业"));
        // The record is tied to the chosen person, 201.
        assertEquals("201", backend.records("helpRecords").get(0).get("fkDrugInfo"));
    }

    @Test
    public void helpOutcomeAddedShowsInDetail() throws Exception {
        login("worker");
        HelpChengXiaoActivity list = start(HelpChengXiaoActivity.class);
        waitUntil(() -> rows(list, R.id.drug_user_list) == 2);
        tapRow(list, R.id.drug_user_list, 1);
        HelpChengXiaoInfoActivity info = open(list, HelpChengXiaoInfoActivity.class);
        option(info);
        AddHelpChengActivity add = open(info, AddHelpChengActivity.class);

        click(add, R.id.urine_submit);
        // The responsible person is checked first.
        assertEquals("请选择负责人", waitForToast());
        click(add, R.id.bt_work);
        pickItem(0);
        type(add, R.id.ed_unit, "彭州市某物流公司");
        type(add, R.id.et_money, "3500");
        click(add, R.id.bt_effect);
        // The effect dialog takes several choices: items 0 and 2, then confirm; they are stored as
        // "0,2".
        pickItem(0);
        pickItem(2);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        capture(add, R.id.iv_photo_image, photo("effect.jpg"));
        assertEquals("上传成功", waitForToast());
        click(add, R.id.urine_submit);
        assertEquals("提交成功", waitForToast());

        waitUntil(() -> rows(info, R.id.refreshLayout) == 1);
        assertEquals("0,2", backend.records("helpEffects").get(0).get("effectStr"));
        String shown = text(row(info, R.id.refreshLayout, 0), R.id.people_content);
        assertTrue(shown, shown.contains("彭州市某物流公司"));
    }
}
