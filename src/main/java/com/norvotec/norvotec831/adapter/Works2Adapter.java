/*
 * Shows WorksItem records as RecyclerView rows with a name and a multi-line content text, shaped
 * by the type passed to the constructor. Types 1 and 2 take the name from one of two fixed label
 * tables, indexed by the item's type code, and build the content from reporter, times or remark.
 * Type 3 shows the owner name, the reporter and the creation time. Clicks go by position to the
 * listener from the project's BaseAdapter, and binding the last row calls its load-more listener.
 */
package com.norvotec.norvotec831.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.WorksItem;

import java.util.List;

public class Works2Adapter extends BaseAdapter<Works2Adapter.Holder> {

    private List<WorksItem> list;
    /**
     * Labels for type 1, indexed by WorksItem.getType(); a code of 2 picks the third entry.
     */
    private String[] types1 = {"偏僻山林", "涉毒违法犯罪前科人员住宅",
            "宾馆民宿", "在使用的林地果园",
            "非涉毒违法犯罪前科人员住宅", "废弃房屋",
            "废弃厂房", "其他"};
    private String[] types2 = {"出租房屋", "KTV", "网吧", "宾馆民宿",
            "自有房屋", "废弃房屋", "废弃厂房", "其他"};
    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    private int type = 1;

    public Works2Adapter(List<WorksItem> list, int type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_tacha, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (type != 3) {
            if (type == 1) {
                holder.tvName.setText(types1[list.get(position).getType()]);
            } else if (type == 2) {
                holder.tvName.setText(types2[list.get(position).getType()]);
            }
            String content;
            // With a reporter and a creation time, the text shows the reporter, the latest task
            // time, the creation time and a trailing newline. With a reporter but no creation
            // time, it shows the reporter and the raw task time. Without a reporter, it shows the
            // remark and the creation time.
            if (!TextUtils.isEmpty(list.get(position).getReportName())) {
                if (!TextUtils.isEmpty(list.get(position).getCreateTime())) {
                    content = "上报人：" + list.get(position).getReportName() + "\n最新踏查时间：" + setTime(list.get(position).getTasktime()) + "\n创建时间：" + list.get(position).getCreateTime() + "\n";
                } else {
                    content = "上报人：" + list.get(position).getReportName() + "\n踏查时间：" + list.get(position).getTasktime();
                }
            } else {
                content = "备   注：" + list.get(position).getRemark() + "\n时    间：" + list.get(position).getCreateTime();
            }
            holder.tvContent.setText(content);
        } else {
            holder.tvName.setText(list.get(position).getOwnerName());
            String content = "上报人：" + list.get(position).getAuthManagerName() + "\n踏查时间:" + setTime(list.get(position).getCreateTime());
            holder.tvContent.setText(content);
        }
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Substitutes a placeholder label when the time is null or empty, and otherwise returns it
     * unchanged.
     */
    private String setTime(String time) {
        return TextUtils.isEmpty(time) ? "暂无踏查" : time;
    }

    class Holder extends RecyclerView.ViewHolder {

        View view, iv_all;
        TextView tvName, tvContent, bt_tacha;

        Holder(View view) {
            super(view);
            this.view = view;
            tvName = this.view.findViewById(R.id.area_name);
            tvContent = this.view.findViewById(R.id.area_content);
            bt_tacha = this.view.findViewById(R.id.bt_tacha);
            // Both extra views are hidden once per holder; nothing in this adapter shows them, so
            // recycled rows keep them hidden.
            bt_tacha.setVisibility(View.GONE);
            iv_all = this.view.findViewById(R.id.iv_all);
            iv_all.setVisibility(View.GONE);
        }
    }
}
