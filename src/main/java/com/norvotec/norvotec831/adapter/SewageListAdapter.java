/*
 * Binds SeagweListBean records into item_sewage_list rows showing name, start and end dates, test
 * type, trace and nozzle count, with codes turned into text through StringUtil. When the adapter
 * is created with from equal to "5", the status label also gets a background chosen by test
 * result, starting from the background the holder captured from the layout. Row taps go to the
 * inherited click listener, and binding the last row asks the inherited load-more listener for the
 * next page.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

public class SewageListAdapter extends BaseAdapter<SewageListAdapter.Holder> {

    private List<SeagweListBean> list;
    private Context context;
    /**
     * Only the value "5" turns on result-based status colouring; any other value, including null,
     * leaves the status background as the layout set it.
     */
    private String from;

    public SewageListAdapter(Context context, List<SeagweListBean> list, String from) {
        this.list = list;
        this.context = context;
        this.from = from;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_sewage_list, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SeagweListBean seagweListBean = list.get(position);
        holder.mTvArea.setText(seagweListBean.getName());
        holder.mTvStatus.setText(StringUtil.getLastTestResult(seagweListBean.getTestResult()));
        holder.mTvNum.setText(seagweListBean.getBeginDate());
        holder.mTvAddress.setText(seagweListBean.getEndDate());
        holder.mTvType.setText(StringUtil.getTestType(seagweListBean.getTestType()));
        holder.mTvSuo.setText(StringUtil.getTrace(seagweListBean.getTrace()));
        holder.mTvPeople.setText(seagweListBean.getNozzleNum());
        if (!TextUtils.isEmpty(from) && TextUtils.equals("5", from)) {
            // Restoring the captured layout background first stops a recycled holder from keeping
            // a colour chosen for an earlier row.
            holder.mTvStatus.setBackground(holder.statusBackground);
            if (!TextUtils.isEmpty(seagweListBean.getTestResult())) {
                // Results other than 1 to 3 keep the layout's background.
                switch (seagweListBean.getTestResult()) {
                    // Result "1" selects bg_lvse, "2" bg_green and "3" bg_red.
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
                // An empty result blanks the status text that was set above from StringUtil.
                holder.mTvStatus.setText("");
            }
        }
        if (onItemClickListener != null) {
            // The lambda captures the position at bind time, so the listener gets the index the
            // row had when last bound.
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        // Reaching the last row triggers load-more, and it fires again each time that row is
        // rebound.
        if ((position == getItemCount() - 1) && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        View view;
        TextView mTvArea;
        TextView mTvStatus;
        TextView mTvNum;
        TextView mTvAddress;
        TextView mTvType;
        TextView mTvPeople;
        TextView mTvSuo;
        Drawable statusBackground;

        Holder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvArea = (TextView) view.findViewById(R.id.tv_area);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            // Taken right after lookup, before any bind alters it, so it always holds the layout's
            // own background.
            statusBackground = mTvStatus.getBackground();
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
            mTvAddress = (TextView) view.findViewById(R.id.tv_address);
            mTvType = (TextView) view.findViewById(R.id.tv_type);
            mTvPeople = (TextView) view.findViewById(R.id.tv_people);
            mTvSuo = (TextView) view.findViewById(R.id.tv_suo);
        }
    }
}
