// Stands in for versionchecklib's DownloadBuilder (com.allenliu.versionchecklib.v2.builder): shows
// the update dialog; 立即更新 downloads the apk with okhttp (progress shown) and offers it to the
// system installer through the app's FileProvider. With a ForceUpdateListener the dialog can't be
// dismissed, and declining calls the listener.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.norvotec.norvotec831.utils.ProviderUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private static final String TAG = "VersionChecker";

    private final UIData uiData;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ForceUpdateListener forceUpdateListener;
    private boolean forceRedownload;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    /** true: download again even when the apk is already on disk. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /** Shows the update dialog; context should be an Activity. */
    public void executeMission(final Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton("立即更新", (d, which) -> start(context))
                .setNegativeButton("取消", (d, which) -> declined())
                .create();
        dialog.show();
    }

    private void declined() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }

    private void start(final Context context) {
        final File apk = apkFile(context, uiData.getDownloadUrl());
        if (!forceRedownload && apk.exists() && apk.length() > 0) {
            install(context, apk);
            return;
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        final ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        final TextView percent = new TextView(context);
        percent.setText("0%");
        box.addView(bar);
        box.addView(percent);
        final AlertDialog progress = new AlertDialog.Builder(context)
                .setTitle("正在下载")
                .setView(box)
                .setCancelable(false)
                .create();
        progress.show();

        new Thread(() -> {
            try {
                download(uiData.getDownloadUrl(), apk, value -> mainHandler.post(() -> {
                    bar.setProgress(value);
                    percent.setText(value + "%");
                }));
                mainHandler.post(() -> {
                    progress.dismiss();
                    install(context, apk);
                });
            } catch (Exception e) {
                Log.e(TAG, "download failed: " + uiData.getDownloadUrl(), e);
                mainHandler.post(() -> {
                    progress.dismiss();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    declined();
                });
            }
        }).start();
    }

    private interface ProgressSink {
        void onProgress(int percent);
    }

    private static void download(String url, File target, ProgressSink sink) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File part = new File(target.getPath() + ".part");
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int last = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    int value = total > 0 ? (int) (done * 100 / total) : 0;
                    if (value != last) {
                        last = value;
                        sink.onProgress(value);
                    }
                }
            }
        }
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
    }

    /** Where the apk goes: named as in the url when that names an apk, else after the app. */
    private static File apkFile(Context context, String url) {
        String name = context.getPackageName() + ".apk";
        if (url != null) {
            String path = Uri.parse(url).getLastPathSegment();
            if (path != null && path.endsWith(".apk")) {
                name = path;
            }
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return new File(dir, name);
    }

    /** Hands the apk to the system installer. */
    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, ProviderUtil.getFileProviderName(context), apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot install " + apk, e);
            Toast.makeText(context, "无法打开安装包", Toast.LENGTH_SHORT).show();
        }
    }
}
