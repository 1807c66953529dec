/*
 * Shows UrineTrust items as cards with an image, title, content and a time interval derived from
 * the creation date. Row taps go to the inherited click listener by position. The context used to
 * load images is taken from the parent in onCreateViewHolder, which RecyclerView calls before any
 * holder it creates is bound.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.UrineTrust;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.List;

public class UrineTrustAdapter extends BaseAdapter<UrineTrustAdapter.Holder> {
    private List<UrineTrust> list;
    /**
     * Set in onCreateViewHolder rather than the constructor, and onBindViewHolder relies on it
     * being set there.
     */
    private Context context;

    public UrineTrustAdapter(List<UrineTrust> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UrineTrust bean = list.get(position);
        holder.activity_item2.setText(bean.getTitle());
        holder.activity_item4.setText(bean.getContent());
        holder.activity_item3.setText(DateUtil.getIntervalForYMDHMS(bean.getCreateDate()));
        // Image loading is delegated to ImageViewUtil with the context captured at creation.
        ImageViewUtil.displayImage(context, bean.getImg(), holder.activity_item1);
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since it is read without a check.
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        ImageView activity_item1;
        TextView activity_item2;
        TextView activity_item3;
        TextView activity_item4;

        Holder(View view) {
            super(view);
            this.view = view;
            activity_item1 = view.findViewById(R.id.activity_item1);
            activity_item2 = view.findViewById(R.id.activity_item2);
            activity_item3 = view.findViewById(R.id.activity_item3);
            activity_item4 = view.findViewById(R.id.activity_item4);
            // Outlines and clipping to them exist from API 21 (Lollipop); on older versions the
            // image keeps square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity_item1.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline is read from the image's current size each time it is
                        // requested, so the 4-pixel corner radius follows size changes.
                        outline.setRoundRect(0, 0, activity_item1.getWidth(), activity_item1.getHeight(), 4f);
                    }
                });
                activity_item1.setClipToOutline(true);
            }
        }
    }
}
