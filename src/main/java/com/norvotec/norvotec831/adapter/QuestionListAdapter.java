/*
 * Lists surveys, showing each one's title, description and a start–end time line, and reports taps
 * by row position to the click listener inherited from BaseAdapter.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.QuestionListBean;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter<QuestionListAdapter.Holder> {

    private List<QuestionListBean> list;
    /**
     * Captured in onCreateViewHolder and used only to inflate rows.
     */
    private Context context;

    public QuestionListAdapter(List<QuestionListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_ques_list,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QuestionListBean questionListBean = list.get(position);
        holder.tvTitle.setText(questionListBean.getTitle());
        holder.tvContent.setText(questionListBean.getDescription());
        // For example, start "A" and end "B" give "问卷起止时间：A---B"; a null time is printed as "null"
        // by string concatenation.
        holder.tvTime.setText("问卷起止时间："+questionListBean.getStartTime()+"---"+questionListBean.getEndTime());
        // The listener is read at bind time, so rows bound before it is set get no click handler
        // until they are bound again.
        if(onItemClickListener != null){
            holder.itemView.setOnClickListener(click->{
                onItemClickListener.onClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder{
        TextView tvTitle,tvContent,tvTime;
        Holder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.quest_item2);
            tvContent = itemView.findViewById(R.id.quest_item1);
            tvTime = itemView.findViewById(R.id.quest_item3);
        }
    }
}
