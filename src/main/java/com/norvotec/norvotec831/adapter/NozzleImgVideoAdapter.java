/*
 * Shows media path thumbnails with the item_nozzle_img_video layout. A ".mp4" path gets a video
 * thumbnail with a play icon and opens VideoActivity on tap. Any other path loads as a cover image
 * without the play icon and opens PhotoActivity. Either screen receives the path as the "path"
 * extra through IntentUtil. Layouts are inflated with the Context given to the constructor rather
 * than the parent's.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.IntentUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NozzleImgVideoAdapter extends BaseAdapter<NozzleImgVideoAdapter.Holder> {
    private Context context;
    private List<String> list;

    public NozzleImgVideoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_nozzle_img_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = list.get(position);
        // The suffix test is case-sensitive, so "a.MP4" is treated as an image.
        if (path.endsWith(".mp4")) {
            ImageViewUtil.displayVideoThumbnailOld(context, path, holder.mIvPic);
            // Visibility is set in both branches, so a recycled holder never keeps the previous
            // row's play icon.
            holder.mIvPlay.setVisibility(View.VISIBLE);
            // The lambda re-reads list.get(position) at tap time, so it opens whatever path then
            // sits at the position bound here.
            holder.itemView.setOnClickListener(v -> IntentUtil.redirectToNextActivity(context, VideoActivity.class, "path", list.get(position)));
        } else {
            ImageViewUtil.loadCover(context, path, holder.mIvPic);
            holder.mIvPlay.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> IntentUtil.redirectToNextActivity(context, PhotoActivity.class, "path", list.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        RoundedImageView mIvPic;
        ImageView mIvPlay;

        Holder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mIvPic = (RoundedImageView) itemView.findViewById(R.id.iv_pic);
            mIvPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so the id follows the position rather than the path.
        return position;
    }

}
