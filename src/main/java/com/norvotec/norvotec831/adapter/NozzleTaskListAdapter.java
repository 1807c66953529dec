/*
 * Lists the nozzles of one report task, labeling the rows 管口1, 管口2 and so on, and shows each
 * nozzle's name, number, address and trace value. Each row nests a vertical list, built by
 * TaskTimeTwoAdapter from the nozzle's collect times and inspection files. The task-level
 * SeagweListBean given to the constructor chooses the time label and is passed to every nested
 * adapter.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.NozzleTaskEntity;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

/**
 * 管口上报列表
 **/
public class NozzleTaskListAdapter extends BaseAdapter<NozzleTaskListAdapter.Holder> {
    private Context context;
    private List<NozzleTaskEntity> list;
    /**
     * Shared by all rows and read on every bind, so it must not be null.
     */
    private SeagweListBean seagweListBean;

    public NozzleTaskListAdapter(Context context, List<NozzleTaskEntity> list, SeagweListBean seagweListBean) {
        this.list = list;
        this.context = context;
        this.seagweListBean = seagweListBean;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_nozzle_task_list, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NozzleTaskEntity task = list.get(position);
        // One-based label from the holder's absolute position, so the first row reads 管口1.
        holder.mTvPos.setText("管口" + (holder.getAbsoluteAdapterPosition() + 1));
        holder.mTvCheng.setText(task.getNozzleName());
        holder.mTvNum.setText(task.getNozzleNumber());
        holder.mTvDiZhi.setText(task.getAddr());
        // The trace code is turned into display text by StringUtil.
        holder.mTvSuo.setText(StringUtil.getTrace(task.getTrace()));
        // Sample type "3" labels the nested times as a deadline; any other value, including empty
        // or null, uses the collection-time label.
        if (!TextUtils.isEmpty(seagweListBean.getSampleType()) && seagweListBean.getSampleType().equals("3")) {
            holder.mTvJzTime.setText("截至时间：　");
        } else {
            holder.mTvJzTime.setText("采集时刻：　");
        }

        // The nested adapter is set only when times exist; a row with none has its time list cleared.
        if (task.getCollectHourTime() != null && task.getCollectHourTime().size() > 0) {
            // Passes the whole entity plus its times, files and id so the nested rows can use
            // them.
            holder.mMrecycle.setAdapter(new TaskTimeTwoAdapter(context, seagweListBean, task, task.getCollectHourTime(), task.getSewageInspectionFiles(), task.getNozzleId()));
        } else {
            holder.mMrecycle.setAdapter(null);
        }

        if (onItemClickListener != null) {
            // The position is fixed when the row is bound and handed to the listener on tap.
            holder.view.setOnClickListener(view -> onItemClickListener.onClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvPos;
        TextView mTvCheng;
        TextView mTvDiZhi;
        TextView mTvNum;
        RecyclerView mMrecycle;
        TextView mTvSuo;
        LinearLayout mBtSuo;
        TextView mTvJzTime;

        Holder(View view) {
            super(view);
            this.view = view;
            mTvPos = view.findViewById(R.id.tv_pos);
            mTvCheng = view.findViewById(R.id.tv_cheng);
            mTvDiZhi = view.findViewById(R.id.tv_di_zhi);
            mTvNum = view.findViewById(R.id.tv_num);
            mMrecycle = view.findViewById(R.id.mRecycle);
            mTvSuo = view.findViewById(R.id.tv_suo);
            mBtSuo = view.findViewById(R.id.bt_suo);
            // Set once per holder; binding only changes the adapter.
            mMrecycle.setLayoutManager(new LinearLayoutManager(context));
            mTvJzTime = view.findViewById(R.id.tv_jz_time);
        }
    }
}
