/*
 * Lists JMJiDiEntity shipments as rows with send code, creation date, sender phone and consignee
 * phone, passing row taps and last-row paging to BaseAdapter's listeners.
 */
package com.norvotec.norvotec831.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.JMJiDiEntity;

import java.util.List;

/**
 * 寄送列表
 */
public class MailListAdapter extends BaseAdapter<MailListAdapter.Holder> {
    private Context context;
    private List<JMJiDiEntity> list;

    public MailListAdapter(Context context, List<JMJiDiEntity> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public MailListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jm_jjlb, parent, false);
        return new MailListAdapter.Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MailListAdapter.Holder holder, final int position) {
        JMJiDiEntity entity = list.get(position);
        // mTvJiJian shows the sender's phone and mTvShou the consignee's phone.
        holder.mTvNumber.setText(entity.getSendCode());
        holder.mTvTime.setText(entity.getCreateDate());
        holder.mTvJiJian.setText(entity.getSendPhone());
        holder.mTvShou.setText(entity.getConsigneePhone());

        // The click reports the position captured when this row was bound.
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(view -> {
                onItemClickListener.onClick(position);
            });
        }
        // Binding the last row requests more data, on each bind of that row.
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvNumber, mTvTime, mTvJiJian, mTvShou;


        Holder(View itemView) {
            super(itemView);
            this.view = itemView;
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvJiJian = itemView.findViewById(R.id.tv_ji_jian);
            mTvShou = itemView.findViewById(R.id.tv_shou);
        }
    }
}
