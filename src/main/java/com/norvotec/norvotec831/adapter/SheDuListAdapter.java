/*
 * Binds SheDuEntity reports into item_shedu_list rows: a title label chosen by report type, plus
 * the reported person's name, the event address and the report time, each prefixed with a fixed
 * Chinese caption. Taps and long presses go to the inherited listeners, and binding the last row
 * fires the inherited load-more listener. Item IDs are simply positions.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.SheDuEntity;

import java.util.List;

public class SheDuListAdapter extends BaseAdapter<SheDuListAdapter.Holder> {

    private List<SheDuEntity> list;
    /**
     * Eight report-type labels, indexed by report type minus one, so valid types run from 1 to 8.
     */
    private String[] strings = {"吸毒", "运毒", "贩毒", "制毒", "非法种植毒品原植物", "非法买卖制毒物品", "制毒场所", "其他犯罪"};

    public SheDuListAdapter(List<SheDuEntity> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shedu_list, viewGroup, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SheDuEntity sheDuEntity = list.get(position);
        // A type outside 1 to 8 throws out of bounds; the title is then left empty.
        try {
            // Type 3 maps to index 2, the third label; type 0 gives index -1 and falls into the
            // catch.
            holder.tvTitle.setText(strings[sheDuEntity.getReportType() - 1]);
        } catch (Exception e) {
            holder.tvTitle.setText("");

        }
        holder.tv_xing.setText("举报对象姓名：" + sheDuEntity.getBadManName());
        holder.tvAddress.setText("犯罪地点：" + sheDuEntity.getEventAddr());
        holder.tvTime.setText("举报时间：" + sheDuEntity.getReportTime());
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        if (onItemLongClickListener != null) {
            // Returning true consumes the long press, so no normal click follows it on the same
            // touch.
            holder.view.setOnLongClickListener(v -> {
                onItemLongClickListener.onLongClick(position);
                return true;
            });
        }
        // Binding the last row asks for the next page; rebinding that row asks again.
        if ((position == getItemCount() - 1) && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        private View view;
        private TextView tvTitle;
        private TextView tvAddress;
        private TextView tvFindTime;
        private TextView tvTime;
        private TextView tv_xing;

        Holder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            tvTitle = (TextView) view.findViewById(R.id.drug_user_item_name);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvFindTime = (TextView) view.findViewById(R.id.tv_find_time);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tv_xing = (TextView) view.findViewById(R.id.tv_xing);
        }
    }
}
