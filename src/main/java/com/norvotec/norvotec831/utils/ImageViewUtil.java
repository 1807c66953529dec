package com.norvotec.norvotec831.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norvotec.norvotec831.R;

import java.io.File;

/**
 * 图片加载（Glide）。服务器返回的相对路径按当前服务器地址补全。
 */
public class ImageViewUtil {

    /**
     * Null, http or https URLs, and paths of existing local files pass through unchanged. Anything
     * else is treated as a server path; for example, "upload/a.jpg" becomes host + "upload/a.jpg",
     * because the host always ends with "/".
     */
    private static Object source(String path) {
        if (path == null || path.startsWith("http") || new File(path).exists()) {
            return path;
        }
        return LoginHelper.getHostUrl() + path;
    }

    public static void displayImage(Context context, String path, ImageView imageView) {
        // The add image is shown both while loading and when loading fails.
        load(context, path, imageView, R.drawable.add_img);
    }

    public static void displayImage3(Context context, String path, ImageView imageView) {
        // Skips the disk cache, so every load fetches again. The memory cache still applies.
        Glide.with(context).load(source(path)).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    public static void displayHeadPortrait(Context context, String path, ImageView imageView) {
        Glide.with(context).load(source(path)).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.tou).error(R.drawable.tou)).into(imageView);
    }

    /**
     * 视频取第一帧作为缩略图
     */
    public static void displayVideoThumbnail(Context context, String path, ImageView imageView) {
        // Uses the frame at time 0 of the video.
        Glide.with(context).load(source(path)).apply(RequestOptions.frameOf(0).centerCrop()).into(imageView);
    }

    public static void displayVideoThumbnailOld(Context context, String path, ImageView imageView) {
        displayVideoThumbnail(context, path, imageView);
    }

    public static void loadCover(Context context, String path, ImageView imageView) {
        Glide.with(context).load(source(path)).centerCrop().into(imageView);
    }

    public static void loadNo(Context context, String path, ImageView imageView) {
        // Bypasses both the memory cache and the disk cache.
        Glide.with(context).load(source(path)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    public static void load(Context context, String path, ImageView imageView) {
        Glide.with(context).load(source(path)).into(imageView);
    }

    public static void load(Context context, String path, ImageView imageView, int placeholder) {
        Glide.with(context).load(source(path)).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
