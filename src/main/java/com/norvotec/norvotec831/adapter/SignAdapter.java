/*
 * Binds SignBean records into item_sign rows showing the record ID, the place and the upload date
 * cut down to a yyyy-MM-dd string. A fourth view is shown or kept invisible depending on the
 * professional-name field. Row taps are passed to the inherited click listener.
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
import com.norvotec.norvotec831.beans.SignBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 签到记录适配器
 */

public class SignAdapter extends BaseAdapter<SignAdapter.Holder> {

    private Context context;
    private ArrayList<SignBean> list;

    public SignAdapter(Context context, ArrayList<SignBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.item_sign, viewGroup, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SignBean signBean = list.get(position);
        // A new formatter per bind; parse reads only the leading date pattern and ignores trailing
        // text, so formatting the result back keeps just the year-month-day part.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = "";
        try {
            holder.mSignItem1.setText(signBean.getId());
            holder.mSignItem4.setText(signBean.getPlace());
            java.util.Date t = ft.parse(signBean.getUploadTime());
            date = ft.format(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing fails, the date view is left empty.
        holder.mSignItem2.setText(date);
        // The comparison is against the four-character text "null", not a Java null.
        if (!signBean.getFkProfessionalName().equals("null")) {
            holder.mSignItem3.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the view keeps its space and the row's columns stay
            // aligned.
            holder.mSignItem3.setVisibility(View.INVISIBLE);
        }
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this assumes the list is non-null.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it shifts whenever rows are inserted or removed above it.
        return position;
    }


    public static class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mSignItem1;
        TextView mSignItem3;
        TextView mSignItem4;
        TextView mSignItem2;

        Holder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mSignItem1 = (TextView) view.findViewById(R.id.sign_item1);
            mSignItem3 = (TextView) view.findViewById(R.id.sign_item3);
            mSignItem4 = (TextView) view.findViewById(R.id.sign_item4);
            mSignItem2 = (TextView) view.findViewById(R.id.sign_item2);
        }
    }
}
