/*
 * Shows monthly report entries in a RecyclerView using item_jmyj_yue_bao rows, each filled with
 * the cycle name, medicine name and address of the entry at that position. Like the other paged
 * adapters, each bind wires the inherited click listener to the bound position. It calls the
 * inherited load-more listener once the last row is bound.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.JingMaYbEntity;

import java.util.List;

public class JingMaYueBaoAdapter extends BaseAdapter<JingMaYueBaoAdapter.Holder> {
    private List<JingMaYbEntity> list;
    private Context context;

    public JingMaYueBaoAdapter(Context context, List<JingMaYbEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_jmyj_yue_bao, parent, false);
        Holder holder = new Holder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JingMaYbEntity da = list.get(position);
        holder.mTvDate.setText(da.getCycleName());
        // The medicine name goes into the view named mTvTime, which the Holder takes from
        // R.id.tv_time.
        holder.mTvTime.setText(da.getMedName());
        holder.mTvAddress.setText(da.getAddress());
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
            });
        }

        // With a list of 10, binding position 9 asks the listener for the next page; an empty list
        // never binds a row, so it never asks.
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvDate;
        TextView mTvTime;
        TextView mTvAddress;

        Holder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvDate = view.findViewById(R.id.tv_date);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvAddress = view.findViewById(R.id.tv_address);
        }
    }
}
