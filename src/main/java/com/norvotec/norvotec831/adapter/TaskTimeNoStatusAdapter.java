/*
 * A plain list of time strings using the same item_task_time layout as TaskTimeAdapter, but with
 * no status text, coloring or tap handling. Each holder sets a gray background once when it is
 * created, and binding only changes the text. SuYuanAdapter nests one of these in each of its
 * rows.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;

import java.util.List;

/**
 * 时间选择适配器
 */
public class TaskTimeNoStatusAdapter extends BaseAdapter<TaskTimeNoStatusAdapter.Holder> {
    private Context context;
    private List<String> list;

    public TaskTimeNoStatusAdapter( Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_task_time, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String string = list.get(position);
        // Strings are shown as given, with no date formatting.
        holder.tv_name.setText(string);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView tv_name;
        LinearLayout mLinBg;

        Holder(View v) {
            super(v);
            view = v;
            tv_name = view.findViewById(R.id.tv_name);
            mLinBg = view.findViewById(R.id.lin_bg);
            // Set once in the constructor because every row gets the same background and
            // onBindViewHolder never changes it.
            mLinBg.setBackgroundResource(R.drawable.bg_gray_low);
        }
    }
}
