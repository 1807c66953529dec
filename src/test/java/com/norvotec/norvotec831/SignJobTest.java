package com.norvotec.norvotec831;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.activity.DialogActivity;
import com.norvotec.norvotec831.activity.SignDesActivity;
import com.norvotec.norvotec831.beans.MessageBean;
import com.norvotec.norvotec831.drug.DrugSignListActivity;
import com.norvotec.norvotec831.drug.SignActivity;
import com.norvotec.norvotec831.work.PoliceSignListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user signs in with location and photo, a worker signs on a user's behalf; lists and detail show it. */
public class SignJobTest extends JobTestBase {

    /**
     * Fixes the location before the photo and submit steps so the submission carries this place. A
     * sign-in passes only if the success toast shows and SignActivity finishes.
     */
    private void sign(Intent intent, String place) {
        SignActivity sign = start(SignActivity.class, intent);
        AMapLocationShadow.fix(place, 103.95, 30.99);
        click(sign, R.id.sign_photo);
        handResult(sign, new Intent().putExtra("path", photo("sign.jpg")));
        type(sign, R.id.sign_remark, "按时签到");
        click(sign, R.id.sign_submit);
        assertEquals("签到成功", waitForToast());
        assertTrue(sign.isFinishing());
    }

    @Test
    public void userSignsAndWorkerSignsOnBehalf() {
        login("user");
        DrugSignListActivity list = start(DrugSignListActivity.class);
        option(list);
        // The list's option button starts SignActivity. The recorded intent is reused so the
        // sign-in runs with the extras the list put on it.
        sign(waitForStarted(list, SignActivity.class), "彭州市天彭街道金彭西路1号");
        // 签到后列表收到 SignBean 重新加载
        RecyclerView rows = list(list, R.id.refreshLayout);
        // Exactly one row is expected: the sign-in the user has just stored.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        Map<String, Object> stored = last("signs");
        // The stored sign-in is tied to drug id "201", and its photo path lies under the app's
        // files directory.
        assertEquals("201", stored.get("drugId"));
        assertTrue(String.valueOf(stored.get("imagePath")).contains("/files/"));

        tapRow(rows, 0);
        SignDesActivity des = open(list, SignDesActivity.class);
        String content = text(des, R.id.urine_content);
        assertTrue(content, content.contains("彭州市天彭街道金彭西路1号") && content.contains("按时签到"));

        login("worker");
        // As the worker, issueFor(0, ...) signs on behalf of the first person. The stored record
        // then carries the worker's professional id "101".
        sign(issueFor(0, SignActivity.class), "彭州市致和街道社区服务站");
        assertEquals("101", last("signs").get("fkProfessional"));
        PoliceSignListActivity police = start(PoliceSignListActivity.class);
        RecyclerView policeRows = list(police, R.id.refreshLayout);
        // Two rows: the user's own sign-in and the worker's one on the user's behalf. Row 0's
        // detail names both the person and the worker.
        waitUntil(() -> policeRows.getAdapter().getItemCount() == 2);
        tapRow(policeRows, 0);
        des = open(police, SignDesActivity.class);
        content = text(des, R.id.urine_content);
        assertEquals("张三", text(des, R.id.urine_name));
        assertTrue(content, content.contains("李社工"));

        // 推送的签到消息：对话框确定后详情同样显示被签到人
        MessageBean pushed = new MessageBean();
        // Push type "1" with the last sign-in's id as message id makes the dialog's OK button open
        // that sign-in's detail.
        pushed.setPushType("1");
        pushed.setMessageId(last("signs").get("id").toString());
        DialogActivity dialog = start(DialogActivity.class, new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("data", pushed));
        click(dialog, R.id.dialog_ok);
        assertEquals("张三", text(open(dialog, SignDesActivity.class), R.id.urine_name));
    }
}
