/*
 * Lists HelpInfoBean help applications. Each row shows a title tagged with its assistance type,
 * the application content, the creation time, the unit and a status label. Type codes "1" to "5"
 * map to fixed labels placed in 【】 before the title. Status codes "0" to "2" set both the label
 * text and its background drawable. A tap reports the row position to the inherited
 * onItemClickListener when one is set at bind time.
 */
package com.norvotec.norvotec831.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.HelpInfoBean;

import java.util.List;

public class MyApplyHelpListAdapter extends BaseAdapter<MyApplyHelpListAdapter.Holder> {
    private Context context;
    private List<HelpInfoBean> list;

    public MyApplyHelpListAdapter(List<HelpInfoBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_bang_fu_list , parent , false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // getItemCount reports zero rows for a null list, so binding only runs with a non-null
        // list.
        HelpInfoBean bean = list.get(position);
        // Codes outside 1 to 5 produce an empty tag, "【】title". With no type the title is shown
        // without a tag.
        if (!TextUtils.isEmpty(bean.getTaskType())){
            String status="";
            switch (bean.getTaskType()){
                case "1":
                    status="最低生活保障";
                    break;
                case "2":
                    status="特困人员供养";
                    break;
                case "3":
                    status="教育救助";
                    break;
                case "4":
                    status="心里咨询";
                    break;
                case "5":
                    status="就业推荐";
                    break;
            }
            // Example: type "3" with title "A" shows "【教育救助】A".
            holder.tvTitle.setText("【"+status+"】"+bean.getTitle());
        } else {
            holder.tvTitle.setText(bean.getTitle());
        }
        holder.tvContent.setText(bean.getApplyContent());
        // The label text and background are cleared before the status switch, so a recycled holder
        // drops the previous row's label whenever no case matches.
        holder.tvApply.setText("");
        holder.tvApply.setBackgroundResource(0);
        if (!TextUtils.isEmpty(bean.getStatus())){
            // Status 0 is unprocessed, 1 approved and 2 rejected, each with its own background.
            // Any other value leaves the label empty and without a background.
            switch (bean.getStatus()){
                case "0":
                    holder.tvApply.setText("未处理");
                    holder.tvApply.setBackgroundResource(R.drawable.bg_green);
                    break;
                case "1":
                    holder.tvApply.setText("已通过");
                    holder.tvApply.setBackgroundResource(R.drawable.bg_green_dis);
                    break;
                case "2":
                    holder.tvApply.setText("已驳回");
                    holder.tvApply.setBackgroundResource(R.drawable.bg_red);
                    break;
            }
        }
        // With an empty creation time the update is skipped, and the view keeps whatever text it
        // already had.
        if (!TextUtils.isEmpty(bean.getCreateTime())){
            holder.tvTime.setText(bean.getCreateTime());
        }
        // Unlike the time, the unit is set unconditionally, so a missing value replaces any
        // earlier text.
        holder.tvUnit.setText(bean.getUint());

        // The listener is attached only when one exists at bind time; a listener set later reaches
        // only rows bound after it.
        if (null != onItemClickListener)
            holder.itemView.setOnClickListener(v -> onItemClickListener.onClick(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }
    class Holder extends RecyclerView.ViewHolder{
        TextView tvTitle,tvTime,tvContent,tvUnit,tvApply;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.quest_item2);
            tvContent=itemView.findViewById(R.id.quest_item1);
            tvTime=itemView.findViewById(R.id.quest_item3);
            tvUnit=itemView.findViewById(R.id.quest_unit);
            tvApply=itemView.findViewById(R.id.quest_apply);
        }
    }
}
