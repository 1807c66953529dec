/*
 * Shows drug-use statistics per person in the leave-entry row layout: the drug name as the title
 * and a two-line detail with the count and ID number. The holder hides that layout's time and
 * state views. Taps go to the inherited click listener, and binding the last row calls the
 * inherited load-more listener.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.RTStatistical;

import java.util.List;

/**
 * 戒毒人员吸毒统计
 */
public class RehabilitationTerminalAdapter extends BaseAdapter<RehabilitationTerminalAdapter.ViewHolder> {

    private List<RTStatistical> list;

    public RehabilitationTerminalAdapter(List<RTStatistical> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the leave item layout, so the holder below hides the two views this list doesn't
        // use.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        RTStatistical rtStatistical = list.get(position);
        viewHolder.item1.setText(rtStatistical.getDrugName());
        // setText followed by append rebuilds the text from scratch on each bind. For example, 3
        // times and ID X show "次数：3", then "身份证：X" on the next line.
        viewHolder.item3.setText("次数：" + rtStatistical.getTimes());
        viewHolder.item3.append("\n身份证：" + rtStatistical.getIdCard());
        if (onItemClickListener != null) {
            viewHolder.view.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
            });
        }
        // This fires on every bind of the last position, including rebinds after scrolling back,
        // not just the first time it appears.
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, there is no null check here, so the list passed to the
        // constructor must be non-null.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView item1,item2,item3,item6;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;

            item1 = view.findViewById(R.id.leave_item_title);
            item2 = view.findViewById(R.id.leave_item_time);
            // Hidden once per holder and never shown again, so recycled rows stay consistent.
            item2.setVisibility(View.GONE);
            item3 = view.findViewById(R.id.leave_item_time1);
            item6 = view.findViewById(R.id.leave_item_state);
            item6.setVisibility(View.GONE);
        }
    }
}
