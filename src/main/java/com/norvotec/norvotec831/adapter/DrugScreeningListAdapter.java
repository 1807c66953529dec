/*
 * ListView adapter for drug-situation analysis entries, with each row showing the created date
 * formatted by DateUtil.getIntervalForYMD and the place. It uses the holder pattern. The first
 * getView for a row inflates item_drug_demand, caches its two text views in a Holder and stores
 * that Holder as the view's tag. Later calls with the recycled view read the Holder back instead
 * of looking the views up again.
 */
package com.norvotec.norvotec831.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.DrugScreeningBean;
import com.norvotec.norvotec831.utils.DateUtil;

import java.util.List;

/**
 * 毒情研判列表适配器
 */
public class DrugScreeningListAdapter extends android.widget.BaseAdapter {
    private List<DrugScreeningBean> list;
    public DrugScreeningListAdapter(List<DrugScreeningBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_drug_demand,null);
            holder = new Holder();
            holder.tvTime = convertView.findViewById(R.id.drug_demand_item_title);
            holder.tvAddress = convertView.findViewById(R.id.drug_demand_item_content);
            // The else branch casts this tag back, so any recycled view passed in must have been
            // created by this branch.
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        // Both text views are set on every call, so no value from a recycled row is left behind.
        holder.tvTime.setText(DateUtil.getIntervalForYMD(list.get(position).getCreateDate()));
        holder.tvAddress.setText(list.get(position).getPlace());
        return convertView;
    }
    private class Holder {
        TextView tvTime;
        TextView tvAddress;
    }
}
