package com.norvotec.norvotec831;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.library.photo.CameraQrActivity;
import com.norvotec.norvotec831.activity.DrugDengJiActivity;
import com.norvotec.norvotec831.activity.KuaiDiActivity;
import com.norvotec.norvotec831.activity.QrCodeActivity;
import com.norvotec.norvotec831.activity.SearchYaoActivity;
import com.norvotec.norvotec831.adapter.SaleRegAdapter;
import com.norvotec.norvotec831.beans.SaleRegBean;
import com.norvotec.norvotec831.work.jingma.JinMaYJInfoActivity;
import com.norvotec.norvotec831.work.jingma.JinMaYuJingActivity;
import com.norvotec.norvotec831.work.jingma.JinMaYueBaoActivity;
import com.norvotec.norvotec831.work.jingma.MailBaoActivity;
import com.norvotec.norvotec831.work.jingma.MailBaoAddActivity;
import com.norvotec.norvotec831.work.jingma.MailingListActivity;
import com.norvotec.norvotec831.work.jingma.MailingListAddActivity;
import com.norvotec.norvotec831.work.jingma.SaleRegActivity;
import com.norvotec.norvotec831.work.jingma.YueBaoAddActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Narcotics and parcels: warnings, monthly reports, the mailing register, parcels, sales with the QR scan, medicine registration with ID-card OCR. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NarcoticsJobTest extends JobTestBase {

    /**
     * Each section starts its own screen and reads record 0 of its collection, so each collection
     * must hold only what this test writes.
     */
    @Test
    public void warningsReportsMailingAndParcels() {
        login("worker");
        JinMaYuJingActivity warnings = start(JinMaYuJingActivity.class, new Intent(RuntimeEnvironment.getApplication(), JinMaYuJingActivity.class)
                .putExtra("from", "1").putExtra("title", "精麻预警列表"));
        row(tab(warnings, 0), 0).performClick();
        JinMaYJInfoActivity warning = open(warnings, JinMaYJInfoActivity.class);
        assertEquals("王五", text(warning, R.id.tv_peo_name));

        JinMaYueBaoActivity stock = start(JinMaYueBaoActivity.class);
        row(stock, R.id.mRecycle, 0).performClick();
        YueBaoAddActivity report = open(stock, YueBaoAddActivity.class);
        // Submitting before any field is filled must produce the last-month stock message, so that
        // check has to come first in the form's validation.
        option(report);
        assertEquals("请填写药店所有药品上月份存量", waitForToast());
        type(report, R.id.et_sy_cl, "20");
        type(report, R.id.et_by_num, "50");
        type(report, R.id.et_by_xl, "40");
        type(report, R.id.et_by_xhl, "0");
        type(report, R.id.et_yb_jyl, "30");
        // The photo is captured after the numbers, so its upload toast comes before the submit
        // toast.
        capture(report, R.id.image, photo("stock.jpg"));
        assertEquals("上传成功", waitForToast());
        option(report);
        assertEquals("提交成功", waitForToast());
        // 20 + 50 − 40 − 0 = 30, which also equals the value typed into et_yb_jyl, so this holds
        // whether the surplus is stored as typed or derived.
        assertEquals("30", backend.records("stockReports").get(0).get("thisMonthSurplus"));

        MailBaoActivity mail = start(MailBaoActivity.class);
        row(mail, R.id.mRecycle, 0).performClick();
        MailBaoAddActivity mailReport = open(mail, MailBaoAddActivity.class);
        type(mailReport, R.id.et_sy_cl, "1260");
        option(mailReport);
        assertEquals("提交成功", waitForToast());
        assertEquals("1260", backend.records("sendReports").get(0).get("num"));

        MailingListActivity sends = start(MailingListActivity.class);
        click(sends, R.id.title_textadd);
        MailingListAddActivity send = open(sends, MailingListAddActivity.class);
        type(send, R.id.et_send_code, "SF0001");
        type(send, R.id.et_send_phone, "13900000202");
        type(send, R.id.et_consignee_phone, "13700000000");
        type(send, R.id.et_goods, "衣物");
        click(send, R.id.submit);
        assertEquals("登记成功", waitForToast());
        // No field on the form sets mechanismId, so it must come from the logged-in account.
        assertEquals("4631", backend.records("sends").get(0).get("mechanismId"));
        // The list reloads asynchronously after registering, so the new parcel number is polled
        // for rather than read once.
        waitUntil(() -> text(row(sends, R.id.mRecycle, 0), R.id.tv_number).contains("SF0001"));

        KuaiDiActivity parcels = start(KuaiDiActivity.class);
        RecyclerView points = parcels.findViewById(R.id.mRecycle);
        // 全部网点先到，再搜索 (两个回答先后不定)
        waitUntil(() -> points.getAdapter().getItemCount() == 2);
        type(parcels, R.id.et_search, "中通");
        waitUntil(() -> points.getAdapter().getItemCount() == 1);
        row(points, 0).performClick();
        // Tapping a point opens a dialog, not another activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saleWithScannedCodeAndPhotos() throws Exception {
        login("worker");
        SaleRegActivity sale = start(SaleRegActivity.class);
        RecyclerView rows = sale.findViewById(R.id.mRecycle);
        // Tapping the approval-number cell of the first row opens the scanner.
        row(rows, 0).findViewById(R.id.tv_gy_zzh).performClick();
        QrCodeActivity scan = open(sale, QrCodeActivity.class);
        // 摄像头对准药盒上的条形码: 监管药品，要拍购买人的人脸和身份证
        CaptureFragment camera = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // A generated barcode image is fed in as a preview frame, and the row's medicine name
        // fills in asynchronously.
        camera.onPreviewFrame(CodeUtils.createImage("6909876543210", 400, 400, null));
        waitUntil(() -> "复方磷酸可待因溶液".equals(text(row(rows, 0), R.id.et_yp_name)));
        click(sale, R.id.title_textadd);
        // Submitting without a face or ID-card photo must be refused for this product.
        assertEquals("请上传人脸或身份证照片", waitForToast());

        // The bean is held by reference so later waits see fields that the upload callbacks fill
        // in.
        SaleRegBean buyer = ((SaleRegAdapter) rows.getAdapter()).getList().get(0);
        // A zero-byte image must be rejected with the retry message.
        capture(sale, () -> row(rows, 0).findViewById(R.id.image_face).performClick(), File.createTempFile("empty", ".jpg", sale.getCacheDir()).getPath());
        assertEquals("未识别到人脸，请重试", waitForToast());
        capture(sale, () -> row(rows, 0).findViewById(R.id.image_face).performClick(), photo("buyer.jpg"));
        // A path containing "/files/" shows the upload has finished and the bean holds the server
        // path.
        waitUntil(() -> buyer.getFacePic().contains("/files/"));
        row(rows, 0).findViewById(R.id.image_card).performClick();
        CameraQrActivity card = open(sale, CameraQrActivity.class);
        // The picture callback is fed the ID-card image bytes directly, with no camera object.
        card.onPictureTaken(Files.readAllBytes(idCard("王五", "510182198506151233").toPath()), null);
        // The card screen's result is passed back by hand so the sale screen reads the OCR result.
        returnResult(sale, card);
        waitUntil(() -> buyer.getIdCardPic().contains("/files/"));
        assertEquals("510182198506151233", buyer.getIdCard());
        click(sale, R.id.title_textadd);
        assertEquals("提交成功", waitForToast());
        Map<String, Object> record = backend.records("saleRecords").get(0);
        // drugstoreId is not typed anywhere, so it comes from the logged-in account.
        assertEquals("4661", record.get("drugstoreId"));
        assertEquals(buyer.getFacePic(), record.get("facePic"));
        assertEquals(buyer.getIdCardPic(), record.get("idCardPic"));
        assertTrue(String.valueOf(record.get("items")).contains("复方磷酸可待因溶液"));
    }

    @Test
    public void medicineRegistrationWithIdCardAndSearch() throws Exception {
        login("worker");
        DrugDengJiActivity register = start(DrugDengJiActivity.class);
        click(register, R.id.urine_submit);
        assertEquals("请拍摄身份证正面", waitForToast());
        // The earlier toasts are cleared so the wait below can only match this upload's 上传成功.
        ShadowToast.reset();
        capture(register, R.id.bt_card, idCard("王五", "510182198506151233").getPath());
        // OCR and upload finish independently, so both conditions are polled together.
        waitUntil(() -> "510182198506151233".equals(text(register, R.id.tv_idcard)) && ShadowToast.showedToast("上传成功"));
        assertEquals("王五", text(register, R.id.tv_people_name));
        click(register, R.id.iv_choice);
        SearchYaoActivity search = open(register, SearchYaoActivity.class);
        type(search, R.id.et_search, "甘草");
        RecyclerView medicines = search.findViewById(R.id.mRecycle);
        // The search is asynchronous, and this keyword must match exactly one medicine.
        waitUntil(() -> medicines.getAdapter().getItemCount() == 1);
        row(medicines, 0).performClick();
        assertEquals("复方甘草片", text(register, R.id.et_yp_name));
        type(register, R.id.et_name, "国药准字H51021234");
        // Each reset makes the following wait depend on the next upload, not on a 上传成功 left over
        // from the previous one.
        ShadowToast.reset();
        capture(register, R.id.iv_yao_image, photo("medicine.jpg"));
        waitUntil(() -> ShadowToast.showedToast("上传成功"));
        ShadowToast.reset();
        capture(register, R.id.iv_user_image, photo("buyer.jpg"));
        waitUntil(() -> ShadowToast.showedToast("上传成功"));
        ShadowToast.reset();
        click(register, R.id.urine_submit);
        assertEquals("提交成功", waitForToast());
        Map<String, Object> stored = backend.records("drugRegisters").get(0);
        assertEquals("王五", stored.get("name"));
        assertTrue(String.valueOf(stored.get("medicineImage")).contains("/files/"));
    }
}
