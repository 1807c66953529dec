/*
 * Lists PersonBean entries with a head portrait, a name and a unit, and filters them by name
 * through the Filterable interface. Three list fields work together: backData keeps the full list
 * given to the constructor, list holds the latest filter result, and data is what getView
 * currently shows. A filter pass builds list from backData off the UI thread. publishResults then
 * switches data to that result and refreshes the widget.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkPersonAdapter extends android.widget.BaseAdapter implements Filterable {

    private Context context;
    private List<PersonBean> data, backData, list;
    private MyFilter mFilter;

    /**
     * data and backData start as the same caller list, so that full set is what every later filter
     * pass searches.
     */
    public WorkPersonAdapter(Context context, List<PersonBean> data) {
        this.context = context;
        this.data = data;
        backData = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_work, parent, false);
            holder = new ViewHolder();
            holder.header = convertView.findViewById(R.id.work_header);
            holder.name = convertView.findViewById(R.id.work_name);
            holder.id = convertView.findViewById(R.id.work_unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads from data, so after filtering the position indexes the filtered list, not the full
        // one.
        ImageViewUtil.displayHeadPortrait(context, data.get(position).getImage(), holder.header);
        holder.name.setText(data.get(position).getName());
        String unit = "单位：" + data.get(position).getUnit();
        holder.id.setText(unit);
        return convertView;
    }

    //返回过滤对象filter对象
    @Override
    public Filter getFilter() {
        // The filter is created on first request and reused, so repeated getFilter calls share one
        // instance.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    /**
     * 按姓名过滤数据
     */
    private class MyFilter extends Filter {
        //自己过滤数据的方法
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint restores the full list instead of filtering.
            if (TextUtils.isEmpty(constraint)) {
                list = backData;
            } else {
                list = new ArrayList<>();
                for (PersonBean workBean : backData) {
                    // This is a case-sensitive substring match; getName answers "" for a null name.
                    if (workBean.getName().contains(constraint)) {
                        list.add(workBean);
                    }
                }
            }
            results.values = list;
            results.count = list.size();
            return results;
        }

        //过滤结果的处理
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            data = (List<PersonBean>) results.values;//将过滤结果返回显示
            // An empty result invalidates the data set instead of only notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();//数据源发生了变化，会触发getview
            } else {
                notifyDataSetInvalidated();//数据源失效
            }
        }
    }

    /**
     * Returns the last filter result. This is null until the filter has run once, and the full
     * list after an empty query.
     */
    public List<PersonBean> getList() {
        if (list != null) {
            return list;
        }
        return null;
    }

    private class ViewHolder {
        ImageView header;
        TextView name, id;
    }
}
