package com.norvotec.norvotec831.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A rounded toggle button for a row of choices: blue filled with white text when checked, white
 * with a blue outline and blue text when not.
 */
public class QQButton extends AppCompatTextView {

    private static final int COLOR_CHECKED = 0xff0F91EE;
    private static final int COLOR_NORMAL = 0xffffffff;

    private final GradientDrawable background = new GradientDrawable();
    private boolean checked;

    public QQButton(@NonNull Context context) {
        this(context, null);
    }

    public QQButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Corners of 16dp; with 6dp top and bottom padding a one-line button reads as a pill.
        background.setCornerRadius(16 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int h = (int) (16 * density);
        int v = (int) (6 * density);
        setPadding(h, v, h, v);
        setClickable(true);
        // Sets the unchecked colours at once, before any caller does.
        setChecked(false);
    }

    /**
     * Clicking does not toggle; the owner calls this for each button in the row.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        background.setColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
        // One dp wide and always blue, so the outline looks the same in both states.
        background.setStroke((int) getResources().getDisplayMetrics().density, COLOR_CHECKED);
        setTextColor(checked ? COLOR_NORMAL : COLOR_CHECKED);
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Lets state_checked selectors in XML follow the checked state too.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, new int[]{android.R.attr.state_checked});
        }
        return state;
    }
}
