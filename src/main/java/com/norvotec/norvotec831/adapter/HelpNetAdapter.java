/*
 * Lists BangFuEntity records, showing a title built from the person's name, the time, the summary
 * and the content, and passes clicks by position to the inherited click listener. The list must
 * not be null, because getItemCount reads its size directly.
 */
package com.norvotec.norvotec831.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.BangFuEntity;

import java.util.List;

public class HelpNetAdapter extends BaseAdapter<HelpNetAdapter.Holder> {
    private List<BangFuEntity> list ;

    public HelpNetAdapter(List<BangFuEntity> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the row layout's root size attributes are not turned into layout
        // params here; RecyclerView assigns params when the row is added.
        View view = View.inflate(parent.getContext(), R.layout.item_help_net,null);
        return new Holder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BangFuEntity entity = list.get(position);
        // The title is the name followed by a fixed suffix, so name X shows "X的帮扶记录".
        holder.mTitle.setText(entity.getDrugInfoName() +"的帮扶记录");
        holder.mTime.setText(entity.getTime());
        holder.tvZhaiYao.setText(entity.getSummary());
        holder.mContent.setText(entity.getContent());
        if(onItemClickListener != null){
            // The lambda captures the position at bind time.
            holder.view.setOnClickListener(v ->  onItemClickListener.onClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
       View view;
       TextView mTitle,mTime,mContent,tvZhaiYao;
        public Holder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTitle = (TextView) view.findViewById(R.id.drug_demand_item_title);
            mTime = (TextView) view.findViewById(R.id.drug_demand_item_time);
            mContent = (TextView) view.findViewById(R.id.drug_demand_item_content);
            tvZhaiYao = (TextView) view.findViewById(R.id.tv_zhaiyao);
        }
    }
}
