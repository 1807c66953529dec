package com.norvotec.norvotec831;

import android.content.Intent;
import android.widget.TextView;

import com.norvotec.norvotec831.activity.AddJinDuTrainActivity;
import com.norvotec.norvotec831.activity.AddJiuYeTrainActivity;
import com.norvotec.norvotec831.activity.JinDuTrainActivity;
import com.norvotec.norvotec831.activity.JiuYeTrainActivity;
import com.norvotec.norvotec831.activity.LaborTrainingListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Business training added, viewed and edited; employment training added and seen in the labour training list; each sees only their own. */
public class TrainingJobTest extends JobTestBase {

    @Test
    public void businessTrainingAddViewEdit() throws Exception {
        login("worker");
        JinDuTrainActivity list = start(JinDuTrainActivity.class);
        option(list);
        AddJinDuTrainActivity add = open(list, AddJinDuTrainActivity.class);
        // A tv_time later than tv_work is refused with the date toast. tv_work is then set to the
        // day after tv_time.
        type(add, R.id.tv_time, "2024-06-01");
        type(add, R.id.tv_work, "2024-05-01");
        click(add, R.id.urine_submit);
        assertEquals("请选择正确的日期,开始时间不能大于当前时间", waitForToast());
        type(add, R.id.tv_work, "2024-06-02");
        type(add, R.id.et_people, "陈老师");
        type(add, R.id.et_zhaiyao, "社区戒毒工作规范");
        type(add, R.id.et_join, "全体社工");
        type(add, R.id.et_address, "彭州市禁毒办会议室");
        type(add, R.id.et_info, "社区戒毒康复工作流程与文书");
        click(add, R.id.urine_submit);
        // The image is required and checked after the text fields.
        assertEquals("请上传图片", waitForToast());
        capture(add, R.id.iv_photo_image, photo("train.jpg"));
        assertEquals("上传成功", waitForToast());
        click(add, R.id.urine_submit);
        assertEquals("提交成功", waitForToast());

        waitUntil(() -> rows(list, R.id.refreshLayout) == 1);
        tapRow(list, R.id.refreshLayout, 0);
        // Tapping a row reopens AddJinDuTrainActivity for that record.
        Intent viewIntent = waitForStarted(list, AddJinDuTrainActivity.class);
        AddJinDuTrainActivity view = start(AddJinDuTrainActivity.class, viewIntent);
        TextView title = view.findViewById(R.id.et_zhaiyao);
        waitUntil(() -> title.getText().toString().equals("社区戒毒工作规范"));
        // The first press of title_textadd allows editing, and the second submits.
        click(view, R.id.title_textadd);
        type(view, R.id.et_zhaiyao, "社区戒毒工作规范（二）");
        click(view, R.id.title_textadd);
        assertEquals("提交成功", waitForToast());
        // The edit stores a second record rather than changing the first. List row 0 then shows
        // the new title.
        assertEquals(2, backend.records("skillTrainings").size());
        assertEquals("社区戒毒工作规范（二）", backend.records("skillTrainings").get(1).get("title"));
        waitUntil(() -> ((TextView) row(list, R.id.refreshLayout, 0).findViewById(R.id.drug_user_item_name))
                .getText().toString().equals("社区戒毒工作规范（二）"));
    }

    @Test
    public void employmentTrainingShowsInLabourTrainingList() throws Exception {
        login("worker");
        JiuYeTrainActivity list = start(JiuYeTrainActivity.class);
        option(list);
        AddJiuYeTrainActivity add = open(list, AddJiuYeTrainActivity.class);
        type(add, R.id.tv_time, "2024-06-10");
        click(add, R.id.urine_submit);
        // The worker must be picked before the form is accepted.
        assertEquals("请选择工作人员", waitForToast());
        click(add, R.id.bt_work);
        pickItem(0);
        assertEquals("李社工", text(add, R.id.tv_work));
        type(add, R.id.et_people, "张三");
        type(add, R.id.et_address, "彭州市职业技能培训中心");
        type(add, R.id.et_zhaiyao, "叉车操作培训");
        type(add, R.id.et_info, "叉车安全操作与考证");
        capture(add, R.id.iv_photo_image, photo("jiuye.jpg"));
        assertEquals("上传成功", waitForToast());
        click(add, R.id.urine_submit);
        assertEquals("提交成功", waitForToast());
        waitUntil(() -> rows(list, R.id.refreshLayout) == 1);
        tapRow(list, R.id.refreshLayout, 0);
        AddJiuYeTrainActivity shown = open(list, AddJiuYeTrainActivity.class);
        waitUntil(() -> text(shown, R.id.tv_work).equals("李社工"));

        // As the user, the worker's employment training appears as the single row of the labour
        // training list.
        login("user");
        LaborTrainingListActivity labour = start(LaborTrainingListActivity.class);
        waitUntil(() -> rows(labour, R.id.refreshLayout) == 1);
        assertEquals("叉车操作培训", text(row(labour, R.id.refreshLayout, 0), R.id.drug_user_item_name));
    }
}
