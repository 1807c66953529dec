package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.PolicePushBean;

import java.util.List;

/**
 * 责令推送记录：标题、推送时间
 */
public class PolicePushAdapter extends android.widget.BaseAdapter {
    /**
     * Kept by reference. Caller changes appear after notifyDataSetChanged.
     */
    private List<PolicePushBean> list;

    public PolicePushAdapter(List<PolicePushBean> list) {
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
        // The id is the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Shares the item_drug_demand title-and-time layout with RiskAdapter.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_demand, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.drug_demand_item_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.drug_demand_item_time)).setText(list.get(position).getDate());
        return convertView;
    }
}
