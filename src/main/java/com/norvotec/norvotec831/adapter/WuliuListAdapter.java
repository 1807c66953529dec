/*
 * Binds WuLiuEntity records to RecyclerView rows that show each record's name, and forwards row
 * taps by position to the click listener inherited from the project's BaseAdapter.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.WuLiuEntity;

import java.util.List;

public class WuliuListAdapter extends BaseAdapter<WuliuListAdapter.Holder> {

    private List<WuLiuEntity> list;

    /**
     * The caller's list is held directly, so changes to it appear once the caller notifies the
     * adapter.
     */
    public WuliuListAdapter(List<WuLiuEntity> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yaoname_list, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WuLiuEntity bean = list.get(position);
        holder.tvTitle.setText(bean.getName());
        if (onItemClickListener != null) {
            // The lambda captures the bound position, so a row that moves without being rebound
            // reports its old index.
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        private TextView tvTitle;

        Holder(View view) {
            super(view);
            this.view = view;
            tvTitle = view.findViewById(R.id.drug_user_item_name);
        }
    }
}
