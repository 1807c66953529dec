package com.norvotec.norvotec831.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvotec.norvotec831.utils.DensityUtil;

/**
 * A count tile of the warning page: an icon (android:src), the count and a title (android:text)
 * below it.
 */
public class TextImgView extends LinearLayout {

    // Sorted by attribute id, as obtainStyledAttributes requires.
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final TextView mTvNum;

    public TextImgView(Context context) {
        this(context, null);
    }

    public TextImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(getContext(), 8);
        setPadding(padding, padding, padding, padding);

        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        // Index 0 is src and 1 is text, in ATTRS order; 0 means no icon was given.
        int imgId = ta.getResourceId(0, 0);
        CharSequence title = ta.getText(1);
        // Recycled once both values are read; the array must not be used after this.
        ta.recycle();

        ImageView mIvImg = new ImageView(context);
        if (imgId != 0) {
            mIvImg.setImageResource(imgId);
        } else {
            // Gone rather than empty, so the count moves up to the top.
            mIvImg.setVisibility(GONE);
        }
        // The icon is always 36dp square, whatever the image size.
        addView(mIvImg, new LayoutParams(DensityUtil.dp2px(getContext(), 36), DensityUtil.dp2px(getContext(), 36)));

        mTvNum = new TextView(context);
        // Every tile shows 0 until setTextNum is called.
        mTvNum.setText("0");
        mTvNum.setTextColor(0xFFFF3D00);
        mTvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTvNum.setTypeface(Typeface.DEFAULT_BOLD);
        mTvNum.setPadding(0, DensityUtil.dp2px(getContext(), 4), 0, 0);
        addView(mTvNum, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView mTvTitle = new TextView(context);
        // Without android:text the title stays empty.
        mTvTitle.setText(title);
        mTvTitle.setTextColor(0xff333333);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextNum(String num) {
        // A missing count shows as 0.
        mTvNum.setText(TextUtils.isEmpty(num) ? "0" : num);
    }
}
