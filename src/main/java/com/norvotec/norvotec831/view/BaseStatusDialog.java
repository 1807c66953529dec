/*
 * A bottom-anchored, full-width dialog with one WheelView for choosing a StatusEntity from the
 * list given to the constructor. The constructor inflates the layout, binds the wheel and buttons,
 * and then hands the list to the wheel. Confirm and cancel both dismiss the dialog and then call
 * the matching listener method, after which getStatusEntity returns the chosen item.
 */
package com.norvotec.norvotec831.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.StatusEntity;

import java.util.ArrayList;

public class BaseStatusDialog extends Dialog {

    /**
     * Typed as Activity so show() can call getWindowManager without a cast.
     */
    private final Activity mContext;
    protected WheelView mWheelView;
    private final View rootView;

    private TextView btSure;
    private TextView btCancel;

    private OnClickDataListener onClickDataListener;

    public BaseStatusDialog(Activity context, ArrayList<StatusEntity> list) {
        super(context, R.style.DialogStyle);
        this.mContext = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_area_roll, null);

        initView();

        setContentView(rootView);

        setData(list);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = mContext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
    }

    private void setData(ArrayList<StatusEntity> list) {
        // The list goes to the wheel with no null or empty check; how those cases behave is left
        // to WheelView.
        mWheelView.setData(list);
    }

    /**
     * Returns a new empty StatusEntity rather than null when nothing is selected.
     */
    public StatusEntity getStatusEntity() {
        if (mWheelView.getAreaProv() == null)
            return new StatusEntity();
        return mWheelView.getAreaProv();
    }

    private void initView() {
        mWheelView = rootView.findViewById(R.id.mWheelView);
        btSure = rootView.findViewById(R.id.bt_sure);
        btCancel = rootView.findViewById(R.id.bt_cancel);

        // The listener is called without a null check, so it must be set before the buttons are
        // used.
        btSure.setOnClickListener(v -> {
            this.dismiss();
            onClickDataListener.onSuccess();
        });

        btCancel.setOnClickListener(v -> {
            this.dismiss();
            onClickDataListener.onDismiss();
        });
    }

    public void setOnClickDataListener(OnClickDataListener onClickDataListener) {
        this.onClickDataListener = onClickDataListener;
    }

    public interface OnClickDataListener {
        void onSuccess();

        void onDismiss();
    }

    public interface OnResult {
        void onSuccess(ArrayList<String> result);
    }
}
