/*
 * Shows drug-treatment records in the shared leave-item layout, with the status view of that
 * layout hidden. Each row has a title built from the person's name, the record date, and a
 * three-line block with unit, area and medicine.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.TreatmentBean;

import java.util.ArrayList;

public class TreatmentAdapter extends BaseAdapter<TreatmentAdapter.ViewHolder> {
    private ArrayList<TreatmentBean> list;

    public TreatmentAdapter(ArrayList<TreatmentBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_leave, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        TreatmentBean bean = list.get(i);
        // The title is the name followed by "的药物治疗" (drug treatment).
        viewHolder.item1.setText(new StringBuilder(bean.getFkDrugInfoName()).append("的药物治疗"));
        viewHolder.item2.setText(bean.getTableDate());
        // setText starts the detail block and the two append calls add the area and medicine lines
        // after it, so this order must be kept; each appended label begins with a newline.
        viewHolder.item3.setText(new StringBuilder("治疗单位：").append(bean.getUnit()));
        viewHolder.item3.append(new StringBuilder("\n治疗地区：").append(bean.getAddr()));
        viewHolder.item3.append(new StringBuilder("\n药物：").append(bean.getMedicine()));

        // onItemClickListener comes from BaseAdapter and is checked at bind time, so it has to be
        // set before rows are bound for them to respond to taps.
        if (onItemClickListener != null) {
            viewHolder.view.setOnClickListener(v -> onItemClickListener.onClick(i));
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null here, since it is read without a check.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView item1;
        TextView item2;
        TextView item3;
        TextView item6;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            item1 = view.findViewById(R.id.leave_item_title);
            item2 = view.findViewById(R.id.leave_item_time);
            item3 = view.findViewById(R.id.leave_item_time1);
            item6 = view.findViewById(R.id.leave_item_state);
            // The status view of the shared layout is hidden for every treatment row.
            item6.setVisibility(View.GONE);
        }
    }
}
