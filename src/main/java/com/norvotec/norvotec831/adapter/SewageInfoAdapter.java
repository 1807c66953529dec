/*
 * Binds a list of SwageInfoEntity records into item_sewage_info rows, one row per entity. Each row
 * fills its text fields, builds a three-column media grid from the entity's file list, and shows a
 * nested sample-test list when the entity has one. The state string given to the constructor is
 * fixed for the adapter's life and picks which detail rows are visible, so every row in one
 * adapter follows the same visibility pattern. Holder sets up both nested RecyclerViews' layout
 * managers once, at creation, so each bind only swaps in new adapters.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.SwageInfoEntity;
import com.norvotec.norvotec831.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SewageInfoAdapter extends BaseAdapter<SewageInfoAdapter.Holder> {

    /**
     * Backing rows; may be null, in which case getItemCount reports 0 and nothing is bound.
     */
    private List<SwageInfoEntity> list;
    private Context context;
    /**
     * Adapter-wide mode ("1" to "5") that selects the visibility pattern in onBindViewHolder;
     * other values leave visibility untouched.
     */
    private String state;

    public SewageInfoAdapter(Context context, List<SwageInfoEntity> list, String state) {
        this.list = list;
        this.context = context;
        this.state = state;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, attaches the row
        // and the parent's layout params still apply.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_sewage_info, viewGroup, false);

        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Every text view is overwritten on each bind, so a recycled holder never keeps text from
        // a previous entity.
        SwageInfoEntity swageInfoEntity = list.get(position);
        holder.mTvQuYu.setText(swageInfoEntity.getNozzleName());
        holder.mTvStatus.setText(StringUtil.getLastResult(swageInfoEntity.getState()));
        holder.mTvArea.setText(swageInfoEntity.getNozzleArea());
        holder.mTvAddress.setText(swageInfoEntity.getAddr());
        holder.mTvType.setText(StringUtil.getNozzleType(swageInfoEntity.getNozzleType()));
        holder.mTvTell.setText(swageInfoEntity.getAdminPhone());
        holder.mTvGly.setText(swageInfoEntity.getAdminName());
        holder.mTvSgTell.setText(swageInfoEntity.getWorkerPhone());
        holder.mTvSgName.setText(swageInfoEntity.getWokerName());

        try {
            // A null or empty file list hides the media grid entirely instead of leaving an empty
            // grid.
            if (swageInfoEntity.getFileList() == null || swageInfoEntity.getFileList().size() <= 0) {
                holder.mMrecycle.setVisibility(View.GONE);
            } else {
                holder.mMrecycle.setVisibility(View.VISIBLE);
                // Collects each file's photos, then its videos, in file order; photo "a,b" and
                // video "c" give [a, b, c]. String.split drops trailing empty strings, so "a,"
                // yields only [a].
                List<String> sysImg = new ArrayList<>();
                for (int i = 0; i < swageInfoEntity.getFileList().size(); i++) {
                    if (!TextUtils.isEmpty(swageInfoEntity.getFileList().get(i).getPhoto())) {
                        String[] split = swageInfoEntity.getFileList().get(i).getPhoto().split(",");
                        List<String> outPut = Arrays.asList(split);
                        sysImg.addAll(outPut);
                    }
                    if (!TextUtils.isEmpty(swageInfoEntity.getFileList().get(i).getVideo())) {
                        List<String> opt = Arrays.asList(swageInfoEntity.getFileList().get(i).getVideo().split(","));
                        sysImg.addAll(opt);
                    }
                }
                // A fresh media adapter is built per bind because the grid's contents differ for
                // each entity.
                NozzleImgVideoAdapter nozzleadapter = new NozzleImgVideoAdapter(context, sysImg);
                holder.mMrecycle.setAdapter(nozzleadapter);
            }
        } catch (Exception e) {

        }

        // The visibility pattern is applied only when this entity's own state is non-empty;
        // otherwise the recycled holder keeps whatever visibility it last had.
        if (!TextUtils.isEmpty(swageInfoEntity.getState())) {
            // "1"/"2" show area, address, admin name and admin phone, and show the worker-name row
            // only when a name exists; "3" shows type, area, address and worker name; "4" shows
            // everything but type; "5" shows only the type row.
            switch (state) {
                case "1":
                case "2":
                    holder.mLinGkType.setVisibility(View.GONE);
                    holder.mLinDiQu.setVisibility(View.VISIBLE);
                    holder.mLinDiZhi.setVisibility(View.VISIBLE);
                    holder.mLinGly.setVisibility(View.VISIBLE);
                    holder.mLinLxdh.setVisibility(View.VISIBLE);
                    holder.mLinSgDh.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(swageInfoEntity.getWokerName())) {
                        holder.mLinSgMz.setVisibility(View.VISIBLE);
                    } else {
                        holder.mLinSgMz.setVisibility(View.GONE);
                    }
                    break;
                case "3":
                    holder.mLinGkType.setVisibility(View.VISIBLE);
                    holder.mLinDiQu.setVisibility(View.VISIBLE);
                    holder.mLinDiZhi.setVisibility(View.VISIBLE);
                    holder.mLinGly.setVisibility(View.GONE);
                    holder.mLinLxdh.setVisibility(View.GONE);
                    holder.mLinSgMz.setVisibility(View.VISIBLE);
                    holder.mLinSgDh.setVisibility(View.GONE);
                    break;
                case "4":
                    holder.mLinGkType.setVisibility(View.GONE);
                    holder.mLinDiQu.setVisibility(View.VISIBLE);
                    holder.mLinDiZhi.setVisibility(View.VISIBLE);
                    holder.mLinGly.setVisibility(View.VISIBLE);
                    holder.mLinLxdh.setVisibility(View.VISIBLE);
                    holder.mLinLxdh.setVisibility(View.VISIBLE);
                    holder.mLinSgDh.setVisibility(View.VISIBLE);
                    holder.mLinSgMz.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    holder.mLinGkType.setVisibility(View.VISIBLE);
                    holder.mLinDiQu.setVisibility(View.GONE);
                    holder.mLinDiZhi.setVisibility(View.GONE);
                    holder.mLinGly.setVisibility(View.GONE);
                    holder.mLinLxdh.setVisibility(View.GONE);
                    holder.mLinSgDh.setVisibility(View.GONE);
                    holder.mLinSgMz.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        //sampleTestList 显示不显示
        if (swageInfoEntity.getSampleTestList() == null || swageInfoEntity.getSampleTestList().size() <= 0) {
            // With no sample tests the label row, divider and nested list collapse together;
            // otherwise all three show and a new sample-test adapter is attached.
            holder.mLinMbw.setVisibility(View.GONE);
            holder.mViewLine.setVisibility(View.GONE);
            holder.mMrecycleTwo.setVisibility(View.GONE);
        } else {
            holder.mLinMbw.setVisibility(View.VISIBLE);
            holder.mViewLine.setVisibility(View.VISIBLE);
            holder.mMrecycleTwo.setVisibility(View.VISIBLE);
            NozzleYangBenAdapter yangBenAdapter = new NozzleYangBenAdapter(context, swageInfoEntity.getSampleTestList());
            holder.mMrecycleTwo.setAdapter(yangBenAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Non-static so it can use the adapter's context when building the nested layout managers.
     */
    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvQuYu;
        TextView mTvStatus;
        TextView mTvArea;
        TextView mTvAddress;
        TextView mTvGly;
        TextView mTvTell;
        RecyclerView mMrecycle;
        RecyclerView mMrecycleTwo;
        LinearLayout mLinMbw;
        View mViewLine;
        LinearLayout mLinDiQu;
        LinearLayout mLinDiZhi;
        LinearLayout mLinGly;
        LinearLayout mLinLxdh;
        TextView mTvType;
        LinearLayout mLinGkType;
        TextView mTvSgTell;
        LinearLayout mLinSgDh;
        TextView mTvSgName;
        LinearLayout mLinSgMz;

        Holder(View itemView) {
            super(itemView);
            this.view = itemView;
            mTvQuYu = (TextView) view.findViewById(R.id.tv_qu_yu);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            mTvArea = (TextView) view.findViewById(R.id.tv_area);
            mTvAddress = (TextView) view.findViewById(R.id.tv_address);
            mTvGly = (TextView) view.findViewById(R.id.tv_gly);
            mTvTell = (TextView) view.findViewById(R.id.tv_tell);
            mMrecycle = (RecyclerView) view.findViewById(R.id.mRecycle);
            mMrecycleTwo = (RecyclerView) view.findViewById(R.id.mRecycle_two);
            mLinMbw = (LinearLayout) view.findViewById(R.id.lin_mbw);
            mViewLine = view.findViewById(R.id.view_line);
            // Media items are laid out three per row.
            mMrecycle.setLayoutManager(new GridLayoutManager(context, 3));

            mMrecycleTwo.setLayoutManager(new LinearLayoutManager(context));
            mLinDiQu = (LinearLayout) view.findViewById(R.id.lin_di_qu);
            mLinDiZhi = (LinearLayout) view.findViewById(R.id.lin_di_zhi);
            mLinGly = (LinearLayout) view.findViewById(R.id.lin_gly);
            mLinLxdh = (LinearLayout) view.findViewById(R.id.lin_lxdh);
            mTvType = (TextView) view.findViewById(R.id.tv_type);
            mLinGkType = (LinearLayout) view.findViewById(R.id.lin_gk_type);
            mTvSgTell = (TextView) view.findViewById(R.id.tv_sg_tell);
            mLinSgDh = (LinearLayout) view.findViewById(R.id.lin_sg_dh);
            mTvSgName = (TextView) view.findViewById(R.id.tv_sg_name);
            mLinSgMz = (LinearLayout) view.findViewById(R.id.lin_sg_mz);
        }
    }
}
