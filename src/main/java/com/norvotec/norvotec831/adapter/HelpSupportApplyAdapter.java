/*
 * Binds a list of HelpSupportApply records into RecyclerView rows inflated from item02, each
 * showing a title, a creation time and a coloured status badge. onCreateViewHolder inflates a row
 * and Holder looks up its views once, then onBindViewHolder fills them for a position.
 * getItemCount reads the same list, so binding and counting always agree. Row taps pass the bound
 * position to the onItemClickListener inherited from BaseAdapter.
 */
package com.norvotec.norvotec831.adapter;

import android.graphics.Outline;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.HelpSupportApply;

import java.util.List;

/**
 * 我申报的帮扶
 */
public class HelpSupportApplyAdapter extends BaseAdapter<HelpSupportApplyAdapter.Holder> {

    /**
     * Kept by reference rather than copied, so changes the caller makes to this list show up in
     * getItemCount; the caller must notify the adapter after each such change.
     */
    private List<HelpSupportApply> list;

    public HelpSupportApplyAdapter(List<HelpSupportApply> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item02, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        HelpSupportApply apply = list.get(position);
        String title = apply.getTitle();
        // An empty title is replaced by the placeholder 暂无标题, so a row never shows a blank title
        // line.
        holder.title.setText(title.equals("") ? "暂无标题" : apply.getTitle());
        holder.time.setText("时间:" + apply.getCreateTime());
        // Only statuses 0, 1 and 2 are handled; any other value leaves the label empty and without
        // a background.
        holder.stats.setText("");
        // Resource id 0 removes any background, so a recycled holder that last showed another
        // item's coloured badge does not keep that colour.
        holder.stats.setBackgroundResource(0);
        switch (apply.getStatus()) {
            case 0:
                holder.stats.setText("审核中");
                // The badge colours are opaque ARGB ints, with the leading 0xFF byte giving full
                // alpha.
                holder.stats.setBackgroundColor(0xFFF49F16);
                break;
            case 1:
                holder.stats.setText("已通过");
                holder.stats.setBackgroundColor(0xFF5CCD23);
                break;
            case 2:
                holder.stats.setText("未通过");
                holder.stats.setBackgroundColor(0xFFFA6666);
                break;
        }
        // The listener is attached only if one exists when the row is bound, and the lambda
        // reports the position captured at that bind.
        if (onItemClickListener != null) {
            holder.layout.setOnClickListener(view -> onItemClickListener.onClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are looked up once per holder here, so onBindViewHolder can reuse them without
     * searching the row again.
     */
    class Holder extends RecyclerView.ViewHolder {

        View layout;
        AppCompatImageView imageView;
        TextView title;
        TextView time;
        TextView stats;

        Holder(@NonNull View itemView) {
            super(itemView);
            this.layout = itemView;
            imageView = itemView.findViewById(R.id.item02_img);
            title = itemView.findViewById(R.id.item02_title);
            time = itemView.findViewById(R.id.item02_time);
            stats = itemView.findViewById(R.id.item02_stats);

            // View outlines and clipping to an outline exist only from API 21, so on older devices
            // the image keeps square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The rectangle covers the image at its laid-out size with a 4-pixel
                        // corner radius; it is read whenever the outline is recomputed, so it
                        // follows size changes.
                        outline.setRoundRect(0,0,imageView.getWidth(),imageView.getHeight(),4f);
                    }
                });
                // Without this flag the outline would only shape shadows; with it, the image
                // content itself is drawn with rounded corners.
                imageView.setClipToOutline(true);
            }

        }

    }

}
