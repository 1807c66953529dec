/*
 * Lists house reports in the item_tacha_area layout, with two display modes chosen by the
 * constructor's type. For type 3 the title is the owner name followed by "的房屋", and the body shows
 * creation time and address. Any other type maps the bean's numeric type to a label and shows
 * reporter and task time. Taps and load-more on the last row go to the inherited listeners.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.HouseBean;

import java.util.List;

public class TachaWorks2Adapter extends BaseAdapter<TachaWorks2Adapter.Holder> {

    private List<HouseBean> list;
    /**
     * 1 selects the types1 labels, 3 selects owner mode, and any other value selects the types2
     * labels.
     */
    private int type = 1;

    public TachaWorks2Adapter(List<HouseBean> list, int type) {
        this.list = list;
        this.type = type;

    }

    /**
     * Both arrays are indexed by HouseBean.getType(), so valid values are 0 to 7; for example type
     * 2 gives "宾馆民宿" here and "网吧" in types2.
     */
    private String[] types1 = {"偏僻山林", "出租房屋", "宾馆民宿", "在使用的林地果园", "自有房屋", "废弃房屋", "废弃厂房", "其他"};
    private String[] types2 = {"出租房屋", "KTV", "网吧", "宾馆民宿", "自有房屋", "废弃房屋", "废弃厂房", "其他"};

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tacha_area, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        if (type != 3) {
            // Type 1 reads types1; any other non-3 type, such as 2, reads types2.
            holder.tvName.setText(type == 1 ? types1[list.get(position).getType()] : types2[list.get(position).getType()]);
            String content = "上报人：" + list.get(position).getReportName() + "\n时    间：" + list.get(position).getTasktime();
            holder.tvContent.setText(content);
        } else {
            holder.tvName.setText(list.get(position).getOwnerName());
            // append keeps the owner name set on the line above and adds the suffix after it.
            holder.tvName.append("的房屋");

            String content = "时间：" + list.get(position).getCreateTime() + "\n地址：" + list.get(position).getAddress();
            holder.tvContent.setText(content);
        }

        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            // Fires on each bind of the last row, so it can repeat for the same end of list.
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
        TextView tvContent;

        Holder(View v) {
            super(v);
            view = v;
            tvName = view.findViewById(R.id.area_name);
            tvContent = view.findViewById(R.id.area_content);
        }
    }
}
