/*
 * Binds StudyEntity items into item_study rows: a cover image loaded from the entity's URL, a
 * subject, a name and a view count with the suffix "人". Taps go to the inherited click listener,
 * and binding the last row fires the inherited load-more listener so the caller can append the
 * next page.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.StudyEntity;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.List;

public class StudyListAdapter extends BaseAdapter<StudyListAdapter.Holder> {

    private Context context;
    private List<StudyEntity> list;

    public StudyListAdapter(Context context, List<StudyEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_study, viewGroup, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StudyEntity studyEntity = list.get(position);
        // The cover URL and target view are handed to ImageViewUtil together with the adapter's
        // context.
        ImageViewUtil.loadCover(context, studyEntity.getCoverUrl(), holder.ivPic);
        holder.tvTitle.setText(studyEntity.getDataSubject());
        holder.tvINfo.setText(studyEntity.getDataName());
        // The count is joined with the suffix as text, so a count of 12 shows "12人".
        holder.tvNum.setText(studyEntity.getEye() + "人");
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
            });
        }
        // Load-more fires whenever the last row is bound, including rebinds of that same row.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // Assumes the list is non-null.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it changes when rows are inserted or removed above it.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {

        View view;

        ImageView ivPic;

        TextView tvTitle, tvINfo, tvNum;

        Holder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvTitle = (TextView) this.view.findViewById(R.id.tv_title);
            tvINfo = (TextView) this.view.findViewById(R.id.tv_info);
            tvNum = (TextView) this.view.findViewById(R.id.tv_num);
        }
    }
}
