/*
 * Backs a plain ListView of serious violations, showing each entry's name and time, plus a status
 * label chosen by whether its deal content is empty. Each row keeps a Holder in its view tag, so
 * findViewById runs only when a row is first inflated and reused rows skip it.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.SeriousViolationBean;

import java.util.List;

public class SeriousViolationAdapter extends android.widget.BaseAdapter {
    private List<SeriousViolationBean> list;

    public SeriousViolationAdapter(List<SeriousViolationBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null list throws here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers read items from the list they passed in
        // rather than through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        Holder holder;
        // A null convertView means no reusable row, so one is inflated and its views are cached in
        // the tag.
        if (rootView == null) {
            holder = new Holder();
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_demand, parent, false);
            holder.content = rootView.findViewById(R.id.drug_demand_item_content);
            holder.title = rootView.findViewById(R.id.drug_demand_item_title);
            holder.status = rootView.findViewById(R.id.drug_demand_item_state);
            // Made visible once, when the row is created; reused rows keep it visible.
            holder.status.setVisibility(View.VISIBLE);
            rootView.setTag(holder);
        } else {
            holder = (Holder) rootView.getTag();
        }

        holder.title.setText(list.get(position).getDrugInfoName());
        holder.content.setText(list.get(position).getViolationTime());
        // getDrugDeal() and its content must be non-null. Only an exact empty string counts as
        // unprocessed, so " " is shown as processed.
        if (list.get(position).getDrugDeal().getContent().equals("")) {
            holder.status.setText("未处理");
            // ARGB colours: alpha 0xCC is about 80% opaque black, while 0x80 (about 50%) makes
            // processed entries look dimmer.
            holder.status.setTextColor(0xCC000000);//未处理
        } else {
            holder.status.setText("已处理");
            holder.status.setTextColor(0x80000000);//已处理
        }
        return rootView;
    }

    private class Holder {
        TextView title, content, status;
    }
}
