/*
 * Shows JMYjInfoEntity.SendItemListBean entries as rows from item_jmyj_idcard_error, listing the
 * send code, sender, ID number and both phone numbers. The suspicion value drives two views. Any
 * non-zero value puts 嫌疑 into mTvTime, while only a value of exactly 1 shows mImageCard and loads
 * the item's image into it. Rows are inflated with the Context passed to the constructor, and a
 * null list gives zero rows.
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
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class JMIdCardErrorAdapter extends BaseAdapter<JMIdCardErrorAdapter.Holder> {

    private List<JMYjInfoEntity.SendItemListBean> list;
    /**
     * Used both to inflate rows and to load images, so it must stay valid for as long as the
     * adapter is in use.
     */
    private Context context;

    public JMIdCardErrorAdapter(Context context,List<JMYjInfoEntity.SendItemListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jmyj_idcard_error, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        JMYjInfoEntity.SendItemListBean itemListBean = list.get(position);
        //运单编号
        holder.mTvTell.setText(itemListBean.getSendCode());
        //嫌疑标记
        holder.mTvTime.setText(itemListBean.getSuspicion() == 0 ? "" : "嫌疑");
        //寄件人
        holder.mTvYdName.setText(itemListBean.getSendPerson());
        //身份证
        holder.mTvIdCard.setText(itemListBean.getIdCard());
        //寄件人手机号
        holder.mTvJjrTell.setText(itemListBean.getSendPhone());
        //收件人手机号
        holder.mTvSjrTell.setText(itemListBean.getConsigneePhone());
        //嫌疑照片
        if (itemListBean.getSuspicion() == 1) {
            holder.mImageCard.setVisibility(View.VISIBLE);
            // The image is loaded only on rows that show it, which avoids fetching images for
            // hidden views.
            ImageViewUtil.loadCover(context,itemListBean.getImg(),holder.mImageCard);
        }else {
            // Hidden in every other case. A value of 2, for example, shows the 嫌疑 text but no
            // image.
            holder.mImageCard.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A static holder keeps no reference to the adapter, and each view is looked up once per row.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvTell;
        TextView mTvTime;
        TextView mTvYdName;
        TextView mTvIdCard;
        TextView mTvJjrTell;
        TextView mTvSjrTell;
        RoundedImageView mImageCard;

        Holder(View view) {
            super(view);
            this.view = view;
            mTvTell = (TextView) view.findViewById(R.id.tv_tell);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvYdName = (TextView) view.findViewById(R.id.tv_yd_name);
            mTvIdCard = (TextView) view.findViewById(R.id.tv_id_card);
            mTvJjrTell = (TextView) view.findViewById(R.id.tv_jjr_tell);
            mTvSjrTell = (TextView) view.findViewById(R.id.tv_sjr_tell);
            mImageCard = (RoundedImageView) view.findViewById(R.id.image_card);
        }
    }
}
