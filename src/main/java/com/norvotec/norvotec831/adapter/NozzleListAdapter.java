/*
 * Lists nozzles, one row each, showing name, last result, number, address, type and people count,
 * with the result drawn as a colored badge. Rows report taps through the inherited item click
 * listener. Binding the last row asks the inherited load-more listener for the next page.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.NozzleListBean;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

/**
 * 管口列表
 **/
public class NozzleListAdapter extends BaseAdapter<NozzleListAdapter.Holder> {
    private Context context;
    private List<NozzleListBean> list;


    public NozzleListAdapter(Context context, List<NozzleListBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public NozzleListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView itself adds the row.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_nozzle_list, parent, false);
        return new NozzleListAdapter.Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull NozzleListAdapter.Holder holder, int position) {
        NozzleListBean task = list.get(position);
        holder.mTvArea.setText(task.getNozzleName());
        // The result code goes through StringUtil for the text; the raw code picks the badge
        // background below.
        holder.mTvStatus.setText(StringUtil.getLastTestResult(task.getLastTestResult()));
        holder.mTvNum.setText(task.getNozzleNumber());
        holder.mTvAddress.setText(task.getAddr());
        holder.mTvType.setText(StringUtil.getNozzleType(task.getNozzleType()));
        holder.mTvPeople.setText(StringUtil.getDev(task.getPeopleNumber(), "无"));
        if (!TextUtils.isEmpty(task.getLastTestResult())) {
            holder.mTvStatus.setVisibility(View.VISIBLE);
            // Reset first so a recycled row that showed another code does not keep its color when
            // the new code is none of "1", "2" or "3".
            holder.mTvStatus.setBackground(null);
            switch (task.getLastTestResult()) {
                case "1":
                    holder.mTvStatus.setBackgroundResource(R.drawable.bg_lvse);
                    break;
                case "2":
                    holder.mTvStatus.setBackgroundResource(R.drawable.bg_green);
                    break;
                case "3":
                    holder.mTvStatus.setBackgroundResource(R.drawable.bg_red);
                    break;
            }
        } else {
            // Empty or null hides the badge instead of showing an empty label.
            holder.mTvStatus.setVisibility(View.GONE);
        }

        if (onItemClickListener != null) {
            // The lambda captures the position at bind time, and that index is what the listener
            // receives on a tap.
            holder.view.setOnClickListener(view -> onItemClickListener.onClick(position));
        }

        // Fires on every bind of the last row, so in a list of 20 the listener is called each time
        // index 19 is bound, which can be more than once for the same page.
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null)
                onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Static, so it holds only view references and does not reach the adapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvArea;
        TextView mTvStatus;
        TextView mTvNum;
        TextView mTvAddress;
        TextView mTvType;
        TextView mTvPeople;

        Holder(View view) {
            super(view);
            this.view = view;
            mTvArea = view.findViewById(R.id.tv_area);
            mTvStatus = view.findViewById(R.id.tv_status);
            mTvNum = view.findViewById(R.id.tv_num);
            mTvAddress = view.findViewById(R.id.tv_address);
            mTvType = view.findViewById(R.id.tv_type);
            mTvPeople = view.findViewById(R.id.tv_people);
        }
    }
}
