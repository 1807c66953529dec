/*
 * Binds a list of media path strings to pages inflated from the view_media layout, with one holder
 * per path. A path ending in ".mp4" gets a video thumbnail with the overlay frame shown and opens
 * VideoActivity on tap. Any other path is loaded as an image with the overlay hidden and opens
 * PhotoActivity. Either screen receives the path as the "path" intent extra, and the Context used
 * for loading and launching is taken from the parent when a holder is created.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.List;

public class MediaPagerAdapter extends RecyclerView.Adapter<MediaPagerAdapter.Holder> {
    private List<String> list;
    private Context context;

    public MediaPagerAdapter(List<String> list) {
        this.list = list;
    }


    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder's image loads and activity starts. RecyclerView creates a
        // holder before binding it, so the field is set by the time a bind reads it.
        context = parent.getContext();
        return new Holder(LayoutInflater.from(context).inflate(R.layout.view_media , parent , false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String s = list.get(position);
        // Paths of length 0 or 1 show nothing: a recycled holder drops the previous item's image,
        // overlay and click listener.
        if (s.length()>1){
            // A new intent is built on each bind and captured by the click lambda, so every row
            // launches with its own path.
            Intent intent = new Intent();
            intent.putExtra("path", s);
            // The suffix test is case-sensitive, so "clip.MP4" takes the image branch.
            if (s.endsWith(".mp4")) {
                ImageViewUtil.displayVideoThumbnailOld(context, s, holder.img);
                intent.setClass(context, VideoActivity.class);
                holder.fl.setVisibility(View.VISIBLE);
            } else {
                ImageViewUtil.displayImage(context, s, holder.img);
                intent.setClass(context, PhotoActivity.class);
                holder.fl.setVisibility(View.GONE);
            }
            holder.view.setOnClickListener(v-> context.startActivity(intent));
        } else {
            Glide.with(context).clear(holder.img);
            holder.fl.setVisibility(View.GONE);
            holder.view.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero pages instead of throwing.
        return list == null ? 0 : list.size();
    }
    class Holder extends RecyclerView.ViewHolder{
        View view;
        AppCompatImageView img;
        FrameLayout fl;
        public Holder(@NonNull View itemView) {
            super(itemView);
            view=itemView;
            img=view.findViewById(R.id.media_img);
            fl=view.findViewById(R.id.media_img2);
        }
    }
}
