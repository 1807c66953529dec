/*
 * Shows HelpSupportBean items as cards with one shared image, a title and a time range, and asks
 * for more data when the last row is bound. The image resource id is fixed for the whole adapter
 * at construction. On API 21 and above the image is clipped to a rounded rectangle.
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
import com.norvotec.norvotec831.beans.HelpSupportBean;

import java.util.List;

public class HelpSupportAdapter extends BaseAdapter<HelpSupportAdapter.Holder> {
    private List<HelpSupportBean> list;
    /**
     * Drawable resource id applied to every row's image.
     */
    private int imgId;
    public HelpSupportAdapter(List<HelpSupportBean> list, int imgId) {
        this.list = list;
        this.imgId = imgId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item01, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.imageView.setImageResource(imgId);
        holder.title.setText(list.get(position).getTitle());
        // The time line is 时间: plus the create time, and when overdueTime is not the empty string,
        // 至 and that time are appended: create A and overdue B give 时间:A至B. overdueTime must not
        // be null, since equals is called on it.
        holder.time.setText("时间:"+list.get(position).getCreateTime());
        if (!list.get(position).getOverdueTime().equals("")) {
            holder.time.append("至" + list.get(position).getOverdueTime());
        }
        if (onItemClickListener != null) {
            holder.layout.setOnClickListener(v ->
                    onItemClickListener.onClick(position));
        }
        // Binding the last index calls onLoadMore; with 20 rows, binding position 19 triggers it.
        if (getItemCount() - 1 == position && onLoadMoreListener != null) {
            this.onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class Holder extends RecyclerView.ViewHolder {
        View layout;
        AppCompatImageView imageView;
        TextView title, time;

        Holder(View layout) {
            super(layout);
            this.layout = layout;
            imageView = layout.findViewById(R.id.item01_img);
            title = layout.findViewById(R.id.item01_title);
            time = layout.findViewById(R.id.item01_time);
            // setOutlineProvider and setClipToOutline exist from API 21, so older devices skip the
            // rounding.
            if (Build.VERSION.SDK_INT >= 21) {
                imageView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline is computed from the image's current size each time the view
                        // asks for it, with a corner radius of 4 pixels.
                        outline.setRoundRect(0, 0, imageView.getWidth(),
                                imageView.getHeight(), 4);
                    }
                });
                imageView.setClipToOutline(true);
            }
        }
    }

}
