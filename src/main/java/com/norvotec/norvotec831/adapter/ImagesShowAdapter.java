/*
 * Supplies read-only cells for a list of media paths, each showing a rounded thumbnail, with a
 * play icon added for paths ending in .mp4. Tapping a cell opens PhotoActivity for an image or
 * VideoActivity for a video, passing the path as the "path" extra through IntentUtil. A null list
 * gives zero cells, and each recycled cell has its icon and click target reset for its current
 * path.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.IntentUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ImagesShowAdapter extends android.widget.BaseAdapter {

    private List<String> list;

    public ImagesShowAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the path string at that index.
        return list.get(i);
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
            // Inflated against the parent without attaching, so the layout params declared on the
            // item's root are kept.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_show, viewGroup, false);
            holder.image = view.findViewById(R.id.image_add);
            holder.imagePlay = view.findViewById(R.id.iv_play);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        //展示视频或者图片
        if (!list.get(i).endsWith(".mp4")) {
            ImageViewUtil.loadCover(viewGroup.getContext(), list.get(i), holder.image);//图片加载
            // Hidden explicitly because a recycled cell may have shown a video, and with it the
            // play icon, before.
            holder.imagePlay.setVisibility(View.GONE);//隐藏播放按钮。做区分
            // The click listener is replaced on every bind, so a recycled cell always opens its
            // current path rather than an earlier one.
            view.setOnClickListener(view1 -> IntentUtil.redirectToNextActivity(viewGroup.getContext(), PhotoActivity.class, "path", list.get(i)));
        } else {
            ImageViewUtil.displayVideoThumbnailOld(viewGroup.getContext(), list.get(i), holder.image);//加载视频缩略图
            holder.imagePlay.setVisibility(View.VISIBLE);//显示播放
            view.setOnClickListener(view1 -> IntentUtil.redirectToNextActivity(viewGroup.getContext(), VideoActivity.class, "path", list.get(i)));
        }

        return view;
    }

    private class Holder {
        RoundedImageView image;
        ImageView imagePlay;
    }
}
