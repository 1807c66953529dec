package com.norvotec.norvotec831.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.List;

/**
 * Binds MediaInfo entries to grid cells, each showing an image and a check icon that follows
 * isChoose. The select icon reports to OnSelectListener, and image taps and long presses go to the
 * listeners inherited from BaseAdapter, each with the bound position. The list is kept by
 * reference, so the owner changes the flags or the list and then calls notifyDataSetChanged.
 */
public class MediaAdapter extends BaseAdapter<MediaAdapter.ViewHolder> {

    private Context context;
    private List<MediaInfo> list;
    private OnSelectListener onSelectListener;
    /**
     * Controls whether the check icon is shown. It defaults to shown and is read at bind time.
     */
    private boolean isSelect = true;

    MediaAdapter(List<MediaInfo> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context is taken from the parent here and reused by onBindViewHolder for image
        // loading; a holder is always created before it is bound.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.picker_photo_grid_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.select.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        if (list.get(i).isChoose()) {
            viewHolder.select.setImageResource(R.drawable.check_box2);
        } else {
            viewHolder.select.setImageResource(R.drawable.check_box1);
        }
        // A listener is attached only if it is already set when the row binds, so listeners must
        // be registered before rows are bound. Each rebind replaces the lambda along with the
        // position it captured.
        if (onSelectListener != null) {
            viewHolder.select.setOnClickListener(view -> onSelectListener.onSelect(i));
        }
        if (onItemClickListener != null) {
            viewHolder.image.setOnClickListener(v -> onItemClickListener.onClick(i));
        }
        if (onItemLongClickListener != null) {
            viewHolder.image.setOnLongClickListener(v -> {
                onItemLongClickListener.onLongClick(i);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
        ImageViewUtil.displayImage(context, list.get(i).getAbsolutePath(), viewHolder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView select;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picker_photo_grid_item_img);
            select = itemView.findViewById(R.id.picker_photo_grid_item_select);
        }
    }

    void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * Takes effect on the next bind, so call notifyDataSetChanged to update rows already on
     * screen.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
