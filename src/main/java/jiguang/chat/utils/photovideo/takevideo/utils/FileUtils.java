package jiguang.chat.utils.photovideo.takevideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照文件的保存
 */
public class FileUtils {

    /**
     * 新照片的保存路径（应用的图片目录下，按时间命名）
     */
    public static String getUploadPhotoFile(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable. Internal storage
        // is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have millisecond precision, IMG_yyyyMMdd_HHmmss_SSS.jpg, so two shots in the same
        // second get different files.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * 保存相机拍下的 JPEG；mirror 为 true（前置摄像头）时左右翻转后保存
     */
    public static boolean savePhoto(String path, byte[] data, boolean mirror) {
        // Missing or empty input returns false before any file is created.
        if (path == null || data == null || data.length == 0) {
            return false;
        }
        // The file is opened before decoding, so a failed decode still leaves an empty file at
        // path.
        try (FileOutputStream out = new FileOutputStream(path)) {
            if (!mirror) {
                out.write(data);
                return true;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                return false;
            }
            Matrix matrix = new Matrix();
            // Scaling x by -1 flips the image left to right. The true filter flag in createBitmap
            // smooths the result.
            matrix.postScale(-1, 1);
            Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Only mirrored photos are re-encoded, at quality 90. Unmirrored ones keep the camera
            // bytes unchanged.
            return flipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
