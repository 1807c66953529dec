/*
 * Supplies leave requests to an AdapterView through the platform BaseAdapter, with one item_leave
 * row per entry. getView reuses a recycled row when one is offered and finds its text views
 * through the ViewHolder stored in the row's tag. Otherwise it inflates a new row and stores a
 * holder on it. Each row shows who submitted the request, the apply time, a three-line block of
 * start time, end time and phone, and a status text coloured by state.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.LeaveBean;

import java.util.ArrayList;

public class LeaveAdapter extends android.widget.BaseAdapter {
    private Context context;
    private ArrayList<LeaveBean> list;

    public LeaveAdapter(Context context, ArrayList<LeaveBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // The list must not be null, since size is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        LeaveBean leaveBean = list.get(position);
        // Only a fresh row is inflated and searched; a recycled row already carries its holder in
        // the tag, which saves the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_leave, parent, false);
            mHolder = new ViewHolder();
            mHolder.leave_item1 = (TextView) convertView.findViewById(R.id.leave_item_title);
            mHolder.leave_item2 = (TextView) convertView.findViewById(R.id.leave_item_time);
            mHolder.leave_item3 = (TextView) convertView.findViewById(R.id.leave_item_time1);
            mHolder.leave_item6 = (TextView) convertView.findViewById(R.id.leave_item_state);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.leave_item1.setText(leaveBean.getFkDrugInfoName() + "提交的请假");
        mHolder.leave_item2.setText(leaveBean.getApplyTime());
        // Newlines put the start time, end time and phone number on separate lines of one text
        // view.
        mHolder.leave_item3.setText("开始时间：" + leaveBean.getStartTime() + "\n" + "结束时间：" + leaveBean.getStopTime() + "\n" +
                "电话号码：" + leaveBean.getSecurityPhone());
        // A null state, or a value outside 1 to 4, leaves the status text empty.
        mHolder.leave_item6.setText("");
        if (leaveBean.getState() != null) {
            // Each known state sets its own label and text colour: under review, approved,
            // rejected, and leave closed.
            switch (leaveBean.getState()) {
                case "1":
                    mHolder.leave_item6.setText("审核中");
                    mHolder.leave_item6.setTextColor(0xFFFF9800);
                    break;
                case "2":
                    mHolder.leave_item6.setText("审核通过");
                    mHolder.leave_item6.setTextColor(0xFF1EA68A);
                    break;
                case "3":
                    mHolder.leave_item6.setText("审核未通过");
                    mHolder.leave_item6.setTextColor(0xFFFF1744);
                    break;
                case "4":
                    mHolder.leave_item6.setTextColor(0x66000000);
                    mHolder.leave_item6.setText("已销假");
                    break;
            }
        }
        return convertView;
    }

    private class ViewHolder {

        TextView
                leave_item1, leave_item2, leave_item3, leave_item6;

    }
}
