package com.norvotec.norvotec831;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.norvotec.norvotec831.view.JDInputLayout;
import com.norvotec.norvotec831.work.BiologicalSamplesActivity;
import com.norvotec.norvotec831.work.BiologicalSamplesListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A biological sample notice signed by a relative needs a guarantor; it is listed and viewed. */
public class SampleNoticeJobTest extends JobTestBase {

    @Test
    public void noticeWithGuarantorIsListedAndViewed() throws Exception {
        login("worker");
        // The id and name extras select the person the notices belong to.
        BiologicalSamplesListActivity list = start(BiologicalSamplesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BiologicalSamplesListActivity.class).putExtra("id", "201").putExtra("name", "张三"));
        option(list);
        // The Intent is kept so its result can be fed back to the list later.
        Intent addIntent = waitForStarted(list, BiologicalSamplesActivity.class);
        BiologicalSamplesActivity add = start(BiologicalSamplesActivity.class, addIntent);

        // Validation runs in order: notice photo, sign type, guarantor name, then phone format.
        option(add);
        assertEquals("请添加样本通知书照片", waitForToast());
        capture(add, R.id.drug_photo_image, photo("notice.jpg"));
        capture(add, R.id.drug_photo_video, photo("scene.jpg"));
        option(add);
        assertEquals("请选择签收类型", waitForToast());
        ((JDInputLayout) add.findViewById(R.id.drug_type)).getEditText().performClick();
        // Sign type 1 needs a guarantor, is stored as noticeType "2", and is listed as 亲戚邻居代签收.
        pickItem(1);
        option(add);
        assertEquals("请填写担保人姓名", waitForToast());
        input(add, R.id.drug_name2, "张父");
        // A 7-digit phone number is refused; the 11-digit one below is accepted.
        input(add, R.id.drug_phone, "1390000");
        option(add);
        assertEquals("请填写正确的电话", waitForToast());
        input(add, R.id.drug_phone, "13900000999");
        input(add, R.id.drug_remark, "本人外出务工");
        option(add);
        assertEquals("通知书已开具", waitForToast());
        Map<String, Object> stored = backend.records("biologicalSamples").get(0);
        assertEquals("2", stored.get("noticeType"));
        // The photo is stored as an uploaded path under /files/.
        assertTrue(String.valueOf(stored.get("img")).contains("/files/"));

        // Feeding RESULT_OK back makes the list reload and show the new notice.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitUntil(() -> rows(list, R.id.listView) == 1);
        assertTrue(((TextView) row(list, R.id.listView, 0)).getText().toString().startsWith("亲戚邻居代签收"));
        tapRow(list, R.id.listView, 0);
        BiologicalSamplesActivity view = open(list, BiologicalSamplesActivity.class);
        assertEquals("张父", ((JDInputLayout) view.findViewById(R.id.drug_name2)).getText());
        assertEquals("13900000999", ((JDInputLayout) view.findViewById(R.id.drug_phone)).getText());
    }

    /**
     * These fields are JDInputLayout views, so text is set on the layout rather than typed.
     */
    private static void input(Activity activity, int id, String text) {
        ((JDInputLayout) activity.findViewById(id)).setText(text);
    }
}
