package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.DrugRegulatoryBean;
import com.norvotec.norvotec831.utils.ImageViewUtil;

/**
 * 禁毒监管详情：时间、地点、内容和现场照片（点击查看大图）
 */
public class DrugRegulatoryDesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_regulatory_des);
        setTitle("禁毒监管详情");
        DrugRegulatoryBean bean = (DrugRegulatoryBean) getIntent().getSerializableExtra("data");
        // Without the "data" bean there is nothing to show, so the page closes.
        if (bean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.regulatory_time)).setText("监管时间：" + bean.getDate());
        ((TextView) findViewById(R.id.regulatory_place)).setText("监管地点：" + bean.getPlace());
        ((TextView) findViewById(R.id.regulatory_content)).setText("监管内容：" + bean.getContent());
        ImageView ivPhoto = findViewById(R.id.regulatory_photo);
        // The same URL is used for the thumbnail and for the full-size view in PhotoActivity.
        ImageViewUtil.displayImage(this, bean.getImgUrl(), ivPhoto);
        ivPhoto.setOnClickListener(v -> startActivity(new Intent(this, PhotoActivity.class).putExtra("path", bean.getImgUrl())));
    }
}
