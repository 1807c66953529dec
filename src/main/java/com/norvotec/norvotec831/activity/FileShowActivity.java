/*
 * Previews a remote file chosen by the suffix of the "url" extra: Word files are downloaded into a
 * local cache and opened in a TbsReaderView, PDFs go to PDFView, listed video formats play in a
 * JzvdStd player, and anything else shows a toast. The views come from the layout, and only the
 * one picked is made visible. When a "from" extra is present, the share is reported as read to the
 * server. onDestroy releases video players and stops the document reader.
 */
package com.norvotec.norvotec831.activity;

import android.app.Dialog;
import android.graphics.Canvas;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.lidong.pdf.PDFView;
import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.FileUtil;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件预览
 */
public class FileShowActivity extends BaseActivity implements TbsReaderView.ReaderCallback,
        OnPageChangeListener,
        OnLoadCompleteListener,
        OnDrawListener {
    /**
     * Set once in onCreate from the "url" extra; the preview path chosen and the cache file name
     * both derive from it.
     */
    private String fileUrl;
    protected WebView mWebView;
    //文档预览控件
    private TbsReaderView mTbsReaderView;
    public JzvdStd player;

    private FrameLayout mFrame;
    //PDF预览控件
    private PDFView pdfViewNet;
    /**
     * Share id from the "from" extra; when non-empty a read-count request is posted.
     */
    private String from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_show);
        initViews();

        setTitle(getIntent().getStringExtra("title"));
        fileUrl = getIntent().getStringExtra("url");
        from = getIntent().getStringExtra("from");
        Log.i("ppp", "onCreate: " + fileUrl);
        //*******************************************文档初始化

        //init x5内核
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // Applied before getData runs, so these settings are in place before any TbsReaderView is
        // created.
        QbSdk.initTbsSettings(map);

        //*******************************************

        getData();
        if (!TextUtils.isEmpty(from)) {
            getAddReadNum();
        }

    }

    public void getData() {
        // Suffix tests are case-sensitive: "report.PDF" matches no branch and gets the unsupported
        // toast.
        if (fileUrl.endsWith(".doc") || fileUrl.endsWith(".docx")) {
            mFrame.setVisibility(View.VISIBLE);
            // This activity serves as both Context and ReaderCallback; mTbsReaderView must exist
            // before uploadPdf runs, since displayFile calls preOpen on it.
            mTbsReaderView = new TbsReaderView(this, this);
            mFrame.addView(mTbsReaderView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            uploadPdf();
        } else if (fileUrl.endsWith(".pdf")) {
            pdfViewNet.setVisibility(View.VISIBLE);
            // fileUrl itself is handed to fileFromLocalStorage as the path, with the display name
            // taken by StringUtil.getFileNme.
            displayFromFile(fileUrl, StringUtil.getFileNme(fileUrl));
        } else if (fileUrl.endsWith(".mp4") || fileUrl.endsWith(".wmv") ||
                fileUrl.endsWith(".avi") || fileUrl.endsWith(".rm") || fileUrl.endsWith(".ram")) {
            player.setVisibility(View.VISIBLE);
            // The second argument is the title, left empty; playback starts at once.
            player.setUp(fileUrl, "");
            player.startVideo();
        } else {
            showToast("暂不支持文件预览");
        }
    }

    private void displayFromFile(String filePath, String fileName) {
        pdfViewNet.fileFromLocalStorage(this, this, this, filePath, fileName);
    }

    private void getAddReadNum() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("shareId", from);
        // The response is ignored; the callback does nothing.
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.addReadNum, stringMap, s -> {});
    }

    private void initViews() {
        mWebView = findViewById(R.id.mWebView);
        mFrame = findViewById(R.id.frame);
        pdfViewNet = (PDFView) findViewById(R.id.pdfView_net_new);
        player = (JzvdStd) findViewById(R.id.player);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static call that releases every Jzvd player, not only this one.
        JzvdStd.releaseAllVideos();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when a player consumed the press, for example by leaving
        // fullscreen; the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onPageChanged(int i, int i1) {

    }

    @Override
    public void loadComplete(int i) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float v, float v1, int i) {

    }

    //**************************************************************************************文档预览******************************************************
    private void uploadPdf() {

        // The cache key is SD_BASE plus the name derived from the URL; a hit opens the file at
        // once, a miss downloads it to that same path first.
        if (!FileUtil.isExist(FileUtil.SD_BASE + StringUtil.getFileNme(fileUrl))) {
            Log.i("sss", "onSuccess: ");
            Dialog dialog = DialogUtils.showLoadDialog(FileShowActivity.this, getString(R.string.loading));
            dialog.show();
            Log.i("sss", "onSuccess1: ");
            OkGo.<File>get(fileUrl)//
                    .tag(this)//
                    .execute(new FileCallback(FileUtil.SD_BASE, StringUtil.getFileNme(fileUrl)) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            dialog.dismiss();
                            Log.i("sss", "onSuccess2: ");

                            displayFile(response.body());
                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                            Log.i("sss", "onSuccess3: " + response.message());

                            // On failure only the dialog closes; the reader stays empty and no
                            // message is shown.
                            dialog.dismiss();
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            super.downloadProgress(progress);
                        }
                    });
        } else {
            File file = new File(FileUtil.SD_BASE + StringUtil.getFileNme(fileUrl));
            Log.i("sss", "cu: " + file.getAbsolutePath());

            displayFile(file);
        }
    }

    public void displayFile(File file) {
        Bundle localBundle = new Bundle();

        localBundle.putString("filePath", file.getAbsolutePath());
        // The same absolute path goes under both keys the reader reads.
        localBundle.putString("tempPath", file.getAbsolutePath());

        String fileType = getFileType(file.getAbsolutePath());
        // preOpen is given the extension, for example "docx" for a file named report.docx;
        // openFile runs only when it returns true.
        boolean bool = mTbsReaderView.preOpen(fileType, false);
        Log.i("sss", "cu1: " + bool);
        if (bool) {
            mTbsReaderView.openFile(localBundle);
        }
    }

    private String getFileType(String paramString) {
        String str = "";
        if (TextUtils.isEmpty(paramString))
            return str;
        // lastIndexOf returns -1 when there is no dot, and an empty string is returned; for
        // "a.b.docx" only the text after the last dot, "docx", is kept.
        int i = paramString.lastIndexOf('.');
        if (i <= -1)
            return str;
        str = paramString.substring(i + 1);
        return str;
    }
}
