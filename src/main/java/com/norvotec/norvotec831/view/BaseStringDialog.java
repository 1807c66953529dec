/*
 * A bottom-anchored, full-width dialog with one wheel of strings. The constructor inflates the
 * layout, binds the wheel and buttons, and fills the wheel only when the list is non-empty.
 * Confirm and cancel both dismiss and then call the listener, after which getWork gives the chosen
 * text and getIndex its position.
 */
package com.norvotec.norvotec831.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvotec.norvotec831.R;

import java.util.ArrayList;

/*
 * 工作选择工具
 */
public class BaseStringDialog extends Dialog {

    private Context mContext;
    private WheelStringView mWheelView;
    private View rootView;

    private TextView btSure;
    private TextView btCancel;

    private OnClickDataListener onClickDataListener;

    public BaseStringDialog(Context context, ArrayList<String> list) {
        super(context, R.style.DialogStyle);
        this.mContext = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_string_view, null);

        initView();

        setContentView(rootView);

        setData(list);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The context is cast to Activity here, so the dialog must be created with an Activity or
        // show() throws ClassCastException.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
    }

    private void initView() {
        mWheelView = rootView.findViewById(R.id.mWheelView);
        btSure = rootView.findViewById(R.id.bt_sure);
        btCancel = rootView.findViewById(R.id.bt_cancel);

        // Dismisses before notifying; the listener has no null check, so it must be set before a
        // tap.
        btSure.setOnClickListener(v -> {
            this.dismiss();
            onClickDataListener.onSuccess();
        });

        btCancel.setOnClickListener(v -> {
            this.dismiss();
            onClickDataListener.onDismiss();
        });
    }

    private void setData(ArrayList<String> list) {
        // A null or empty list leaves the wheel without data instead of passing it on.
        if (list != null && list.size() > 0) {
            mWheelView.setData(list);
        }
    }

    /**
     * Returns an empty string rather than null when the wheel has no selection.
     */
    public String getWork() {
        if (mWheelView.getWork() == null)
            return new String();
        return mWheelView.getWork();
    }

    /**
     * Passed straight from the wheel, with no fallback when nothing has been selected.
     */
    public int getIndex() {
        return mWheelView.getSelected();
    }

    public void setOnClickDataListener(OnClickDataListener onClickDataListener) {
        this.onClickDataListener = onClickDataListener;
    }

    public interface OnClickDataListener {
        void onSuccess();

        void onDismiss();
    }
}
