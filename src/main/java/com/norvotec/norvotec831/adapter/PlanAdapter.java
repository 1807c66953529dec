/*
 * Lists plans as rows of name, creation time and content. Taps go to the inherited item click
 * listener with the bound position, and binding the last row calls the inherited load-more
 * listener.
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
import com.norvotec.norvotec831.beans.PlanEntity;

import java.util.List;

/**
 * 方案
 **/
public class PlanAdapter extends BaseAdapter<PlanAdapter.Holder> {
    private Context context;
    private List<PlanEntity> list;
    private String type;

    public PlanAdapter(Context context, List<PlanEntity> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public PlanAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_plan_list, parent, false);
        return new PlanAdapter.Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanAdapter.Holder holder, int position) {
        PlanEntity task = list.get(position);
        holder.mTvTitle.setText(task.getPlanName());
        holder.mTvTime.setText(task.getCreateTime());
        holder.mTvInfo.setText(task.getContent());

        if (onItemClickListener != null) {
            holder.view.setOnClickListener(view -> onItemClickListener.onClick(position));
        }

        // Runs on each bind of the last row, so a list of 10 asks for more whenever index 9 is
        // bound, possibly more than once per page.
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null)
                onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, not plan identities.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvTitle;
        TextView mTvInfo;
        TextView mTvTime;

        Holder(View view) {
            super(view);
            this.view = view;
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvInfo = view.findViewById(R.id.tv_info);
            mTvTime = view.findViewById(R.id.tv_time);
        }
    }
}
