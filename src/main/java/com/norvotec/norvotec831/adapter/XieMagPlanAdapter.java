/*
 * Binds XieMagPlanEntity applications to rows. Each row shows an avatar, the name with gender, the
 * id card number, phone, home address, application time and application type. Phone, address and
 * time carry fixed labels, and each text value is passed through StringUtil.getDev with "无"
 * ("none") as its second argument. Taps report the position to the inherited onItemClickListener.
 * Binding the last row calls onLoadMoreListener so the owner can append the next page.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.XieMagPlanEntity;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.List;

public class XieMagPlanAdapter extends BaseAdapter<XieMagPlanAdapter.Holder> {

    private List<XieMagPlanEntity> list;
    private Context context;


    public XieMagPlanAdapter(Context context, List<XieMagPlanEntity> list) {
        this.list = list;
        this.context = context;
    }



    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_xie_mag_list, parent, false);
        return new Holder(itemView);
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The list must hold an entry at every bound position; the adapter does no bounds or null
        // checks on elements.
        XieMagPlanEntity entity = list.get(position);
        String url = entity.getImage();
        ImageViewUtil.load(context, url, holder.mIvTou, R.drawable.mark_header);
        // The gender code "0" shows 男 (male), and any other non-empty code shows 女 (female), so
        // "1" and "2" both give "name  女". An empty or null code shows the name alone, with no
        // separator.
        if (!TextUtils.isEmpty(entity.getSex())) {
            String sex = "女";
            // equals is called on the code itself; the isEmpty check above already rules out null.
            if (entity.getSex().equals("0")) {
                sex = "男";
            }
            holder.mTvTitle.setText(entity.getName() + "  " + sex);
        } else {
            holder.mTvTitle.setText(entity.getName());
        }
        // The id card line has no label. The three lines below prefix 联系电话 (phone), 家庭地址 (home
        // address) and 申请时间 (application time).
        holder.mTvIdCard.setText(StringUtil.getDev(entity.getApplyIdcard(), "无"));
        holder.mTvMobile.setText("联系电话：" + StringUtil.getDev(entity.getApplyPhone(), "无"));
        holder.mTvAddress.setText("家庭地址：" + StringUtil.getDev(entity.getFamilyAdress(), "无"));
        holder.mTvTime.setText("申请时间：" + StringUtil.getDev(entity.getCreateTime(), "无"));

        // Types other than "9", "10" and "11" leave mTvType empty.
        holder.mTvType.setText("");
        if (!TextUtils.isEmpty(entity.getOperateType())) {

            // A switch on a String matches with equals, so values such as " 9" or "09" fall
            // through every case and leave the text empty.
            switch (entity.getOperateType()) {
                case "9":
                    //爱心救助
                    holder.mTvType.setText("申请类型：爱心救助");
                    break;
                case "10":
                    //需求申请
                    holder.mTvType.setText("申请类型：需求申请");
                    break;
                case "11":
                    //特殊帮扶
                    holder.mTvType.setText("申请类型：特殊帮扶");
                    break;
            }

        }

        // The lambda captures the position from bind time, so if rows shift without a rebind, the
        // reported index can be stale.
        if (onItemClickListener != null) {
            holder.view.setOnClickListener((View v) -> {
                onItemClickListener.onClick(position);
            });
        }

        // This fires on every bind of the last position, including when the user scrolls back to
        // it. The listener can therefore be called more than once for the same page.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives without
        // onBindViewHolder ever running.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Looks up each row view once when the holder is created, so rebinding a recycled row does no
     * findViewById calls.
     */
    class Holder extends RecyclerView.ViewHolder {
        View view;
        ImageView mIvTou;
        TextView mTvTitle;
        TextView mTvIdCard;
        TextView mTvMobile;
        TextView mTvAddress;
        TextView mTvTime;
        TextView mTvType;

        Holder(View view) {
            super(view);
            this.view = view;
            mIvTou = (ImageView) view.findViewById(R.id.iv_tou);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvIdCard = (TextView) view.findViewById(R.id.tv_id_card);
            mTvMobile = (TextView) view.findViewById(R.id.tv_mobile);
            mTvAddress = (TextView) view.findViewById(R.id.tv_address);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvType = (TextView) view.findViewById(R.id.tv_type);
        }
    }

}
