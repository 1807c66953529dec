package com.norvotec.norvotec831.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norvotec.norvotec831.beans.AreasBeanEntity;

import java.util.ArrayList;

/**
 * 省市区滚轮 (AddressDialog): one level of the area tree, showing each area's name.
 */
public class WheelShengView extends WheelBaseView<AreasBeanEntity> {

    private OnSelectListener onSelectListener;

    public WheelShengView(Context context) {
        this(context, null);
    }

    public WheelShengView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getItemText(AreasBeanEntity item) {
        // Items must be non-null. A null area name is drawn as empty text.
        return item.getArea();
    }

    public void setData(ArrayList<AreasBeanEntity> list) {
        setItems(list);
    }

    /**
     * Puts in the areas under a new choice on the wheel above; the first one is selected and no
     * listener is called.
     */
    public void refreshData(ArrayList<AreasBeanEntity> list) {
        setItems(list);
    }

    /**
     * The selected area, or null while the wheel is empty.
     */
    public AreasBeanEntity getWork() {
        return getSelectedItem();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onSelecting(int index) {
        if (onSelectListener != null) {
            // The index always lies within mData, because setScrollOffset clamps to the last row
            // and empty wheels take no touches.
            onSelectListener.selecting(index, mData.get(index));
        }
    }

    @Override
    protected void onEndSelect(int index) {
        // A rest at an index beyond the current rows is not reported.
        if (onSelectListener != null && index < mData.size()) {
            onSelectListener.endSelect(index, mData.get(index));
        }
    }

    /**
     * selecting may fire many times during one drag or fling, once for each row passing the
     * middle. endSelect fires once when the wheel rests.
     */
    public interface OnSelectListener {
        void endSelect(int index, AreasBeanEntity work);

        void selecting(int index, AreasBeanEntity work);
    }
}
