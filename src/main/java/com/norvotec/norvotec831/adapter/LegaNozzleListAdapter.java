/*
 * Binds SeagweListBean sampling devices into rows showing name, last test result, test type, dates
 * and nozzle number, with row taps and last-row paging passed to BaseAdapter's listeners.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

/**
 *  采样装置列表
 */
public class LegaNozzleListAdapter extends BaseAdapter<LegaNozzleListAdapter.Holder> {
    private Context context;
    private List<SeagweListBean> list;

    public LegaNozzleListAdapter(Context context, List<SeagweListBean> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public LegaNozzleListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lega_nozzle_list, parent, false);
        return new LegaNozzleListAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(LegaNozzleListAdapter.Holder holder, final int position) {
        SeagweListBean bean = list.get(position);
        holder.mTvArea.setText(bean.getName());
        // Status shows the label StringUtil.getLastTestResult maps from the test result code.
        holder.mTvStatus.setText(StringUtil.getLastTestResult(bean.getTestResult()));
        // The holder fields carry other data than their names: mTvNum shows the begin date,
        // mTvAddress the end date and mTvPeople the nozzle number.
        holder.mTvNum.setText(bean.getBeginDate());
        holder.mTvAddress.setText(bean.getEndDate());
        holder.mTvType.setText(StringUtil.getTestType(bean.getTestType()));
        holder.mTvPeople.setText(bean.getNozzleNum());

        // The click reports the position captured when this row was bound.
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(view -> {
                onItemClickListener.onClick(position);
            });
        }
        // Binding the last row requests more data, on each bind of that row.
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Static, since it needs nothing from the adapter; it only looks up the row's views.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvArea, mTvStatus, mTvNum, mTvAddress, mTvType, mTvPeople,mTvSuo;

        Holder(View itemView) {
            super(itemView);
            this.view=itemView;
            mTvArea = (TextView) itemView.findViewById(R.id.tv_area);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTvPeople = (TextView) itemView.findViewById(R.id.tv_people);
            mTvSuo = (TextView) itemView.findViewById(R.id.tv_suo);
        }
    }
}
