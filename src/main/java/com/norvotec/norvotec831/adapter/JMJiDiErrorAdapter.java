/*
 * Shows JMYjInfoEntity.SendItemListBean entries as rows from item_jmyj_jidi_error: the sender
 * phone, the send code, a registration label and a suspicion label with an optional image. The
 * suspicion value chooses the label's text and colour and also whether the image is shown and
 * loaded. Every bind sets both the label colour and the image visibility, so recycled holders
 * never carry over another row's state. A null list gives zero rows.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class JMJiDiErrorAdapter extends BaseAdapter<JMJiDiErrorAdapter.Holder> {

    private List<JMYjInfoEntity.SendItemListBean> list;
    /**
     * Used both to inflate rows and to load the suspicion image.
     */
    private Context context;

    public JMJiDiErrorAdapter(Context context, List<JMYjInfoEntity.SendItemListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jmyj_jidi_error, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        JMYjInfoEntity.SendItemListBean itemListBean = list.get(position);
        // Only a registered value of 1 gives 非在册, and every other value, including 0, gives 在册.
        holder.mTvTime.setText(itemListBean.getRegistered() == 1 ? "非在册" : "在册");
        holder.mTvTell.setText(itemListBean.getSendPhone());

        holder.mTvYdName.setText(itemListBean.getSendCode());

        // Example: suspicion 0 shows 无 in #333333, and any other value shows 嫌疑 in #ff0000. Both
        // branches set the colour, so a reused holder always gets the right one.
        if (itemListBean.getSuspicion() == 0){
            holder.mTvAddress.setText("无");
            holder.mTvAddress.setTextColor(Color.parseColor("#333333"));
        }else {
            holder.mTvAddress.setTextColor(Color.parseColor("#ff0000"));
            holder.mTvAddress.setText("嫌疑");
        }
        // This test uses exactly 1, while the label test above uses 0. A value of 2, for example,
        // shows 嫌疑 but no image.
        if (itemListBean.getSuspicion() == 1){
            holder.mImageCard.setVisibility(View.VISIBLE);
            ImageViewUtil.loadCover(context,itemListBean.getImg(),holder.mImageCard);
        }else {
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
        TextView mTvAddress;
        RoundedImageView mImageCard;

        Holder(View view) {
            super(view);
            this.view = view;
            mTvTell = (TextView) view.findViewById(R.id.tv_tell);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvYdName = (TextView) view.findViewById(R.id.tv_yd_name);
            mTvAddress = (TextView) view.findViewById(R.id.tv_address);
            mImageCard = (RoundedImageView) view.findViewById(R.id.image_card);
        }
    }
}
