/*
 * Supplies the cells of a home-page menu grid from two MenuEntity lists: a short list shown while
 * collapsed, and a full list shown once setShowAll(true) is called. While collapsed, at most 10
 * cells appear. When the short list holds more than 10 entries, the tenth cell becomes a "全部"
 * entry with the menu_10 icon. Each cell shows its entity's remark as the title and the icon
 * MenuUtil maps from that remark. The remark "待办事项" also shows the pending count set through
 * setunDelNum, and every other cell hides that badge.
 */
package com.norvotec.norvotec831.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.MenuEntity;
import com.norvotec.norvotec831.utils.MenuUtil;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

/**
 * 首页高频使用Adapter
 */
public class MenuGVAdapter extends android.widget.BaseAdapter {
    private List<MenuEntity> titles;
    private boolean showAll;
    private List<MenuEntity> titlesAll;
    private String unDelNum;

    /**
     * showAll decides how many cells there are, while showNum decides which list getView reads the
     * cells from.
     */
    private int showNum; // 1:显示titles，其他:显示titlesAll
    public MenuGVAdapter(List<MenuEntity> entities, List<MenuEntity> titlesAll, int showNum) {
        this.titles = entities;
        this.titlesAll = titlesAll;
        this.showNum = showNum;
    }

    @Override
    public int getCount() {
        if (showAll) {
            return null != titlesAll ? titlesAll.size() : 0;
        } else {
            // Example: 14 short entries give 10 cells, and 6 entries give 6 cells.
            return null != titles ? Math.min(titles.size(), 10) : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must reach entities through their own lists.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_menu, parent, false);
            holder = new Holder();
            holder.title = convertView.findViewById(R.id.menu_title);
            holder.icon = convertView.findViewById(R.id.menu_icon);
            holder.tvQuNum = convertView.findViewById(R.id.tv_qy_num);
            // The holder rides on the view's tag, so a recycled cell skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 更换图标
        if (!showAll && position == 9 && titles.size() > 10) {
            holder.title.setText("全部");
            holder.icon.setImageResource(R.drawable.menu_10);
        } else {
            if (showNum == 1) {
                if (null != titles && titles.get(position) != null && !TextUtils.isEmpty(titles.get(position).getRemark())) {
                    holder.title.setText(titles.get(position).getRemark());
                    holder.icon.setImageResource(MenuUtil.getIcon(titles.get(position).getRemark()));
                    if (titles.get(position).getRemark().equals("待办事项")){
                        StringUtil.showNum(unDelNum, holder.tvQuNum);
                    }else{
                        holder.tvQuNum.setVisibility(View.GONE);
                    }
                }
            }else{
                // A missing entity or an empty remark returns the cell without touching its title,
                // icon or badge.
                if (null == titlesAll || titlesAll.get(position)==null
                        || TextUtils.isEmpty(titlesAll.get(position).getRemark()))
                    return convertView;
                holder.title.setText(titlesAll.get(position).getRemark());
                holder.icon.setImageResource(MenuUtil.getIcon(titlesAll.get(position).getRemark()));
                if (titlesAll.get(position).getRemark().equals("待办事项")){
                    StringUtil.showNum(unDelNum, holder.tvQuNum);
                }else{
                    holder.tvQuNum.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    private class Holder {
        TextView title;
        ImageView icon;
        TextView tvQuNum;
    }

    public void setShowAll(boolean showAll) {
        // Only stores the flag; the caller must refresh the grid for the new cell count to appear.
        this.showAll = showAll;
    }

    public void setunDelNum(String unDelNum) {
        this.unDelNum=unDelNum;
        // Rebinds every cell so the to-do badge picks up the new count.
        notifyDataSetChanged();
    }
}
