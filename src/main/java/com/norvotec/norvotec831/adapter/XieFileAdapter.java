/*
 * Shows a list of LaunchImgsBean attachments, each row with its file name and a thumbnail. A URL
 * ending in ".pdf" gets the fixed ic_pdf icon. Any other URL goes to ImageViewUtil.load with
 * ic_img_error as its last argument. Tapping a row opens FileShowActivity for a PDF or
 * PhotoActivity for anything else. When the inherited onItemClickListener is set, a tap reports
 * the row position instead.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.FileShowActivity;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.beans.LaunchImgsBean;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.IntentUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class XieFileAdapter extends BaseAdapter<XieFileAdapter.Holder> {

    /**
     * The adapter reads this same list object, so the caller's later changes show up once the
     * adapter is notified. It must be non-null, since getItemCount calls size() on it.
     */
    private List<LaunchImgsBean> list;
    private Context context;


    public XieFileAdapter(Context context, List<LaunchImgsBean> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_xie_file, parent, false);
        return new Holder(itemView);
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        final LaunchImgsBean bean = list.get(position);
        holder.mTvName.setText(bean.getFileName());


        // The test is exact and case-sensitive, so "scan.PDF" is loaded as an image. It also needs
        // getUrl() to be non-null.
        if (bean.getUrl().endsWith(".pdf")) {
            holder.mImageAdd.setImageResource(R.mipmap.ic_pdf);

        } else {
            ImageViewUtil.load(context, bean.getUrl(), holder.mImageAdd, R.mipmap.ic_img_error);

        }


        // PDF files open in the file viewer, everything else in the photo viewer
        holder.view.setOnClickListener(v -> {
            // The extension is checked again at tap time, on the bean that was captured when the
            // row was bound.
            if (bean.getUrl().endsWith(".pdf")) {
                // FileShowActivity gets the file name under "title" and the URL under "url".
                // PhotoActivity below gets only the URL, under "path".
                Bundle args = new Bundle();
                args.putString("title", bean.getFileName());
                args.putString("url", bean.getUrl());
                IntentUtil.redirectToNextActivity(context, FileShowActivity.class, args);

            } else {
                IntentUtil.redirectToNextActivity(context, PhotoActivity.class, "path", bean.getUrl());
            }
        });

        // A view keeps one click listener, so this replaces the viewer-opening one set just above.
        // With a listener present, a tap only reports the position and no viewer opens.
        if (onItemClickListener != null) {
            holder.view.setOnClickListener((View v) -> {
                onItemClickListener.onClick(position);
            });
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever rows are inserted or removed above.
        return position;
    }


    class Holder extends RecyclerView.ViewHolder {
        View view;

        RoundedImageView mImageAdd;
        TextView mTvName;


        public Holder(View view) {
            super(view);
            this.view = view;
            mImageAdd = (RoundedImageView) view.findViewById(R.id.image_add);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }

}
