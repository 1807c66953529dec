/*
 * ListView adapter for per-area statistics. Each row shows the area name and two rates, getUrineLv
 * and getSignLv, turned into percentage text by format. A Holder kept in the row's tag means the
 * three text views are looked up only when the row is first inflated. Recycled rows just get new
 * text.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.StatisticalBean;

import java.text.DecimalFormat;
import java.util.List;

public class DrugUserStatisticalAdapter extends android.widget.BaseAdapter {
    private List<StatisticalBean> list;
    public DrugUserStatisticalAdapter(List<StatisticalBean> list) {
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
            // Passing the parent with attach false keeps the XML root's layout params without
            // adding the row to the list itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_user_statistical, parent, false);
            holder = new Holder();
            holder.unit = convertView.findViewById(R.id.item_statistical_unit);
            holder.probability1 = convertView.findViewById(R.id.item_statistical_probability1);
            holder.probability2 = convertView.findViewById(R.id.item_statistical_probability2);
            convertView.setTag(holder);
        }else {
            // Any recycled view comes from the branch above, so its tag always holds a Holder.
            holder = (Holder) convertView.getTag();
        }

        holder.unit.setText(list.get(position).getAreaName());
        holder.probability1.setText(format(list.get(position).getUrineLv()));
        holder.probability2.setText(format(list.get(position).getSignLv()));
        return convertView;
    }

    /**
     * Treats z as a fraction: it is scaled by 100 and given exactly two decimals plus a percent
     * sign, so 0.1234 gives "12.34%", 0 gives "0.00%" and 1 gives "100.00%". The integer part has
     * no digit limit and shows at least one digit. The decimal separator follows the default
     * locale's symbols.
     */
    private String format(double z) {
        // A new formatter is built on each call, so no formatter state is shared between calls.
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(z * 100) +"%";
    }


    private class Holder {
        TextView unit;
        TextView probability1;
        TextView probability2;
    }
}
