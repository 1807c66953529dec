/*
 * Shows only the names from a UnitEntity list, one per row in the tv_unit text view, and reports
 * row taps by position. Null entries are allowed and display as 无 ("none").
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.UnitEntity;

import java.util.List;

/**
 * 描述：单位名称
 */

public class XieUnitStringAdapter extends BaseAdapter<XieUnitStringAdapter.Holder> {
    /**
     * The list itself must be non-null because getItemCount calls size() directly, but its
     * elements may be null.
     */
    private List<UnitEntity> list;
    private Context context;


    public XieUnitStringAdapter(Context context, List<UnitEntity> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_xie_unit_string, parent, false);
        return new Holder(itemView);
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        UnitEntity unit = list.get(position);
        // Both branches set the text, so a recycled holder never keeps a name from a row it showed
        // earlier.
        if (unit == null) {
            holder.tvTitle.setText("无");

        } else {
            holder.tvTitle.setText(unit.getName());
        }

        // A listener is attached only when one is set; it reports the bound position, not the
        // UnitEntity.
        if (onItemClickListener != null) {
            holder.view.setOnClickListener((View v) -> {
                onItemClickListener.onClick(position);
            });
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids, which change when entries are added or removed.
        return position;
    }


    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView tvTitle;

        public Holder(View view) {
            super(view);
            this.view = view;
            tvTitle = (TextView) view.findViewById(R.id.tv_unit);
        }
    }
}
