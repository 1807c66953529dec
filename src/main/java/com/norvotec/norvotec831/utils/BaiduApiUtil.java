package com.norvotec.norvotec831.utils;

import com.baidu.aip.imageclassify.AipImageClassify;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 百度图像识别：植物识别。识别在后台线程进行，结果（百度返回的 JSON 字符串）在主线程回调。
 */
public class BaiduApiUtil {

    private static final String APP_ID = "norvotec831";
    private static final String API_KEY = "norvotec831";
    private static final String SECRET_KEY = "norvotec831-plant";

    private static AipImageClassify client;

    private static synchronized AipImageClassify getClient() {
        if (client == null) {
            client = new AipImageClassify(APP_ID, API_KEY, SECRET_KEY);
        }
        return client;
    }

    /**
     * 识别本地图片中的植物
     *
     * @param imagePath 本地图片路径
     * @param callback  主线程回调百度返回的 JSON；读取图片失败时为带 error_code、error_msg 的 JSON
     */
    public static void plantDetect(String imagePath, PlantDetectCallback callback) {
        Observable.fromCallable(() -> {
            HashMap<String, String> options = new HashMap<>();
            //每条结果带一条百科信息（描述、图片）
            options.put("baike_num", "1");
            return getClient().plantDetect(readFile(imagePath), options).toString();
        }).onErrorReturn(e -> new JSONObject()
                .put("error_code", -1)
                .put("error_msg", "读取图片失败：" + e.getMessage())
                .toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult);
    }

    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    public interface PlantDetectCallback {
        void onResult(String json);
    }
}
