/*
 * Row that shows an icon, a title and a marker text inflated from a layout, laid out horizontally
 * and centred vertically. The title can be padded to a fixed character width with stretched
 * ideographic spaces, like the input field's title but without a colon.
 */
package com.norvotec.norvotec831.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.norvotec.norvotec831.R;

public class JDMarkLayout extends LinearLayout {
    TextView textStart;

    public JDMarkLayout(Context context) {
        this(context, null);
    }


    public JDMarkLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDMarkLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 3 is the title, 1 is the icon, 2 is the marker colour (with a default orange-red),
        // and 0 is the padding width.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JDMarkLayout);
        String title = ta.getString(3);
        int drawableId = ta.getResourceId(1,0);
        int titleColor = ta.getColor(2,0xFFFF3D00);
        int justifyStringNum = ta.getInteger(0,0);

        ta.recycle();
        // Inflated without a parent, so the root's XML layout params are dropped and addView
        // applies default LinearLayout params.
        View view = inflate(this.getContext(),R.layout.view_mark, null);
        AppCompatImageView icon = view.findViewById(R.id.mark_icon);
        icon.setImageResource(drawableId);
        TextView titleText = view.findViewById(R.id.mark_title);
        titleText.setText(justifyString(title,justifyStringNum));
        textStart = view.findViewById(R.id.mark_star);
        // The colour attribute is applied to the marker text, not to the title.
        textStart.setTextColor(titleColor);
        this.addView(view);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    private SpannableStringBuilder justifyString(String source, int maxLength) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (TextUtils.isEmpty(source)) {
            return ssb;
        }
        char[] charArray = source.toCharArray();
        // Gaps are widened so the title spans maxLength characters. For example, 3 characters with
        // maxLength 5 give v = 2 / 2 = 1.0, one normal-width space per gap.
        if (charArray.length < maxLength && charArray.length != 1) {
            int d = maxLength - charArray.length;
            int c = charArray.length - 1;
            float v = (float) d / (float) c;
            int length = charArray.length;
            for (int i = 0; i < length; i++) {
                ssb.append(charArray[i]);
                if (i != c) {
                    SpannableString fillChar = new SpannableString("　");
                    ScaleXSpan span = new ScaleXSpan(v);
                    fillChar.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(fillChar);
                }
            }
        } else {
            ssb.append(source);
        }
        return ssb;
    }

    /**
     * The value goes straight to setTextColor, so it must be a colour int, not a resource id.
     */
    public void setStarColor(int colorId){
        if(textStart != null){
            textStart.setTextColor(colorId);
        }
    }

}
