/*
 * Feeds a list widget with one row per VisitBean from the caller's list, using the sign-item row
 * layout. getView inflates a row only when no recycled view is passed in. It caches the row's text
 * views in a ViewHolder stored as the view's tag, then fills in the drug-info name, visit time and
 * visit place on every call. The adapter holds the caller's list directly, so the count and items
 * reflect that list's current contents.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.VisitBean;

import java.util.ArrayList;

public class VisitAdapter extends android.widget.BaseAdapter {

    private Context context;
    private ArrayList<VisitBean> list;

    public VisitAdapter(Context context,
                        ArrayList<VisitBean> list) {
        this.context = context;
        this.list= list;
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
        VisitBean bean = list.get(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign, parent, false);
            holder = new ViewHolder();
            holder.visit_item1 = convertView.findViewById(R.id.sign_item1);
            holder.visit_item2 = convertView.findViewById(R.id.sign_item2);
            holder.visit_item3 = convertView.findViewById(R.id.sign_item3);
            holder.visit_item4 = convertView.findViewById(R.id.sign_item4);
            // The third text view is hidden once, when the row is inflated; nothing later makes it
            // visible, so recycled rows keep it hidden too.
            holder.visit_item3.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        }else {
            // A recycled row comes back with the holder set at inflation, so no view lookup is
            // repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.visit_item1.setText(bean.getDrugInfoName());
        holder.visit_item2.setText(bean.getVisitsTime());
        holder.visit_item4.setText(bean.getVisitsPlace());
        return convertView;
    }
    
    private class ViewHolder{
        TextView visit_item1;
        TextView visit_item2;
        TextView visit_item3;
        TextView visit_item4;
    }
}
