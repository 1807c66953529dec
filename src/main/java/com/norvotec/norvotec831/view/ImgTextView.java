/*
 * Compound tile that inflates a layout with an image, a title and a number. The attribute
 * constructor fills the title from attribute index 3 and the image from index 0, while setTextNum
 * updates the number.
 */
package com.norvotec.norvotec831.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvotec.norvotec831.R;

public class ImgTextView extends RelativeLayout {

    private ImageView mIvImg;
    private TextView mTvTitle;
    private TextView mTvNum;


    public ImgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The child views must exist before the attributes are applied to them.
        initViews(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgTextView);
        String title = typedArray.getString(3);

        mTvTitle.setText(title);
        // A missing attribute yields resource id 0.
        int imgId = typedArray.getResourceId(0, 0);
        mIvImg.setImageResource(imgId);
    }

    public ImgTextView(Context context) {
        super(context);
        // Without attributes, the title and image keep whatever the inflated layout defines.
        initViews(context);

    }

    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.item_daiban_shi_xiang, this);
        mIvImg = view.findViewById(R.id.iv_img);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvNum = view.findViewById(R.id.tv_num);
    }

    public void setTextNum(String num) {
        // Null or empty input is ignored, so the previously shown number remains.
        if (!TextUtils.isEmpty(num)) {
            mTvNum.setText(num);
        }
    }
}
