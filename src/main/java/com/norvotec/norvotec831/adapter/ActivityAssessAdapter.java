/*
 * Fills a ListView-style adapter from ActivityAssessBean items, showing each item's drug name,
 * creation time and assessment text in three text views. Rows follow the convertView pattern: a
 * new row is inflated with a ViewHolder stored as its tag, and recycled rows reuse that holder.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ActivityAssessBean;

import java.util.ArrayList;

public class ActivityAssessAdapter extends android.widget.BaseAdapter {
    private Context context;
    /**
     * Must be non-null, because getCount and getView read it directly.
     */
    private ArrayList<ActivityAssessBean> list;

    public ActivityAssessAdapter(Context context, ArrayList<ActivityAssessBean> list) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ActivityAssessBean bean = list.get(position);
        // Inflates a row only when there is none to recycle; the holder is attached as the tag so
        // the else branch can get the same views back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activityassess, null);
            holder = new ViewHolder();
            holder.activityassess_item1 = convertView.findViewById(R.id.activityassess_item1);
            holder.activityassess_item2 = convertView.findViewById(R.id.activityassess_item2);
            holder.activityassess_item3 = convertView.findViewById(R.id.activityassess_item3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.activityassess_item1.setText(bean.getFkDrugInfoName());
        holder.activityassess_item2.setText(bean.getCreatTime());
        holder.activityassess_item3.setText(bean.getAssessContext());
        return convertView;
    }

    class ViewHolder {
        TextView activityassess_item1;
        TextView activityassess_item2;
        TextView activityassess_item3;
    }
}
