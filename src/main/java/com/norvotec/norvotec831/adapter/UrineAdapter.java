/*
 * Backs a ListView of urine test records, reusing row views through a holder kept in each view's
 * tag. Each row shows the record id, the date part of the test time and the place. It also shows a
 * review-state badge and a test result with an icon. The result is masked as "--" for test type 4
 * when SPUtil.getType() returns "0".
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.UrineBean;
import com.norvotec.norvotec831.utils.SPUtil;

import java.util.ArrayList;

public class UrineAdapter extends android.widget.BaseAdapter {
    private Context context;
    private ArrayList<UrineBean> list;

    public UrineAdapter(Context context, ArrayList<UrineBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; getItem and getView index it directly as well.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        UrineBean bean = list.get(i);
        // A new view has its child views looked up once and stored as a tag. Recycled views reuse
        // that holder, so each field set below has to be set on every call to avoid showing an
        // older row's values.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_urine, viewGroup, false);
            holder = new ViewHolder();
            holder.resultIcon = view.findViewById(R.id.urine_item_result_icon);
            holder.result = view.findViewById(R.id.urine_item_result);
            holder.name = view.findViewById(R.id.urine_item_name);
            holder.state = view.findViewById(R.id.urine_item_state2);
            holder.address = view.findViewById(R.id.urine_item_address);
            holder.time = view.findViewById(R.id.urine_item_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(bean.getId());
        // Keeps only the text before the first space, dropping the time of day from a "date time"
        // value; a value with no space shows whole.
        holder.time.setText(bean.getUrineTime().split(" ")[0]);
        holder.address.setText(bean.getUrinePlace());

        // State "1" shows "已审核" (reviewed), "0" shows "待审核" (pending review), and any other
        // non-null value shows "未通过" (not passed). Each case has its own text color and frame.
        if (bean.getState() != null) {
            switch (bean.getState()) {
                case "1":
                    holder.state.setText("已审核");
                    holder.state.setTextColor(0xffffffff);
                    holder.state.setBackgroundResource(R.drawable.frame_urine_1);
                    break;
                case "0":
                    holder.state.setText("待审核");
                    holder.state.setTextColor(0xff1EA68A);
                    holder.state.setBackgroundResource(R.drawable.frame_urine_3);
                    break;
                default:
                    holder.state.setText("未通过");
                    holder.state.setTextColor(0xffffffff);
                    holder.state.setBackgroundResource(R.drawable.frame_urine_2);
                    break;
            }
        } else {
            // With no state, the badge shows the helper professional's name instead.
            holder.state.setText(bean.getHelpProfessionalName());
        }

        // Result 0 is negative ("阴性") and 1 is positive ("阳性"), each with its own icon. Any other
        // value hides both text and icon, so the two visible branches turn visibility back on for
        // recycled views.
        switch (bean.getUrineResult()) {
            case 0:
                holder.resultIcon.setImageResource(R.drawable.leave_sel);
                holder.result.setVisibility(View.VISIBLE);
                holder.resultIcon.setVisibility(View.VISIBLE);
                // Test type 4 shows "--" instead of the result when SPUtil.getType() is "0"; the
                // icon is still shown.
                if (bean.getTestType() == 4 && SPUtil.getType().equals("0")) {
                    holder.result.setText("--");
                } else {
                    holder.result.setText("阴性");
                }
                break;
            case 1:
                holder.result.setText("阳性");
                holder.resultIcon.setImageResource(R.drawable.mark_weixian);
                holder.result.setVisibility(View.VISIBLE);
                holder.resultIcon.setVisibility(View.VISIBLE);
                if (bean.getTestType() == 4 && SPUtil.getType().equals("0")) {
                    holder.result.setText("--");
                } else {
                    holder.result.setText("阳性");
                }
                break;
            default:
                holder.result.setVisibility(View.GONE);
                holder.resultIcon.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    /**
     * Holds a row's child views so they are looked up only once per inflated view.
     */
    private class ViewHolder {
        AppCompatImageView resultIcon;
        TextView result;
        TextView name;
        TextView state;
        TextView address;
        TextView time;
    }
}
