// Stands in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing.activity), which no registry
// serves. It shows the layout CodeUtils.setFragmentArgs gave it. The camera preview is a device
// not present here: a frame handed to onPreviewFrame is decoded with zxing and the outcome goes to
// the AnalyzeCallback; with no frame nothing is delivered.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? 0 : args.getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        // With no layout id this stub shows a black frame; the real fragment uses its default
        // scanner layout.
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    /** A camera frame: decodes it and reports the text, or the failure, to the callback. */
    public void onPreviewFrame(Bitmap frame) {
        if (analyzeCallback == null || frame == null) {
            return;
        }
        String text = CodeUtils.decode(frame);
        if (text != null) {
            analyzeCallback.onAnalyzeSuccess(frame, text);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }
}
