/*
 * Binds XuanCHuanEntity tasks to rows with a name, a coloured status, the issuing unit and begin
 * and end dates. States "1" to "3" show 待上传 (pending upload) in green, "4" shows 已完成 (done) in
 * grey, and "5" shows 已超时 (overdue) in red. Any other state shows no status text. Taps go to
 * onItemClickListener, and binding the last row triggers onLoadMoreListener.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.XuanCHuanEntity;

import java.util.List;

public class XuanChuanAdapter extends BaseAdapter<XuanChuanAdapter.Holder> {

    private List<XuanCHuanEntity> list;
    private Context context;


    public XuanChuanAdapter(Context context, List<XuanCHuanEntity> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_xuan_chuan, parent, false);
        return new Holder(itemView);
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        XuanCHuanEntity entity = list.get(position);
        // The entity name is shown in the view held as mTvDate (R.id.tv_date).
        holder.mTvDate.setText(entity.getName());

        holder.mTvStatus.setText("");
        if (!TextUtils.isEmpty(entity.getState())) {
            // Only the text is cleared before this switch; the text colour changes only inside the
            // matched cases.
            switch (entity.getState()) {
                case "1":
                case "2":
                case "3":
                    holder.mTvStatus.setText("待上传");
                    // Color.parseColor turns these "#RRGGBB" strings into colour ints on every
                    // bind.
                    holder.mTvStatus.setTextColor(Color.parseColor("#42B983"));
                    break;
                case "4":
                    holder.mTvStatus.setText("已完成");
                    holder.mTvStatus.setTextColor(Color.parseColor("#999999"));
                    break;
                case "5":
                    holder.mTvStatus.setText("已超时");
                    holder.mTvStatus.setTextColor(Color.parseColor("#ff0000"));
                    break;
            }
        }
        // These three fields are concatenated without checks, so a null value appears as the text
        // "null".
        holder.mTvUnit.setText("下发单位：" + entity.getUnit());
        holder.mTvStartTime.setText("开始时间：" + entity.getBeginDate());
        holder.mTvEndTime.setText("结束时间：" + entity.getEndDate());


        if (onItemClickListener != null) {
            holder.view.setOnClickListener((View v) -> {
                onItemClickListener.onClick(position);
            });
        }

        // The callback repeats whenever the final row is rebound, so the owner may get several
        // requests for the same page.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding never runs before data is set.
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the five text views found once per inflated row and reused each time the row is
     * recycled.
     */
    class Holder extends RecyclerView.ViewHolder {

        View view;

        TextView mTvDate;

        TextView mTvStatus;

        TextView mTvUnit;

        TextView mTvStartTime;

        TextView mTvEndTime;

        Holder(View view) {
            super(view);
            this.view = view;
            mTvDate = (TextView) view.findViewById(R.id.tv_date);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            mTvUnit = (TextView) view.findViewById(R.id.tv_unit);
            mTvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
            mTvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        }
    }

}
