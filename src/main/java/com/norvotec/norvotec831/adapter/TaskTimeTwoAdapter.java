/*
 * Shows a nozzle task's sampling slots as a list of rows, each labelled with its time and an
 * upload status. The status comes from the attached file, the task's test result and the current
 * clock. onBindViewHolder writes the status text and background, and the row's click handler later
 * reads that same text back. It uses the text to decide whether to open LegaUploadActivity and
 * which extras to pass, so the labels double as the click state.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.NozzleTaskEntity;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.beans.SewageInspectionFilesBean;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.IntentUtil;
import com.norvotec.norvotec831.work.wushui.LegaUploadActivity;

import java.util.List;

public class TaskTimeTwoAdapter extends BaseAdapter<TaskTimeTwoAdapter.Holder> {

    private Context context;
    /**
     * Slot times, one per row, parsed with the pattern yyyy-MM-dd HH:mm:ss whenever a deadline or
     * start time is checked.
     */
    private List<String> list;
    /**
     * Files matched to slots by index; it may be null, shorter than the slot list, or hold null
     * entries, and any of these makes a row fall back to the time-based status.
     */
    private List<SewageInspectionFilesBean> filesBeanList;
    private SeagweListBean seagweListBean;
    private String nozzleId;
    /**
     * Its test result decides whether the last slot is still pending, both after a photo exists
     * and once the slot's deadline has passed.
     */
    private NozzleTaskEntity nozzleListBean;

    public TaskTimeTwoAdapter(Context context, SeagweListBean seagweListBean, NozzleTaskEntity nozzleListBean, List<String> list, List<SewageInspectionFilesBean> filesBeanList, String nozzleId) {
        this.context = context;
        this.list = list;
        this.filesBeanList = filesBeanList;
        this.seagweListBean = seagweListBean;
        this.nozzleId = nozzleId;
        this.nozzleListBean = nozzleListBean;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_time, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String s = list.get(position);
        // Sample type "3" shows the slot string as given; any other type shows it through
        // DateUtil.getAmPmTime.
        if (seagweListBean.getSampleType().equals("3")) {
            holder.tv_name.setText(s);
        } else {
            holder.tv_name.setText(DateUtil.getAmPmTime(s));
        }
        // The size checks keep filesBeanList.get(position) in range, since the file list need not
        // be as long as the slot list.
        if (filesBeanList != null && filesBeanList.size() > 0 && filesBeanList.size() > (position) && filesBeanList.get(position) != null) {
            //文件名带有图片
            if (!TextUtils.isEmpty(filesBeanList.get(position).getPhoto())) {
                // A photo on the last slot still reads "待上传检测结果" (awaiting test result upload)
                // until the task has a test result; any other row with a photo counts as "已上传"
                // (uploaded).
                if (TextUtils.isEmpty(nozzleListBean.getTestResult()) && position == list.size() - 1) {
                    holder.tvStatus.setText("待上传检测结果");
                    holder.tvStatus.setTextColor(Color.parseColor("#FF9D3B"));
                    holder.mLinBg.setBackgroundResource(R.drawable.bg_green_lv_low);
                } else {
                    holder.tvStatus.setText("已上传");
                    holder.tvStatus.setTextColor(Color.parseColor("#42B983"));
                    holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low_e8);
                }
            } else {
                //文件名不带有图片
                long l = DateUtil.dateToStamp(s, "yyyy-MM-dd HH:mm:ss") + 10800000;
                // The deadline is the slot time plus 10,800,000 ms, which is three hours, so for a
                // slot at 09:00:00 a check at 12:00:00 or later takes this branch.
                if (System.currentTimeMillis() >= l) {
                    // Past the deadline only the last slot can still be pending or uploaded;
                    // earlier slots without a photo become "已超时" (timed out).
                    if (position == list.size() - 1) {
                        if (TextUtils.isEmpty(nozzleListBean.getTestResult())) {
                            holder.tvStatus.setText("待上传");
                            holder.tvStatus.setTextColor(Color.parseColor("#FF9D3B"));
                            long l1 = DateUtil.dateToStamp(s, "yyyy-MM-dd HH:mm:ss");
                            if (System.currentTimeMillis() >= l1) {
                                holder.mLinBg.setBackgroundResource(R.drawable.bg_green_lv_low);
                            } else {
                                holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low_e8);
                            }
                        } else {
                            holder.tvStatus.setText("已上传");
                            holder.tvStatus.setTextColor(Color.parseColor("#42B983"));
                            holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low_e8);
                        }
                    } else {
                        holder.tvStatus.setText("已超时");
                        holder.tvStatus.setTextColor(Color.parseColor("#FF3B3B"));
                        holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low_e8);
                    }
                } else {
                    // Before the deadline the row is "待上传" (awaiting upload), and the background
                    // shows whether the slot has started: for a 09:00 slot it stays
                    // bg_green_low_e8 at 08:00 and becomes bg_green_lv_low at 10:30.
                    holder.tvStatus.setText("待上传");
                    holder.tvStatus.setTextColor(Color.parseColor("#FF9D3B"));
                    long l1 = DateUtil.dateToStamp(s, "yyyy-MM-dd HH:mm:ss");
                    if (System.currentTimeMillis() >= l1) {
                        holder.mLinBg.setBackgroundResource(R.drawable.bg_green_lv_low);
                    } else {
                        holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low_e8);
                    }
                }
            }
        } else {
            //文件名不带有图片
            long l = DateUtil.dateToStamp(s, "yyyy-MM-dd HH:mm:ss") + 10800000;
            // Same time-based rules as the branch above, used when no file entry exists for this
            // row.
            if (System.currentTimeMillis() >= l) {
                if (position == list.size() - 1) {
                    if (TextUtils.isEmpty(nozzleListBean.getTestResult())) {
                        holder.tvStatus.setText("待上传");
                        holder.tvStatus.setTextColor(Color.parseColor("#FF9D3B"));
                        long l1 = DateUtil.dateToStamp(s, "yyyy-MM-dd HH:mm:ss");
                        if (System.currentTimeMillis() >= l1) {
                            holder.mLinBg.setBackgroundResource(R.drawable.bg_green_lv_low);
                        } else {
                            holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low_e8);
                        }
                    } else {
                        holder.tvStatus.setText("已上传");
                        holder.tvStatus.setTextColor(Color.parseColor("#42B983"));
                        holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low_e8);
                    }
                } else {
                    holder.tvStatus.setText("已超时");
                    holder.tvStatus.setTextColor(Color.parseColor("#FF3B3B"));
                    holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low_e8);
                }
            } else {
                holder.tvStatus.setText("待上传");
                holder.tvStatus.setTextColor(Color.parseColor("#FF9D3B"));
                long l1 = DateUtil.dateToStamp(s, "yyyy-MM-dd HH:mm:ss");
                if (System.currentTimeMillis() >= l1) {
                    holder.mLinBg.setBackgroundResource(R.drawable.bg_green_lv_low);
                } else {
                    holder.mLinBg.setBackgroundResource(R.drawable.bg_green_low_e8);
                }
            }
        }
        // The handler reads the status text at tap time, so it follows whatever the last bind
        // wrote into this holder.
        holder.view.setOnClickListener(v -> {
            // For sample type "3", any status starting with "待上传" opens the upload screen without
            // a time check; that prefix covers both pending labels.
            if (seagweListBean.getSampleType().equals("3") && holder.tvStatus.getText().toString().startsWith("待上传")) {
                //待上传的时候再跳转
                Log.i("kkk", "onBindViewHolder: ");
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putInt("pos", position);
                if (position == list.size() - 1) {
                    bundle.putString("last", "1");
                }
                bundle.putString("nid", nozzleId);
                bundle.putSerializable("bean", seagweListBean);
                bundle.putSerializable("info", nozzleListBean);
                // Status "1" marks the pending-test-result case; a plain pending slot sends an
                // empty status.
                if (TextUtils.equals("待上传检测结果", holder.tvStatus.getText().toString())) {
                    bundle.putSerializable("status", "1");
                } else {
                    bundle.putSerializable("status", "");
                }
                IntentUtil.redirectToNextActivity(context, LegaUploadActivity.class, bundle);
            } else {
                // Other sample types open the upload screen for a pending row only once the slot
                // time has been reached. Before that, or for a timed-out row, the tap does
                // nothing.
                long l1 = DateUtil.dateToStamp(s, "yyyy-MM-dd HH:mm:ss");
                if (System.currentTimeMillis() >= l1 && holder.tvStatus.getText().toString().startsWith("待上传")) {
                    Log.i("kkk", "onBindViewHolder111111111: ");
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    bundle.putInt("pos", position);
                    if (position == list.size() - 1) {
                        bundle.putString("last", "1");
                    }
                    bundle.putString("nid", nozzleId);
                    bundle.putSerializable("bean", seagweListBean);
                    bundle.putSerializable("info", nozzleListBean);
                    if (TextUtils.equals("待上传检测结果", holder.tvStatus.getText().toString())) {
                        bundle.putSerializable("status", "1");
                    } else {
                        bundle.putSerializable("status", "");
                    }
                    IntentUtil.redirectToNextActivity(context, LegaUploadActivity.class, bundle);
                } else if (holder.tvStatus.getText().toString().startsWith("已上传")) {
                    // Uploaded rows open the same screen with status "2". Here the last row is
                    // flagged with lastTwo instead of last, and last is set to an empty string.
                    Log.i("kkk", "onBindViewHolder33333: ");
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    bundle.putInt("pos", position);
                    bundle.putString("last", "");
                    if (position == list.size() - 1) {
                        bundle.putString("lastTwo", "1");
                    }
                    bundle.putString("nid", nozzleId);
                    bundle.putSerializable("bean", seagweListBean);
                    bundle.putSerializable("info", nozzleListBean);
                    bundle.putSerializable("status", "2");
                    IntentUtil.redirectToNextActivity(context, LegaUploadActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the row positions, so they change if rows are inserted or removed.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView tv_name;
        TextView tvStatus;
        LinearLayout mLinBg;

        Holder(View view) {
            super(view);
            this.view = view;
            tv_name = view.findViewById(R.id.tv_name);
            tvStatus = view.findViewById(R.id.tv_status);
            mLinBg = view.findViewById(R.id.lin_bg);
            // This gray background shows only until the first bind, since every path in
            // onBindViewHolder sets its own background.
            mLinBg.setBackgroundResource(R.drawable.bg_gray_low);
        }
    }
}
