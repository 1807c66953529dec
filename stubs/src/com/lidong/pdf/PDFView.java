// Stands in for the lidong PDF viewer (com.lidong.pdf.PDFView), which no registry serves: fetches
// the file (an http(s) url is downloaded once into the cache under the given name; anything else
// is a local path) and shows its pages one under another, rendered with android.graphics.pdf.PdfRenderer;
// when the file cannot be fetched or opened it says 文件加载失败.
package com.lidong.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PDFView extends ScrollView {

    private static final String TAG = "PDFView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout pages;
    private OnPageChangeListener onPageChangeListener;
    private OnDrawListener onDrawListener;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int currentPage = -1;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the PDF at fileUrl. An http(s) url is downloaded into the cache as fileName, and a copy
     * already there is reused.
     */
    public void fileFromLocalStorage(OnPageChangeListener onPageChangeListener,
                                     final OnLoadCompleteListener onLoadCompleteListener,
                                     OnDrawListener onDrawListener,
                                     final String fileUrl, final String fileName) {
        this.onPageChangeListener = onPageChangeListener;
        this.onDrawListener = onDrawListener;
        if (fileUrl == null) {
            return;
        }
        if (!fileUrl.startsWith("http://") && !fileUrl.startsWith("https://")) {
            open(new File(fileUrl), onLoadCompleteListener);
            return;
        }
        String name = fileName;
        if (name == null || name.isEmpty()) {
            name = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
        }
        final File target = new File(new File(getContext().getCacheDir(), "pdf"), name);
        if (target.exists() && target.length() > 0) {
            open(target, onLoadCompleteListener);
            return;
        }
        new Thread(() -> {
            try {
                download(fileUrl, target);
                mainHandler.post(() -> open(target, onLoadCompleteListener));
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + fileUrl, e);
                mainHandler.post(this::showFailure);
            }
        }).start();
    }

    private static void download(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File part = new File(target.getPath() + ".part");
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
    }

    private void open(File file, OnLoadCompleteListener onLoadCompleteListener) {
        close();
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (Throwable e) {
            Log.e(TAG, "cannot open " + file, e);
            close();
            showFailure();
            return;
        }
        int count = renderer.getPageCount();
        for (int i = 0; i < count; i++) {
            PdfRenderer.Page page = renderer.openPage(i);
            PageView view = new PageView(getContext(), i, page.getWidth(), page.getHeight());
            page.close();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 8;
            pages.addView(view, lp);
        }
        if (onLoadCompleteListener != null) {
            onLoadCompleteListener.loadComplete(count);
        }
        notifyPage(0);
    }

    private void showFailure() {
        TextView text = new TextView(getContext());
        text.setText("文件加载失败");
        text.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        pages.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void close() {
        pages.removeAllViews();
        currentPage = -1;
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
    }

    private void notifyPage(int index) {
        if (renderer == null || index == currentPage) {
            return;
        }
        currentPage = index;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(index + 1, renderer.getPageCount());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int height = getHeight();
        int middle = t + height / 2;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (!(pages.getChildAt(i) instanceof PageView)) {
                continue;
            }
            PageView child = (PageView) pages.getChildAt(i);
            if (middle >= child.getTop() && middle < child.getBottom()) {
                notifyPage(i);
            }
            // Pages more than a screen away give back their bitmap; they render again when seen.
            if (child.getBottom() < t - height || child.getTop() > t + 2 * height) {
                child.release();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        close();
    }

    /** One page, as tall as the view's width and the page's shape ask; rendered when first drawn. */
    private class PageView extends View {
        private final int index;
        private final int pageWidth;
        private final int pageHeight;
        private Bitmap bitmap;

        PageView(Context context, int index, int pageWidth, int pageHeight) {
            super(context);
            this.index = index;
            this.pageWidth = pageWidth;
            this.pageHeight = pageHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, pageWidth > 0 ? (int) ((long) width * pageHeight / pageWidth) : 0);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            if (renderer == null || w <= 0 || h <= 0) {
                return;
            }
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                release();
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                try {
                    PdfRenderer.Page page = renderer.openPage(index);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                } catch (Throwable e) {
                    Log.e(TAG, "cannot render page " + index, e);
                }
            }
            canvas.drawBitmap(bitmap, 0, 0, null);
            if (onDrawListener != null) {
                onDrawListener.onLayerDrawn(canvas, w, h, index);
            }
        }

        void release() {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }
}
