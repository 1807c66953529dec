/*
 * Binds ActivityBean items to RecyclerView rows, each showing a title, HTML-rendered content, a
 * formatted time and the first image of a comma-separated image list. The adapter keeps the list
 * reference passed to the constructor, so changes to that list appear once the caller notifies the
 * adapter. Row clicks go to the onItemClickListener inherited from BaseAdapter, which is read at
 * bind time.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ActivityBean;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.ArrayList;

/**
 * 活动类
 */
public class ActivityAdapter extends BaseAdapter<ActivityAdapter.Holder> {
    private Context context;
    /**
     * May be null; getItemCount then reports zero and no row is bound.
     */
    private ArrayList<ActivityBean> list;

    public ActivityAdapter(Context context, ArrayList<ActivityBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int i) {
        final ActivityBean bean = list.get(i);
        if (bean != null) {
            try {
                holder.activity_item2.setText(bean.title);
                holder.activity_item4.setText(Html.fromHtml(bean.context));
                // The time view is cleared first so a recycled row does not keep the previous
                // item's time when this item has none.
                holder.activity_item3.setText("");
                if (!TextUtils.isEmpty(bean.creatTime)) {
                    holder.activity_item3.setText(DateUtil.getIntervalForYMDHMS(bean.startTime));
                }
                //加载图片
                Glide.with(context).clear(holder.activity_item1);
                // The pending Glide load on the recycled ImageView is cleared just above, so an
                // item with no image shows nothing rather than another row's picture.
                if (!TextUtils.isEmpty(bean.image)) {
                    // Only the first entry is displayed; for "a.jpg,b.jpg" that is a.jpg.
                    String[] strings = bean.image.split(",");
                    if (strings != null && strings.length > 0) {
                        ImageViewUtil.displayImage(context, strings[0], holder.activity_item1);
                    }
                }
            } catch (Exception e) {

            }
            // The click lambda captures the bound position i and is attached only if a listener
            // exists when the row is bound.
            if (null != onItemClickListener) {
                holder.view.setOnClickListener(v -> onItemClickListener.onClick(i));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are the row positions, so they shift when items are inserted or removed.
        return i;
    }

    /**
     * Caches the row's image view and three text views so that binding does not search the layout
     * again.
     */
    class Holder extends RecyclerView.ViewHolder {
        View view;
        ImageView activity_item1;
        TextView activity_item2;
        TextView activity_item3;
        TextView activity_item4;

        Holder(View v) {
            super(v);
            view = v;
            activity_item1 = view.findViewById(R.id.activity_item1);
            activity_item2 = view.findViewById(R.id.activity_item2);
            activity_item3 = view.findViewById(R.id.activity_item3);
            activity_item4 = view.findViewById(R.id.activity_item4);
        }
    }
}
