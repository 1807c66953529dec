/*
 * Lists UnitEntity units, one row each, showing the unit name followed by its completion time in
 * parentheses. A row tap reports the position to the inherited onItemClickListener. This adapter
 * has no load-more call, so the caller supplies the whole list at once.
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

public class XieUnitAdapter extends BaseAdapter<XieUnitAdapter.Holder> {
    /**
     * Must be non-null, since getItemCount and onBindViewHolder use it without a check. Elements
     * must be non-null too.
     */
    private List<UnitEntity> list;
    private Context context;


    public XieUnitAdapter(Context context, List<UnitEntity> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_xie_unit, parent, false);
        return new Holder(itemView);
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        UnitEntity unit = list.get(position);
        // For example, name "Unit A" and time "T" give "Unit A(T)". A null completion time shows
        // as "Unit A(null)" because of string concatenation.
        holder.tvTitle.setText(unit.getName() + "(" + unit.getCompleteTime() + ")");

        // The position is fixed when the row is bound, so a tap reports the index the row had at
        // that moment.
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
        // Ids equal positions and are not stable across list changes.
        return position;
    }


    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView tvTitle, mTvName;


        public Holder(View view) {
            super(view);
            this.view = view;
            tvTitle = (TextView) view.findViewById(R.id.tv_unit);
        }
    }
}
