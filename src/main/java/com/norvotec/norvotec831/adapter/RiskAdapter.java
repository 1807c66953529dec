package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.RiskBen;
import com.norvotec.norvotec831.utils.DateUtil;

import java.util.List;

/**
 * 风险提示列表：名称、下发时间
 */
public class RiskAdapter extends android.widget.BaseAdapter {
    /**
     * Kept by reference. Caller changes appear after notifyDataSetChanged.
     */
    private List<RiskBen> list;

    public RiskAdapter(List<RiskBen> list) {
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
        // The id is just the position, so it is not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Shares the item_drug_demand title-and-time layout with PolicePushAdapter.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_demand, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.drug_demand_item_title)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.drug_demand_item_time)).setText(DateUtil.getIntervalForYMD(list.get(position).getSendTime()));
        return convertView;
    }
}
