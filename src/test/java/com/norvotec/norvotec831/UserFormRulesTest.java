package com.norvotec.norvotec831;

import android.content.Intent;

import com.norvotec.norvotec831.activity.AuditActivity;
import com.norvotec.norvotec831.activity.UrineActivity;
import com.norvotec.norvotec831.beans.UrineBean;
import com.norvotec.norvotec831.drug.DrugChangeActivity;
import com.norvotec.norvotec831.drug.DrugLeaveActivity;
import com.norvotec.norvotec831.drug.DrugSignListActivity;
import com.norvotec.norvotec831.drug.DrugWorkActivity;
import com.norvotec.norvotec831.drug.SignActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The forms refuse missing or wrong input with the app's messages; a failed request says so. */
public class UserFormRulesTest extends JobTestBase {

    /**
     * Taps the button and expects exactly this toast, so the text must match the app's wording and
     * punctuation.
     */
    private static void refused(android.app.Activity activity, int button, String message) {
        click(activity, button);
        assertEquals(message, waitForToast());
    }

    @Test
    public void urineFormRefusesMissingDetectorFutureDateNoPhotoAndNoRemarkOnBehalf() {
        login("user");
        UrineActivity urine = start(UrineActivity.class);
        AMapLocationShadow.fix("彭州市人民医院", 103.95, 30.99);
        // The checks run in order: detector, then date, then photo. Each later refusal is reached
        // only once the earlier fields are valid.
        refused(urine, R.id.urine_submit, "请填写检测人");
        type(urine, R.id.urine_people, "王医生");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        click(urine, R.id.urine_detect_date);
        // Calendar.MONTH counts from 0, hence the +1.
        pickDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        refused(urine, R.id.urine_submit, "请选择正确的日期,择检测日期不能大于当前时间");
        // Putting today's date back clears the date error, so the photo check is reached.
        type(urine, R.id.urine_detect_date, com.norvotec.norvotec831.utils.DateUtil.getDefaultDate());
        refused(urine, R.id.urine_submit, "请拍摄照片");

        login("worker");
        // Type 2 with a user's id and name opens the form on that user's behalf. There a remark is
        // required even after the photo is uploaded.
        urine = UrineJobTest.fillIn(new Intent().putExtra("type", 2).putExtra("drugUserId", "201")
                .putExtra("drugUserName", "张三"), "李社工");
        refused(urine, R.id.urine_submit, "请填写备注");
    }

    @Test
    public void leaveFormChecksDatesAndPhones() {
        login("user");
        DrugLeaveActivity leave = LeaveJobTest.fillIn(new Intent());
        type(leave, R.id.drugleave_starttime, "2000-01-01");
        // A start date in the past is refused.
        refused(leave, R.id.button_ok, "请选择正确的日期,时间只能选今天及以后");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 5);
        click(leave, R.id.drugleave_starttime);
        pickDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        // A start five days ahead lies after the end date already filled in, which gives the order
        // error.
        refused(leave, R.id.button_ok, "请选择正确的日期,开始时间不能大于结束时间");
        type(leave, R.id.drugleave_starttime, com.norvotec.norvotec831.utils.DateUtil.getDefaultDate());
        // A seven-digit number fails the phone format.
        type(leave, R.id.drugleave_selephone, "1380000");
        refused(leave, R.id.button_ok, "本人电话格式不正确");
    }

    @Test
    public void changeSignRatingAndAuditRefuseMissingInput() {
        login("user");
        DrugChangeActivity change = start(DrugChangeActivity.class);
        refused(change, R.id.button_ok, "变更后地点不能为空");
        type(change, R.id.drugchange_address2, "四川省成都市锦江区");
        refused(change, R.id.button_ok, "请添加照片");

        SignActivity sign = start(SignActivity.class);
        AMapLocationShadow.fix("彭州市天彭街道", 103.95, 30.99);
        refused(sign, R.id.sign_submit, "请拍摄照片");

        DrugWorkActivity rate = start(DrugWorkActivity.class, new Intent().putExtra("personBean", seededUser()));
        refused(rate, R.id.button_ok, "请填写评价");

        login("worker");
        // An empty UrineBean is enough to reach the missing-state check.
        AuditActivity audit = start(AuditActivity.class, new Intent().putExtra("urineBean", new UrineBean()));
        refused(audit, R.id.audit_ok, "请选择审核状态");
    }

    @Test
    public void failedRequestsShowTheAppsMessages() {
        login("user");
        // Points the app's host at a local port, so the requests fail and the app's failure
        // messages show.
        RuntimeEnvironment.getApplication().getSharedPreferences("work", 0).edit()
                .putString("host", "http://127.0.0.1:9/").commit();
        start(DrugSignListActivity.class);
        assertEquals("获取数据失败", waitForToast());
        DrugLeaveActivity leave = start(DrugLeaveActivity.class);
        // Every leave field is filled, so the form passes its own checks and the refusal comes
        // from the failed request.
        type(leave, R.id.drugleave_stoptime, com.norvotec.norvotec831.utils.DateUtil.getDefaultDate());
        type(leave, R.id.drugleave_familyphone, "13900000301");
        type(leave, R.id.drugleave_guarantee, "张父");
        type(leave, R.id.drugleave_guarantee_phone, "13900000302");
        type(leave, R.id.drugleave_address, "四川省成都市彭州市");
        type(leave, R.id.dialog_text, "回老家探亲");
        refused(leave, R.id.button_ok, "数据提交失败");
    }
}
