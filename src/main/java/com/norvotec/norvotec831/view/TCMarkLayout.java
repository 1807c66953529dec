package com.norvotec.norvotec831.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvotec.norvotec831.utils.DensityUtil;

/**
 * A required field row of the survey forms: a red star followed by the label and input given as
 * children in the layout. The form marks a missing answer by giving the row a red background.
 */
public class TCMarkLayout extends LinearLayout {

    public TCMarkLayout(Context context) {
        this(context, null);
    }

    public TCMarkLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Keeps the star level with a label of any height.
        setGravity(Gravity.CENTER_VERTICAL);
        // Added before the inflater adds the children from XML, so the star stays first.
        TextView star = new TextView(context);
        star.setText("*");
        star.setTextColor(0xFFFF3D00);
        star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = DensityUtil.dp2px(context, 4);
        star.setPadding(0, 0, padding, 0);
        // The star is always child 0; code that counts or indexes children must allow for it.
        addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
