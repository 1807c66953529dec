/*
 * Binds WeiFanXieYiEntity records to RecyclerView rows showing a name, an ID card, a sex icon and
 * a multi-line block of phone, address and, when present, time. Click and load-more hooks come
 * from the project's BaseAdapter. A click listener, if set, receives the bound position, and
 * binding the last row calls the load-more listener so a caller can page in more data. A null list
 * counts as empty.
 */
package com.norvotec.norvotec831.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.WeiFanXieYiEntity;

import java.util.List;

public class WFXYAdapter extends BaseAdapter<WFXYAdapter.Holder> {

    private List<WeiFanXieYiEntity> list;
    private String typeFrom;

    public WFXYAdapter(List<WeiFanXieYiEntity> list, String typeFrom) {
        this.list = list;
        this.typeFrom = typeFrom;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_durg, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(WFXYAdapter.Holder holder, int position) {
        WeiFanXieYiEntity bean = list.get(position);
        if (bean != null) {
            holder.name.setText(bean.getDrugInfoName());
            holder.mPeopleId.setText(bean.getIdCard());
            // setText starts the content fresh on each bind, so the appends that follow never
            // stack onto text left by a recycled row.
            String phone = "联系电话：" + bean.getPhone();
            holder.mPeopleContent.setText(phone);
            String house = "家庭住址：" + bean.getHouse();
            holder.mPeopleContent.append("\n");
            holder.mPeopleContent.append(house);
            // The time line is added only for a non-empty time, so a row may end after the address
            // line.
            if (!TextUtils.isEmpty(bean.getViolationTime())) {
                String time = "时间：" + bean.getViolationTime();
                holder.mPeopleContent.append("\n");
                holder.mPeopleContent.append(time);
            }
            // When sex is empty the background is cleared, so a recycled row drops the old icon.
            holder.sex.setBackgroundResource(0);
            if (!TextUtils.isEmpty(bean.getSex())) {
                // Only "0" and "1" map to icons; any other non-empty value clears the background.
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
            }
        }

        if (onItemClickListener != null) {
            // The lambda captures the position at bind time, so the listener gets the index this
            // row was bound for.
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        // With 20 items, binding position 19 fires onLoadMore, and each rebind of the last row
        // fires it again.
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

    public class Holder extends RecyclerView.ViewHolder {

        View view;
        ImageView mPeopleHeader;
        TextView name, sex, mPeopleId, mPeopleContent;

        Holder(View view) {
            super(view);
            this.view = view;
            mPeopleHeader = view.findViewById(R.id.people_header);
            name = view.findViewById(R.id.people_name);
            sex = view.findViewById(R.id.people_sex);
            mPeopleId = view.findViewById(R.id.people_id);
            mPeopleContent = view.findViewById(R.id.people_content);
        }
    }
}
