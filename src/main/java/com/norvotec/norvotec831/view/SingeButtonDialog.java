package com.norvotec.norvotec831.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.utils.DensityUtil;

/**
 * 单按钮提示框
 * A notice with a title, a message and one button. The button closes the dialog and then calls the
 * listener; back and outside taps do not close it.
 */
public class SingeButtonDialog extends Dialog {

    private final Context mContext;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView btButton;

    private OnButtonListener listener;

    public SingeButtonDialog(Context context) {
        super(context, R.style.DialogStyle);
        // Kept for the screen width in show.
        this.mContext = context;

        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xffffffff);
        bg.setCornerRadius(DensityUtil.dp2px(getContext(), 8));
        rootView.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(0xff333333);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), 18), DensityUtil.dp2px(getContext(), 16), 0);
        // Hidden until setTitle gets a non-empty title.
        tvTitle.setVisibility(View.GONE);
        rootView.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(0xff666666);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), 18));
        rootView.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        // A 1px rule between the message and the button.
        rootView.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        btButton = new TextView(context);
        // Shown unless setButtonTitle changes it.
        btButton.setText("确定");
        btButton.setTextColor(0xff0F91EE);
        btButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btButton.setGravity(Gravity.CENTER);
        btButton.setPadding(0, DensityUtil.dp2px(getContext(), 12), 0, DensityUtil.dp2px(getContext(), 12));
        btButton.setOnClickListener(v -> {
            // The dialog is closed before the listener runs; with no listener the button only
            // closes it.
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
        rootView.addView(btButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(rootView);
        if (getWindow() != null) {
            // The rounded panel draws its own background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back and outside taps are ignored, so the button is the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Setters return the dialog so calls can be chained before show.
     */
    public SingeButtonDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public SingeButtonDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public SingeButtonDialog setButtonTitle(String buttonTitle) {
        btButton.setText(buttonTitle);
        return this;
    }

    public SingeButtonDialog setListener(OnButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Four fifths of the screen width, centred.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Worked out on every show from the current screen, e.g. 1080px wide gives 864px.
            p.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            dialogWindow.setAttributes(p);
        }
    }

    public interface OnButtonListener {
        void onClick();
    }
}
