/*
 * Binds a list of HelpCXInfoEntity records into RecyclerView cards, each showing a name, an ID
 * number, an optional photo, a sex badge and one multi-line text block built from the remaining
 * fields. The list passed to the constructor is kept by reference and read directly on every count
 * and bind, so it must not be null. Binding the last row also calls the inherited load-more
 * listener, which lets the caller add the next page to the same list.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.HelpCXInfoEntity;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

public class HelpCxInfoAdapter extends BaseAdapter<HelpCxInfoAdapter.Holder>{
    private Context context;
    /**
     * The caller's list, held by reference; getItemCount and onBindViewHolder both read it
     * directly.
     */
    private List<HelpCXInfoEntity> list;
    public HelpCxInfoAdapter(Context context, List<HelpCXInfoEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's root size
        // attributes while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_cx_info, parent, false);
        return new HelpCxInfoAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        HelpCXInfoEntity data = list.get(position);
        holder.name.setText(data.getDrugName());
        holder.id.setText(data.getIdCard());
        // The photo view is set to visible or gone on every bind, because a recycled holder may
        // still have the visibility chosen for an earlier row.
        if (!TextUtils.isEmpty(data.getImg())){
            holder.iv_photo_image.setVisibility(View.VISIBLE);
            ImageViewUtil.displayImage(context,data.getImg(),holder.iv_photo_image);
        }else {
            holder.iv_photo_image.setVisibility(View.GONE);
        }
        // setText starts the block afresh and drops text left by a recycled row; every later field
        // is appended after a newline, so this must stay the first write to content.
        String contentStr = "联系电话：" + data.getPhone();
        holder.content.setText(contentStr);

        String nation = "民　　族：" + data.getNation();
        holder.content.append("\n");
        holder.content.append(nation);

        String  birthDate = "出生日期：" + data.getBirthDate();
        holder.content.append("\n");
        holder.content.append(birthDate);

        // Politics goes through StringUtil.getZZmm and education through StringUtil.getEdu; the ""
        // + turns whatever getEducation returns into its string form before the lookup.
        String politics = "政治面貌：" + StringUtil.getZZmm(data.getPolitics());
        holder.content.append("\n");
        holder.content.append(politics);

        String education = "文化程度：" + StringUtil.getEdu("" + data.getEducation());
        holder.content.append("\n");
        holder.content.append(education);

        String workName = "负责人　：" + data.getWorkName();
        holder.content.append("\n");
        holder.content.append(workName);

        // The effects line appears only for a non-empty effectStr; it is split on commas and each
        // part is mapped by StringUtil.getEffect with a comma after every item, so "1,3" gives two
        // mapped values, each followed by a comma.
        if (!TextUtils.isEmpty(data.getEffectStr())){
            String[] split = data.getEffectStr().split(",");
            if (split  != null && split.length >0){
                StringBuffer effects = new StringBuffer();
                for (int i = 0; i < split.length; i++) {
                    effects.append(StringUtil.getEffect(split[i]) + ",");
                }
                String effect = "帮扶成效：" + effects.toString();
                holder.content.append("\n");
                holder.content.append(effect);
            }
        }

        String unit = "单　　位：" + data.getUnit();
        holder.content.append("\n");
        holder.content.append(unit);

        String revenue = "月收入元(RMB)：" + data.getRevenue();
        holder.content.append("\n");
        holder.content.append(revenue);

        String remark = "备　　注：" + data.getRemark();
        holder.content.append("\n");
        holder.content.append(remark);

        // Codes 1 and 0 pick their badge drawables; any other value clears the background so a
        // badge from a recycled row is not left behind.
        switch (data.getSex()){
            case 1:
                holder.sex.setBackgroundResource(R.drawable.sex_1);
                break;
            case 0:
                holder.sex.setBackgroundResource(R.drawable.sex_0);
                break;
            default:
                holder.sex.setBackground(null);
        }
        // The lambda captures the position at bind time and reports that index on click.
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        // Binding the last index asks for more data; with 10 items, binding position 9 calls
        // onLoadMore.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            this.onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the row index, so row 3 has id 3.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        ImageView iv_photo_image;
        TextView name;
        TextView sex;
        TextView id;
        TextView content;
        ImageView header;
        Holder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            header = (ImageView) view.findViewById(R.id.people_header);
            iv_photo_image = (ImageView) view.findViewById(R.id.iv_photo_image);
            name = this.view.findViewById(R.id.people_name);
            sex = this.view.findViewById(R.id.people_sex);
            id = this.view.findViewById(R.id.people_id);
            content = this.view.findViewById(R.id.people_content);
        }
    }
}
