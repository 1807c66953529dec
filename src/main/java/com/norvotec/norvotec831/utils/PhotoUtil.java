/*
 * Takes photos with the camera app and post-processes them: addPhoto builds a capture intent that
 * makes the camera write its image to URLUtil.IMAGE_PATH. compressAndDisplayImage, compress and
 * the no-path showPhoto then decode that file at half resolution and re-encode it as a low-quality
 * JPEG, either to URLUtil.IMAGE_URL or to a new timestamped cache path. These methods share the
 * two fixed URLUtil paths, so the capture intent must have finished writing before any of them
 * runs. Two addWatermark overloads stamp red text at the bottom left of a copy scaled to screen
 * width, and a third tiles diagonal login text over a blank bitmap the size of a view.
 */
package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtil {

    /**
     * 拍照，配置拍照设置
     *
     * @param activity
     * @return
     */
    public static Intent addPhoto(Activity activity) {
        // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT makes the camera app save the full-size image to
        // the given Uri instead of returning a small thumbnail in the result Intent; the caller
        // starts this intent for a result.
        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File limitFile = new File(URLUtil.IMAGE_PATH);
        try {
            if (limitFile.exists()) {
                limitFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The camera app receives the Uri from FileUtil, but the decode methods below read the
        // same image back by the plain path URLUtil.IMAGE_PATH.
        Uri uri = FileUtil.getUriFromFile(activity, limitFile);
        intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intentPhoto;
    }

    /**
     * 拍照压缩文件并加水印
     *
     * @param activity
     * @param imageView
     * @param msg
     */
    public static void compressAndDisplayImage(Activity activity, ImageView imageView, String[] msg) {
        try {
            // A sample size of 2 keeps every second pixel in each direction, so a 4000x3000
            // capture decodes to 2000x1500 and uses a quarter of the memory.
            int inSampleSize = 2; //压缩倍数
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            // decodeFile returns null when the file is missing or is not an image; addWatermark
            // then throws, the catch below only logs it, and the ImageView is left unchanged.
            Bitmap bit = BitmapFactory.decodeFile(URLUtil.IMAGE_PATH, options);
            File photoFile = new File(URLUtil.IMAGE_URL);
            if (photoFile.exists()) {
                photoFile.createNewFile();
            }
            // The watermark is drawn before compression, so the text is part of the saved JPEG.
            Bitmap bitmap = addWatermark(activity, bit, msg);
            compressImageToFile(bitmap, photoFile);
            // The image is loaded from the saved file, so the view shows the compressed,
            // watermarked result.
            ImageViewUtil.displayImage3(activity, URLUtil.IMAGE_URL, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照压缩并显示
     *
     * @param imageView
     */
    public static void showPhoto(ImageView imageView) {
        try {
            int inSampleSize = 2; //压缩倍数
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(URLUtil.IMAGE_PATH, options);
            File photoFile = new File(URLUtil.IMAGE_URL);
            if (photoFile.exists()) {
                photoFile.createNewFile();
            }
            compressImageToFile(bitmap, photoFile);
            if (imageView != null) {
                // The view gets the decoded bitmap, not the re-read file, so it shows the image
                // before the quality-20 JPEG encoding.
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照压缩文件
     *
     * @param context
     * @param imageView
     */
    public static String compress(Context context, ImageView imageView) {
        // The timestamped path is built before the try; on success it is returned, on any
        // exception the method returns "", so callers must check for an empty string.
        String filePath = createPath(context);
        try {
            int inSampleSize = 2; //压缩倍数
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(URLUtil.IMAGE_PATH, options);
            File photoFile = new File(filePath);
            if (photoFile.exists()) {
                photoFile.createNewFile();
            }
            compressImageToFile(bitmap, photoFile);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
            return filePath;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 读取文件
     *
     * @param imageView
     * @param filePath
     */
    public static void showPhoto(ImageView imageView, final String filePath) {
        FileInputStream fis = null;
        try {
            // Unlike the other showPhoto, this overload decodes the file at full resolution with
            // no sample size, and a null imageView ends in an exception that the catch only logs.
            fis = new FileInputStream(filePath);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            File photoFile = new File(URLUtil.IMAGE_URL);
            if (photoFile.exists()) {
                photoFile.createNewFile();
            }
            compressImageToFile(bitmap, photoFile);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 拍照添加水印
     *
     * @param activity
     * @param bitmap
     * @param msg
     * @return
     */
    public static Bitmap addWatermark(Activity activity, Bitmap bitmap, String[] msg) {
        //创建缩放比例
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // The scale maps the bitmap's width onto the screen width. scaleHeight works out to the
        // same value as scaleWidth, so the aspect ratio is kept: a 2000x1500 bitmap on a 1080 px
        // screen scales by 0.54 to 1080x810.
        float width = DensityUtil.screenWidth(activity);
        float scaleWidth = width / bmpWidth;
        float scaleHeight = (float) bmpHeight * scaleWidth / bmpHeight;
        //缩放Matrix
        Matrix matrix = new Matrix();
        //按设定宽高缩放
        matrix.postScale(scaleWidth, scaleHeight);
        //新建一个Bitmap
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        //新建一个Bitmap
        Bitmap showBitmap = Bitmap.createBitmap(newBitmap.getWidth(), newBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(showBitmap);
        canvas.drawBitmap(newBitmap, 0, 0, null);
        //textPaint用来设置文字相关属性
        TextPaint textPaint = new TextPaint();
        //重置textPaint
        textPaint.reset();
        //去掉阴影图层
        textPaint.clearShadowLayer();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(DensityUtil.sp2px(activity, 11));
        //time用来保存拍摄图片的时间
        StringBuilder time = new StringBuilder();
        // The text lines are IMEI, then capture time, then msg[0], msg[1] and msg[2] labelled
        // longitude, latitude and address, each only if the array is long enough; a null msg gives
        // only the first two lines.
        time.append("IMEI:").append(AppUtils.getIMEI(activity)).append("\n");
        // The pattern uses a 24-hour clock; Locale.CHINA fixes the locale used for formatting.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        time.append("时间:").append(df.format(new Date(System.currentTimeMillis()))).append("\n");
        if (msg != null) {
            if (msg.length > 0) {
                time.append("经度:").append(msg[0]).append("\n");
            }
            if (msg.length > 1) {
                time.append("纬度:").append(msg[1]).append("\n");
            }
            if (msg.length > 2) {
                time.append("地址:").append(msg[2]);
            }
        }
        //StaticLayout用在添加文字在图片的时候，可以自动换行
        StaticLayout staticLayout = new StaticLayout(time.toString(), textPaint, newBitmap.getWidth() - 20, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // Moves the layout's top so that its bottom sits 30 px above the bitmap's bottom: with a
        // height of 810 and a layout 120 px tall, the text starts at y = 660.
        canvas.translate(20, newBitmap.getHeight() - staticLayout.getHeight() - 30);
        //绘制文字
        staticLayout.draw(canvas);
        return showBitmap;
    }

    /**
     * Draws a white overlay the same size as the view, with light grey login text (local IP, name
     * from SPUtil, time) tiled in two rows of three at -45 degrees. The view must already be laid
     * out, because its width and height size the bitmap.
     */
    public static Bitmap addWatermark(Context context, View view) {
        //新建一个Bitmap
        Bitmap showBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(showBitmap);
        canvas.drawColor(0xffffffff);
        //textPaint用来设置文字相关属性
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(0xffeeeeee);
        textPaint.setTextSize(DensityUtil.sp2px(context, 12));
        //time用来保存登录信息
        StringBuilder time = new StringBuilder();
        time.append("登录IP:").append(NetUtil.getLocalIp()).append("\n");
        time.append("登录用户:").append(SPUtil.getName()).append("\n");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        time.append("登录时间:").append(df.format(new Date(System.currentTimeMillis())));
        //StaticLayout用在添加文字在图片的时候，可以自动换行
        StaticLayout staticLayout = new StaticLayout(time.toString(), textPaint, view.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // Both row offsets grow with the text length: for 60 characters with sp2px(3) = 9 px, top
        // = 540 / 2.82 ≈ 191 and bottom = 540 / 1.35 = 400.
        float top = (time.length() * DensityUtil.sp2px(context, 3)) / 2.82f;
        float bottom = (time.length() * DensityUtil.sp2px(context, 3)) / 1.35f;
        //两行三列斜向平铺水印
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 3; x++) {
                if (x == 0) {
                    if (y == 0) {
                        canvas.translate(0, top);
                    } else {
                        canvas.translate(-view.getWidth() * 2.0f / 3.0f, bottom);
                    }
                } else {
                    canvas.translate(view.getWidth() / 3.0f, 0);
                }
                // The canvas is rotated only while drawing and then rotated back, so the next
                // translation still runs along the screen axes.
                canvas.rotate(-45);
                staticLayout.draw(canvas);
                canvas.rotate(45);
                canvas.save();
                canvas.restore();
            }
        }
        return showBitmap;
    }

    /**
     * 上传时添加水印
     *
     * @param activity
     * @param bitmap
     * @return
     */
    public static Bitmap addWatermark(Activity activity, Bitmap bitmap) {
        //创建缩放比例
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        float width = DensityUtil.screenWidth(activity);
        float scaleWidth = width / bmpWidth;
        float scaleHeight = (float) bmpHeight * scaleWidth / bmpHeight;
        //缩放Matrix
        Matrix matrix = new Matrix();
        //按设定宽高缩放
        matrix.postScale(scaleWidth, scaleHeight);
        //新建一个Bitmap
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        //新建一个Bitmap
        Bitmap showBitmap = Bitmap.createBitmap(newBitmap.getWidth(), newBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(showBitmap);
        canvas.drawBitmap(newBitmap, 0, 0, null);
        //textPaint用来设置文字相关属性
        TextPaint textPaint = new TextPaint();
        //重置textPaint
        textPaint.reset();
        //去掉阴影图层
        textPaint.clearShadowLayer();
        textPaint.setColor(Color.RED);
        // This overload uses the same scaling and placement as the three-argument one, but stamps
        // only the time, in 14sp text.
        textPaint.setTextSize(DensityUtil.sp2px(activity, 14));
        //time用来保存拍摄图片的时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time = "时间:" + df.format(new Date(System.currentTimeMillis()));
        //StaticLayout用在添加文字在图片的时候，可以自动换行
        StaticLayout staticLayout = new StaticLayout(time, textPaint, newBitmap.getWidth() - 20, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.translate(20, newBitmap.getHeight() - staticLayout.getHeight() - 30);
        //绘制文字
        staticLayout.draw(canvas);
        return showBitmap;
    }

    /**
     * 压缩处理
     *
     * @param bitmap
     * @param imagePath
     */
    private static void compressImageToFile(Bitmap bitmap, File imagePath) {
        FileOutputStream fos = null;
        //首先压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image is first encoded as a quality-20 JPEG into memory, so the whole encoded image
        // sits in the byte array before it is written. A null bitmap throws here, outside the try,
        // so the exception reaches the caller.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        try {
            // Opening the stream truncates any existing file, so the previous photo at the same
            // path is replaced.
            fos = new FileOutputStream(imagePath);

            //再写入本地
            fos.write(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    // Flushing and closing happen in finally, so the file handle is released even
                    // if the write throws.
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除文件
     *
     * @param filePaths
     */
    public static void delete(String... filePaths) {
        // Paths whose file does not exist are skipped, and the boolean that delete returns is
        // ignored.
        for (String filePath : filePaths) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 获取赋值的文件路径
     *
     * @return
     */
    public static String getPath() {
        // This is the fixed output path written by compressAndDisplayImage and both showPhoto
        // overloads.
        return URLUtil.IMAGE_URL;
    }

    /**
     * 创建文件路径
     *
     * @param context
     * @return
     */
    public static String createPath(Context context) {
        String filePath;
        long currentTime = System.currentTimeMillis();
        // Uses the external cache when external storage is mounted and the internal cache
        // otherwise; the file name is the current milliseconds followed by lg.png, for example
        // 12345lg.png.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filePath = context.getExternalCacheDir().getPath() + File.separator + currentTime + "lg.png";
        } else {
            filePath = context.getCacheDir().getPath() + File.separator + currentTime + "lg.png";
        }
        return filePath;
    }
}
