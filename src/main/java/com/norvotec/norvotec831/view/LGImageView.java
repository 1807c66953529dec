/*
 * Image view whose height follows the drawable's aspect ratio for the width it is given, falling
 * back to normal measuring when no drawable is set.
 */
package com.norvotec.norvotec831.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class LGImageView extends AppCompatImageView {

    public LGImageView(@NonNull Context context) {
        super(context);
    }

    public LGImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable dt = getDrawable();
        if (dt != null) {
            // Only the width spec's size is used. The height spec is ignored when a drawable is
            // present.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounded up. For example, a 300 x 150 drawable at width 601 gives ceil(300.5) = 301.
            int height = (int) Math.ceil((float) width * (float) dt.getIntrinsicHeight() /
                    (float) dt.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
