/*
 * Binds a list of PlantDetect results into RecyclerView rows inflated from
 * item_plant_detect_result, each showing a name, a description and an image. onCreateViewHolder
 * stores the parent's context, and onBindViewHolder later passes it to ImageViewUtil, so binding
 * relies on a holder having been created first. Clicks are forwarded by position to the
 * onItemClickListener inherited from BaseAdapter.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.PlantDetect;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.List;

public class PlantDetectAdapter extends BaseAdapter<PlantDetectAdapter.Holder>{

    private  List<PlantDetect> list;
    private Context context;
    public PlantDetectAdapter(List<PlantDetect> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Kept for image loading in onBindViewHolder, and overwritten with the parent's context
        // each time a holder is created.
        context=viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext() ).inflate(R.layout.item_plant_detect_result, viewGroup, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.tvTile.setText(list.get(position).getName());
        // Entries without baike_info (such as "非植物") show their name only.
        PlantDetect.BaikeInfoBean info = list.get(position).getBaike_info();
        holder.tvDes.setText(info == null ? null : info.getDescription());
        // When info is missing, a null URL goes to ImageViewUtil, so what the image shows then
        // depends on how ImageViewUtil handles null.
        ImageViewUtil.displayImage(context,info == null ? null : info.getImage_url(),holder.iv);

        // The click handler is attached only if a listener is set at bind time, so a listener set
        // later reaches only rows bound after that. The captured position is the position at bind
        // time.
        if (onItemClickListener!=null){
            holder.view.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvTile;
        TextView tvDes;
        View view;

        Holder(@NonNull View itemView) {
            super(itemView);
            view=itemView;
            iv = view.findViewById(R.id.plant_detect_item_img);
            tvTile = view.findViewById(R.id.plant_detect_item_title);
            tvDes = view.findViewById(R.id.plant_detect_item_des);
        }
    }
}
