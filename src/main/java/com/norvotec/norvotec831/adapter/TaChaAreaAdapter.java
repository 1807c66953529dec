/*
 * Lists area records with a name line and a three-line text block of responsible id, latest survey
 * date and address. Taps and long presses are forwarded by position to listeners inherited from
 * BaseAdapter. Binding the last row also calls the inherited load-more listener, so the caller
 * learns that the end of the list is on screen.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.TachaArea;

import java.util.List;

public class TaChaAreaAdapter extends BaseAdapter<TaChaAreaAdapter.Holder> {

    private List<TachaArea> list;

    public TaChaAreaAdapter(List<TachaArea> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tacha_area, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
        StringBuilder sb = new StringBuilder();
        // With an empty date the block reads "责任人：<id>", then "最近踏查时间：暂未踏查", then "地址：<address>".
        sb.append("责任人：" + list.get(position).getResponsibleId() + "\n");
        sb.append("最近踏查时间：");
        // An empty date string shows "暂未踏查" in place of a date.
        if (list.get(position).getNewDate().isEmpty()) {
            sb.append("暂未踏查");
        } else {
            sb.append(list.get(position).getNewDate());
        }

        sb.append("\n").append("地址：").append(list.get(position).getAddress());

        holder.tvAddress.setText(sb);

        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        // This fires every time the last row is bound, including rebinds after scrolling back, so
        // the listener can be called more than once for the same end of list.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
        if (onItemLongClickListener != null) {
            // Returning true consumes the long press, so no ordinary click follows it.
            holder.view.setOnLongClickListener(v -> {
                onItemLongClickListener.onLongClick(position);
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView tvName;
        TextView tvAddress;

        Holder(View v) {
            super(v);

            view = v;
            tvName = view.findViewById(R.id.area_name);
            tvAddress = view.findViewById(R.id.area_content);
        }
    }
}
