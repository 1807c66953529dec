/*
 * Lists monthly report comparisons in a RecyclerView, one item_jmyj_db_error row per entry of the
 * given list. The warnType string fixed at construction decides how each row is labelled. For "3",
 * the labels change to company name and contact address, one label and a layout are hidden, and
 * shipment counts are shown. For "1", sales and month-end stock figures fill both indicator rows.
 * Any other or empty warnType keeps the labels from the layout and fills only the date, time, name
 * and address.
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
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.JMYjInfoEntity;

import java.util.List;

public class JingMaYJDbErrorAdapter extends BaseAdapter<JingMaYJDbErrorAdapter.Holder> {

    private List<JMYjInfoEntity.MonthSaleDtoBean> list;
    private Context context;
    /**
     * Only the values "3" and "1" change what a row shows.
     */
    private String warnType;

    public JingMaYJDbErrorAdapter(Context context, List<JMYjInfoEntity.MonthSaleDtoBean> list, String warnType) {
        this.list = list;
        this.context = context;
        this.warnType = warnType;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_jmyj_db_error, parent, false);
        Holder holder = new Holder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JMYjInfoEntity.MonthSaleDtoBean da = list.get(position);
        // Builds the period label by joining the year and month with the Chinese year and month
        // characters, so year Y and month M read "Y年M月".
        holder.mTvBbDate.setText(da.getYear()+"年"+da.getMonth()+"月");
        holder.mTvBbTime.setText(da.getCreateDate());
        holder.mTvYdName.setText(da.getDrugstoreName());
        holder.mTvYdAddress.setText(da.getDrugstoreAddr());
        // TextUtils.isEmpty covers both a null and an empty warnType before equals is called on
        // it.
        if (!TextUtils.isEmpty(warnType)) {
            if (warnType.equals("3")) {
                // Relabels the first two fields as company name and contact address, and the
                // fourth as the comparison indicator.
                holder.mTvOne.setText("企业名称：　");
                holder.mTvTwo.setText("联系地址：　");
                holder.mTvThree.setVisibility(View.GONE);
                holder.mTvFour.setText("比对指标");
                // The first indicator row gets this month's shipped quantity and its compared
                // value, and mLin is hidden.
                holder.mTvYcZb.setText("本月寄件量");
                holder.mTvYcYbz.setText(da.getMonthSendNum());
                holder.mTvYcDbz.setText(da.getCompareSendNum());
                holder.mLin.setVisibility(View.GONE);
            } else if (warnType.equals("1")) {
                // Two indicators are filled: this month's sales with its compared value, then
                // month-end stock with its compared value.
                holder.mTvYcZb.setText("本月销售量");
                holder.mTvYcYbz.setText(da.getThisMonthSales());
                holder.mTvYcDbz.setText(da.getMonthCompareNum());
                holder.mTvYcZb1.setText("月末结存量");
                holder.mTvYcYbz1.setText(da.getThisMonthSurplus());
                holder.mTvYcDbz1.setText(da.getMonthEndCompareNum());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvBbDate;
        TextView mTvBbTime;
        TextView mTvYdName;
        TextView mTvYdAddress;
        TextView mTvYcZb;
        TextView mTvYcYbz;
        TextView mTvYcDbz;
        TextView mTvYcZb1;
        TextView mTvYcYbz1;
        TextView mTvYcDbz1;
        TextView mTvOne;
        TextView mTvTwo;
        TextView mTvThree;
        TextView mTvFour;
        LinearLayout mLin;

        Holder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvBbDate = view.findViewById(R.id.tv_bb_date);
            mTvBbTime = view.findViewById(R.id.tv_bb_time);
            mTvYdName = view.findViewById(R.id.tv_yd_name);
            mTvYdAddress = view.findViewById(R.id.tv_yd_address);
            mTvYcZb = view.findViewById(R.id.tv_yc_zb);
            mTvYcYbz = view.findViewById(R.id.tv_yc_ybz);
            mTvYcDbz = view.findViewById(R.id.tv_yc_dbz);
            mTvYcZb1 = view.findViewById(R.id.tv_yc_zb1);
            mTvYcYbz1 = view.findViewById(R.id.tv_yc_ybz1);
            mTvYcDbz1 = view.findViewById(R.id.tv_yc_dbz1);
            mTvOne = view.findViewById(R.id.tv_one);
            mTvTwo = view.findViewById(R.id.tv_two);
            mTvThree = view.findViewById(R.id.tv_three);
            mTvFour = view.findViewById(R.id.tv_four);
            mLin = view.findViewById(R.id.lin);
        }
    }
}
