package com.norvotec.norvotec831.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求工具：请求在后台执行，结果（失败时为 null）回到主线程。
 * 不带主机地址的路径请求 LoginHelper.getHostUrl() 所指的服务器。
 */
public class HttpsUtil {

    public interface HttpsCallback {
        void onCallback(String result);
    }

    public interface HttpsCallbacks {
        void onCallback(String result);

        void onError();

        void onFinish();
    }

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static String url(String url) {
        return url.startsWith("http") ? url : LoginHelper.getHostUrl() + url;
    }

    private static void execute(Request request, Dialog dialog, View view, HttpsCallback callback) {
        if (view != null) {
            view.setEnabled(false);
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String body;
                try {
                    body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    body = null;
                } finally {
                    response.close();
                }
                deliver(body);
            }

            private void deliver(String result) {
                handler.post(() -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    if (callback != null) {
                        callback.onCallback(result);
                    }
                });
            }
        });
    }

    private static Request getRequest(String url, Map<String, ?> params) {
        HttpUrl.Builder builder = HttpUrl.get(url(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new Request.Builder().url(builder.build()).build();
    }

    private static Request formRequest(String url, Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new Request.Builder().url(url(url)).post(builder.build()).build();
    }

    private static Request jsonRequest(String url, String json) {
        return new Request.Builder().url(url(url)).post(RequestBody.create(JSON, json)).build();
    }

    private static Request multipartRequest(String url, Map<String, ?> params, Map<String, String> files, List<String> paths, String pathKey) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (files != null) {
            for (Map.Entry<String, String> entry : files.entrySet()) {
                addFile(builder, entry.getKey(), entry.getValue());
            }
        }
        if (paths != null) {
            for (String path : paths) {
                addFile(builder, pathKey, path);
            }
        }
        // 没有任何字段时 MultipartBody 无法创建
        builder.addFormDataPart("_", "");
        return new Request.Builder().url(url(url)).post(builder.build()).build();
    }

    private static void addFile(MultipartBody.Builder builder, String key, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
    }

    public static void get(String url, Map<String, ?> params, HttpsCallback callback) {
        execute(getRequest(url, params), null, null, callback);
    }

    public static void get(Context context, String url, Map<String, ?> params, ProgressDialog dialog, HttpsCallback callback) {
        execute(getRequest(url, params), dialog, null, callback);
    }

    public static void post(String url, Map<String, ?> params, HttpsCallback callback) {
        execute(formRequest(url, params), null, null, callback);
    }

    public static void post(Context context, String url, Map<String, ?> params, ProgressDialog dialog, HttpsCallback callback) {
        execute(formRequest(url, params), dialog, null, callback);
    }

    /**
     * 提交表单时按钮不可点击，避免重复提交
     */
    public static void postView(Context context, String url, Map<String, ?> params, ProgressDialog dialog, View view, HttpsCallback callback) {
        execute(formRequest(url, params), dialog, view, callback);
    }

    public static void postJson(String url, Map<String, ?> params, HttpsCallback callback) {
        execute(jsonRequest(url, new Gson().toJson(params)), null, null, callback);
    }

    public static void postJson(Context context, String url, Map<String, ?> params, ProgressDialog dialog, HttpsCallback callback) {
        execute(jsonRequest(url, new Gson().toJson(params)), dialog, null, callback);
    }

    /**
     * show 为 true 时显示加载框；失败时 onCallback(null) 后再 onError，最后 onFinish
     */
    public static void postJson(String url, Map<String, ?> params, Dialog dialog, boolean show, HttpsCallbacks callbacks) {
        if (show && dialog != null) {
            dialog.show();
        }
        execute(jsonRequest(url, new Gson().toJson(params)), dialog, null, result -> {
            callbacks.onCallback(result);
            if (result == null) {
                callbacks.onError();
            }
            callbacks.onFinish();
        });
    }

    /**
     * 表单请求，加载框和回调同 postJson(url, params, dialog, show, callbacks)
     */
    public static void post(String url, Map<String, ?> params, Dialog dialog, boolean show, HttpsCallbacks callbacks) {
        if (show && dialog != null) {
            dialog.show();
        }
        execute(formRequest(url, params), dialog, null, result -> {
            callbacks.onCallback(result);
            if (result == null) {
                callbacks.onError();
            }
            callbacks.onFinish();
        });
    }

    public static void postJson(String url, String json, HttpsCallback callback) {
        execute(jsonRequest(url, json), null, null, callback);
    }

    public static void postJson(String url, String json, ProgressDialog dialog, HttpsCallback callback) {
        execute(jsonRequest(url, json), dialog, null, callback);
    }

    public static void postJson(String url, JSONObject json, ProgressDialog dialog, HttpsCallback callback) {
        execute(jsonRequest(url, json.toString()), dialog, null, callback);
    }

    public static void postNew(String url, HttpParams params, HttpsCallback callback) {
        OkGo.<String>post(url(url)).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onCallback(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onCallback(null);
            }
        });
    }

    public static void uploadFiles(String url, Map<String, ?> params, Map<String, String> files, HttpsCallback callback) {
        execute(multipartRequest(url, params, files, null, null), null, null, callback);
    }

    public static void uploadFiles(Context context, String url, Map<String, ?> params, Map<String, String> files, HttpsCallback callback) {
        execute(multipartRequest(url, params, files, null, null), null, null, callback);
    }

    public static void uploadFiles(Context context, String url, Map<String, ?> params, Map<String, String> files, ProgressDialog dialog, HttpsCallback callback) {
        execute(multipartRequest(url, params, files, null, null), dialog, null, callback);
    }

    public static void uploadFiles(String url, Map<String, ?> params, Map<String, String> files, List<String> paths, String pathKey, HttpsCallback callback) {
        execute(multipartRequest(url, params, files, paths, pathKey), null, null, callback);
    }

    public static void uploadFiles2(String url, Map<String, ?> params, Map<String, String> files, HttpsCallback callback) {
        execute(multipartRequest(url, params, files, null, null), null, null, callback);
    }

    public static void uploadFiles2(String url, Map<String, ?> params, Map<String, String> files, List<String> paths, String pathKey, ProgressDialog dialog, HttpsCallback callback) {
        execute(multipartRequest(url, params, files, paths, pathKey), dialog, null, callback);
    }

    public static void postFile(RequestParams params, HttpsCallbacks callbacks) {
        params.setUri(url(params.getUri()));
        params.setMultipart(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callbacks.onCallback(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callbacks.onError();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callbacks.onFinish();
            }
        });
    }

    public static void postFile(Context context, RequestParams params, HttpsCallbacks callbacks) {
        postFile(params, callbacks);
    }

    /**
     * 删除上传后不再需要的本地文件
     */
    public static void deleteFile(String... paths) {
        for (String path : paths) {
            if (path != null) {
                File file = new File(path);
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 取消所有未完成的请求
     */
    public static void clear() {
        client.dispatcher().cancelAll();
    }
}
