/*
 * Lists files with their name, size and date, and picks each row's icon from the type set by
 * setType. Types 0, 3 and 4 use a fixed drawable, while types 1 and 2 load an image from the
 * file's own path through ImageViewUtil. onCreateViewHolder saves the parent's context, which
 * onBindViewHolder later passes to that loader. Row taps report the position to the click listener
 * held by the base adapter.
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
import com.norvotec.norvotec831.beans.FileBean;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.List;

public class FileSelectAdapter extends BaseAdapter<FileSelectAdapter.Holder> {

    private List<FileBean> list;
    private Context context;
    /**
     * Starts at 0, so every row gets the jmui_document drawable unless setType is called. Values
     * outside 0 to 4 set no icon during bind.
     */
    private int type;

    public FileSelectAdapter(List<FileBean> list) {
        this.list = list;
    }

    /**
     * Saves the parent's context before inflating, because bind needs it for ImageViewUtil. A
     * holder is always created before it is bound, so the field is set in time.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 用来创建单个数据的布局
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_select, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // 在这里处理数据的绑定，同时你也可以处理事件
        holder.name.setText(list.get(position).getName());
        holder.size.setText(list.get(position).getFileSize());
        holder.date.setText(list.get(position).getDate());

        switch (type) {
            case 0:
                holder.icon.setImageResource(R.drawable.jmui_document);
                break;
            case 1:
            case 2:
                ImageViewUtil.displayImage(context, list.get(position).getPath(), holder.icon);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.jmui_audio);
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.jmui_other);
                break;
        }

        // The listener is attached only if one exists at bind time. Rows bound before it is set
        // have no click handler until they are bound again.
        if (onItemClickListener != null){
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
    }

    @Override
    public int getItemCount() {
        // 想要显示的总的数据的数量
        return list.size();
    }

    /**
     * Does not refresh the list. Rows already bound keep their icons until the adapter is notified
     * of a change.
     */
    public void setType(int type) {
        this.type = type;
    }

    class Holder extends RecyclerView.ViewHolder {

        View view;
        ImageView icon;
        TextView name, size, date;

        Holder(final View view) {
            super(view);
            this.view = view;
            icon = this.view.findViewById(R.id.file_select_item_icon);
            name = this.view.findViewById(R.id.file_select_item_name);
            size = this.view.findViewById(R.id.file_select_item_length);
            date = this.view.findViewById(R.id.file_select_item_date);

            // Outline clipping is available from API 21, so older devices show square icons. The
            // outline reads the icon's size each time it is asked, which gives 6-pixel rounded
            // corners at any size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, icon.getWidth(), icon.getHeight(), 6.0f);
                    }
                });
                icon.setClipToOutline(true);
            }
        }
    }
}
