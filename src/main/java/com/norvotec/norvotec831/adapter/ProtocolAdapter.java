/*
 * Shows protocol-violation records as RecyclerView rows, reusing the item_leave layout. The title
 * is the drug info name followed by a violation suffix, the second field shows the creation date,
 * and a third field stacks violation time, record time and recorder on separate lines. The
 * layout's state view is hidden once per holder, and clicks report the bound position to the
 * inherited onItemClickListener.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ProtocolBean;

import java.util.ArrayList;

public class ProtocolAdapter extends BaseAdapter<ProtocolAdapter.ViewHolder> {
    private ArrayList<ProtocolBean> list;

    public ProtocolAdapter(ArrayList<ProtocolBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
        ProtocolBean escapeViewEntity = list.get(position);
        holder.item1.setText(escapeViewEntity.getFkDrugInfoName()+"的违反协议");
        holder.item2.setText(escapeViewEntity.getCreatDate());
        //协议
        holder.item3.setText("违反时间："+escapeViewEntity.getViolationTime());
        holder.item3.append("\n记录时间："+escapeViewEntity.getCreatDate());
        holder.item3.append("\n记录人："+escapeViewEntity.getFkAuthManagerName());

        if (onItemClickListener!=null){
            holder.view.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        View view;
        TextView item1;
        TextView item2;
        TextView item3;
        TextView item6;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view=itemView;
            item1 = view.findViewById(R.id.leave_item_title);
            item2 = view.findViewById(R.id.leave_item_time);
            item3 = view.findViewById(R.id.leave_item_time1);
            item6 = view.findViewById(R.id.leave_item_state);
            // Hidden in the constructor rather than at bind time, because no row of this adapter
            // shows a state and item6 is never touched again.
            item6.setVisibility(View.GONE);
        }

    }
}
