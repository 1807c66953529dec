/*
 * Shows HelpGroupEntity records as read-only rows, each a single text block listing name, ID
 * number, phone, work unit, identity and contact address. A null list gives zero rows, and the
 * list is read by reference on every count and bind.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.HelpGroupEntity;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

public class HelpGroupListAdapter extends BaseAdapter<HelpGroupListAdapter.Holder>{

    private Context context;
    private List<HelpGroupEntity> list;

    public HelpGroupListAdapter(Context context, List<HelpGroupEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_group_list, parent, false);
        return new HelpGroupListAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final HelpGroupEntity companyEntity = list.get(position);

        // setText starts the block so text from a recycled row is dropped; each later field is
        // appended after a newline, giving six lines per row.
        String name = "姓　　名：" + companyEntity.getName();
        holder.content.setText(name);
        String idCard = "身份证号：" + companyEntity.getIdCard();
        holder.content.append("\n");
        holder.content.append(idCard);
        String phone = "电　　话：" + companyEntity.getPhone();
        holder.content.append("\n");
        holder.content.append(phone);
        String unit = "工作单位：" + companyEntity.getUnit();
        holder.content.append("\n");
        holder.content.append(unit);
        // The identity code is shown through StringUtil.getSHenFen rather than as the raw value.
        String identity = "所属身份：" + StringUtil.getSHenFen(companyEntity.getIdentitys());
        holder.content.append("\n");
        holder.content.append(identity);
        String address = "联系地址：" + companyEntity.getCheckAddress();
        holder.content.append("\n");
        holder.content.append(address);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the row index.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        private View view;
        TextView content;
        Holder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            // The whole text block is the view with id et_name in item_help_group_list.
            content = this.view.findViewById(R.id.et_name);
        }
    }
}
