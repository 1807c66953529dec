package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MediaPagerAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.SignBean;
import com.norvotec.norvotec831.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到详情："signBean" 为签到记录，显示签到时间、地点、代签社工、备注和照片、视频。
 */
public class SignDesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the urine-test detail layout. Its OK button and state icon are hidden below.
        setContentView(R.layout.activity_urine_des);
        setTitle("签到详情");
        SignBean bean = getIntent().getParcelableExtra("signBean");
        if (bean == null) {
            // Without the extra, the layout stays unfilled.
            return;
        }
        findViewById(R.id.urine_ok).setVisibility(View.GONE);
        findViewById(R.id.urine_state_icon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.urine_name)).setText(bean.getId());
        ((TextView) findViewById(R.id.urine_state)).setText("已签到");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Labels are drawn in 0x66 alpha black (about 40%) and values in 0xCC (about 80%).
        TextUtil.justifyString(builder, "签到时间：", 6, 0x66000000);
        TextUtil.justifyString(builder, bean.getUploadTime(), 0, 0xCC000000);
        builder.append("\n\n");
        TextUtil.justifyString(builder, "签到地点：", 6, 0x66000000);
        TextUtil.justifyString(builder, bean.getPlace(), 0, 0xCC000000);
        // 社工代签时才有代签人
        if (bean.getFkProfessionalName() != null && !bean.getFkProfessionalName().equals("null")) {
            builder.append("\n\n");
            TextUtil.justifyString(builder, "代签社工：", 6, 0x66000000);
            TextUtil.justifyString(builder, bean.getFkProfessionalName(), 0, 0xCC000000);
        }
        builder.append("\n\n");
        TextUtil.justifyString(builder, "备注：", 6, 0x66000000);
        TextUtil.justifyString(builder, bean.getRemake(), 0, 0xCC000000);
        ((TextView) findViewById(R.id.urine_content)).setText(builder);

        List<String> media = new ArrayList<>();
        for (String path : new String[]{bean.getImagePath(), bean.getVideoPath()}) {
            // Only paths longer than 10 characters count as media, which drops empty values. The
            // image comes before the video.
            if (path != null && path.length() > 10) {
                media.add(path);
            }
        }
        ViewPager2 pager2 = findViewById(R.id.urine_ll);
        if (media.isEmpty()) {
            pager2.setVisibility(View.GONE);
            // With no media the pager is hidden and no position text is set.
            return;
        }
        TextView tvPosition = findViewById(R.id.urine_position);
        pager2.setAdapter(new MediaPagerAdapter(media));
        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Shown 1-based. For example, the video after an image reads "2/2".
                tvPosition.setText((position + 1) + "/" + media.size());
            }
        });
    }
}
