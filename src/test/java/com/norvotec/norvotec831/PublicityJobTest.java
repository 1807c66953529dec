package com.norvotec.norvotec831;

import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.work.AddXuanChuanActivity;
import com.norvotec.norvotec831.work.plan.XuanCHuanInfoActivity;
import com.norvotec.norvotec831.work.plan.XuanCHuanTaskActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Publicity tasks — the list, the detail, the upload, after which the task shows as done. */
public class PublicityJobTest extends JobTestBase {

    /**
     * A pending task is uploaded with text and one photo, then reopens in view mode showing what
     * was uploaded.
     */
    @Test
    public void taskIsUploadedAndShowsDone() throws Exception {
        login("worker");
        XuanCHuanTaskActivity tasks = start(XuanCHuanTaskActivity.class);
        RecyclerView list = list(tasks, R.id.refreshLayout);
        // The fixture has three tasks, and row 2 is the one still pending.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("待上传", text(row(list, 2), R.id.tv_status));
        tapRow(list, 2);
        XuanCHuanInfoActivity info = open(tasks, XuanCHuanInfoActivity.class);
        // The button label follows the task state: 去宣传 before the upload, 去查看 after it.
        assertEquals("去宣传", text(info.getWindow().getDecorView(), R.id.bt_submit));
        click(info, R.id.bt_submit);
        AddXuanChuanActivity upload = open(info, AddXuanChuanActivity.class);

        // Content is checked before images, so an empty form reports the missing content first.
        click(upload, R.id.bt_submit);
        assertEquals("请输入宣传内容", waitForToast());
        type(upload, R.id.et_content, "在社区广场悬挂横幅两条，发放宣传册200份。");
        click(upload, R.id.bt_submit);
        assertEquals("请上传宣传图片", waitForToast());
        // Clicking grid cell 0 opens a source picker, item 0 is chosen, and the photo is returned
        // as the result.
        capture(upload, () -> {
            ((GridView) upload.findViewById(R.id.grid_images)).performItemClick(null, 0, 0);
            pickItem(0);
        }, photo("publicity.jpg"));
        // The image uploads as soon as it is captured, before the form is submitted.
        assertEquals("上传成功", waitForToast());
        click(upload, R.id.bt_submit);
        assertEquals("提交成功", waitForToast());
        // The detail screen closes after submit, and the list row then changes to 已完成.
        assertTrue(info.isFinishing());
        waitUntil(() -> text(row(list, 2), R.id.tv_status).equals("已完成"));

        tapRow(list, 2);
        XuanCHuanInfoActivity done = open(tasks, XuanCHuanInfoActivity.class);
        assertEquals("去查看", text(done.getWindow().getDecorView(), R.id.bt_submit));
        click(done, R.id.bt_submit);
        AddXuanChuanActivity view = open(done, AddXuanChuanActivity.class);
        waitUntil(() -> text(view.getWindow().getDecorView(), R.id.et_content).equals("在社区广场悬挂横幅两条，发放宣传册200份。"));
        // Exactly the one captured image is stored.
        assertEquals(1, ((GridView) view.findViewById(R.id.grid_images)).getAdapter().getCount());
    }
}
