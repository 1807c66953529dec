/*
 * Lists people from HelpChengXiaoEntity items. Each row shows a name, an id number, a sex marker,
 * and a content block with phone, address and at most one date line. typeFrom, fixed at
 * construction, chooses the label for the table date. Binding the last row calls the base
 * adapter's load-more listener, and taps report the row's position to its click listener.
 */
package com.norvotec.norvotec831.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.HelpChengXiaoEntity;

import java.util.List;

public class HelpCXAdapter extends BaseAdapter<HelpCXAdapter.Holder> {

    private List<HelpChengXiaoEntity> list;
    /**
     * Compared against "2" and "3". With any other value, a present table date adds no date line,
     * and the create time is used only when the table date is empty.
     */
    private String typeFrom;

    public HelpCXAdapter(List<HelpChengXiaoEntity> list, String typeFrom) {
        this.list = list;
        this.typeFrom = typeFrom;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 用来创建单个数据的布局
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_durg, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // 在这里处理数据的绑定，同时你也可以处理事件

        HelpChengXiaoEntity entity = list.get(position);
        // Falls back to the second name field when the first is empty or null, since
        // TextUtils.isEmpty treats both the same way.
        if (!TextUtils.isEmpty(entity.getDrugName())){
            holder.name.setText(entity.getDrugName());
        }else {
            holder.name.setText(entity.getDrugInfoName());
        }
        holder.id.setText(entity.getIdCard());
        String content;
        if (!TextUtils.isEmpty(entity.getPhone())){
            content = "联系电话：" + entity.getPhone();
        }else {
            content = "联系电话：" + entity.getTelephone();
        }
        // setText replaces the previous row's text before the appends, so a recycled holder does
        // not pile up lines. With typeFrom "2" and a table date set, the block ends up as three
        // lines: phone, address and latest assessment time.
        holder.content.setText(content);
        String addr = "家庭住址：" + entity.getAddr();
        holder.content.append("\n");
        holder.content.append(addr);

        if (!TextUtils.isEmpty(entity.getTableDate())) {
            if (TextUtils.equals(typeFrom, "2")) {
                String date = "最新评估时间：" + entity.getTableDate();
                holder.content.append("\n");
                holder.content.append(date);
            }
            if (TextUtils.equals(typeFrom, "3")) {
                String date = "最新考察时间：" + entity.getTableDate();
                holder.content.append("\n");
                holder.content.append(date);
            }
        } else {
            // Without a table date, the create time is used whatever typeFrom is. If the create
            // time is empty too, the block keeps only the phone and address lines.
            if (!TextUtils.isEmpty(entity.getCreateTime())){
                String date = "最新记录时间：" + entity.getCreateTime();
                holder.content.append("\n");
                holder.content.append(date);
            }
        }

        // Values other than 0 and 1 clear the background, so a recycled row does not keep the
        // previous person's marker.
        switch (entity.getSex()) {
            case 0:
                holder.sex.setBackgroundResource(R.drawable.sex_0);
                break;
            case 1:
                holder.sex.setBackgroundResource(R.drawable.sex_1);
                break;
            default:
                holder.sex.setBackground(null);
                break;
        }

        if (onItemClickListener != null){
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }

        if (position == getItemCount() - 1){
            if (onLoadMoreListener != null){
                onLoadMoreListener.onLoadMore();
            }
        }
    }


    /**
     * Ids follow the row order rather than the entity, so they shift when items move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        ImageView header;
        TextView name, sex, id, content;

        Holder(final View view) {
            super(view);
            this.view = view;
            header = this.view.findViewById(R.id.people_header);
            name = this.view.findViewById(R.id.people_name);
            sex = this.view.findViewById(R.id.people_sex);
            id = this.view.findViewById(R.id.people_id);
            content = this.view.findViewById(R.id.people_content);
        }
    }
}
