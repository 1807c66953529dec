/*
 * Shows one line per person, with the name and the idCard value joined by a space.
 * GatheringListAdapter uses it as the nested list inside each gathering row and gives it a fresh
 * list on every bind.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.GatheringBean;

import java.util.List;

public class GatherPeopleAdapter extends BaseAdapter<GatherPeopleAdapter.Holder> {

    private List<GatheringBean.MyDrugInfo> list;
    private Context context;

    public GatherPeopleAdapter(List<GatheringBean.MyDrugInfo> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 用来创建单个数据的布局
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_gathering_people, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // 在这里处理数据的绑定，同时你也可以处理事件
        GatheringBean.MyDrugInfo bean = list.get(position);
        // A null name or id appears as the text "null" through string concatenation.
        holder.tvTitle.setText(bean.getName() + " " + bean.getIdCard());

    }

    /**
     * Counts a null list as empty, so a gathering whose people list is null shows no rows instead
     * of throwing.
     */
    @Override
    public int getItemCount() {
        // 想要显示的总的数据的数量
        return list == null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        private RecyclerView mRecycle;
        private TextView tvTitle;

        Holder(final View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_name);

        }
    }
}
