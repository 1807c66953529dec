/*
 * Lists gatherings, with each row showing the date and address on two lines above a nested list of
 * its people. Every bind creates a new GatherPeopleAdapter for that row's inner RecyclerView. As a
 * result, a recycled row drops its previous people list instead of mixing it with the new one.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.GatheringBean;

import java.util.List;

public class GatheringListAdapter extends BaseAdapter<GatheringListAdapter.Holder> {

    private List<GatheringBean> list;
    private Context context;

    public GatheringListAdapter(List<GatheringBean> list) {
        this.list = list;
    }

    /**
     * Assigns context before building the Holder, because the Holder constructor reads it to
     * create the inner list's LinearLayoutManager.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 用来创建单个数据的布局
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_gathering_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // 在这里处理数据的绑定，同时你也可以处理事件
        GatheringBean bean = list.get(position);
        holder.tvTitle.setText(bean.getDate() + "\n" + bean.getAddress());
        // The inner list gets its layout manager once, in the Holder, so only its adapter changes
        // per bind.
        holder.mRecycle.setAdapter(new GatherPeopleAdapter(bean.getDrugers()));
    }

    @Override
    public int getItemCount() {
        // 想要显示的总的数据的数量
        return list == null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private RecyclerView mRecycle;

        Holder(final View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_name);
            mRecycle = view.findViewById(R.id.mRecycle);
            mRecycle.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
