/*
 * A bottom-anchored, full-width dialog with three linked wheels that pick a three-level chain of
 * AreasBeanEntity items, where each item's getNextAreas() lists the items of the next level. The
 * constructor inflates the layout, binds the wheels and buttons, then fills the first wheel and
 * preloads the children of its first entry. When a scroll ends on the first or second wheel, the
 * wheels below it are refilled from the chosen item's children. The third wheel is hidden and
 * `last` set to "1" when there is no third level. Both buttons dismiss and then notify the
 * listener, and callers read the chosen items through the getters.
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
import com.norvotec.norvotec831.beans.AreasBeanEntity;

import java.util.ArrayList;
import java.util.List;

/*
 * 省市区选择工具
 */
public class AddressDialog extends Dialog {

    private Context mContext;

    private WheelShengView mWheelShengView;
    private WheelShengView mWheelCityView;
    private WheelShengView mWheelAreaView;
    private View rootView;

    private TextView btSure;
    private TextView btCancel;

    private OnClickDataListener onClickDataListener;

    /**
     * "1" while the current second-level item has no children and the third wheel is hidden, ""
     * otherwise; exposed through getAreaLast.
     */
    private String last = "";

    public AddressDialog(Context context, List<AreasBeanEntity> list) {
        super(context, R.style.DialogStyle);
        this.mContext = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_address_view, null);

        // Must run before setData, which uses the wheel fields bound here.
        initView();

        setContentView(rootView);

        last = "";

        setData(list);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Casts the context to Activity, so show() throws ClassCastException unless the dialog was
        // built with an Activity; the width is set to the display width so the dialog spans the
        // screen.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
    }

    private void initView() {
        mWheelShengView = rootView.findViewById(R.id.mWheelView);
        mWheelCityView = rootView.findViewById(R.id.mWheelCityView);
        mWheelAreaView = rootView.findViewById(R.id.mWheelAreaView);
        btSure = rootView.findViewById(R.id.bt_sure);
        btCancel = rootView.findViewById(R.id.bt_cancel);

        // Neither handler checks for null, so setOnClickDataListener must be called before either
        // button is tapped.
        btSure.setOnClickListener(v -> {
            dismiss();
            onClickDataListener.onSuccess();
        });

        btCancel.setOnClickListener(v -> {
            dismiss();
            onClickDataListener.onDismiss();
        });
    }

    /**
     * A null or empty list leaves every wheel unfilled; the ArrayList casts throw if the caller
     * passes another List type, and this first cast sits outside the try.
     */
    private void setData(List<AreasBeanEntity> list) {
        if (list == null || list.size() <= 0)
            return;
        mWheelShengView.setData((ArrayList<AreasBeanEntity>) list);
        // Preselects the first entry: if it has cities, they fill the second wheel, and the first
        // city's children fill the third. If that city has none, the third wheel is hidden and
        // last becomes "1". If the first entry has no children, both lower wheels are left
        // untouched. Any exception here is swallowed.
        try {
            if (list.get(0) != null && list.get(0).getNextAreas() != null && list.get(0).getNextAreas().size() > 0) {
                mWheelCityView.refreshData((ArrayList<AreasBeanEntity>) list.get(0).getNextAreas());

                if (list.get(0).getNextAreas().get(0) != null && list.get(0).getNextAreas().get(0).getNextAreas() != null
                        && list.get(0).getNextAreas().get(0).getNextAreas().size() > 0) {
                    mWheelAreaView.refreshData((ArrayList<AreasBeanEntity>) list.get(0).getNextAreas().get(0).getNextAreas());
                    mWheelAreaView.setVisibility(View.VISIBLE);
                    last = "";
                } else {
                    mWheelAreaView.setVisibility(View.INVISIBLE);
                    last = "1";
                }
            }
        } catch (Exception e) {
        }
        // If the chosen item has no children nothing is refreshed, so the second and third wheels
        // keep the previous item's lists.
        mWheelShengView.setOnSelectListener(new WheelShengView.OnSelectListener() {

            @Override
            public void endSelect(int index, AreasBeanEntity work) {
                if (work.getNextAreas() != null && work.getNextAreas().size() > 0) {
                    mWheelCityView.refreshData((ArrayList<AreasBeanEntity>) work.getNextAreas());

                    if (work.getNextAreas().get(0) != null && work.getNextAreas().get(0).getNextAreas() != null
                            && work.getNextAreas().get(0).getNextAreas().size() > 0) {
                        mWheelAreaView.refreshData((ArrayList<AreasBeanEntity>) work.getNextAreas().get(0).getNextAreas());
                        mWheelAreaView.setVisibility(View.VISIBLE);
                        last = "";
                    } else {
                        mWheelAreaView.setVisibility(View.INVISIBLE);
                        last = "1";
                    }
                }
            }

            @Override
            public void selecting(int id, AreasBeanEntity text) {

            }
        });
        // Only the third wheel depends on the second, so this listener refreshes just that one.
        mWheelCityView.setOnSelectListener(new WheelShengView.OnSelectListener() {

            @Override
            public void endSelect(int id, AreasBeanEntity work) {
                if (work.getNextAreas() != null && work.getNextAreas().size() > 0) {
                    mWheelAreaView.refreshData((ArrayList<AreasBeanEntity>) work.getNextAreas());
                    mWheelAreaView.setVisibility(View.VISIBLE);
                    last = "";
                } else {
                    mWheelAreaView.setVisibility(View.INVISIBLE);
                    last = "1";
                }
            }

            @Override
            public void selecting(int id, AreasBeanEntity text) {

            }
        });
    }

    /**
     * These getters return a new empty entity instead of null when a wheel has no selection;
     * getArea ignores the hidden state, so check getAreaLast to know whether a third level
     * applies.
     */
    public AreasBeanEntity getSheng() {
        if (mWheelShengView.getWork() == null)
            return new AreasBeanEntity();
        return mWheelShengView.getWork();
    }

    public AreasBeanEntity getCity() {
        if (mWheelCityView.getWork() == null)
            return new AreasBeanEntity();
        return mWheelCityView.getWork();
    }

    public AreasBeanEntity getArea() {
        if (mWheelAreaView.getWork() == null)
            return new AreasBeanEntity();
        return mWheelAreaView.getWork();
    }

    public String getAreaLast() {
        return last;
    }

    public void setOnClickDataListener(OnClickDataListener onClickDataListener) {
        this.onClickDataListener = onClickDataListener;
    }

    /**
     * onSuccess follows the confirm button and onDismiss the cancel button; neither carries data,
     * so the listener reads the result through the getters.
     */
    public interface OnClickDataListener {
        void onSuccess();

        void onDismiss();
    }
}
