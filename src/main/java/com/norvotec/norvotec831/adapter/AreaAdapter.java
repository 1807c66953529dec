package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.beans.AreaBean;

import java.util.List;

/**
 * 区划列表（ListView / 对话框）：每行显示区划名称。
 */
public class AreaAdapter extends android.widget.BaseAdapter {

    /**
     * Kept by reference. Changes to the caller's list show after notifyDataSetChanged.
     */
    private final List<AreaBean> list;

    public AreaAdapter(List<AreaBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the area id, not the position, so click callbacks' id argument carries
        // the area id.
        return list.get(position).getAreaid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which the cast below depends on.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getArea());
        return convertView;
    }
}
