/*
 * Lists drug-info records from StatisticalBean, one row per record, showing the name and the ID
 * card number prefixed by "身份证号：" (ID card number).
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
import com.norvotec.norvotec831.beans.StatisticalBean;

import java.util.List;

public class TotalAdapter extends BaseAdapter<TotalAdapter.Holder> {

    private Context context;
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<StatisticalBean.DrugInfoBean> list;

    public TotalAdapter(Context context, List<StatisticalBean.DrugInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates from the parent's context, so the stored context field plays no part in
        // creating rows.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_total, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StatisticalBean.DrugInfoBean bean = list.get(position);
        holder.activity_item1.setText(bean.getName());
        // The ID card value is joined by string concatenation, so a null value shows as the text
        // null.
        holder.activity_item2.setText("身份证号：" + bean.getIdCard());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal row positions, so they shift when rows are inserted or removed.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView activity_item1;
        TextView activity_item2;

        Holder(View view) {
            super(view);
            this.view = view;
            activity_item1 = view.findViewById(R.id.activity_item1);
            activity_item2 = view.findViewById(R.id.activity_item2);
        }
    }
}
