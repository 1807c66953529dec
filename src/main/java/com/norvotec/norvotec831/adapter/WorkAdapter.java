/*
 * Binds WorkBean entries to RecyclerView evaluation rows showing the professional's name, the
 * creation date and a star rating. Row clicks are forwarded by position to the click listener from
 * the project's BaseAdapter; this adapter has no load-more hook.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.WorkBean;

import java.util.ArrayList;

public class WorkAdapter extends BaseAdapter<WorkAdapter.ViewHolder> {

    private ArrayList<WorkBean> list;

    public WorkAdapter(ArrayList<WorkBean> list) {
        this.list = list;
    }

    @Override
    public WorkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WorkAdapter.ViewHolder holder, int position) {
        WorkBean bean = list.get(position);
        holder.work_item2.setText(bean.getFkProfessionalName());
        // Only the part before the first space is shown, so a value "A B" displays "A"; a value
        // with no space is shown whole.
        holder.work_item3.setText(bean.getCreatTime().split(" ")[0]);
        // Levels 1 to 5 are shown as given; anything else, such as 0 or 7, falls back to a full
        // five-star rating.
        if (bean.getLevel() > 0 && bean.getLevel() <= 5) {
            holder.item4.setRating(bean.getLevel());
        } else {
            holder.item4.setRating(5);
        }
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView work_item2, work_item3;
        RatingBar item4;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            work_item2 = this.view.findViewById(R.id.evaluation_item2);
            work_item3 = this.view.findViewById(R.id.evaluation_item3);
            item4 = this.view.findViewById(R.id.evaluation_item4);
        }
    }
}
