/*
 * Binds ChemicalBean records into rows whose layout depends on two strings fixed at construction.
 * An empty net shows the per-row button. An empty two shows the selection icon and address with
 * inspection and creation times, while a non-empty two shows the reporter and hides the address.
 * Rows without a company name show whether the result was abnormal instead. Tapping the icon flips
 * the bean's choice flag and posts that bean on the default EventBus, and the button opens
 * ChemicalCheckActivity with the bean's id.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ChemicalBean;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.work.tacha.ChemicalCheckActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChemicalCheckAdapter extends BaseAdapter<ChemicalCheckAdapter.Holder> {

    private List<ChemicalBean> list;
    private Context context;
    private String net;// 为空时显示底部按钮
    private String two;// 为空时显示选择框和地址

    public ChemicalCheckAdapter(Context context, List<ChemicalBean> root, String net, String two) {
        this.list = root;
        this.context = context;
        this.net = net;
        this.two = two;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chemical_check, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // When net is non-empty only the button is hidden; the icon's visibility is decided again
        // further down from two, and that later setting is the one that stays.
        if(TextUtils.isEmpty(net)) {// 底部按钮
            holder.btTacha.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility( View.VISIBLE);
        } else {
            holder.btTacha.setVisibility(View.GONE);
        }
        String company = list.get(position).getComName();
        // Order matters here: this branch fills tvPeople, but the address check below overwrites
        // it when the address is empty.
        if (!TextUtils.isEmpty(company)) {
            holder.tvName.setText(list.get(position).getComName());
            if(TextUtils.isEmpty(two)) {
                // setTime puts a placeholder in place of an empty task time, so a never-inspected
                // bean still shows a full line.
                holder.tvPeople.setText("最新踏查时间:"+setTime(list.get(position).getTaskTime())+"\n创建时间:"+DateUtil.getTime(list.get(position).getCreateTime()));
            } else {
                holder.tvPeople.setText("上报人:"+list.get(position).getReportName()+"\n踏查时间:"+setTime(list.get(position).getCreateTime()));
                holder.tvAddress.setVisibility(View.GONE);
            }
        } else {
            // A state other than 0 or 1 leaves tvName as it was, which on a recycled holder is the
            // previous row's text.
            if (list.get(position).getState() == 0) {
                holder.tvName.setText("踏查结果是否异常：否");
            } else if (list.get(position).getState() == 1) {
                holder.tvName.setText("踏查结果是否异常：是");
            }
        }
        // Restores the selected look from the bean, so the choice survives recycling.
        holder.imageView.setSelected(list.get(position).isChoice());

        String address = list.get(position).getAddress();
        // A non-empty address only fills the address line when two is empty; an empty or null
        // address replaces both text lines with the date and the remark, whatever was written
        // above.
        if (!TextUtils.isEmpty(address)) {
            if(TextUtils.isEmpty(two)) {
                holder.tvAddress.setText(new StringBuffer().append("地址：").append(list.get(position).getAddress()));
            }
        } else {
            holder.tvPeople.setText("踏查时间：" + list.get(position).getDate());
            holder.tvAddress.setText("备注：" + list.get(position).getRemark());
        }
        if(TextUtils.isEmpty(two)) {
            holder.imageView.setVisibility( View.VISIBLE);
        } else {
            holder.imageView.setVisibility( View.GONE);
        }
        // The toggle is stored on the bean, and subscribers receive that same bean instance
        // carrying its new choice flag.
        holder.imageView.setOnClickListener(view -> {
            list.get(position).setChoice(!(list.get(position).isChoice()));
            holder.imageView.setSelected(list.get(position).isChoice());
            EventBus.getDefault().post(list.get(position));
        });

        // The click listener is attached even when the button is hidden, and sends the id of the
        // bean at the captured position.
        holder.btTacha.setOnClickListener(view -> {
            context.startActivity(new Intent(context, ChemicalCheckActivity.class)
                    .putExtra("id", list.get(position).getId()));
        });

        if (null != onItemClickListener) {
            holder.view.setOnClickListener(view -> {
                onItemClickListener.onClick(position);// 单击事件
            });
        }
        // 加载更多
        if(position == getItemCount()-1) {
            // With 20 rows, binding position 19 calls onLoadMore, and it is called again whenever
            // that row is re-bound.
            if (null != onLoadMoreListener) {
                onLoadMoreListener.onLoadMore();
            }
        }
        if (null != onItemLongClickListener) {
            holder.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onLongClick(position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Returns a placeholder for a null or empty time, otherwise the time unchanged.
     */
    private String setTime(String time) {
        if(TextUtils.isEmpty(time)) {
            return "暂无踏查";
        } else {
            return time;
        }
    }
    /**
     * Caches the row's views; imageView is the selection icon toggled in the bind step.
     */
    class Holder extends  RecyclerView.ViewHolder {
        View view;
        TextView tvName;
        TextView tvPeople;
        TextView tvAddress;
        TextView btTacha;
        private AppCompatImageView imageView;

        Holder(View in) {
            super(in);
            this.view = in;
            tvName = (TextView) view.findViewById(R.id.chemical_check_name);
            tvPeople = (TextView) view.findViewById(R.id.chemical_check_people);
            tvAddress = (TextView) view.findViewById(R.id.chemical_check_address);
            btTacha = (TextView) view.findViewById(R.id.bt_tacha);
            imageView = (AppCompatImageView) view.findViewById(R.id.iv_all);
        }
    }
}
