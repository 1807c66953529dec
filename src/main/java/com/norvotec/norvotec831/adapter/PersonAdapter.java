/*
 * Feeds an adapter-based list widget with person cards: head portrait, name, sex icon, masked ID
 * number and a block of phone, address, stage and last urine test time. Views are reused through
 * the ViewHolder kept in each row's tag, so every bind sets or clears each field. The stage comes
 * from a fixed 24-entry table indexed by the person's type.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.List;

public class PersonAdapter extends android.widget.BaseAdapter {

    private Context context;
    /**
     * Read directly in getCount, so it must not be null.
     */
    private List<PersonBean> data;

    // 戒毒阶段
    private String[] personTypes = {"社区戒毒一期", "社区戒毒二期", "社区戒毒三期", "社区康复一期", "社区康复二期", "社区康复三期",
            "戒断三年未复吸", "强戒人员", "看守羁押人员", "服刑人员", "行政拘留人员", "社会面有吸毒史人员", "精神异常人员", "出国出境人员",
            "因其他原因终止的人员", "死亡人员", "自愿戒毒人员", "社区戒毒上传决定书", "社区康复上传决定书", "逮捕人员", "刑事拘留", "因其他原因中止的人员",
            "查获登记人员", "脱失脱管人员"};


    public PersonAdapter(Context context, List<PersonBean> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position yields null here; rows are built from data by getView alone.
        return null;
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its looked-up
        // views are cached in its tag; otherwise the cached holder is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_durg, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.header = (ImageView) convertView.findViewById(R.id.people_header);
            mViewHolder.name = (TextView) convertView.findViewById(R.id.people_name);
            mViewHolder.sex = (TextView) convertView.findViewById(R.id.people_sex);
            mViewHolder.id = (TextView) convertView.findViewById(R.id.people_id);
            mViewHolder.content = (TextView) convertView.findViewById(R.id.people_content);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        ImageViewUtil.displayHeadPortrait(context, data.get(position).getImage(), mViewHolder.header);
        mViewHolder.name.setText(data.get(position).getName());
        // Sex 1 and 0 pick an icon; any other value clears the background so a reused row does not
        // keep the previous person's icon.
        switch (data.get(position).getSex()) {
            case 1:
                mViewHolder.sex.setBackgroundResource(R.drawable.sex_1);
                break;
            case 0:
                mViewHolder.sex.setBackgroundResource(R.drawable.sex_0);
                break;
            default:
                mViewHolder.sex.setBackground(null);
                break;
        }
        // 身份证
        mViewHolder.id.setText(getIdCard(data.get(position).getIdCard()));
        // 联系电话
        String phone = "联系电话：" + data.get(position).getPhone();
        // setText replaces the old contents before the appends, so lines from a reused row do not
        // pile up.
        mViewHolder.content.setText(phone);
        // 家庭住址
        String house = "家庭住址：" + data.get(position).getHouse();
        mViewHolder.content.append("\n");
        mViewHolder.content.append(house);
        // 戒毒阶段
        int personType = data.get(position).getPersonType();
        // Index 0 shows 社区戒毒一期 and index 23 the last entry; negative values and values of 24 or
        // more leave the stage line out.
        if (personType >= 0 && personType < personTypes.length) {
            String type = "戒毒阶段：" + personTypes[personType];
            mViewHolder.content.append("\n");
            mViewHolder.content.append(type);
        }
        // 最近尿检
        String signTime = "最近尿检时间：" + data.get(position).getLastSignTime();
        mViewHolder.content.append("\n");
        mViewHolder.content.append(signTime);


        return convertView;
    }


    /**
     * Masks the middle digits: an 18-character number keeps its first 6 characters, then 8
     * asterisks, then everything from index 14, so its last 4 show. Longer input keeps all
     * characters from index 14 on. Null or fewer than 18 characters gives the label alone.
     */
    private String getIdCard(String idcard) {
        if (idcard == null || idcard.length() < 18) {
            return "身份证：";
        }

        String card = "身份证：" + idcard.substring(0, 6) + "********" + idcard.substring(14);
        return card;
    }

    /**
     * Cached in each row's tag so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        ImageView header;//头像
        TextView name;//姓名
        TextView sex;//性别
        TextView id;//身份证
        TextView content;//内容
    }
}
