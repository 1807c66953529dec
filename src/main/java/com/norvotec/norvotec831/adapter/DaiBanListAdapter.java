/*
 * Shows a mixed to-do list whose elements may be any of six unrelated table-bean types, all bound
 * into the same item_daiban_xieyi row. onBindViewHolder tests each element against every type in
 * turn with instanceof. It fills the title from that bean's fields and puts a fixed label for that
 * type in the status view. An element of none of these types changes no text, so a recycled holder
 * keeps what it last showed. After binding, the row is wired to the inherited click listener, and
 * binding the last row asks the inherited load-more listener for more data.
 */
package com.norvotec.norvotec831.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.AddressBGEntity;
import com.norvotec.norvotec831.beans.ChuSuoEntity;
import com.norvotec.norvotec831.beans.DaiPaiChaEntity;
import com.norvotec.norvotec831.beans.PeoZhuanQiEntity;
import com.norvotec.norvotec831.beans.TaChaDaiEntity;
import com.norvotec.norvotec831.beans.WfxySureEntity;

import java.util.List;

public class DaiBanListAdapter extends BaseAdapter<DaiBanListAdapter.Holder> {
    /**
     * Raw List because it holds beans of several types; each element's type is worked out only at
     * bind time.
     */
    private List list;

    public DaiBanListAdapter(List list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daiban_xieyi, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Violation confirmation items show the bean's name as the title.
        if(list.get(position) instanceof WfxySureEntity.CheckFrozenBean.TableBean) {
            WfxySureEntity.CheckFrozenBean.TableBean baseEntity = (WfxySureEntity.CheckFrozenBean.TableBean) list.get(position);
            if (baseEntity != null) {
                holder.tvTitle.setText(baseEntity.getName());
                holder.tvStatus.setText("违反协议确认");
            }
        }

        // Address change items also use just the name as the title.
        if(list.get(position) instanceof AddressBGEntity.PlaceBean.TableBean) {
            //地址变更
            AddressBGEntity.PlaceBean.TableBean baseEntity = (AddressBGEntity.PlaceBean.TableBean) list.get(position);
            if (baseEntity != null) {
                holder.tvTitle.setText(baseEntity.getName());
                holder.tvStatus.setText("地址变更");
            }
        }

        if(list.get(position) instanceof DaiPaiChaEntity.IdleWorkshopBean.TableBean) {
            //待排查易制毒场所
            DaiPaiChaEntity.IdleWorkshopBean.TableBean baseEntity = (DaiPaiChaEntity.IdleWorkshopBean.TableBean) list.get(position);
            if (baseEntity != null) {
                holder.tvTitle.setText("【"+baseEntity.getArea()+"】 "+baseEntity.getName()
                        +"　"+baseEntity.getNoCount()+"个点位");
                holder.tvStatus.setText("待排查易制毒场所");
                holder.btTiXing.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
            }else {
                holder.btTiXing.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
            }
        }

        // Transfer reminders use a three-line title: area, then name and ID number, then the type
        // text.
        if(list.get(position) instanceof PeoZhuanQiEntity.ChangeTypeBean.TableBean.RowsBean) {
            //人员转期提醒
            PeoZhuanQiEntity.ChangeTypeBean.TableBean.RowsBean baseEntity = (PeoZhuanQiEntity.ChangeTypeBean.TableBean.RowsBean) list.get(position);
            if (baseEntity != null) {
                holder.tvTitle.setText(baseEntity.getArea()+"\n"+baseEntity.getName()+"　"+baseEntity.getIdCard()+"\n"+baseEntity.getTypeStr());
                holder.tvStatus.setText("人员转期提醒");
            }
        }

        // Release handover items put name and ID number on the first line and the leave time on
        // the second.
        if(list.get(position) instanceof ChuSuoEntity.DrugOutBean.TableBean.RowsBean) {
            //出所衔接
            ChuSuoEntity.DrugOutBean.TableBean.RowsBean baseEntity = (ChuSuoEntity.DrugOutBean.TableBean.RowsBean) list.get(position);
            if (baseEntity != null) {
                holder.tvTitle.setText(baseEntity.getName()+"　"+baseEntity.getIdCard()+"\n"+baseEntity.getLeaveTime());
                holder.tvStatus.setText("出所衔接");
            }
        }

        // House survey titles are the bracketed area followed by the name, with the same button
        // and image visibility as the site-check branch.
        if(list.get(position) instanceof TaChaDaiEntity.HouseInvestigationsBean.TableBean) {
            //房屋踏查
            TaChaDaiEntity.HouseInvestigationsBean.TableBean baseEntity = (TaChaDaiEntity.HouseInvestigationsBean.TableBean) list.get(position);
            if (baseEntity != null) {
                holder.tvTitle.setText("【"+baseEntity.getArea()+"】　"+baseEntity.getName());
                holder.tvStatus.setText("房屋踏查");
                holder.btTiXing.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
            }else {
                holder.btTiXing.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
            }
        }

        // The click callback gets only the position captured at bind time; the listener must look
        // the item up in its own list.
        if (onItemClickListener != null) holder.view.setOnClickListener(view -> onItemClickListener.onClick(position));
        // The check runs on every bind of the last row, rebinds included, so the listener may be
        // asked more than once for the same page.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's views once per holder; view is the whole row and serves as the click
     * target.
     */
    class Holder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvStatus;
        private TextView btTiXing;
        private ImageView imageView;
        private View view;

        Holder(View view) {
            super(view);
            this.view = view;
            tvTitle = view.findViewById(R.id.tv_name);
            tvStatus= view.findViewById(R.id.tv_status);
            btTiXing = view.findViewById(R.id.bt_ti_xing);
            imageView = view.findViewById(R.id.iv_right);
        }
    }
}
