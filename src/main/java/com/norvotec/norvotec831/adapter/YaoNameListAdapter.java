/*
 * Displays a plain list of strings, one per row in the drug_user_item_name text view. Row taps
 * report the position to onItemClickListener. The layout is inflated with the parent's Context, so
 * the constructor needs only the list.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;

import java.util.List;

/**
 * 描述：药名列表适配器
 */

public class YaoNameListAdapter extends BaseAdapter<YaoNameListAdapter.Holder> {

    /**
     * The list must be non-null because size() and get() are called on it directly. A null element
     * gives an empty TextView, since setText treats null as empty.
     */
    private List<String> list;

    public YaoNameListAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yaoname_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        String name = list.get(position);
        holder.tvTitle.setText(name);

        if (onItemClickListener != null) {
            // The captured position is the one at bind time, so it can be stale if rows move
            // without being rebound.
            holder.view.setOnClickListener((View v) -> onItemClickListener.onClick(position));
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and change when the list order changes.
        return position;
    }


    class Holder extends RecyclerView.ViewHolder {

        View view;
        private TextView tvTitle;

        Holder(View view) {
            super(view);
            this.view = view;
            tvTitle = (TextView) view.findViewById(R.id.drug_user_item_name);
        }
    }

}
