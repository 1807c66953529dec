/*
 * Shows one image full screen with zoom gestures. The image location comes from the "path" intent
 * extra, the PhotoView is enabled before the image is loaded into it, and the back control closes
 * the screen.
 */
package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bm.library.PhotoView;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.utils.ImageViewUtil;

/**
 * @Description : 缩放图片
 */
public class PhotoActivity extends AppCompatActivity {
    private ImageView mTitleBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        initViews();

        PhotoView photoView = (PhotoView) findViewById(R.id.photo);
        photoView.enable();
        ImageViewUtil.displayImage(this, getIntent().getStringExtra("path"), photoView);
    }

    private void initViews() {
        mTitleBack = findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(v -> finish());
    }
}
