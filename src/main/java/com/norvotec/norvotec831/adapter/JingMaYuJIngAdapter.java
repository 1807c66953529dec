/*
 * Shows warning entries in a paged RecyclerView list using item_jmyj_list rows. Each bind fills
 * the type label, time, area and description from the entry at that position. It also hooks up the
 * click listener and, when the last row is bound, asks for the next page. Both listeners are
 * fields inherited from BaseAdapter and are read at bind time, so they must be set before rows are
 * bound to take effect.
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
import com.norvotec.norvotec831.beans.JingMaYuJIngEntity;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

public class JingMaYuJIngAdapter extends BaseAdapter<JingMaYuJIngAdapter.Holder> {

    private List<JingMaYuJIngEntity> list;
    private Context context;

    public JingMaYuJIngAdapter(Context context, List<JingMaYuJIngEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_jmyj_list, parent, false);
        Holder holder = new Holder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JingMaYuJIngEntity da = list.get(position);
        // The raw error type goes through StringUtil.getErrorType to get the text that is shown.
        holder.mTvArea.setText(StringUtil.getErrorType(da.getErrorType()));
        holder.mTvTime.setText(da.getWarnTime());
        holder.mTvAddress.setText(da.getAreaString());
        holder.mTvDec.setText(da.getWarnDescribe());
        if (onItemClickListener != null) {
            // The lambda captures the position at bind time and passes it to the listener.
            holder.view.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
            });
        }

        // Binding the final row requests more data; with 20 entries, binding position 19 calls
        // onLoadMore.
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

    public static class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvArea;
        TextView mTvTime;
        TextView mTvAddress;
        TextView mTvDec;

        Holder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvArea = view.findViewById(R.id.tv_area);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvAddress = view.findViewById(R.id.tv_address);
            mTvDec = view.findViewById(R.id.tv_dec);
        }
    }
}
