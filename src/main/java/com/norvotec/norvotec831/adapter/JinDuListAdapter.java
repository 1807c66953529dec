/*
 * Shows JinDuEntity training records as rows from item_jindu_px_list and pages by calling the
 * inherited load-more listener whenever the last row is bound. Each row shows the title, the
 * teacher, the place and a start-to-end time range, each after a fixed label. Row taps pass the
 * position to the inherited click listener.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.JinDuEntity;

import java.util.List;

public class JinDuListAdapter extends BaseAdapter<JinDuListAdapter.Holder>{

    private List<JinDuEntity> list;

    public JinDuListAdapter(List<JinDuEntity> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jindu_px_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        JinDuEntity entity = list.get(position);
        holder.name.setText(entity.getTitle());
        // The teacher and place go into the views held as idCard and status; the text set here is
        // what decides their content.
        holder.idCard.setText("培训师　："+entity.getTeacher());
        holder.status.setText("培训地址："+entity.getTrainSpace());
        // Example: a start of 09:00 and an end of 11:00 give 培训时间：09:00--11:00.
        holder.tv_time.setText("培训时间："+entity.getStartTime()+"--"+entity.getEndTime());

        if (onItemClickListener != null) {
            holder.view.setOnClickListener(view -> onItemClickListener.onClick(position));
        }
        // Fires on every bind of the last position. With 10 items, binding position 9 calls
        // onLoadMore again each time that row is rebound, so the listener must ignore calls while
        // a load is running.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they shift when items are inserted or removed before a row.
        return i;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView name ;
        TextView idCard;
        TextView status;
        TextView tv_time;
        TextView tv_content;
        Holder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            name = view.findViewById(R.id.drug_user_item_name);
            idCard = view.findViewById(R.id.drug_user_item_idCard);
            status = view.findViewById(R.id.drug_user_item_status);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }
}
