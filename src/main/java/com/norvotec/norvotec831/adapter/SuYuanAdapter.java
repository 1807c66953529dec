/*
 * Shows one row per sewage trace bean, filling four text fields from the bean and nesting a list
 * of time strings inside each row. Each row gets its own TaskTimeNoStatusAdapter built over the
 * same shared listString, so every row's inner list shows the same entries. Row taps are forwarded
 * by position to the click listener inherited from BaseAdapter.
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
import com.norvotec.norvotec831.beans.TaskNozzleInfoEntity;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

public class SuYuanAdapter extends BaseAdapter<SuYuanAdapter.Holder> {

    private Context context;
    private List<TaskNozzleInfoEntity.SewageTraceVoListBean> list;
    /**
     * Time strings shared by all rows; each nested adapter receives this same list.
     */
    private List<String> listString;

    public SuYuanAdapter(Context context, List<TaskNozzleInfoEntity.SewageTraceVoListBean> list, List<String> listString) {
        this.context = context;
        this.list = list;
        this.listString = listString;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_suyuan_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskNozzleInfoEntity.SewageTraceVoListBean bean=   list.get(position);
        holder.mTvCheng.setText(bean.getNozzleName());//污染源名称
        holder.mTvNum.setText(bean.getNozzleNumber());//污染源编号
        holder.mTvDiZhi.setText(bean.getNozzleAddr()); //污染源地址
        // StringUtil.getTrace turns the raw trace value into the text shown.
        holder.mTvSuo.setText(StringUtil.getTrace(bean.getTrace()));//所属网格
        // Because list is non-empty whenever a row is being bound, this test in practice depends
        // only on listString; with no time strings no nested adapter is set.
        if (list != null && list.size()>0 && listString !=null && listString.size()>0){
            TaskTimeNoStatusAdapter  adapter = new TaskTimeNoStatusAdapter(context,listString);
            holder.mMrecycle.setAdapter(adapter);
        }
        if (onItemClickListener != null) {
            // The lambda captures the position from this bind, so the listener receives the index
            // the row had when it was last bound.
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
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
        TextView mTvCheng,mTvNum,mTvDiZhi,mTvSuo;
        RecyclerView mMrecycle;
        Holder(View v) {
            super(v);
            view = v;
            mTvCheng = view.findViewById(R.id.tv_cheng);
            mTvDiZhi = view.findViewById(R.id.tv_di_zhi);
            mTvNum = view.findViewById(R.id.tv_num);
            mMrecycle = view.findViewById(R.id.mRecycle);
            mTvSuo = view.findViewById(R.id.tv_suo);
        }
    }
}
