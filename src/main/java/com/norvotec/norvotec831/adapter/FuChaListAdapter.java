/*
 * Lists review tasks with the same row layout as the finished list, filling the four text fields
 * differently. It shows the check content, the check time, the issuing area and the update time,
 * each behind its own label. Binding the last row calls the base adapter's load-more listener, and
 * taps report the row's position to its click listener.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.DrugFuChaEntity;

import java.util.List;

public class FuChaListAdapter extends BaseAdapter<FuChaListAdapter.Holder> {

    private List<DrugFuChaEntity> list;

    public FuChaListAdapter(List<DrugFuChaEntity> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 用来创建单个数据的布局
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fucha_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // 在这里处理数据的绑定，同时你也可以处理事件
        DrugFuChaEntity entity = list.get(position);
        holder.tvTitle.setText(entity.getIssueCheckContent());
        // Here tvAddress carries the check time and tvFindTime the issuing unit, so these view ids
        // do not describe what they show in this adapter.
        holder.tvAddress.setText("复查完成时间：" + entity.getIssueCheckTime());
        holder.tvFindTime.setText("任务下发单位：" + entity.getArea());
        holder.tvTime.setText("任务下发时间：" + entity.getUpdateTime());

        if (onItemClickListener != null){
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }

        // Reached on every bind of the final row; with 10 items, binding position 9 calls
        // onLoadMore.
        if (position == getItemCount() - 1){
            if (onLoadMoreListener != null){
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        // 想要显示的总的数据的数量
        return list.size();
    }

    /**
     * Ids follow position, not the entity, so they change when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {

        View view;
        private TextView tvTitle, tvAddress, tvFindTime, tvTime;

        Holder(final View view) {
            super(view);
            this.view = view;
            tvTitle = this.view.findViewById(R.id.drug_user_item_name);
            tvAddress = this.view.findViewById(R.id.tv_address);
            tvFindTime = this.view.findViewById(R.id.tv_find_time);
            tvTime = this.view.findViewById(R.id.tv_time);

        }
    }
}
