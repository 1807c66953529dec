package com.norvotec.norvotec831;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.activity.FileShowActivity;
import com.norvotec.norvotec831.work.plan.PlanActivity;
import com.norvotec.norvotec831.work.plan.PlanInfoActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Work plans — the three tabs, the detail with its attached file, the completion report. */
public class WorkPlanJobTest extends JobTestBase {

    @Test
    public void planTabsDetailFileAndReport() throws Exception {
        login("worker");
        PlanActivity plans = start(PlanActivity.class);
        // Tab 0 holds the open plans; one is seeded.
        RecyclerView open = tab(plans, 0);
        waitUntil(() -> open.getAdapter().getItemCount() == 1);
        assertEquals("五月禁毒宣传计划", text(row(open, 0), R.id.tv_title));
        tapRow(open, 0);
        PlanInfoActivity info = open(plans, PlanInfoActivity.class);

        tapRow((RecyclerView) info.findViewById(R.id.recycler), 0);
        // The first attached file opens FileShowActivity, titled with the file's name.
        Intent file = waitForStarted(info, FileShowActivity.class);
        assertEquals("五月禁毒宣传方案.pdf", file.getStringExtra("title"));
        FileShowActivity show = start(FileShowActivity.class, file);
        // A PDF is shown in the network PDF view.
        assertEquals(View.VISIBLE, show.findViewById(R.id.pdfView_net_new).getVisibility());

        // The checks run in order: the description first, then the photo.
        click(info, R.id.urine_submit);
        assertEquals("请输入完成描述", waitForToast());
        type(info, R.id.et_dec, "已在五个社区张贴海报并发放资料。");
        click(info, R.id.urine_submit);
        assertEquals("请上传现场图片", waitForToast());
        // The first grid cell opens a chooser, and its first item leads to the capture.
        capture(info, () -> {
            ((GridView) info.findViewById(R.id.grid_images)).performItemClick(null, 0, 0);
            pickItem(0);
        }, photo("plan.jpg"));
        assertEquals("上传成功", waitForToast());
        click(info, R.id.urine_submit);
        assertEquals("提交成功", waitForToast());
        Map<String, Object> plan = backend.records("plans").get(0);
        assertEquals("2", plan.get("types"));
        assertEquals(1, ((List<?>) plan.get("upFile")).size());

        PlanActivity again = start(PlanActivity.class);
        RecyclerView done = tab(again, 2);
        // After the report the plan is listed in tab 2 as the second of two rows.
        waitUntil(() -> done.getAdapter().getItemCount() == 2);
        tapRow(done, 1);
        PlanInfoActivity report = open(again, PlanInfoActivity.class);
        assertEquals("已在五个社区张贴海报并发放资料。", text(report, R.id.tv_one_info));
        assertEquals(1, ((RecyclerView) report.findViewById(R.id.recycler_file)).getAdapter().getItemCount());
    }
}
