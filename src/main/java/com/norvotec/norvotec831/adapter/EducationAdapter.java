/*
 * Binds publicity and education activities into item_education cards showing a title, the first
 * image and the start time. The Context captured in onCreateViewHolder is reused by
 * onBindViewHolder for image loading. RecyclerView always creates a holder before binding one, so
 * the field is set by then. On API 21 and later, each holder clips its image to a rounded outline.
 * Clicks on the whole card and binding of the last row go to the inherited listeners.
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

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ActivityBean;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.ArrayList;

/**
 * 宣传教育
 */
public class EducationAdapter extends BaseAdapter<EducationAdapter.ViewHolder> {
    private ArrayList<ActivityBean> list;
    /**
     * Null until the first onCreateViewHolder call; after that it holds the parent's context.
     */
    private Context context;
    public EducationAdapter(ArrayList<ActivityBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_education, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ActivityBean bean = list.get(position);
        // image holds comma-separated URLs and only the first is shown, so "a.jpg,b.jpg" loads
        // "a.jpg"; a null image skips loading and leaves the ImageView as the recycled holder had
        // it.
        if (bean.image != null) ImageViewUtil.displayImage(context, bean.image.split(",")[0], holder.education_item2);
        holder.education_item1.setText(bean.title);
        holder.education_item3.setText(DateUtil.getIntervalForYMDHMS(bean.startTime));

        if (onItemClickListener != null) holder.layout.setOnClickListener(view -> onItemClickListener.onClick(position));
        // Fires each time the last position is bound, so the listener may be called repeatedly for
        // the same end of the list.
        if (getItemCount() - 1 == position && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View layout;
        TextView education_item1;
        ImageView education_item2;
        TextView education_item3;
        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView;
            education_item1 = itemView.findViewById(R.id.education_item1);
            education_item2 = itemView.findViewById(R.id.education_item2);
            // Outline clipping exists only from Lollipop on; older devices show the image with
            // square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                education_item2.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        //第五个参数就是圆角的半径
                        outline.setRoundRect(0, 0, education_item2.getWidth(), education_item2.getHeight(), 6);
                    }
                });
                // Without this the outline only shapes the shadow; this call is what clips the
                // image's pixels.
                education_item2.setClipToOutline(true);
            }
            education_item3 = itemView.findViewById(R.id.education_item3);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
