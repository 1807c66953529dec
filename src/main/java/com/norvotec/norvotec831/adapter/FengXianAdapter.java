/*
 * Shows a fixed list of fifteen text entries, each with a checkbox, and records which ones the
 * user ticks. items holds the text and itemsZM the code at the same index, so the two arrays must
 * keep the same length and order. Ticking a row puts its code and text into stringMap, and
 * unticking removes them. onBindViewHolder reads the map back so that recycled rows show their own
 * tick. Callers read the selection through getStringMap.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;

import java.util.HashMap;
import java.util.Map;

public class FengXianAdapter extends BaseAdapter<FengXianAdapter.Holder> {

    final String[] items = new String[]{
            "拒绝接受社区戒毒、 因吞食异物、自杀自残或者因严重病残暂时无法收押、收戒或转为社区戒毒的、社区康复协议或者超期未报到的",
            "因吞食异物、自杀自残或者因严重病残暂时无法收押、收戒或转为社区戒毒的",
            "有精神障碍诊断或有精神异常、行为失控表现或曾有上访经历的",
            "有因吸毒引发肇事肇祸前科或扬言报复他人、报复社会的",
            "其他具有现实社会危害性,或者有肇事肇祸可能,需要纳入高风险类管控的",
            "严重违反协议",
            "正在执行社区戒毒、社区康复措施的",
            "怀孕、正在哺乳自己婴儿的妇女等特殊情形暂时无法收押、收戒的",
            "强制隔离戒毒期间所外就医的",
            "自愿戒毒出院后发现复吸的",
            "解除强制隔离戒毒出所未满三年且未被责令社区康复的",
            "其他存在潜在社会危害性,需要纳入中风险类管控的",
            "正处于期满解除三年以内的",
            "处于期满解除三年以外的",
            "低风险类型"
    };

    /**
     * Codes paired with items by index. They are the keys of stringMap, so each must be unique or
     * one selection would overwrite another.
     */
    final String[] itemsZM = new String[]{
            "A", "B", "C", "D", "E", "M", "F", "G", "H", "I", "J", "K", "N", "O", "L"
    };

    /**
     * Selected entries, mapped from code to text. The map starts empty, so every row starts
     * unticked. A HashMap keeps no order, so callers get the selection back in no particular
     * sequence.
     */
    private Map<String, String> stringMap = new HashMap<>();
    private Context context;

    public FengXianAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 用来创建单个数据的布局
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fengxian, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // 在这里处理数据的绑定，同时你也可以处理事件
        holder.tv_title.setText(items[position]);

        // The listener is set on every bind, replacing the one from the view's previous position,
        // so a recycled checkbox writes to the right key. The checked state is restored from
        // stringMap first, so a recycled row shows its own tick.
        holder.mCheck.setOnCheckedChangeListener(null);
        holder.mCheck.setChecked(stringMap.containsKey(itemsZM[position]));
        holder.mCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                stringMap.put(itemsZM[position], items[position]);
            }else {
                stringMap.remove(itemsZM[position]);
            }
        });

        // A tap on the row copies the checkbox's current state into the map again. It does not
        // toggle the checkbox, so the result matches what the checkbox listener already wrote.
        holder.itemView.setOnClickListener(v -> {
            if (holder.mCheck.isChecked()){
                stringMap.put(itemsZM[position], items[position]);
            }else {
                stringMap.remove(itemsZM[position]);
            }
        });

    }

    @Override
    public int getItemCount() {
        // 想要显示的总的数据的数量
        return items.length;
    }

    /**
     * Returns the live map rather than a copy. Later ticks keep changing what a caller holds, and
     * a caller's edits change what rows show on their next bind.
     */
    public Map<String, String> getStringMap() {
        return stringMap;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {

        View view;
        TextView tv_title;
        CheckBox mCheck;

        Holder(final View view) {
            super(view);
            this.view = view;
            tv_title = this.view.findViewById(R.id.tv_title);
            mCheck = this.view.findViewById(R.id.mCheck);
        }
    }
}
