/*
 * Shows a history of collection records, one row per record, with its collect time, result text,
 * collector and sample type. Binding a row fills the text fields, then the first refresh overload
 * fills a nested list of test entries through NozzleYangBenAdapter. The second overload colors the
 * result badge and fills a three-column grid of picture and video links through
 * NozzleImgVideoAdapter. Both nested lists get new adapters on every bind, while their layout
 * managers are set once when the holder is built.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.NozzleListBean;
import com.norvotec.norvotec831.beans.TestListBean;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 管口列表
 **/
public class NozzleLiShiListAdapter extends BaseAdapter<NozzleLiShiListAdapter.Holder> {
    /**
     * Held so the nested adapters created during binding get the same context.
     */
    private Context context;
    /**
     * Kept by reference; getItemCount treats null as an empty list.
     */
    private List<NozzleListBean.HistoryListBean> list;


    public NozzleLiShiListAdapter(Context context, List<NozzleListBean.HistoryListBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView itself adds the row to the parent.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nozzle_lishi, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NozzleListBean.HistoryListBean listBean = list.get(position);
        holder.mTvArea.setText(listBean.getCollectTime());
        holder.mTvStatus.setText(StringUtil.getLastTestResult(listBean.getTestResult()));
        holder.mTvPeople.setText(listBean.getCollectUser());
        holder.mTvLeiXing.setText(StringUtil.getSampleType(listBean.getSampleType()));
        // The test list decides whether the nested sample block and its divider show; the second
        // call then handles the badge and the media.
        refresh(listBean.getTestList(), holder, position);
        refresh(holder, listBean);
    }


    private void refresh(List<TestListBean> list, Holder holder, int pos) {
        // Null and empty both hide the block; three tests, for example, show three rows of target,
        // value and result.
        if (list != null && list.size() > 0) {
            holder.mMrecycleTwo.setAdapter(new NozzleYangBenAdapter(context, list));
            holder.mLin.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            // Both views are hidden explicitly because a recycled holder may still show them from
            // an earlier record.
            holder.mLin.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
    }

    /**
     * Result codes "1", "2" and "3" pick a background; any other non-empty code stays visible
     * without a background.
     */
    private void refresh(Holder holder, NozzleListBean.HistoryListBean task) {
        if (!TextUtils.isEmpty(task.getTestResult())) {
            holder.mTvStatus.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled row from showing the previous record's color when
            // the code matches no case.
            holder.mTvStatus.setBackground(null);
            switch (task.getTestResult()) {
                case "1":
                    holder.mTvStatus.setBackgroundResource(R.drawable.bg_lvse);
                    break;
                case "2":
                    holder.mTvStatus.setBackgroundResource(R.drawable.bg_green);
                    break;
                case "3":
                    holder.mTvStatus.setBackgroundResource(R.drawable.bg_red);
                    break;
            }
        } else {
            // An empty result hides the badge, so the text set in onBindViewHolder is not seen.
            holder.mTvStatus.setVisibility(View.GONE);
        }

        try {
            // Pictures come before videos: picUrl "a.jpg,b.jpg" and mp4Url "c.mp4" give a.jpg,
            // b.jpg, c.mp4, laid out three per grid row. If both are empty, the grid is empty.
            List<String> lists = new ArrayList<>();
            if (!TextUtils.isEmpty(task.getPicUrl()))
                lists.addAll(Arrays.asList(task.getPicUrl().split(",")));
            if (!TextUtils.isEmpty(task.getMp4Url()))
                lists.addAll(Arrays.asList(task.getMp4Url().split(",")));
            holder.mMrecycle.setAdapter(new NozzleImgVideoAdapter(context, lists));
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the record.
        return position;
    }


    /**
     * Inner, not static, so its constructor can read the adapter's context for the layout
     * managers.
     */
    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvArea, mTvStatus, mTvPeople, mTvLeiXing;
        RecyclerView mMrecycle, mMrecycleTwo;
        LinearLayout mLin;
        View line;


        Holder(View view) {
            super(view);
            this.view = view;
            mTvArea = view.findViewById(R.id.tv_area);
            mTvStatus = view.findViewById(R.id.tv_status);
            mTvPeople = view.findViewById(R.id.tv_people);
            mTvLeiXing = view.findViewById(R.id.tv_lei_xing);
            mMrecycle = view.findViewById(R.id.mRecycle);
            mMrecycleTwo = view.findViewById(R.id.mRecycle_two);
            // Set once per holder; each bind only swaps the adapters.
            mMrecycle.setLayoutManager(new GridLayoutManager(context, 3));
            mMrecycleTwo.setLayoutManager(new LinearLayoutManager(context));
            mLin = view.findViewById(R.id.lin);
            line = view.findViewById(R.id.line);
        }
    }
}
