/*
 * Shows one image full screen in a PhotoView, loaded from the path passed in the launching Intent,
 * with a back button that closes the screen.
 */
package com.norvotec.norvotec831;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bm.library.PhotoView;
import com.norvotec.norvotec831.utils.ImageViewUtil;

public class PhotoActivity extends AppCompatActivity {

    private ImageView mTitleBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        initViews();
        //加载图片
        PhotoView photoView = (PhotoView) findViewById(R.id.photo);
        photoView.enable();
        // If the Intent has no "path" extra, getStringExtra returns null and that null is handed
        // to ImageViewUtil.
        ImageViewUtil.displayImage(this, getIntent().getStringExtra("path"), photoView);
    }

    private void initViews() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(view -> finish());
    }
}
