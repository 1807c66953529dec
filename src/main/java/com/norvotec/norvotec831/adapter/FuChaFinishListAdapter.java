/*
 * Lists finished reviews from DrugFuChaEntity items. Each row shows the check content as its
 * title, a conclusion line derived from the result code, the deadline and the upload time. Binding
 * the last row calls the base adapter's load-more listener so more items can be appended. Taps
 * report the row's position to the base adapter's click listener.
 */
package com.norvotec.norvotec831.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.DrugFuChaEntity;

import java.util.List;

public class FuChaFinishListAdapter extends BaseAdapter<FuChaFinishListAdapter.Holder> {

    private List<DrugFuChaEntity> list;

    public FuChaFinishListAdapter(List<DrugFuChaEntity> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 用来创建单个数据的布局
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fucha_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // 在这里处理数据的绑定，同时你也可以处理事件
        DrugFuChaEntity entity = list.get(position);
        holder.tvTitle.setText(entity.getIssueCheckContent());
        // Result "1" means anomalies were found and "0" means none. Any other non-empty value, or
        // an empty one, leaves tvAddress empty.
        holder.tvAddress.setText("");
        // The clear just above is needed because holders are reused. Without it, a row with no
        // usable result would keep the previous row's conclusion.
        if (!TextUtils.isEmpty(entity.getIssueCheckResult())){
            if (TextUtils.equals("1", entity.getIssueCheckResult())){
                holder.tvAddress.setText("复查结论：发现异常信息");
            }else if (TextUtils.equals("0", entity.getIssueCheckResult())){
                holder.tvAddress.setText("复查结论：未发现异常信息");
            }
        }
        // Values are concatenated as returned, so a null time appears after the label as the text
        // "null".
        holder.tvFindTime.setText("复查截止时间：" + entity.getIssueCheckTime());
        holder.tvTime.setText("复查时间：" + entity.getUploadTime());

        if (onItemClickListener != null){
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }

        // Fires each time the last row is bound, for example at position 19 of a 20-item list.
        // That includes scrolling back to it, so onLoadMore can be called more than once for the
        // same end of the list.
        if (position == getItemCount() - 1){
            if (onLoadMoreListener != null){
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        // 想要显示的总的数据的数量
        return list.size();
    }

    /**
     * Uses the position as the id, so ids shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {

        View view;
        private TextView tvTitle, tvAddress, tvFindTime, tvTime;

        Holder(final View view) {
            super(view);
            this.view = view;
            tvTitle = this.view.findViewById(R.id.drug_user_item_name);
            tvAddress = this.view.findViewById(R.id.tv_address);
            tvFindTime = this.view.findViewById(R.id.tv_find_time);
            tvTime = this.view.findViewById(R.id.tv_time);

        }
    }
}
