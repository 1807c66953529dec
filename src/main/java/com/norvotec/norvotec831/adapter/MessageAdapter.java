/*
 * Shows MessageBean entries as rows of content text and a relative time from DateUtil, followed by
 * one extra trailing row beyond the data. That extra row is bound invisible. A tap on a data row
 * reports its position to the onItemClickListener inherited from BaseAdapter, if one is set when
 * the row is bound.
 */
package com.norvotec.norvotec831.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.MessageBean;
import com.norvotec.norvotec831.utils.DateUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter<MessageAdapter.ViewHolder> {
    private List<MessageBean> data;

    public MessageAdapter(List<MessageBean> list) {
        data = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the trailing extra row fails this test. INVISIBLE rather than GONE keeps the row's
        // space, so the list ends with a blank row.
        if (position<data.size()){
            holder.layout.setVisibility(View.VISIBLE);
            holder.message_item1.setText(data.get(position).getContent());
            String date = DateUtil.getIntervalForYMDHMS(data.get(position).getDate());
            holder.message_item2.setText(date);
            if (onItemClickListener!=null){
                // The lambda captures the bound position, so the listener receives the index into
                // data that this row showed.
                holder.layout.setOnClickListener(v -> onItemClickListener.onClick(position));
            }

        }else{
            holder.layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 messages give 4 rows, with positions 0 to 2 holding data and position 3 the
        // blank row. An empty list still yields one row.
        return data.size()+1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View layout;
        TextView message_item0;
        TextView message_item1;
        TextView message_item2;
        TextView message_item3;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView;
            message_item0 = layout.findViewById(R.id.message_item0);
            message_item1 = layout.findViewById(R.id.message_item1);
            message_item2 = layout.findViewById(R.id.message_item2);
            message_item3 = layout.findViewById(R.id.message_item3);
        }
    }
}
