package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.StepCheck;
import com.norvotec.norvotec831.utils.ImageViewUtil;

/**
 * 踏查任务：任务内容；未完成时可去反馈，已完成时显示反馈内容和照片、视频
 */
public class StepCheckActivity extends BaseActivity {

    private StepCheck bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_check);
        setTitle("踏查任务");
        bean = getIntent().getParcelableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.step_check_content)).setText(bean.getSurveyContent());
        ((TextView) findViewById(R.id.step_check_info)).setText("发布单位：" + bean.getUnit() + "\n发布人：" + bean.getAname()
                + "\n发布时间：" + bean.getCreatTime() + "\n截止时间：" + bean.getFinishTime());
        // The feedback block shows when the task is complete or some feedback text exists. An
        // incomplete task with feedback reads "未完成".
        if (bean.getTaskCompletion() == 1 || !TextUtils.isEmpty(bean.getSurveyTick())) {
            findViewById(R.id.step_check_feedback_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.step_check_feedback)).setText("反馈时间：" + bean.getEndTime()
                    + "\n完成情况：" + (bean.getTaskCompletion() == 1 ? "完成" : "未完成") + "\n反馈内容：" + bean.getSurveyTick());
            ImageView ivPhoto = findViewById(R.id.step_check_img);
            ImageView ivVideo = findViewById(R.id.step_check_video);
            ImageViewUtil.displayImage(this, bean.getImagePath(), ivPhoto);
            ImageViewUtil.displayVideoThumbnail(this, bean.getVideoPath(), ivVideo);
            ivPhoto.setOnClickListener(v -> startActivity(new Intent(this, PhotoActivity.class).putExtra("path", bean.getImagePath())));
            ivVideo.setOnClickListener(v -> startActivity(new Intent(this, VideoActivity.class).putExtra("path", bean.getVideoPath())));
        }
        // A feedback action is offered only while the task is not complete.
        if (bean.getTaskCompletion() != 1) {
            setRightOption("反馈", v -> startActivityForResult(new Intent(this, StepCheckUploadActivity.class).putExtra("id", bean.getId()), 1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 反馈已提交：回到列表刷新
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The bean shown here is now out of date. The list is told to refresh and this page
            // closes.
            setResult(RESULT_OK);
            finish();
        }
    }
}
