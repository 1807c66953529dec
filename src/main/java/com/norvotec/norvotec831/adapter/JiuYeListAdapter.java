/*
 * Lists training records in a RecyclerView with item_jiuye_list rows, inflating from the parent's
 * context because no Context is passed in. Each bind writes the summary as the title and puts
 * Chinese labels before the participants, place, time and content. It then wires the inherited
 * click listener and calls the inherited load-more listener when the last row is bound.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.JiuYeEntity;

import java.util.List;

public class JiuYeListAdapter extends BaseAdapter<JiuYeListAdapter.Holder> {
    private List<JiuYeEntity> list;

    public JiuYeListAdapter(List<JiuYeEntity> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiuye_list, parent, false);
        Holder holder = new Holder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JiuYeEntity user = list.get(position);
        holder.name.setText(user.getTrainSummary());
        // The view fields keep the names name, idCard and status, but here they hold the summary,
        // the participants and the training address.
        holder.idCard.setText("参与人员："+user.getTrainObj());
        holder.status.setText("培训地址："+user.getTrainSpace());
        holder.tv_time.setText("培训时间："+user.getTrainTime());
        holder.tv_content.setText("培训内容："+user.getContent());

        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
            });
        }

        // Binding the last row, such as position 4 of 5, triggers the next page request.
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item gets a new id when entries before it are added or
        // removed.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {


        View view;
        TextView name;
        TextView idCard;
        TextView status;
        TextView tv_time;
        TextView tv_content;

        Holder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            name = view.findViewById(R.id.drug_user_item_name);
            idCard = view.findViewById(R.id.drug_user_item_idCard);
            status = view.findViewById(R.id.drug_user_item_status);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }
}
