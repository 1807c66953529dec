package com.norvotec.norvotec831.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MediaPagerAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.UrineBean;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 尿检详情："urineBean" 为尿检记录。审核中的记录，社工可立即审核（AuditActivity），
 * 本人可修改（UrineActivity type 1）；审核或修改成功后返回 RESULT_OK，列表刷新。
 */
public class UrineDesActivity extends BaseActivity {

    /**
     * Indexed by testType - 1, so 1 is "尿液检测" and 5 is "瞳孔检测".
     */
    private final String[] detectStyles = {"尿液检测", "唾液检测", "血液检测", "毛发检测", "瞳孔检测"};
    private final String[] detectTypes = {"正常检测", "抽查检测"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine_des);
        setTitle("尿检详情");
        UrineBean bean = getIntent().getParcelableExtra("urineBean");
        // Without a record the screen keeps the layout's defaults and no button handlers are set.
        if (bean == null) {
            return;
        }
        ((TextView) findViewById(R.id.urine_name)).setText(bean.getId());
        TextView tvState = findViewById(R.id.urine_state);
        ImageView ivState = findViewById(R.id.urine_state_icon);
        // 审核状态 0 审核中，1 审核通过，2 审核未通过
        switch (bean.getState()) {
            case "1":
                tvState.setText("审核通过");
                tvState.setTextColor(0xFF1EA68A);
                ivState.setImageResource(R.drawable.approve_1);
                break;
            case "2":
                tvState.setText("审核未通过");
                tvState.setTextColor(0xFFFF1744);
                ivState.setImageResource(R.drawable.approve_2);
                break;
            default:
                tvState.setText("审核中");
                tvState.setTextColor(0xFFFF9800);
                ivState.setImageResource(R.drawable.approve_3);
                break;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, "检测时间：", bean.getTestTime());
        // A testType outside 1..5 falls back to 1. For example, 0 or 7 both show "尿液检测".
        int style = bean.getTestType() < 1 || bean.getTestType() > detectStyles.length ? 1 : bean.getTestType();
        append(builder, "检测方式：", detectStyles[style - 1]);
        // Only type2 == 1 is a spot check. Every other value shows as a normal check.
        append(builder, "检测类型：", detectTypes[bean.getType2() == 1 ? 1 : 0]);
        // Only 1 is positive. Any other value, including unset, shows as negative.
        append(builder, "检测结果：", bean.getUrineResult() == 1 ? "阳性" : "阴性");
        append(builder, "检测地点：", bean.getUrinePlace());
        append(builder, "检测人：", bean.getFkProfessionalId());
        append(builder, "记录时间：", bean.getUrineTime());
        // The reviewer line appears only once the state is no longer "0".
        if (!bean.getState().equals("0")) {
            append(builder, "审核人：", bean.getHelpProfessionalName());
        }
        // The comment goes last, with the same key width of 6, and gets no trailing blank line.
        TextUtil.justifyString(builder, "审核意见：", 6, 0x66000000);
        TextUtil.justifyString(builder, bean.getUrineCause(), 0, 0xCC000000);
        ((TextView) findViewById(R.id.urine_content)).setText(builder);

        showMedia(bean);

        TextView btOk = findViewById(R.id.urine_ok);
        // The button is hidden first and shown only for records still in review.
        btOk.setVisibility(View.GONE);
        if (bean.getState().equals("0")) {
            btOk.setVisibility(View.VISIBLE);
            // User type "1" gets the audit screen. Every other type gets the edit screen,
            // UrineActivity with type 1.
            if (SPUtil.getType().equals("1")) {
                btOk.setText("立即审核");
                // Request code 1 must match the check in onActivityResult.
                btOk.setOnClickListener(v -> startActivityForResult(
                        new Intent(this, AuditActivity.class).putExtra("urineBean", bean), 1));
            } else {
                btOk.setText("修改");
                btOk.setOnClickListener(v -> startActivityForResult(
                        new Intent(this, UrineActivity.class).putExtra("type", 1).putExtra("urineBean", bean), 1));
            }
        }
    }

    /**
     * Adds one entry: the key justified to width 6 in the faint colour, then the value in the dark
     * colour, then a blank line before the next entry.
     */
    private void append(SpannableStringBuilder builder, String key, String value) {
        TextUtil.justifyString(builder, key, 6, 0x66000000);
        TextUtil.justifyString(builder, value, 0, 0xCC000000);
        builder.append("\n\n");
    }

    /**
     * 照片、视频、附件，没有上传的不显示
     */
    private void showMedia(UrineBean bean) {
        List<String> media = new ArrayList<>();
        for (String path : new String[]{bean.getUrineImage(), bean.getUrineVideo(), bean.getAnnex()}) {
            // Strings of 10 characters or fewer, including empty ones, count as not uploaded.
            if (path != null && path.length() > 10) {
                media.add(path);
            }
        }
        ViewPager2 pager2 = findViewById(R.id.urine_ll);
        if (media.isEmpty()) {
            pager2.setVisibility(View.GONE);
            return;
        }
        TextView tvPosition = findViewById(R.id.urine_position);
        pager2.setAdapter(new MediaPagerAdapter(media));
        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages are 0-based, so the first of three shows "1/3".
                tvPosition.setText((position + 1) + "/" + media.size());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes RESULT_OK on so the calling list reloads, and closes because this record has
        // changed.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
