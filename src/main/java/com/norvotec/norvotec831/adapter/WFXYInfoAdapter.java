/*
 * Shows detailed WeiFanXieYiEntity records in RecyclerView rows: a name, an ID card, a sex icon, a
 * block of labeled lines and an optional image from the record's file path. The block is started
 * with setText and extended with newline-separated appends in a fixed order: phone, nation, birth
 * date, violation type, violation content, handling, violation time and remark. Tapping the image
 * opens PhotoActivity with the path. Row clicks and last-row load-more go through listeners
 * inherited from the project's BaseAdapter.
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

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.beans.WeiFanXieYiEntity;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

public class WFXYInfoAdapter extends BaseAdapter<WFXYInfoAdapter.Holder> {

    private Context context;
    private List<WeiFanXieYiEntity> list;

    public WFXYInfoAdapter(Context context, List<WeiFanXieYiEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jidu_pj_info, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WeiFanXieYiEntity bean = list.get(position);
        holder.name.setText(bean.getDrugInfoName());
        holder.id.setText("身份证号：" + bean.getIdCard());
        String phone = "联系电话：" + bean.getPhone();
        // Each bind resets the content here before appending, so a recycled row never carries
        // lines from an earlier record.
        holder.content.setText(phone);
        String nation = "民　　族：" + bean.getNation();
        holder.content.append("\n");
        holder.content.append(nation);
        String birth = "出生日期：" + bean.getBirthDate();
        holder.content.append("\n");
        holder.content.append(birth);

        // The stored violation degree is not shown as is; StringUtil.getXYLX turns it into the
        // displayed type text.
        String lx = "违反类型：" + StringUtil.getXYLX(bean.getViolationDegree());
        holder.content.append("\n");
        holder.content.append(lx);

        String fact = "违反内容：" + bean.getViolationFact();
        holder.content.append("\n");
        holder.content.append(fact);
        String handle = "处理情况：" + bean.getHandle();
        holder.content.append("\n");
        holder.content.append(handle);
        String time = "违反时间：" + bean.getViolationTime();
        holder.content.append("\n");
        holder.content.append(time);
        String remark = "备　　注：" + bean.getRemark();
        holder.content.append("\n");
        holder.content.append(remark);
        // Both branches set the image's visibility and the title, so a recycled row that showed an
        // image is hidden again for a record without a file path.
        if (!TextUtils.isEmpty(bean.getFilePath())) {
            holder.header.setVisibility(View.VISIBLE);
            ImageViewUtil.displayImage(context, bean.getFilePath(), holder.header);
            holder.tv_title.setText("劝诫书:　");
            // The path comes from the bean captured at bind time and is passed to PhotoActivity
            // under the "path" extra.
            holder.header.setOnClickListener(v -> {
                context.startActivity(new Intent(context, PhotoActivity.class).putExtra("path", bean.getFilePath()));
            });
        } else {
            // GONE rather than INVISIBLE collapses the image's space, and a view that is gone
            // receives no taps, so a click listener left from an earlier bind cannot fire.
            holder.header.setVisibility(View.GONE);
            holder.tv_title.setText("劝诫书：　无");
        }

        // getSex answers "" when sex is null, so a missing sex falls to the default.
        switch (bean.getSex()) {
            case "0":
                holder.sex.setBackgroundResource(R.drawable.sex_0);
                break;
            case "1":
                holder.sex.setBackgroundResource(R.drawable.sex_1);
                break;
            default:
                holder.sex.setBackgroundResource(0);
                break;
        }

        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        // Binding the last row, for example position 9 of 10, calls the load-more listener if one
        // is set.
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {

        View view;
        TextView name, sex, id, content, tv_title;
        ImageView header;

        Holder(View view) {
            super(view);
            this.view = view;
            name = this.view.findViewById(R.id.people_name);
            sex = this.view.findViewById(R.id.people_sex);
            id = this.view.findViewById(R.id.people_id);
            content = this.view.findViewById(R.id.people_content);
            header = this.view.findViewById(R.id.people_header);
            tv_title = this.view.findViewById(R.id.tv_title);
        }
    }
}
