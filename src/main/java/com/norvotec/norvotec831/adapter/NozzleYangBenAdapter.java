/*
 * Shows the tests of one sample as rows of target name, value and result text;
 * NozzleLiShiListAdapter builds one for each history row that has tests.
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
import com.norvotec.norvotec831.beans.TestListBean;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

/**
 * 样本
 */
public class NozzleYangBenAdapter extends BaseAdapter<NozzleYangBenAdapter.Holder> {
    private Context context;
    /**
     * Null counts as empty in getItemCount.
     */
    private List<TestListBean> list;

    public NozzleYangBenAdapter(Context context, List<TestListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nozzle_yangben, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TestListBean bean = list.get(position);
        holder.mTvOne.setText(bean.getTargetName());
        holder.mTvTwo.setText(bean.getCon());
        // The raw result code is turned into display text by StringUtil; unlike the parent rows,
        // no badge color is applied here.
        holder.mTvThree.setText(StringUtil.getLastTestResult(bean.getTestResult()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they name a slot rather than a test.
        return position;
    }

    /**
     * Holds the three text views, looked up once when the holder is built, so binding does no view
     * searches.
     */
    public class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvOne;
        TextView mTvTwo;
        TextView mTvThree;

        Holder(View view) {
            super(view);
            this.view = view;
            mTvOne = view.findViewById(R.id.tv_one);
            mTvTwo = view.findViewById(R.id.tv_two);
            mTvThree = view.findViewById(R.id.tv_three);
        }
    }
}
