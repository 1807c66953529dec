/*
 * Feeds a list widget with map points of interest, one row per PoiItem, and marks the row whose
 * position equals notifyTip with a visible icon. The list is kept by reference, so callers change
 * it and then notify the adapter.
 */
package com.norvotec.norvotec831.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.norvotec.norvotec831.R;

import java.util.List;

public class MapPickerAdapter extends BaseAdapter {
    private List<PoiItem> resultList;
    /**
     * Starts at 0, so the first row is marked until setNotifyTip changes it.
     */
    private int notifyTip;
    private LayoutInflater mInflater;

    public MapPickerAdapter(Context context, List<PoiItem> resultList) {
        this.resultList = resultList;
        this.mInflater = LayoutInflater.from(context);
        notifyTip = 0;
    }

    /**
     * Only stores the position; the caller must call notifyDataSetChanged before visible rows
     * redraw.
     */
    public void setNotifyTip(int position) {
        notifyTip = position;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // A new row has its three child views looked up once and cached; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_map_address_pick,
                    parent, false);
            holder = new MyViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.title);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.subtitle);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        PoiItem poiItem = resultList.get(position);
        holder.titleView.setText(poiItem.getTitle());
        String s = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
        holder.subtitleView.setText(s);

        // Visibility is set in both branches because a recycled row may still carry the icon state
        // from its earlier position.
        if (notifyTip == position) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class MyViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
    }
}
