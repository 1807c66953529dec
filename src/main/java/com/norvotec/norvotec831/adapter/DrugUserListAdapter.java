/*
 * Binds person records into item_drug_user rows showing name, ID card number and a status line.
 * Clicks go to the inherited item listener with the bound position. Binding the last row calls the
 * inherited load-more listener.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.PersonBean;

import java.util.List;

/**
 * //毒品戒毒者列表适配器
 */
public class DrugUserListAdapter extends BaseAdapter<DrugUserListAdapter.Holder> {
    private List<PersonBean> list;
    public DrugUserListAdapter(List<PersonBean> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_user, parent, false));
    }

    @Override
    public void onBindViewHolder( Holder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        holder.idCard.setText(list.get(position).getIdCard());
        // setText replaces any text left in a recycled row before getPhone() is appended, so
        // values never pile up across binds.
        holder.status.setText("状态：");
        holder.status.append(list.get(position).getPhone());

        if (onItemClickListener != null) holder.view.setOnClickListener(view -> onItemClickListener.onClick(position));
        // Fires on every bind of the last position, including rebinding it after scrolling.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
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

    /**
     * Looks the three text views up once per holder; view is the whole row, used as the click
     * target.
     */
    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView name;
        TextView idCard;
        TextView status;

        Holder(View view) {
            super(view);
            this.view = view;
            name = view.findViewById(R.id.drug_user_item_name);
            idCard = this.view.findViewById(R.id.drug_user_item_idCard);
            status = this.view.findViewById(R.id.drug_user_item_status);
        }
    }
}
