/*
 * Lists chat users by name and also acts as a paging trigger. Binding the last row calls the
 * inherited load-more listener, and taps go to the inherited click listener by position.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.UserChatEntity;

import java.util.List;

public class UserChatAdapter extends BaseAdapter<UserChatAdapter.Holder> {
    private List<UserChatEntity> list;

    public UserChatAdapter(List<UserChatEntity> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound and load-more is never triggered.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list_two, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserChatEntity bean = list.get(position);
        holder.peopleName.setText(bean.getName());

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        // Fires on every bind of the last row, including rebinds after scrolling back, so the
        // listener must cope with repeated calls; with three rows, binding position 2 triggers it.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView peopleName;

        Holder(@NonNull View itemView) {
            super(itemView);
            peopleName = itemView.findViewById(R.id.people_name);
        }
    }
}
