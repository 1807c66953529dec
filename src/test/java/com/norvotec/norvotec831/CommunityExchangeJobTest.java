package com.norvotec.norvotec831;

import android.widget.ListView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.drug.DrugWorkActivity;
import com.norvotec.norvotec831.drug.DrugWorkListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user picks a worker, rates them, and sees the rating in the list, read-only. */
public class CommunityExchangeJobTest extends JobTestBase {

    @Test
    public void userRatesWorkerAndReadsTheRating() {
        login("user");
        DrugWorkListActivity list = start(DrugWorkListActivity.class);
        option(list);
        WorkPersonActivity people = open(list, WorkPersonActivity.class);
        ListView workers = people.findViewById(R.id.workpeople_list);
        // At least one worker must be listed before row 0 is read.
        waitUntil(() -> workers.getAdapter().getCount() >= 1);
        assertEquals("李社工", text(workers.getAdapter().getView(0, null, workers), R.id.work_name));
        tapRow(workers, 0);
        DrugWorkActivity rate = open(people, DrugWorkActivity.class);
        ((RatingBar) rate.findViewById(R.id.drugwork_grade_star1)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.drugwork_grade_star2)).setRating(3);
        type(rate, R.id.drugwork_appraise, "耐心细致，帮助很大");
        click(rate, R.id.button_ok);
        assertEquals("评价成功", waitForToast());
        // The stored rating must carry both ids: 101 in fkProfessional, 201 in fkDrugInfo.
        assertEquals("101", last("works").get("fkProfessional"));
        assertEquals("201", last("works").get("fkDrugInfo"));

        // 提交后列表收到 WorkBean 重新加载，点开为只读的评价
        RecyclerView rows = AddressChangeJobTest.rows(list);
        tapRow(rows, 0);
        DrugWorkActivity read = open(list, DrugWorkActivity.class);
        assertEquals("李社工", text(read, R.id.drugwork_appraisename));
        assertEquals("耐心细致，帮助很大", text(read, R.id.drugwork_appraise2));
        assertEquals("好", text(read, R.id.drugwork_attitude));
        assertEquals("一般", text(read, R.id.drugwork_grade));
        // The read-only view shows ratings as indicators, so they can't be changed.
        assertTrue(((RatingBar) read.findViewById(R.id.drugwork_grade_star1)).isIndicator());
    }
}
