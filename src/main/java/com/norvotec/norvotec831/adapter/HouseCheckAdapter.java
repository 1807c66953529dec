/*
 * Shows HouseBean records as rows from item_area_tacha, each with a heading and a time line, and
 * drives paging by calling the inherited load-more listener whenever the last row is bound. The
 * heading is the owner's name followed by 的房屋 when a name exists; otherwise it shows the record's
 * result as a 备注 note. A non-empty out string given at construction hides iv_all on every row, and
 * every holder hides bt_tacha when it is created.
 */
package com.norvotec.norvotec831.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.HouseBean;

import java.util.List;

public class HouseCheckAdapter extends BaseAdapter<HouseCheckAdapter.Holder> {

    private List<HouseBean> list;
    /**
     * Only tested for emptiness, and it never changes after construction, so every row gets the
     * same iv_all visibility.
     */
    private String out;

    public HouseCheckAdapter(List<HouseBean> list, String out) {
        this.list = list;
        this.out = out;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_tacha, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        //有房主姓名就显示房主，否则显示备注
        if (!TextUtils.isEmpty(list.get(position).getOwnerName())) {
            holder.tvName.setText(list.get(position).getOwnerName());
            // append adds to the text set just above, so the heading reads as the owner name
            // followed by 的房屋.
            holder.tvName.append("的房屋");
        }else {
            holder.tvName.setText("备注：" + list.get(position).getResult());
        }

        // The address goes on a second line after a newline only when one exists, so rows without
        // an address show the time alone.
        if (!TextUtils.isEmpty(list.get(position).getAddress())) {
            String builder = "时间：" + list.get(position).getCreateTime() +
                    "\n地址：" +
                    list.get(position).getAddress();
            holder.tvContent.setText(builder);
        } else {
            String builder = "时间：" + list.get(position).getCreateTime();
            holder.tvContent.setText(builder);
        }
        if (!TextUtils.isEmpty(out)) {
            holder.iv_all.setVisibility(View.GONE);
        }
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(view -> onItemClickListener.onClick(position));
        }
        // Fires on every bind of the last position. For example, with 20 items, binding position
        // 19 calls onLoadMore, and a later rebind of that row calls it again, so the listener has
        // to tolerate repeated calls.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView tvName;
        TextView tvContent;
        TextView bt_tacha;
        View iv_all;

        Holder(View view) {
            super(view);
            this.view = view;
            tvName = (TextView) view.findViewById(R.id.area_name);
            tvContent = (TextView) view.findViewById(R.id.area_content);
            bt_tacha = (TextView) view.findViewById(R.id.bt_tacha);
            iv_all = view.findViewById(R.id.iv_all);
            // Hidden once at creation; this adapter never makes it visible again.
            bt_tacha.setVisibility(View.GONE);
        }
    }
}
