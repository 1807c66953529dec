/*
 * Downloads the URL given to execute() into the file at the constructor's path on a background
 * thread, sending Handler messages: what 0 carries the percent done and what 1 carries 100 on
 * success. length and total track bytes written and expected size. When total is already known, a
 * Range header asks only for the remaining bytes. installAPK uses the file set by doInBackground,
 * so it must run after the download.
 */
package com.norvotec.norvotec831.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Description: 下载软件的工具类
 */

@SuppressWarnings("all")
public class DownloadAPKUtil extends AsyncTask<String, Integer, String> {
    //更新进度条
    private Handler handler;
    /**
     * Local destination path of the downloaded file.
     */
    private String path;
    /**
     * Bytes written so far; also the file seek offset and the start of the Range request.
     */
    private long length;
    /**
     * Expected size from Content-Length, used as the divisor for the percentage.
     */
    private long total;
    /**
     * Assigned in doInBackground and read by installAPK.
     */
    private File file ;

    public DownloadAPKUtil(Handler handler,String path){
        this.handler = handler;
        this.path=path;
    }

    @Override
    protected String doInBackground(String... strings) {
        byte[] b = new byte[1024];
        int len;
        file = new File(path);
        try {
            if (!file.exists())
                file.createNewFile();
            RandomAccessFile raf = new RandomAccessFile(file,"rwd");
            // If nothing has been written yet, any existing file is truncated so old bytes cannot
            // remain past the new content.
            if (length == 0)
                raf.setLength(0);
            HttpURLConnection conn = (HttpURLConnection) new URL(strings[0]).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");
            // First run records the server's size; otherwise it requests the rest, e.g. length
            // 4096 and total 10000 send "bytes=4096-10000".
            if (total == 0) {
                total = conn.getContentLength();
            } else {
                conn.addRequestProperty("Range", "bytes=" + length + "-" + total);
            }
            // Writes continue after the bytes already in the file.
            raf.seek(length);
            conn.connect();
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
            // Stops at end of stream or as soon as the task is cancelled.
            while ((len = bis.read(b)) != -1&&!isCancelled()) {
                raf.write(b, 0, len);
                length += len;
                // Percent is computed in long arithmetic, multiplied before dividing, e.g. 5120 of
                // 10240 bytes gives 50.
                publishProgress((int) ((length * 100) / total));
            }
            if (len==-1){
                bis.close();
                raf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // null marks failure and "" marks success; onPostExecute tells them apart.
            return null;
        }
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Neither a cancelled nor a failed download sends the completion message.
        if (isCancelled() || s == null)return;
        if (handler != null) {
            handler.obtainMessage(1,100).sendToTarget();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (isCancelled())return;
        //handler更新进度
        if (handler != null) {
            handler.obtainMessage(0, values[0]).sendToTarget();
        }
    }

    /**
     * 安装apk
     */
    public void installAPK(Context context) {
        try {
            // The file is made world-readable so the package installer process can open it.
            file.setReadable(true, false);
            Uri uri=FileUtil.getUriFromFile(context,file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N a content URI is used, so read access must be granted to the
                // receiving app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets this start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
