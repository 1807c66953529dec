/*
 * Shows one row per scheduled sampling time string and colors each row by upload status. A row
 * counts as uploaded only when filesBeanList has an entry at the same index with a non-empty
 * photo. Otherwise the row is marked timed out once 30 minutes have passed since its scheduled
 * time, and pending before that. Tapping a pending row whose time has arrived, or any pending row
 * when the sample type is "3", opens LegaUploadActivity with the bean and the row position. The
 * click handler reads back the status label that binding wrote, so both steps must use the same
 * label strings.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.beans.SewageInspectionFilesBean;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.IntentUtil;
import com.norvotec.norvotec831.work.wushui.LegaUploadActivity;

import java.util.List;

/**
 * 时间选择适配器
 */
public class TaskTimeAdapter extends BaseAdapter<TaskTimeAdapter.Holder> {
    private Context context;
    private List<String> list;
    /**
     * Passed whole to the upload screen, and its sample type is read on every bind and every tap.
     */
    private SeagweListBean seagweListBean;
    /**
     * Matched to list by index: entry i holds the upload record for time string i.
     */
    private List<SewageInspectionFilesBean> filesBeanList;

    public TaskTimeAdapter(Context context, SeagweListBean seagweListBean, List<String> list, List<SewageInspectionFilesBean> filesBeanList) {
        this.context = context;
        this.list = list;
        this.filesBeanList = filesBeanList;
        this.seagweListBean = seagweListBean;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_task_time, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String string = list.get(position);
       // Sample type "3" shows the string as given; other types are formatted by
       // DateUtil.getAmPmTime.
       if (seagweListBean.getSampleType().equals("3")){
           holder.tv_name.setText(string);
       }else{
           holder.tv_name.setText(DateUtil.getAmPmTime(string));
       }
        // A missing record for this index (null or empty list, a list with no entry at this
        // position, or a null entry) falls into the time-based branch.
        if (filesBeanList == null || filesBeanList.size()<=0 || (filesBeanList.size() <= position) || (filesBeanList.get(position) == null)) {
            long time = DateUtil.dateToStamp(string, "yyyy-MM-dd HH:mm:ss");
            // 5 * 60 * 1000 * 6 = 1,800,000 ms, so a slot scheduled at 10:00:00 becomes overdue at
            // 10:30:00.
            long curr_time = time + (5 * 60 * 1000 * 6);

            if (System.currentTimeMillis() >= curr_time) {
                holder.tvStatus.setText("已超时");
                holder.tvStatus.setTextColor(Color.parseColor("#FF3B3B"));
                holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low);
            }else{
                holder.tvStatus.setText("待上传");
                holder.tvStatus.setTextColor(Color.parseColor("#FF9D3B"));
               long  time1 = DateUtil.dateToStamp(string, "yyyy-MM-dd HH:mm:ss");
                // Between the scheduled time and the deadline the row uses bg_green_lv_low, and
                // before the scheduled time bg_green_low; for a 10:00 slot, 10:10 gives the first
                // and 9:50 the second.
                if (System.currentTimeMillis() >= time1) {
                    holder.mLinBg.setBackgroundResource(R.drawable.bg_green_lv_low);
                }else{
                    holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low);
                }
            }
        } else if (!TextUtils.isEmpty(filesBeanList.get(position).getPhoto())){
            // A non-empty photo marks the row uploaded, whatever the time.
            holder.tvStatus.setText("已上传");
            holder.tvStatus.setTextColor(Color.parseColor("#42B983"));
            holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low);
        }else {
            // A record without a photo is judged by the same 30-minute rule as a missing record.
            long time = DateUtil.dateToStamp(string, "yyyy-MM-dd HH:mm:ss");
            long curr_time = time + (5 * 60 * 1000 * 6);// 30分钟

            if (System.currentTimeMillis() >= curr_time) {
                holder.tvStatus.setText("已超时");
                holder.tvStatus.setTextColor(Color.parseColor("#FF3B3B"));
                holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low);
            } else {
                holder.tvStatus.setText("待上传");
                holder.tvStatus.setTextColor(Color.parseColor("#FF9D3B"));
                long  time1 = DateUtil.dateToStamp(string, "yyyy-MM-dd HH:mm:ss");
                if (System.currentTimeMillis() >= time1) {
                    holder.mLinBg.setBackgroundResource(R.drawable.bg_green_lv_low);
                }else{
                    holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low);
                }

            }
        }

        // The lambda captures this bind's time string and position, and reads the status from
        // tvStatus at tap time.
        holder.view.setOnClickListener(v -> {
            long time = DateUtil.dateToStamp(string, "yyyy-MM-dd HH:mm:ss");
            if (System.currentTimeMillis() >= time) {
                // Only pending rows open the upload screen; overdue and uploaded rows do nothing
                // on tap.
                if(holder.tvStatus.getText().toString().startsWith("待上传")){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", seagweListBean);
                    bundle.putString("type", "1");
                    // pos is the row index of the tapped time slot.
                    bundle.putInt("pos", position);
                    bundle.putSerializable("status", "");
                    IntentUtil.redirectToNextActivity(context, LegaUploadActivity.class, bundle);
                    return;
                }
            }

            // Sample type "3" skips the time check. If both conditions hold, the upload screen is
            // started only once.
            if(seagweListBean.getSampleType().equals("3")){
                // Here a pending row opens the upload screen even before its scheduled time.
                if(holder.tvStatus.getText().toString().startsWith("待上传")){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", seagweListBean);
                    bundle.putString("type", "1");
                    bundle.putInt("pos", position);
                    bundle.putSerializable("status", "");
                    IntentUtil.redirectToNextActivity(context, LegaUploadActivity.class, bundle);
                }
            }


        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView tv_name, tvStatus;
        LinearLayout mLinBg;

        Holder(View v) {
            super(v);
            view = v;
            tv_name = view.findViewById(R.id.tv_name);
            tvStatus = view.findViewById(R.id.tv_status);
            mLinBg = view.findViewById(R.id.lin_bg);

        }
    }
}
