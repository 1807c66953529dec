package com.norvotec.norvotec831.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norvotec.norvotec831.beans.StatusEntity;

import java.util.ArrayList;

/**
 * 状态选择滚轮 (BaseStatusDialog): shows each StatusEntity's name.
 */
public class WheelView extends WheelBaseView<StatusEntity> {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getItemText(StatusEntity item) {
        // Items must be non-null. A null name is drawn as empty text.
        return item.getName();
    }

    /**
     * A null list empties the wheel. Otherwise the first row becomes selected.
     */
    public void setData(ArrayList<StatusEntity> list) {
        setItems(list);
    }

    /**
     * The selected entity, or null while the wheel is empty.
     */
    public StatusEntity getAreaProv() {
        return getSelectedItem();
    }
}
