package com.norvotec.norvotec831.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表：条目里的输入框获得焦点时不滚动列表
 */
public class FocusNoLayoutManager extends LinearLayoutManager {

    public FocusNoLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean onRequestChildFocus(@NonNull RecyclerView parent, @NonNull RecyclerView.State state,
                                       @NonNull View child, @Nullable View focused) {
        // 返回 true 表示已处理，RecyclerView 不再把获得焦点的条目滚进可见区域
        return true;
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child,
                                                 @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }
}
