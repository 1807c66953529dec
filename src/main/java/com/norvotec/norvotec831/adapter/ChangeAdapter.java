/*
 * Shows ChangeBean records as rows with a name, the date part of the creation timestamp, a place
 * and an approval status badge. The badge's text, color and background are all chosen from
 * approvalResult on each bind. A row click reports its position to the listener inherited from
 * BaseAdapter.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ChangeBean;

import java.util.List;

public class ChangeAdapter extends BaseAdapter<ChangeAdapter.ViewHolder> {

    private List<ChangeBean> list;

    public ChangeAdapter(List<ChangeBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ChangeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChangeAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeAdapter.ViewHolder viewHolder, final int position) {
        ChangeBean item = list.get(position);
        viewHolder.change_item1.setText(item.drugInfo.name);
        viewHolder.change_item4.setText(item.executePlace);
        // Keeps only the text before the first space, so a value shaped "D T" shows as "D"; a
        // value with no space is shown whole.
        String time = item.createDate.split(" ")[0];
        viewHolder.change_item2.setText(time);

        // Results 1 and 2 have their own label and drawable; any other value, including 0, is
        // shown as not yet reviewed. Each branch sets text, color and background together so a
        // recycled badge never mixes styles.
        switch (item.approvalResult) {
            case 1:
                viewHolder.change_item3.setText("已审核");
                viewHolder.change_item3.setTextColor(-1);
                viewHolder.change_item3.setBackgroundResource(R.drawable.frame_urine_1);
                break;
            case 2:
                viewHolder.change_item3.setText("未通过");
                viewHolder.change_item3.setTextColor(-1);
                viewHolder.change_item3.setBackgroundResource(R.drawable.frame_urine_2);
                break;
            default:
                viewHolder.change_item3.setText("未审核");
                viewHolder.change_item3.setTextColor(-14768502);
                viewHolder.change_item3.setBackgroundResource(R.drawable.frame_urine_3);
                break;
        }
        if (null != onItemClickListener) {
            // The listener is only attached if one is registered when the row is bound; a holder
            // bound earlier gets it on its next bind.
            viewHolder.view.setOnClickListener(view -> onItemClickListener.onClick(position));// 单击事件
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four text views of the item_sign layout, looked up once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView change_item1, change_item2, change_item3, change_item4;
        View view;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            change_item1 = (TextView) view.findViewById(R.id.sign_item1);
            change_item2 = (TextView) view.findViewById(R.id.sign_item2);
            change_item3 = (TextView) view.findViewById(R.id.sign_item3);
            change_item4 = (TextView) view.findViewById(R.id.sign_item4);


        }
    }
}
