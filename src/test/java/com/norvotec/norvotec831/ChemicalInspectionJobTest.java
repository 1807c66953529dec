package com.norvotec.norvotec831;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvotec.norvotec831.view.RefreshLayout;
import com.norvotec.norvotec831.work.tacha.AddChemicalCheckActivity;
import com.norvotec.norvotec831.work.tacha.ChemicalCheckActivity;
import com.norvotec.norvotec831.work.tacha.ChemicalCheckListTwoActivity;
import com.norvotec.norvotec831.work.tacha.TaChaChemicalActivity;
import com.norvotec.norvotec831.work.tacha.TaChaChemicalListActivity;
import com.norvotec.norvotec831.work.tacha.WorkItemDesNewActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Chemical companies: the two lists, a company's inspection and its records, adding a company, the older form. */
public class ChemicalInspectionJobTest extends JobTestBase {


    /** Taps the first option of each question of the questionnaire list. */
    private static void answerAll(RecyclerView questions) {
        // Waits for the questions to load; reading row 0 of an empty adapter would fail.
        waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() > 0);
        ListView options = row(questions, 0).findViewById(R.id.listView);
        // getView with a null convertView builds a fresh option view for position 0; its click is
        // what records the answer asserted later.
        options.getAdapter().getView(0, null, (ViewGroup) options).performClick();
    }

    @Test
    public void inspectCompanyRecordsAndAdd() {
        login("worker");
        TaChaChemicalListActivity companies = start(TaChaChemicalListActivity.class);
        RecyclerView todo = tab(companies, 0);
        // The worker starts with two companies to do. The count drops to one after this inspection
        // and returns to two after the company added below.
        waitUntil(() -> todo.getAdapter().getItemCount() == 2);
        // Inspects row 1; the stored record must then carry companyId 4301.
        row(todo, 1).findViewById(R.id.bt_tacha).performClick();
        ChemicalCheckActivity check = open(companies, ChemicalCheckActivity.class);
        // Submitting before the abnormal-or-not result is chosen must be refused.
        option(check);
        assertEquals("请选择踏查结果是否异常", waitForToast());
        type(check, R.id.check1_name, "彭州化工有限公司");
        type(check, R.id.check1_people, "李社工");
        click(check, R.id.check1_address);
        handResult(check, new Intent().putExtra("address", "彭州市濛阳镇工业园").putExtra("latitude", "30.95").putExtra("longitude", "103.98"));
        type(check, R.id.check1_fz_name, "孙经理");
        click(check, R.id.check1_state);
        // The result choice asked for by the toast above.
        pickItem(0);
        tapAdd(check.findViewById(R.id.check1_photo));
        // Photo and video both come back as a "path" extra.
        handResult(check, new Intent().putExtra("path", photo("company.jpg")));
        click(check, R.id.check1_video);
        handResult(check, new Intent().putExtra("path", photo("company.mp4")));
        answerAll(check.findViewById(R.id.mRecycle));
        option(check);
        assertEquals("添加成功", waitForToast());
        // Other records may exist, so the newest is taken from the end of the list.
        java.util.List<Map<String, Object>> checks = backend.records("chemicalChecks");
        Map<String, Object> stored = checks.get(checks.size() - 1);
        assertEquals("4301", stored.get("companyId"));
        // Answers are stored as JSON mapping a question id to the chosen option texts.
        assertEquals("{\"4\":[\"完整\"]}", stored.get("inspectionAnswer"));
        waitUntil(() -> todo.getAdapter().getItemCount() == 1);

        ((ViewPager) companies.findViewById(R.id.mViewPager)).setCurrentItem(1);
        RecyclerView done = tab(companies, 1);
        row(done, 0).performClick();
        ChemicalCheckListTwoActivity records = open(companies, ChemicalCheckListTwoActivity.class);
        row(records, R.id.refreshLayout, 0).performClick();
        WorkItemDesNewActivity detail = open(records, WorkItemDesNewActivity.class);
        assertEquals("彭州化工有限公司", text(detail, R.id.details_name));

        // The menu option on the company lists opens the add form.
        option(companies);
        AddChemicalCheckActivity add = open(companies, AddChemicalCheckActivity.class);
        // On an empty form the company name is checked first.
        click(add, R.id.submit);
        assertEquals("请填写企业名称", waitForToast());
        type(add, R.id.company_name, "濛阳农化公司");
        click(add, R.id.company_address);
        handResult(add, new Intent().putExtra("address", "彭州市濛阳镇").putExtra("latitude", "30.96").putExtra("longitude", "103.99"));
        type(add, R.id.company_person, "吴经理");
        click(add, R.id.submit);
        assertEquals("提交成功", waitForToast());
        waitUntil(() -> todo.getAdapter().getItemCount() == 2);
    }

    @Test
    public void olderCompanyForm() {
        login("worker");
        // Counted first because earlier records may exist; the form must add exactly one.
        int before = backend.records("chemicalChecks").size();
        TaChaChemicalActivity form = start(TaChaChemicalActivity.class);
        type(form, R.id.check1_name, "天府制药厂");
        click(form, R.id.check1_address);
        handResult(form, new Intent().putExtra("address", "彭州市致和街道医药园").putExtra("latitude", "31.00").putExtra("longitude", "103.96"));
        click(form, R.id.check1_state);
        // This form takes the second state option, unlike the newer form.
        pickItem(1);
        type(form, R.id.check1_people, "李社工");
        capture(form, () -> {
            tapAdd(form.findViewById(R.id.check1_photo));
        }, photo("old-company.jpg"));
        capture(form, R.id.check1_video, photo("old-company.mp4"));
        answerAll(form.findViewById(R.id.mRecycle_config));
        option(form);
        assertEquals("添加成功", waitForToast());
        assertEquals(before + 1, backend.records("chemicalChecks").size());
    }
}
