package com.norvotec.norvotec831;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.TextureView;

import com.norvotec.norvotec831.activity.FaceScanningActivity;
import com.norvotec.norvotec831.activity.OcrIDCardActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face verification from 我的; after repeated failures the face is bound again, behind an
 * ID-card check read by OCR. The camera's preview frames and the photo of the card are the
 * device's part, handed in by the test.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceJobTest.NativeYuvImage.class)
public class FaceJobTest extends JobTestBase {

    /**
     * Robolectric's native graphics have no YuvImage (a camera frame's JPEG encoder): this one
     * converts the NV21 frame to a Bitmap and lets that encode the JPEG.
     */
    @Implements(YuvImage.class)
    public static class NativeYuvImage {
        @RealObject
        private YuvImage real;

        /**
         * Only the area inside rect is converted, and the bitmap is rect's size, so a cropped area
         * starts at pixel (0,0).
         */
        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            byte[] nv21 = real.getYuvData();
            int width = real.getWidth();
            int[] pixels = new int[rect.width() * rect.height()];
            for (int y = rect.top; y < rect.bottom; y++) {
                for (int x = rect.left; x < rect.right; x++) {
                    // & 0xff reads the byte as 0..255, since Java bytes are signed.
                    int luma = nv21[y * width + x] & 0xff;
                    // NV21 is a full-size Y plane followed by interleaved V,U pairs, one pair per
                    // 2×2 pixel block, and x & ~1 rounds down to the pair's even offset. For width
                    // 4, height 2, pixel (3,1): uv = 8 + 0·4 + 2 = 10.
                    int uv = width * real.getHeight() + (y / 2) * width + (x & ~1);
                    int v = (nv21[uv] & 0xff) - 128;
                    int u = (nv21[uv + 1] & 0xff) - 128;
                    // Full-range BT.601 YUV to RGB; the sums can leave 0..255, hence clamp. A
                    // frame of all 128 gives gray (128,128,128).
                    pixels[(y - rect.top) * rect.width() + x - rect.left] = Color.rgb(clamp(luma + 1.402 * v),
                            clamp(luma - 0.344 * u - 0.714 * v), clamp(luma + 1.772 * u));
                }
            }
            return Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        /**
         * Bounds to 0..255 first, then the cast drops the fraction, e.g. 300.7 → 255 and 12.9 →
         * 12.
         */
        private static int clamp(double value) {
            return (int) Math.max(0, Math.min(255, value));
        }
    }

    @Test
    public void failedChecksLeadToRebindThroughIdCardThenCheckPasses() throws Exception {
        MainActivity main = mine("user");
        FaceScanningActivity check = open(main, R.id.my_face_rl, FaceScanningActivity.class);
        assertEquals("人脸验证", check.getTitle().toString());
        // 还没有登记人脸: 验证失败 6 次后提示重新绑定
        scanUntil(check, () -> dialogShows("重新绑定人脸"));
        assertTrue(dialogShows("人脸信息不存在,请先注册"));
        clickInDialog("重新绑定人脸");

        OcrIDCardActivity ocr = open(check, OcrIDCardActivity.class);
        capture(ocr, R.id.icon_iv, idCard("张三", "510182199002022345").getPath());
        assertEquals("识别成功", waitForToast());
        assertEquals("张三", text(ocr, R.id.et_name));
        assertEquals("510182199002022345", text(ocr, R.id.et_card_num));
        option(ocr); // 提交
        assertEquals("身份验证通过", waitForToast());

        FaceScanningActivity bind = open(ocr, FaceScanningActivity.class);
        assertEquals("人脸数据绑定", bind.getTitle().toString());
        // A finished binding closes the bind screen together with the OCR screen and the first
        // check.
        scanUntil(bind, () -> bind.isFinishing() && ocr.isFinishing() && check.isFinishing());
        // The bound face must be stored for user 201.
        record("faces", "userId", "201");

        FaceScanningActivity again = open(main, R.id.my_face_rl, FaceScanningActivity.class);
        scanUntil(again, () -> "验证通过".equals(text(again, R.id.face_scanning_toast)));
        // The pass text shows before the screen closes; idling 2 s lets the delayed finish run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void idCardMissingUnreadableOrNotOwnIsRefused() throws Exception {
        login("user");
        OcrIDCardActivity ocr = start(OcrIDCardActivity.class);
        option(ocr);
        assertEquals("请上传身份证识别", waitForToast());

        // An image with empty name and number cannot be recognized.
        capture(ocr, R.id.icon_iv, idCard("", "").getPath());
        assertEquals("识别失败", waitForToast());

        // A readable card that is not the logged-in user's passes OCR but is refused on submit,
        // and nothing is started.
        capture(ocr, R.id.icon_iv, idCard("李四", "510182198807074567").getPath());
        assertEquals("识别成功", waitForToast());
        option(ocr);
        assertEquals("身份证号码与本人信息不一致", waitForToast());
        assertNull(shadowOf(ocr).getNextStartedActivity());
    }

    /** The camera's surface becomes available; preview frames arrive until the condition holds. */
    private static void scanUntil(FaceScanningActivity face, BooleanSupplier done) {
        TextureView view = face.findViewById(R.id.face_scanning_view);
        // The surface callback comes first; the camera field is read afterwards and is expected to
        // be open by then.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        Camera camera = ReflectionHelpers.getField(face, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 needs width·height·3/2 bytes, e.g. 640×480 → 460800. All 128 is mid-gray with zero
        // chroma.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // Each poll sends the same frame again, so the condition may need many frames, such as the
        // six failures before the rebind dialog.
        waitUntil(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return done.getAsBoolean();
        });
    }
}
