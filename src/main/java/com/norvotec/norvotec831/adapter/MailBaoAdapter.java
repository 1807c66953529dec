/*
 * Lists JingMaYbEntity items as rows with fixed company-name and address labels, the cycle name,
 * point name and address, passing row taps and last-row paging to BaseAdapter's listeners.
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
import com.norvotec.norvotec831.beans.JingMaYbEntity;

import java.util.List;

public class MailBaoAdapter extends BaseAdapter<MailBaoAdapter.Holder> {
    private Context context;
    private List<JingMaYbEntity> list;

    public MailBaoAdapter(Context context, List<JingMaYbEntity> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public MailBaoAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jmyj_yue_bao, parent, false);
        return new MailBaoAdapter.Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MailBaoAdapter.Holder holder, final int position) {
        JingMaYbEntity entity = list.get(position);
        // The two labels are fixed text (企业名称 and 联系地址), set again on each bind.
        holder.mTvOne.setText("企业名称:　" );
        holder.mTvTwo.setText("联系地址:　" );

        // mTvDate shows the cycle name and mTvTime the point name, not a date or a time.
        holder.mTvDate.setText(entity.getCycleName());

        holder.mTvTime.setText(entity.getPointName());
        holder.mTvAddress.setText(entity.getAddress());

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
        TextView mTvDate, mTvTime, mTvAddress, mTvOne, mTvTwo;

        Holder(View itemView) {
            super(itemView);
            this.view = itemView;
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mTvOne = itemView.findViewById(R.id.tv_one);
            mTvTwo = itemView.findViewById(R.id.tv_two);
        }
    }
}
