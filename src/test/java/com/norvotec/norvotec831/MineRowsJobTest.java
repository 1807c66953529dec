package com.norvotec.norvotec831;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norvotec.norvotec831.activity.ContactActivity;
import com.norvotec.norvotec831.activity.EcodeActivity;
import com.norvotec.norvotec831.activity.FeedbackActivity;
import com.norvotec.norvotec831.activity.IndividualActivity;
import com.norvotec.norvotec831.activity.QuestionActivity;
import com.norvotec.norvotec831.activity.QuestionSolvingActivity;
import com.norvotec.norvotec831.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rows of 我的 — profile, settings/about/help, feedback, my QR code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineRowsJobTest extends JobTestBase {

    @Test
    public void profileSavesAndReloads() {
        MainActivity main = mine("user");
        IndividualActivity profile = open(main, R.id.my_individual_rl, IndividualActivity.class);
        // The fields fill in only after the profile request returns.
        waitUntil(() -> "张三".equals(text(profile, R.id.individual_name)));
        assertEquals("男", text(profile, R.id.individual_sex));
        assertEquals("初中", text(profile, R.id.individual_education));
        assertEquals("已婚", text(profile, R.id.tv_hunyin));

        click(profile, R.id.bt_hunyin);
        clickInDialog("确定"); // 滚轮停在第一项
        assertEquals("未婚", text(profile, R.id.tv_hunyin));
        // 家庭情况: 存的是 0，再勾上 与配偶同住
        click(profile, R.id.bt_home);
        // The family options list is the first child of the dialog's custom view.
        ListView family = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        ((CheckBox) row(family, "与配偶同住").findViewById(R.id.checkbox)).setChecked(true);
        clickInDialog("确定");
        // The stored 0 shows as the first option; ticking another appends it in option order.
        assertEquals("与父母同住,与配偶同住", text(profile, R.id.tv_home));
        click(profile, R.id.title_textadd);
        assertEquals("保存成功", waitForToast());
        // Saved as option indexes joined by a comma with no spaces.
        assertEquals("0,1", record("users", "id", "201").get("family"));
        assertTrue(profile.isFinishing());

        IndividualActivity again = open(main, R.id.my_individual_rl, IndividualActivity.class);
        waitUntil(() -> "未婚".equals(text(again, R.id.tv_hunyin)));
        // Reopening loads from the backend, so the edit survived the save and untouched fields
        // kept their values.
        assertEquals("1000-2000元", text(again, R.id.tv_ysr));
    }

    @Test
    public void profileWithoutJobCodeSaves() {
        // Account 209 reuses user 201's fields but has no jobInfo; saving must still succeed.
        java.util.Map<String, Object> user = record("users", "id", "201");
        user.remove("jobInfo");
        user.put("id", "209");
        user.put("username", "user9");
        user.put("key", "7d3b9e41-user-209");
        backend.add("users", user);
        IndividualActivity profile = open(mine("user9"), R.id.my_individual_rl, IndividualActivity.class);
        waitUntil(() -> "张三".equals(text(profile, R.id.individual_name)));
        click(profile, R.id.title_textadd);
        assertEquals("保存成功", waitForToast());
    }

    @Test
    public void settingsAboutAndHelpShow() {
        SettingActivity setting = open(mine("worker"), R.id.my_setting_rl, SettingActivity.class);
        // The installed versionName, the same value the version check compares against.
        assertEquals("4.2.9", text(setting, R.id.setting_versionName));
        click(setting, R.id.setting_cache);
        assertEquals("已经清理缓存", waitForToast());

        ContactActivity about = open(setting, R.id.setting_about, ContactActivity.class);
        assertEquals("Version  4.2.9", text(about, R.id.about_me_version));
        assertTrue(text(about, R.id.about_me_bq).startsWith("Copyright © "));

        QuestionActivity help = open(setting, R.id.setting_help, QuestionActivity.class);
        QuestionSolvingActivity answer = open(help, R.id.question_btn1, QuestionSolvingActivity.class);
        assertTrue(text(answer, R.id.question_solving_txt).contains("定位服务未打开"));
    }

    @Test
    public void feedbackIsStored() {
        FeedbackActivity feedback = open(mine("user"), R.id.my_feedback_rl, FeedbackActivity.class);
        assertEquals("意见反馈", feedback.getTitle().toString());
        click(feedback, R.id.button_ok);
        // Empty content is refused before any request is sent.
        assertEquals("请填写内容", waitForToast());

        type(feedback, R.id.feedback_context, "希望签到页面能显示本月已签到次数");
        click(feedback, R.id.button_ok);
        assertEquals("提交成功，感谢您的反馈", waitForToast());
        assertTrue(feedback.isFinishing());
        record("opinions", "context", "希望签到页面能显示本月已签到次数");
    }

    @Test
    public void myQrCodeShowsAndSaves() throws Exception {
        EcodeActivity ecode = open(mine("user"), R.id.my_ewm_rl, EcodeActivity.class);
        // Reading back real pixels relies on the class's native graphics mode.
        Bitmap qr = ((BitmapDrawable) ((ImageView) ecode.findViewById(R.id.e_code_img)).getDrawable()).getBitmap();
        // getPixels fills ARGB values row by row with stride equal to the width, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The decoded text must match the download link exactly.
        assertEquals("https://downloads.example/app/app.apk", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // A long press offers to save the image; confirming reports success.
        ecode.findViewById(R.id.e_code_img).performLongClick();
        clickInDialog("确认");
        assertEquals("保存成功", waitForToast());
    }
}
