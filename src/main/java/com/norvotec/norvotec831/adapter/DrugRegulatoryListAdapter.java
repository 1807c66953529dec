/*
 * Binds drug-regulation records into item_drug_demand rows of a RecyclerView. The title shows the
 * record's date formatted by DateUtil.getIntervalForYMD, and the content shows its place. Binding
 * the last row asks the inherited load-more listener for the next page, and row clicks are
 * forwarded to the inherited item listener by position.
 */
package com.norvotec.norvotec831.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.DrugRegulatoryBean;
import com.norvotec.norvotec831.utils.DateUtil;

import java.util.List;

/**
 * //毒品监管列表适配器
 */
public class DrugRegulatoryListAdapter  extends BaseAdapter<DrugRegulatoryListAdapter.Holder> {
    private List<DrugRegulatoryBean> list;
    public DrugRegulatoryListAdapter(List<DrugRegulatoryBean> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the layout params of the XML root, so the row takes
        // the layout manager's default parameters.
        return new Holder(View.inflate(parent.getContext(), R.layout.item_drug_demand,null));
    }

    @Override
    public void onBindViewHolder( Holder holder, final int position) {
        holder.tvTime.setText(DateUtil.getIntervalForYMD(list.get(position).getDate()));
        holder.tvAddress.setText(list.get(position).getPlace());

        // Runs on every bind of the last position, so scrolling it back into view can request
        // another page.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }

        // The listener gets only the bound position and must index into its own copy of the data.
        if (onItemClickListener != null) holder.view.setOnClickListener(view -> onItemClickListener.onClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView tvTime;
        TextView tvAddress;

        Holder(View view) {
            super(view);
            this.view = view;
            tvTime = view.findViewById(R.id.drug_demand_item_title);
            tvAddress = this.view.findViewById(R.id.drug_demand_item_content);
        }
    }
}
