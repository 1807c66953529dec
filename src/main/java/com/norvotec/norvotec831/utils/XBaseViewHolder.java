package com.norvotec.norvotec831.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存：找到的控件存在条目视图的 tag 里，复用条目时不再查找
 */
public class XBaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be free for this cache; any other tag object throws
        // ClassCastException here.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
