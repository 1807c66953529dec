/*
 * Lists chemical records with the company name on top and the address, prefixed "地址：", in the
 * second text view. The layout's third text view is hidden on every bind. Tap forwarding and
 * load-more on the last row follow the same pattern as the other list adapters here.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ChemicalBean;

import java.util.List;

public class TachChemicalAdapter extends BaseAdapter<TachChemicalAdapter.Holder> {

    private List<ChemicalBean> list;

    public TachChemicalAdapter(List<ChemicalBean> list) {
        this.list = list;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chemical_check, parent, false);
        return new Holder(view);
   }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.tvName.setText(list.get(position).getComName());
        // The address goes into the view held as tvPeople; tvAddress is hidden on the next line.
        holder.tvPeople.setText(new StringBuffer().append("地址：").append(list.get(position).getAddress()));
        // GONE also removes the view's space from the row layout.
        holder.tvAddress.setVisibility(View.GONE);
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        // Called whenever the last row is bound, so it can repeat for the same end of list.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView tvName;
        TextView tvPeople;

        TextView tvAddress;

        Holder(View v) {
            super(v);
            view = v;
            tvName = view.findViewById(R.id.chemical_check_name);
            tvPeople = view.findViewById(R.id.chemical_check_people);
            tvAddress = view.findViewById(R.id.chemical_check_address);
        }
    }
}
