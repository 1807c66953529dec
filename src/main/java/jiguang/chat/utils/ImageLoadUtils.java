package jiguang.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norvotec.norvotec831.utils.LoginHelper;

import java.io.File;

import jiguang.chat.R;

/**
 * 图片加载（Glide）。服务器返回的相对路径按当前服务器地址补全。
 */
public class ImageLoadUtils {

    public static void displayHeadPortrait(Context context, String path, ImageView imageView) {
        // A null or empty path shows the default avatar without going through Glide.
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.drawable.jg_head_default);
            return;
        }
        // Full URLs and existing local files load as given. Anything else is treated as
        // server-relative: "/a.jpg" becomes the host URL followed by "/a.jpg".
        Object source = path.startsWith("http") || new File(path).exists() ? path : LoginHelper.getHostUrl() + path;
        Glide.with(context).load(source)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.jg_head_default).error(R.drawable.jg_head_default))
                .into(imageView);
    }
}
