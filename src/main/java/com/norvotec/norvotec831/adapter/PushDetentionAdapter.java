/*
 * ListView adapter that shows each PushDetentionBean as a name, an upload time and a coloured
 * review state, reusing the item_drug_demand layout. getView uses the convertView-and-tag holder
 * pattern: a new row is inflated and its views looked up once, and recycled rows fetch that holder
 * from their tag. getItem returns null, so callers must read items from the list passed to the
 * constructor.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.PushDetentionBean;

import java.util.List;

public class PushDetentionAdapter extends android.widget.BaseAdapter {
    private List<PushDetentionBean> list;

    public PushDetentionAdapter(List<PushDetentionBean> list) {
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
        // Row ids are just positions, so they change whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            holder=new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_demand, parent, false);
            holder.content=convertView.findViewById(R.id.drug_demand_item_title);
            holder.date=convertView.findViewById(R.id.drug_demand_item_content);
            holder.state=convertView.findViewById(R.id.drug_demand_item_state);
            // Made visible once, when the row is built, and recycled rows keep that visibility.
            holder.state.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        holder.content.setText(list.get(position).getName());
        holder.date.setText(list.get(position).getPoliceUploadtime());
        // jlstate 1 means approved, and outDetention then splits it: "1" shows already released
        // (已出所), anything else shows approved, both in green. A value of 2 shows rejected in red,
        // and every other value, including 0, falls to pending in orange.
        switch (list.get(position).getJlstate()){
            case 1://审核通过
                if (list.get(position).getOutDetention().equals("1")){
                    holder.state.setText("已出所");
                }else{
                    holder.state.setText("审核通过");
                }
                holder.state.setTextColor(0xff00ff00);
                break;
            case 2://审核失败
                holder.state.setText("审核失败");
                holder.state.setTextColor(0xffff0000);
                break;
            default://0//审核中  其他
                holder.state.setText("审核中");
                holder.state.setTextColor(0xffff9500);
                break;
        }
        return convertView;
    }

    private class Holder {
        TextView content, date, state;
    }
}
