/*
 * Binds XieTongEntity items to rows with a type title, begin and end times, the launch text and
 * the accept list. The title comes from StringUtil.getXieTongType, and the accept list becomes
 * text through StringUtil.getListToString. Row taps report the position to onItemClickListener.
 * Binding the last row triggers onLoadMoreListener for paging.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.XieTongEntity;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

public class XieTongAdapter extends BaseAdapter<XieTongAdapter.Holder> {

    private List<XieTongEntity> list;
    private Context context;


    public XieTongAdapter(Context context, List<XieTongEntity> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_xietong_list, parent, false);
        return new Holder(itemView);
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        XieTongEntity entity = list.get(position);
        // Concatenating with "" turns getType() into a String, whether it is a primitive or an
        // object, before the lookup. A null object becomes the text "null".
        holder.mTvTitle.setText(StringUtil.getXieTongType(entity.getType() + ""));
        // The times are shown as returned; a null value prints as "null" because of string
        // concatenation.
        holder.mTvStartTime.setText("开始时间：" + entity.getBeginTime());
        holder.mTvEndTime.setText("结束时间：" + entity.getEndTime());


        holder.mTvJdb.setText(entity.getLaunch());
        // The accept value goes to getListToString as is, and the resulting text fills the second
        // name field.
        holder.mTvMing.setText(StringUtil.getListToString(entity.getAccept()));


        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }


        // This is called each time the final row is bound, so one page can trigger more than one
        // load request.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound until data is supplied.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvTitle;      // 标题
        TextView mTvStartTime;  // 开始时间
        TextView mTvEndTime;    // 结束时间
        /**
         * mTvJdb shows the launch text and mTvMing shows the joined accept list.
         */
        TextView mTvJdb;
        TextView mTvMing;

        Holder(View view) {
            super(view);
            this.view = view;
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvStartTime = view.findViewById(R.id.tv_start_time);
            mTvEndTime = view.findViewById(R.id.tv_end_time);
            mTvJdb = view.findViewById(R.id.tv_jdb);
            mTvMing = view.findViewById(R.id.tv_ming);
        }
    }

}
