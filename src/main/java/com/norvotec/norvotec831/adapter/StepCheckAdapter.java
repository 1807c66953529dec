/*
 * Binds StepCheck tasks into item_step_check rows. A task whose completion value is 1 is drawn as
 * done, with struck-through faded title, a visible status label and a ticked box; any other value
 * is drawn as open. Each row also shows the content, a name, and creation and finish times with
 * fixed suffixes. Taps go to the inherited click listener, and binding the last row fires the
 * inherited load-more listener.
 */
package com.norvotec.norvotec831.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.StepCheck;

import java.util.List;

/**
 * 步骤摸排适配器
 */
public class StepCheckAdapter extends BaseAdapter<StepCheckAdapter.Holder> {

    private List<StepCheck> list;

    public StepCheckAdapter(List<StepCheck> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_step_check, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        //1完成，其余未完成
        if (list.get(position).getTaskCompletion() == 1) {
            // setFlags replaces every paint flag, so this turns on strikethrough and turns
            // anti-aliasing off; the else branch sets only anti-aliasing, clearing the strike on
            // recycled rows.
            holder.title.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // ARGB colours: 0x66 alpha is about 40% black for done tasks, 0xcc about 80% for open
            // ones.
            holder.title.setTextColor(0x66000000);
            holder.status.setVisibility(View.VISIBLE);
            holder.check.setImageResource(R.drawable.check_box2);
        } else {
            holder.title.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.title.setTextColor(0xcc000000);
            holder.check.setImageResource(R.drawable.check_box1);
            holder.status.setVisibility(View.GONE);
        }

        holder.title.setText(list.get(position).getSurveyContent());
        holder.name.setText(list.get(position).getAname());
        // StringBuffer.append writes "null" for a null time, so a missing time shows as "null 发布".
        holder.time1.setText(new StringBuffer().append(list.get(position).getCreatTime()).append(" 发布"));
        holder.time2.setText(new StringBuffer().append(list.get(position).getFinishTime()).append(" 截止"));

        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
            });
        }
        //加载更多
        if (onLoadMoreListener != null && getItemCount() - 1 == position) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list; a null list would throw here.
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        AppCompatImageView check;
        TextView title;
        TextView status;
        TextView name;
        TextView time1;
        TextView time2;

        Holder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            check = (AppCompatImageView) view.findViewById(R.id.my_work_mark);
            title = (TextView) view.findViewById(R.id.my_work_title);
            status = (TextView) view.findViewById(R.id.my_work_statue);
            name = (TextView) view.findViewById(R.id.my_work_name);
            time1 = (TextView) view.findViewById(R.id.my_work_time1);
            time2 = (TextView) view.findViewById(R.id.my_work_time2);
        }
    }
}
