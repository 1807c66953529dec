/*
 * Binds SeagweListBean wastewater test tasks into RecyclerView rows, each with a nested list of
 * collection times shown through TaskTimeAdapter. onBindViewHolder fills the text fields, then
 * uses test type, sample type, state, collection times and inspection photos to choose which
 * sections are visible and whether the send button reads "立即送检", "已送检" or is hidden. Tapping the
 * button while it offers sending posts the bean as a sticky EventBus event and opens
 * SendKDActivity. Row taps and end-of-list paging go through the onItemClickListener and
 * onLoadMoreListener held by BaseAdapter.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.utils.DateUtil;
import com.norvotec.norvotec831.utils.IntentUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.norvotec.norvotec831.work.wushui.SendKDActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 废水检测任务
 */
public class LegaListAdapter extends BaseAdapter<LegaListAdapter.Holder> {
    /**
     * Used to inflate rows, to build the nested lists' layout managers and adapters, and to launch
     * SendKDActivity.
     */
    private Context context;
    /**
     * Kept as passed in; a null list yields zero rows.
     */
    private List<SeagweListBean> list;

    public LegaListAdapter(Context context, List<SeagweListBean> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public LegaListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lega_list, parent, false);
        return new LegaListAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(LegaListAdapter.Holder holder, final int position) {
        SeagweListBean bean = list.get(position);
        holder.mTvArea.setText(bean.getName());
        holder.mTvStartTime.setText(bean.getBeginDate());
        holder.mTvEndTime.setText(bean.getEndDate());
        holder.mTvNum.setText(bean.getNozzleNum());
        // Status and type both get the label StringUtil.getTestType gives for the test type; the
        // branch below shows mTvStatus for type "1" and hides it otherwise, while mLinType does
        // the opposite.
        holder.mTvStatus.setText(StringUtil.getTestType(bean.getTestType()));
        holder.mTvType.setText(StringUtil.getTestType(bean.getTestType()));
        holder.mTvAddress.setText(StringUtil.getTrace(bean.getTrace()));
        holder.mTvCheng.setText(bean.getNozzleName());
        holder.mTvDiZhi.setText(bean.getAddr());


        // Only a non-empty test type changes visibility here: "1" shows the site, address, date
        // and status parts and runs the send-button logic; any other value shows the type and
        // mLinSuo parts and hides the button.
        if (!TextUtils.isEmpty(bean.getTestType())) {
            if (bean.getTestType().equals("1")) {
                holder.mLinType.setVisibility(View.GONE);
                holder.mLinSuo.setVisibility(View.GONE);
                holder.mLinCheng.setVisibility(View.VISIBLE);
                holder.mLinAddress.setVisibility(View.VISIBLE);
                holder.mTvStatus.setVisibility(View.VISIBLE);
                holder.mLinDate.setVisibility(View.VISIBLE);
                // Sample type "3" labels the date row as a deadline (截止时间); every other sample
                // type labels it as a collection moment (采集时刻).
                if (bean.getSampleType().equals("3")){
                    holder.mTvJzTime.setText("截止时间：　");
                }else {
                    holder.mTvJzTime.setText("采集时刻：　");
                }
                // The button is decided from the last collection time, so at least one time is
                // needed; with none, the button is hidden.
                if (bean.getCollectHourTime()!=null && bean.getCollectHourTime().size()>0){
                    // Parses the last collection time with the pattern yyyy-MM-dd HH:mm:ss; the
                    // result is treated as milliseconds, as it is compared with
                    // System.currentTimeMillis().
                    long timeEnd = DateUtil.dateToStamp(bean.getCollectHourTime().get(bean.getCollectHourTime().size() - 1), "yyyy-MM-dd HH:mm:ss");
                    // 30 * 60 * 1000 = 1,800,000 ms; e.g. a last collection at 10:00:00 puts the
                    // threshold at 10:30:00.
                    long time=timeEnd+ (30 * 60 * 1000);//最后一个采集时刻加上30分钟
                    long systemtime = System.currentTimeMillis();
                    // Once the threshold has passed, sending is offered unless the item has
                    // already been sent (state 3 or higher).
                    if (systemtime >= time && bean.getState().compareTo("3") < 0){
                        holder.btSend.setVisibility(View.VISIBLE);
                        holder.btSend.setText("立即送检");
                    }else if (bean.getState().compareTo("3") >= 0) {
                        holder.btSend.setVisibility(View.VISIBLE);
                        holder.btSend.setText("已送检");
                    }else if (bean.getCollectHourTime().size()==bean.getSewageInspectionFiles().size() &&
                            bean.getSewageInspectionFiles().get(bean.getSewageInspectionFiles().size()-1)!=null &&
                            !TextUtils.isEmpty(bean.getSewageInspectionFiles().get(bean.getSewageInspectionFiles().size()-1).getPhoto())
                    ){
                        holder.btSend.setVisibility(View.VISIBLE);
                        holder.btSend.setText("立即送检");
                    }else {
                        holder.btSend.setVisibility(View.GONE);
                    }
                } else {
                    holder.btSend.setVisibility(View.GONE);
                }

            } else {
                holder.mLinType.setVisibility(View.VISIBLE);
                holder.mLinSuo.setVisibility(View.VISIBLE);
                holder.mLinCheng.setVisibility(View.GONE);
                holder.mLinAddress.setVisibility(View.GONE);
                holder.mTvStatus.setVisibility(View.GONE);
                holder.btSend.setVisibility(View.GONE);
                holder.mLinDate.setVisibility(View.GONE);
            }
        }
        // Without collection times the nested adapter is cleared, so a recycled row does not keep
        // the previous item's time list.
        if (bean.getCollectHourTime()!=null && bean.getCollectHourTime().size()>0) {
            // A new TaskTimeAdapter is built on every bind, given the whole bean along with its
            // times and files.
            holder.mMrecycle.setAdapter(new TaskTimeAdapter(context,bean,bean.getCollectHourTime(),bean.getSewageInspectionFiles()));
        } else {
            holder.mMrecycle.setAdapter(null);
        }


        // The listener is set on every bind but acts only while the label reads 立即送检, so a 已送检
        // button ignores taps.
        holder.btSend.setOnClickListener(view -> {
            if (holder.btSend.getText().toString().equals("立即送检")){
                // Posted sticky before the activity starts, so a subscriber that registers in
                // SendKDActivity still receives this bean; the bean's id goes to IntentUtil under
                // the key "id".
                EventBus.getDefault().postSticky(bean);
                IntentUtil.redirectToNextActivity(context, SendKDActivity.class,"id",bean.getId());
            }
        });

        // The click reports the position captured when this row was bound.
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(view -> {
                onItemClickListener.onClick(position);
            });
        }
        // Binding the last row asks for the next page; this fires on every bind of that row, e.g.
        // when scrolling back to it.
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Inner (non-static) so the constructor can use the adapter's context for the nested list.
     */
    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvArea, mTvStatus, mTvStartTime, mTvEndTime, mTvNum, mTvAddress, mTvType, mTvCheng,mTvDiZhi,btSend,mTvJzTime;
        RecyclerView mMrecycle;
        LinearLayout mLinType,mLinCheng,mLinDate,mLinSuo,mLinAddress;

        Holder(View itemView) {
            super(itemView);
            this.view=itemView;
            mTvArea = (TextView) itemView.findViewById(R.id.tv_area);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mLinType = (LinearLayout) itemView.findViewById(R.id.lin_type);
            mTvCheng = (TextView) itemView.findViewById(R.id.tv_cheng);
            mLinCheng = (LinearLayout) itemView.findViewById(R.id.lin_cheng);
            mTvDiZhi = (TextView) itemView.findViewById(R.id.tv_di_zhi);
            mLinAddress = (LinearLayout) itemView.findViewById(R.id.lin_address);
            mLinDate = (LinearLayout) itemView.findViewById(R.id.lin_date);
            mLinSuo = (LinearLayout) itemView.findViewById(R.id.lin_suo);
            btSend=(TextView) itemView.findViewById(R.id.bt_send);
            mMrecycle = (RecyclerView) itemView.findViewById(R.id.mRecycle);
            // The layout manager is set once per holder; each bind only swaps the nested adapter.
            mMrecycle.setLayoutManager(new LinearLayoutManager(context));
            mTvJzTime=(TextView) itemView.findViewById(R.id.tv_date_title);
        }
    }
}
