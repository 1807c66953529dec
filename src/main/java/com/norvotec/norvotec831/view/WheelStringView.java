package com.norvotec.norvotec831.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 文字选择滚轮 (BaseStringDialog).
 */
public class WheelStringView extends WheelBaseView<String> {

    public WheelStringView(Context context) {
        this(context, null);
    }

    public WheelStringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getItemText(String item) {
        // A null string is drawn as empty text.
        return item;
    }

    public void setData(ArrayList<String> list) {
        setItems(list);
    }

    /**
     * The selected text, or null while the wheel is empty.
     */
    public String getWork() {
        return getSelectedItem();
    }

    /**
     * This is 0 both for the first row and for an empty wheel. Use getWork() to tell the two
     * apart.
     */
    public int getSelected() {
        return getSelectedIndex();
    }
}
