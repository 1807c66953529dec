/*
 * Renders quarterly assessment records as RecyclerView rows of item_jidu_pj_info: name, ID card, a
 * sex icon, an optional attachment image, and one multi-line text block holding every other field.
 * Coded fields such as politics, education and risk level are turned into text through StringUtil
 * before display. Binding the last position also fires the inherited onLoadMoreListener, so paging
 * is driven by rows being bound rather than by scroll events. The context given to the constructor
 * is used only for image loading.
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
import com.norvotec.norvotec831.beans.QuarteInfoEntity;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

/**
 * 季度详情评估适配器
 */
public class QuarterInfoAdapter extends BaseAdapter<QuarterInfoAdapter.Holder> {

    private List<QuarteInfoEntity> list;
    private Context context;

    public QuarterInfoAdapter(Context context, List<QuarteInfoEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jidu_pj_info, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder,final int position) {
        QuarteInfoEntity entity = list.get(position);
        holder.name.setText(entity.getDrugInfoName());
        holder.id.setText(entity.getIdCard());
        // The block is rebuilt on every bind: setText with the phone line resets the view, and
        // each later field is appended after a newline, so the first line must stay a setText. A
        // null field prints as the text null through string concatenation.
        String s = "联系电话：" + entity.getPhone();
        holder.content.setText(s);
        s = "民　　族：" + entity.getNation();
        holder.content.append("\n" + s);
        s = "出生日期：" + entity.getBirthDate();
        holder.content.append("\n" + s);
        s = "政治面貌：" + StringUtil.getZZmm(entity.getPolitics());
        holder.content.append("\n" + s);
        // Concatenating with an empty string hands StringUtil.getEdu a String, whatever type
        // getEducation returns.
        s = "文化程度：" + StringUtil.getEdu(entity.getEducation()+"");
        holder.content.append("\n" + s);
        s = "评估单位：" + entity.getDepartment();
        holder.content.append("\n" + s);
        s = "评估时间：" + entity.getAssessmentDate();
        holder.content.append("\n" + s);
        s = "存档人　：" + entity.getArchivePeople();
        holder.content.append("\n" + s);
        s = "评估时段：" + entity.getStartDate() + "-" + entity.getEndDate();
        holder.content.append("\n" + s);
        s = "本人陈述：" + entity.getSelfReport();
        holder.content.append("\n" + s);
        s = "主要联系人陈述：" + entity.getContactReport();
        holder.content.append("\n" + s);
        s = "工作小组评估：" + entity.getGroupReport();
        holder.content.append("\n" + s);
        s = "下一步工作计划：" + entity.getNextGoal();
        holder.content.append("\n" + s);
        s = "街道(乡镇)禁毒办：" + entity.getTownReport();
        holder.content.append("\n" + s);
        // Takes the toString of getFXDL's result and drops its first and last character, so text
        // like "[x]" becomes "x". The text needs at least two characters, or substring throws
        // StringIndexOutOfBoundsException. getFXDL is called twice here.
        s = "风险等级：" + StringUtil.getFXDL(entity.getRiskLvl()).toString().substring(1, StringUtil.getFXDL(entity.getRiskLvl()).toString().length() - 1);
        holder.content.append("\n" + s);
        s = "签　　名：" + entity.getTownPerson();
        holder.content.append("\n" + s);
        s = "备　　注：" + entity.getRemark();
        holder.content.append("\n" + s);
        // Only a non-empty attachment string shows the image. Otherwise the ImageView is hidden
        // and the label says none, which also clears an image left visible by a recycled row.
        if (!TextUtils.isEmpty(entity.getAssessmentFiles())) {
            holder.header.setVisibility(View.VISIBLE);
            ImageViewUtil.displayImage(context,
                    entity.getAssessmentFiles(), holder.header);
            holder.tv_title.setText("附　　件：");
        } else {
            holder.header.setVisibility(View.GONE);
            holder.tv_title.setText("附　　件：无");
        }
        // Sex values 0 and 1 pick their drawables. Any other value clears the background, so a
        // recycled row's icon does not linger.
        switch (entity.getSex()){
            case 0:
                holder.sex.setBackgroundResource(R.drawable.sex_0);
                break;
            case 1:
                holder.sex.setBackgroundResource(R.drawable.sex_1);
                break;
            default:
                holder.sex.setBackground(null);
                break;
        }
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> {
                onItemClickListener.onClick(position);
            });
        }
        // Fires every time the last row is bound, including rebinds after scrolling back, so the
        // listener must tolerate repeated calls. With one item, binding position 0 triggers it,
        // and an empty list never triggers it because nothing is bound.
        if (position==getItemCount()-1){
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
        TextView name;
        TextView sex;
        TextView id;
        TextView content;
        TextView tv_title;
        ImageView header;

        Holder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            name = view.findViewById(R.id.people_name);
            sex = view.findViewById(R.id.people_sex);
            id = view.findViewById(R.id.people_id);
            content = view.findViewById(R.id.people_content);
            header = view.findViewById(R.id.people_header);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}
