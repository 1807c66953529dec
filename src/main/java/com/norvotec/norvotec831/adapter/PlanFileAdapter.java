/*
 * Lists attached files by name, and a tap opens PDFs in FileShowActivity and anything else in
 * PhotoActivity. Routing goes through IntentUtil with the adapter's context.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.FileShowActivity;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.beans.LaunchImgsBean;
import com.norvotec.norvotec831.utils.IntentUtil;

import java.util.List;

public class PlanFileAdapter extends BaseAdapter<PlanFileAdapter.ViewHolder> {

    private List<LaunchImgsBean> list;
    private Context context;

    public PlanFileAdapter(List<LaunchImgsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public PlanFileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanFileAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanFileAdapter.ViewHolder holder, int position) {
        LaunchImgsBean bean = list.get(position);
        holder.tv_title.setText(bean.getFileName());
        holder.view.setOnClickListener(v -> {
            // 可能是图片或者 pdf文件
            if (bean.getUrl().endsWith(".pdf")) {
                // The file viewer gets the name under "title" and the address under "url".
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getFileName());
                bundle.putString("url", bean.getUrl());
                IntentUtil.redirectToNextActivity(context, FileShowActivity.class, bundle);
            } else {
                IntentUtil.redirectToNextActivity(context, PhotoActivity.class, "path", bean.getUrl());
            }
        });

        // A view keeps one click listener, so when an item click listener is set it replaces the
        // file-opening one above and only the position is reported.
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(view -> onItemClickListener.onClick(position));
        }
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return list.size();
    }


    /**
     * Static, so it keeps only the row view and its title.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
