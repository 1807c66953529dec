/*
 * Shows VisitBean records as RecyclerView rows from item_jiafang_net. Each row shows the name, a
 * heading made of the name followed by 的家访记录, the visit time and the visit content. Row taps pass
 * the position to the click listener inherited from BaseAdapter, and item ids are simply
 * positions.
 */
package com.norvotec.norvotec831.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.VisitBean;

import java.util.List;

public class JIaFangNetAdapter extends BaseAdapter<JIaFangNetAdapter.Holder> {

    private List<VisitBean> list;

    public JIaFangNetAdapter(List<VisitBean> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null parent drops the layout_ size attributes on the row's root, so
        // the layout manager gives the row its default layout params instead.
        View view = View.inflate(parent.getContext(), R.layout.item_jiafang_net, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VisitBean visitBean = list.get(position);
        holder.tvName.setText(visitBean.getDrugInfoName());
        // Example: a name X gives the heading X的家访记录.
        String address = visitBean.getDrugInfoName() + "的家访记录";

        holder.tvAddress.setText(address);
        holder.tvTime.setText(visitBean.getVisitsTime());
        holder.tvInfo.setText(visitBean.getVisitsContext());

        if (onItemClickListener != null) {
            // Attached only when a listener exists at bind time, and the lambda reports the
            // position captured then.
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when items are inserted or removed before a row.
        return position;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        View view;
        TextView tvName;
        TextView tvAddress;
        TextView tvTime;
        TextView tvInfo;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            tvName = view.findViewById(R.id.tv_name);
            tvAddress = view.findViewById(R.id.tv_address);
            tvTime = view.findViewById(R.id.tv_time);
            tvInfo = view.findViewById(R.id.tv_info);
        }
    }
}
