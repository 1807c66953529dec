/*
 * Shows LiveApplyHelpEntity help applications as rows with a title, a subject and a review status.
 * The status code picks one of four labels, each with its own text colour. Row taps and last-row
 * paging go through BaseAdapter's listeners.
 */
package com.norvotec.norvotec831.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.LiveApplyHelpEntity;

import java.util.List;

public class LoveApplyHelpAdapter extends BaseAdapter<LoveApplyHelpAdapter.Holder> {
    private Context context;
    private List<LiveApplyHelpEntity> list;

    public LoveApplyHelpAdapter(Context context, List<LiveApplyHelpEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public LoveApplyHelpAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_love_apply_help_list, parent, false);
        return new LoveApplyHelpAdapter.Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LoveApplyHelpAdapter.Holder holder, final int position) {
        LiveApplyHelpEntity entity = list.get(position);
        holder.mTvTitle.setText(entity.getDataName());
        holder.mTvInfo.setText(entity.getDataSubject());
        // Unknown or empty status codes leave the status text empty.
        holder.mTvStatus.setText("");
        if (!TextUtils.isEmpty(entity.getCheckStatus())) {
            // Codes "0" to "3" map to 待申请, 申请中, 已通过 and 不通过, each with a colour parsed from a hex
            // string.
            switch (entity.getCheckStatus()) {
                case "0":
                    holder.mTvStatus.setText("待申请");
                    holder.mTvStatus.setTextColor(Color.parseColor("#42B983"));
                    break;
                case "1":
                    holder.mTvStatus.setText("申请中");
                    holder.mTvStatus.setTextColor(Color.parseColor("#ff9500"));
                    break;
                case "2":
                    holder.mTvStatus.setText("已通过");
                    holder.mTvStatus.setTextColor(Color.parseColor("#666666"));
                    break;
                case "3":
                    holder.mTvStatus.setText("不通过");
                    holder.mTvStatus.setTextColor(Color.parseColor("#ff0000"));
                    break;
            }
        }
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
        // Reads the list directly, so the list passed in must not be null.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so a row's id changes when items are inserted or removed before
        // it.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvTitle, mTvStatus, mTvInfo;

        Holder(View view) {
            super(view);
            this.view = view;
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvStatus = view.findViewById(R.id.tv_status);
            mTvInfo = view.findViewById(R.id.tv_info);
        }
    }
}
