/*
 * Feeds a ListView from AssessmentBean items, showing a labeled name as the title, a formatted
 * creation date, and a labeled address in the drug-demand row layout. Views are recycled through a
 * Holder stored as the row's tag.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.AssessmentBean;
import com.norvotec.norvotec831.utils.DateUtil;

import java.util.List;

public class AssessmentAdapter extends android.widget.BaseAdapter {

    /**
     * Must be non-null, because getCount and getView read it directly.
     */
    private List<AssessmentBean> list;

    public AssessmentAdapter(List<AssessmentBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A new row is inflated against the parent without being attached to it, and its holder is
        // saved as the tag for later reuse.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drug_demand, viewGroup, false);
            holder.title = view.findViewById(R.id.drug_demand_item_title);
            holder.date = view.findViewById(R.id.drug_demand_item_time);
            holder.content = view.findViewById(R.id.drug_demand_item_content);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        StringBuffer buffer_title = new StringBuffer();
        buffer_title.append("取证对象：").append(list.get(i).getName());
        holder.title.setText(buffer_title.toString());
        holder.date.setText(DateUtil.getIntervalForYMD(list.get(i).getCreateDate()));
        StringBuffer buffer = new StringBuffer();
        buffer.append("取证地址：").append(list.get(i).getAddress());
        holder.content.setText(buffer.toString());

        return view;
    }

    private class Holder {
        TextView title;
        TextView date;
        TextView content;
    }
}
