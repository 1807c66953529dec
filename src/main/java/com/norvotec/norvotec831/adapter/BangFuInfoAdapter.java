/*
 * Binds a list of BangFuEntity records into RecyclerView rows, one row per element in list order.
 * Each bind writes name, id card and a sex drawable into their own views. The remaining fields are
 * stacked as labelled lines in one text view, with StringUtil turning the political, education and
 * time values into display text. Click and long-click callbacks inherited from BaseAdapter receive
 * the row position, and binding the last row asks the load-more listener for more data. Tapping a
 * shown image opens PhotoActivity with that image's path.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.beans.BangFuEntity;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

public class BangFuInfoAdapter extends BaseAdapter<BangFuInfoAdapter.Holder> {

    /**
     * The caller's list is kept by reference, so the caller must notify the adapter after changing
     * it; getItemCount reads its size on every call.
     */
    private List<BangFuEntity> list;
    private Context context;

    public BangFuInfoAdapter(Context context, List<BangFuEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null; an empty list simply shows no rows.
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jidu_pj_info, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final BangFuEntity entity = list.get(position);
        holder.name.setText(entity.getDrugInfoName());
        holder.id.setText(entity.getIdCard());
        String mContent = "联系电话："+entity.getPhone();
        // setText replaces whatever text a recycled row still held, and every later field is
        // appended after a newline, giving eight lines: phone, nation, birth date, political
        // status, education, summary, content and time.
        holder.content.setText(mContent);
        String mContent1 = "民　　族："+entity.getNation();
        holder.content.append("\n");
        holder.content.append(mContent1);
        String mContent2 = "出生日期："+entity.getBirthDate();
        holder.content.append("\n");
        holder.content.append(mContent2);
        String mContent3 = "政治面貌："+ StringUtil.getZZmm(entity.getPolitical());
        holder.content.append("\n");
        holder.content.append(mContent3);
        String mContent4 = "文化程度："+ StringUtil.getEdu(entity.getCultural());
        holder.content.append("\n");
        holder.content.append(mContent4);
        String mContent5 = "帮扶概要："+entity.getSummary();
        holder.content.append("\n");
        holder.content.append(mContent5);
        String mContent6 = "帮扶内容："+entity.getContent();
        holder.content.append("\n");
        holder.content.append(mContent6);
        String mContent7 = "帮扶时间："+ StringUtil.delPoint(entity.getTime());
        holder.content.append("\n");
        holder.content.append(mContent7);
        // Both branches set the image view's visibility because the holder may come from a row in
        // the other state; a null or empty path shows the "none" label and no image.
        if(TextUtils.isEmpty(entity.getImg())) {
            holder.header.setVisibility(View.GONE);
            holder.tv_title.setText("图　　片："+"无");
        } else {
            holder.header.setVisibility(View.VISIBLE);
            ImageViewUtil.displayImage(context, entity.getImg(), holder.header);
            holder.tv_title.setText("图　　片:");
            // The lambda captures this row's entity, so the "path" extra is the image bound here
            // even after the holder is recycled.
            holder.header.setOnClickListener(view -> {
                context.startActivity(new Intent(context, PhotoActivity.class)
                        .putExtra("path", entity.getImg()));
            });
        }
        // Codes "0" and "1" each pick a drawable; any other code clears the background so a
        // recycled row does not keep the previous person's sex icon.
        switch (entity.getSex()) {
            case "0":
                holder.sex.setBackgroundResource(R.drawable.sex_0);
                break;
            case "1":
                holder.sex.setBackgroundResource(R.drawable.sex_1);
                break;
            default:
                holder.sex.setBackground(null);
                break;
        }
        // Listeners are only attached when a callback is registered at bind time, and they report
        // the position captured during this bind.
        if (null != onItemClickListener) {
            holder.view.setOnClickListener(view -> {
                onItemClickListener.onClick(position);// 单击事件
            });
        }
        if (null != onItemLongClickListener) {
            holder.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onLongClick(position);
                    // Returning true marks the long press as handled, so no normal click is
                    // delivered after it.
                    return true;
                }
            });
        }
        // With 10 rows, binding position 9 calls onLoadMore; it is called again each time that
        // last row is re-bound, for example after scrolling back to it.
        if(position == getItemCount()-1) {
            if (null != onLoadMoreListener) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The adapter position doubles as the item id.
        return position;
    }

    /**
     * Looks up the row's views once when the holder is created so every bind reuses them.
     */
    class Holder extends  RecyclerView.ViewHolder {
        View view;
        TextView name, sex, id, content, tv_title;
        ImageView  header;

        Holder(View in) {
            super(in);
            this.view = in;
            name = (TextView) view.findViewById(R.id.people_name);
            sex = (TextView) view.findViewById(R.id.people_sex);
            id = (TextView) view.findViewById(R.id.people_id);
            content = (TextView) view.findViewById(R.id.people_content);
            header = (ImageView) view.findViewById(R.id.people_header);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
