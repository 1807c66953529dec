/*
 * Shows a list of sale records in a RecyclerView, one item_jmyj_buy_error row per entry of the
 * list given to the constructor. onCreateViewHolder inflates a row, and its Holder looks up the
 * six text views once. onBindViewHolder then copies the sale time, drugstore name, address, code,
 * medicine name and quantity of the record at that position into those views. The list is held by
 * reference, so rows show whatever the caller's list holds at the moment they are bound.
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
import com.norvotec.norvotec831.beans.JMYjInfoEntity;

import java.util.List;

public class JingMaYJBuyErrorAdapter extends BaseAdapter<JingMaYJBuyErrorAdapter.Holder> {

    private List<JMYjInfoEntity.SaleListBean> list;
    private Context context;

    public JingMaYJBuyErrorAdapter(Context context, List<JMYjInfoEntity.SaleListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false gives the row the parent's layout parameters without attaching it, since
        // RecyclerView adds the view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.item_jmyj_buy_error, parent, false);
        Holder holder = new Holder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JMYjInfoEntity.SaleListBean da = list.get(position);
        holder.mTvTime.setText(da.getSaleTime());
        holder.mTvYdName.setText(da.getDrugstoreName());
        holder.mTvAddress.setText(da.getAddr());
        holder.mTvGyZzh.setText(da.getCode());
        holder.mTvYpName.setText(da.getMecName());
        // Appending an empty string turns the count into text; an int passed straight to setText
        // would be read as a string resource id.
        holder.mTvBuyNum.setText(da.getNum() + "");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return list == null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvTime;
        TextView mTvYdName;
        TextView mTvAddress;
        TextView mTvGyZzh;
        TextView mTvYpName;
        TextView mTvBuyNum;

        Holder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvTime = view.findViewById(R.id.tv_time);
            mTvGyZzh = view.findViewById(R.id.tv_gy_zzh);
            mTvYpName = view.findViewById(R.id.tv_yp_name);
            mTvBuyNum = view.findViewById(R.id.tv_buy_num);
            mTvYdName = view.findViewById(R.id.tv_yd_name);
            mTvAddress = view.findViewById(R.id.tv_address);
        }
    }
}
