/*
 * Renders YearEntity yearly review records. The name and id card go into their own views, and a
 * sex badge is chosen from a numeric code. Every other field is built into one multi-line block in
 * content: setText writes the first labelled line, then each later field is appended after a "\n".
 * This gives 23 labelled lines in a fixed order. Political status and education codes are first
 * converted by StringUtil.getZZmm and StringUtil.getEdu. Taps report the position, and binding the
 * last row calls onLoadMoreListener.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.YearEntity;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

/**
 * 描述：年度考察列表适配器
 */

public class YearInfoAdapter extends BaseAdapter<YearInfoAdapter.Holder> {


    private Context context;
    /**
     * Must be non-null, since getItemCount calls size() without a check.
     */
    private List<YearEntity> list;

    public YearInfoAdapter(Context context, List<YearEntity> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_year_info, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {


        // The list element must be non-null, because every getter below is called on it.
        YearEntity info = list.get(position);
        holder.name.setText(info.getDrugInfoName());
        holder.id.setText(info.getIdCard());


        // setText clears whatever a recycled holder showed, so lines appended in an earlier bind
        // do not pile up. All the appends below depend on this first call.
        String teString = "联系电话：" + info.getTelephone();
        holder.content.setText(teString);

        // The ideographic spaces (U+3000) pad two-character labels to the width of the
        // four-character ones, so the colons line up in one column.
        String nationStr = "名　　族：" + info.getNation();
        holder.content.append("\n");
        holder.content.append(nationStr);

        String sexStr = "出生日期：" + info.getBirthdate();
        holder.content.append("\n");
        holder.content.append(sexStr);

        // Only political status and education pass through a converter. The other values are
        // inserted as returned, so a null one prints as "null".
        String str8 = "政治面貌：" + StringUtil.getZZmm(info.getPolitical());
        holder.content.append("\n");
        holder.content.append(str8);

        String str1 = "文化程度：" + StringUtil.getEdu(info.getCultural());
        holder.content.append("\n");
        holder.content.append(str1);

        String str2 = "考察单位：" + info.getDepartment();
        holder.content.append("\n");
        holder.content.append(str2);

        String str3 = "考察时间：" + info.getAssessmentDate();
        holder.content.append("\n");
        holder.content.append(str3);

        String str4 = "存档人　：" + info.getArchivePeople();
        holder.content.append("\n");
        holder.content.append(str4);

        // The period joins the two times with a hyphen; for example, start "S" and end "E" give
        // "考察时段：S-E".
        String str5 = "考察时段：" + info.getStartTime() + "-" + info.getEndTime();
        holder.content.append("\n");
        holder.content.append(str5);

        String str6 = "本人陈诉：" + info.getSelfReport();
        holder.content.append("\n");
        holder.content.append(str6);

        // The lines after this use longer labels that are not padded, so only the earlier short
        // labels share one colon column.
        String str7 = "主要联系人陈述：" + info.getContactReport();
        holder.content.append("\n");
        holder.content.append(str7);

        String str87 = "主要联系人签名：" + info.getContactName();
        holder.content.append("\n");
        holder.content.append(str87);

        String str9 = "工作小组考察情况：" + info.getGroupReport();
        holder.content.append("\n");
        holder.content.append(str9);


        String strA = "工作小组考察日期：" + info.getGroupDate();
        holder.content.append("\n");
        holder.content.append(strA);

        String strB = "下一步工作计划：" + info.getNextGoal();
        holder.content.append("\n");
        holder.content.append(strB);

        String strC = "下一步工作日期：" + info.getNextDate();
        holder.content.append("\n");
        holder.content.append(strC);

        String strD = "工作站意见：" + info.getVillageReport();
        holder.content.append("\n");
        holder.content.append(strD);

        String strE = "工作站负责人：" + info.getVillageName();
        holder.content.append("\n");
        holder.content.append(strE);


        String strF = "日　　期：" + info.getVillageDate();
        holder.content.append("\n");
        holder.content.append(strF);

        String strG = "街道(乡镇)禁毒办：" + info.getTownReport();
        holder.content.append("\n");
        holder.content.append(strG);

        String strH = "责任人　：" + info.getTownName();
        holder.content.append("\n");
        holder.content.append(strH);


        String strI = "日　　期：" + info.getTownDate();
        holder.content.append("\n");
        holder.content.append(strI);

        String strJ = "备　　注：" + info.getRemark();
        holder.content.append("\n");
        holder.content.append(strJ);


        // Code 0 sets the sex_0 background and code 1 sets sex_1. Any other code clears the
        // background, so a recycled row does not keep the previous badge. The sex TextView is used
        // here only for its background.
        switch (info.getSex()) {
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
            holder.view.setOnClickListener((View v) -> {
                onItemClickListener.onClick(position);
            });
        }

        // This runs on every bind of the last position, so the same page can be requested more
        // than once.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids, not stable across inserts or removals.
        return position;
    }

    /**
     * The four text views are looked up once when the holder is created; content is rewritten in
     * full on each bind.
     */
    class Holder extends RecyclerView.ViewHolder {

        View view;
        TextView name, sex, id, content;

        Holder(View view) {
            super(view);
            this.view = view;

            name = (TextView) view.findViewById(R.id.people_name);
            sex = (TextView) this.view.findViewById(R.id.people_sex);
            id = (TextView) this.view.findViewById(R.id.people_id);
            content = (TextView) this.view.findViewById(R.id.people_content);
        }
    }

}
