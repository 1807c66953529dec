/*
 * Supplies item views for an AdapterView over a list of media paths, in one of two modes chosen by
 * setDel. In delete mode, getCount adds one trailing empty slot while the list holds fewer than
 * max entries, and each filled cell shows a delete button that passes its index to
 * OnImageDeleteListener. Otherwise every path is shown with no delete button. Paths ending in .mp4
 * get a video thumbnail and all others are loaded as images through ImageViewUtil. getCount and
 * getView read isDel, max and the listener on each call, so changes to them take effect at the
 * next refresh.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.List;

public class ImageAddAdapter extends android.widget.BaseAdapter {

    private List<String> list;
    /**
     * Defaults to 8, and setMax changes the cap used by both getCount and getView.
     */
    private int max = 8;
    private OnImageDeleteListener onImageDeleteListener;
    private boolean isDel;

    public ImageAddAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (isDel) {
            // Example with max 8: three paths give four cells, three images plus one empty slot,
            // while eight or more paths give exactly eight cells, so paths past the eighth are not
            // shown.
            return list.size() < max ? list.size() + 1 : max;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; getItemId returns the position itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            // Inflated with a null parent, so the layout_ attributes on the item's root in XML are
            // not applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_add, null);
            holder.image = view.findViewById(R.id.image_add);
            holder.delete = view.findViewById(R.id.image_del);
            view.setTag(holder);
        } else {
            // A recycled cell reuses the views found when it was first inflated, which are stored
            // in its tag.
            holder = (Holder) view.getTag();
        }
        if (isDel) {
            // This branch uses max, the same limit as getCount, so both agree on the extra slot.
            if (list.size() < max) {
                if (i < list.size()) {
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.image.setVisibility(View.VISIBLE);
                    //展示视频或者图片
                    if (!list.get(i).endsWith(".mp4")) {
                        ImageViewUtil.loadCover(viewGroup.getContext(), list.get(i), holder.image);
                    } else {
                        ImageViewUtil.displayVideoThumbnailOld(viewGroup.getContext(), list.get(i), holder.image);
                    }
                    if (onImageDeleteListener != null) {
                        // The cell index equals the list index here, so onDelete receives the
                        // position of the path to remove.
                        holder.delete.setOnClickListener(view1 -> {
                            onImageDeleteListener.onDelete(i);
                        });
                    }
                } else {
                    // The extra slot at index list.size() has no path, so its delete button is
                    // removed and the image is made invisible rather than gone, keeping the slot's
                    // space in the layout.
                    holder.delete.setVisibility(View.GONE);
                    holder.image.setVisibility(View.INVISIBLE);
                }
            } else {
                // Once the list has reached max, getCount returns max, so every index is below
                // list.size() and no empty slot exists.
                holder.delete.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                //展示视频或者图片
                if (!list.get(i).endsWith(".mp4")) {
                    ImageViewUtil.loadCover(viewGroup.getContext(), list.get(i), holder.image);
                } else {
                    ImageViewUtil.displayVideoThumbnailOld(viewGroup.getContext(), list.get(i), holder.image);
                }
                if (onImageDeleteListener != null) {
                    holder.delete.setOnClickListener(view1 -> {
                        onImageDeleteListener.onDelete(i);
                    });
                }
            }
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // Outside delete mode getCount equals list.size(), so every index maps to a path.
            if (!list.get(i).endsWith(".mp4")) {
                ImageViewUtil.loadCover(viewGroup.getContext(), list.get(i), holder.image);
            } else {
                ImageViewUtil.displayVideoThumbnailOld(viewGroup.getContext(), list.get(i), holder.image);
            }
        }

        return view;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public void setOnImageDeleteListener(OnImageDeleteListener onImageDeleteListener) {
        this.onImageDeleteListener = onImageDeleteListener;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public interface OnImageDeleteListener {
        void onDelete(int i);
    }

    private class Holder {
        AppCompatImageView image;
        AppCompatImageView delete;
    }
}
