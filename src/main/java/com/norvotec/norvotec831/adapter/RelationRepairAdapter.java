package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.TestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 关系修复题目的选项
 */
public class RelationRepairAdapter extends android.widget.BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before setList is called.
     */
    private List<TestBean.Bean> list = new ArrayList<>();

    /**
     * Replaces the reference without notifying, so call notifyDataSetChanged afterwards. The list
     * must not be null.
     */
    public void setList(List<TestBean.Bean> list) {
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
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation_repair, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.relation_repair_item)).setText(list.get(position).getContent());
        return convertView;
    }
}
