/*
 * Draws a numbered review timeline from CheckListBean steps: position 0 is the submitted request,
 * position 1 the social worker review, positions 2 and 3 further reviews. Each review step shows
 * waiting, approved or rejected from its check status, and a rejection shows a button that opens a
 * dialog with the bean's check text. The auto field carries state between binds, so once a step is
 * pending or rejected, later steps show no progress text. Connector lines around each number are
 * hidden at the ends of the list.
 */
package com.norvotec.norvotec831.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.CheckListBean;
import com.norvotec.norvotec831.utils.DialogUtils;

import java.util.List;

public class LoveApplyJinDuAdapter extends BaseAdapter<LoveApplyJinDuAdapter.Holder> {
    private Context context;
    private List<CheckListBean> list;
    /**
     * Once set to "1" the chain has stopped (pending or rejected), and later steps show blank
     * progress. It is cleared when step 1 binds, so the chain is worked out again after the data changes.
     */
    private String auto;

    public LoveApplyJinDuAdapter(Context context, List<CheckListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public LoveApplyJinDuAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_love_apply_jindu_list, parent, false);
        return new LoveApplyJinDuAdapter.Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LoveApplyJinDuAdapter.Holder holder, final int position) {
        CheckListBean bean = list.get(position);
        // Every row shows its creation time, but name and info are set only for positions 0 to 3;
        // later rows get only time, number and lines.
        holder.mTvTime.setText(bean.getCreateTime());
        if (position == 0) {
            holder.mTvName.setText(bean.getPointName());
            holder.mTvInfo.setText("发起申请");
        }
        if (position == 1) {
            holder.mTvName.setText(bean.getPointName() + "　社工");
            // Positions 2 and 3 read whatever auto value the latest bind of an earlier step left,
            // so their text depends on step 1 binding first.
            auto = null;
            if (!TextUtils.isEmpty(bean.getCheckStatus())) {
                // Pending ("0") and rejected ("2") stop the chain; approved ("1") lets the next
                // step show its own status. Any other code sets no info text.
                if (bean.getCheckStatus().equals("0")) {
                    holder.mTvInfo.setText("等待审核");
                    holder.btJujue.setVisibility(View.GONE);
                    auto = "1";
                } else if (bean.getCheckStatus().equals("1")) {
                    holder.mTvInfo.setText("审核通过");
                    holder.btJujue.setVisibility(View.GONE);
                } else if (bean.getCheckStatus().equals("2")) {
                    holder.mTvInfo.setText("审核拒绝");
                    auto = "1";
                    holder.btJujue.setVisibility(View.VISIBLE);
                }
            }
        }
        if (position == 2) {
            holder.mTvName.setText(bean.getPointName());
            // Worked case: statuses 1, 0, 1 at positions 1 to 3 give 审核通过, then 等待审核 with auto set
            // to "1", then a blank step 3.
            if (TextUtils.isEmpty(auto)) {
                if (!TextUtils.isEmpty(bean.getCheckStatus())) {
                    if (bean.getCheckStatus().equals("0")) {
                        holder.mTvInfo.setText("等待审核");
                        holder.btJujue.setVisibility(View.GONE);
                        auto = "1";
                    } else if (bean.getCheckStatus().equals("1")) {
                        holder.mTvInfo.setText("审核通过");
                        holder.btJujue.setVisibility(View.GONE);
                    } else if (bean.getCheckStatus().equals("2")) {
                        holder.mTvInfo.setText("审核拒绝");
                        auto = "1";
                        holder.btJujue.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A stopped chain blanks this step's info text.
                holder.mTvInfo.setText("");
            }

        }

        if (position == 3) {
            holder.mTvName.setText(bean.getPointName());
            // Same rules as step 2, reading the auto value the earlier steps left.
            if (TextUtils.isEmpty(auto)) {
                if (!TextUtils.isEmpty(bean.getCheckStatus())) {
                    if (bean.getCheckStatus().equals("0")) {
                        holder.mTvInfo.setText("等待审核");
                        holder.btJujue.setVisibility(View.GONE);
                        auto = "1";
                    } else if (bean.getCheckStatus().equals("1")) {
                        holder.mTvInfo.setText("审核通过");
                        holder.btJujue.setVisibility(View.GONE);
                    } else if (bean.getCheckStatus().equals("2")) {
                        holder.mTvInfo.setText("审核拒绝");
                        auto = "1";
                        holder.btJujue.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.mTvInfo.setText("");
            }
        }
        // The step number is one-based: position 0 shows 1.
        holder.mIvExpresSpot.setText((position + 1) + "");


        // One row hides both lines; otherwise the first row hides only mViewTopLine, the last only
        // mViewTwo, and middle rows show both.
        if (list.size() == 1) {
            holder.mViewTopLine.setVisibility(View.INVISIBLE);
            holder.mViewTwo.setVisibility(View.INVISIBLE);
        } else {
            if (position == 0) {
                holder.mViewTopLine.setVisibility(View.INVISIBLE);
                holder.mViewTwo.setVisibility(View.VISIBLE);
            } else {
                if (position == list.size() - 1) {
                    holder.mViewTopLine.setVisibility(View.VISIBLE);
                    holder.mViewTwo.setVisibility(View.INVISIBLE);
                } else {
                    holder.mViewTopLine.setVisibility(View.VISIBLE);
                    holder.mViewTwo.setVisibility(View.VISIBLE);
                }
            }

        }
        // The dialog shows the bean's check text; its callback ignores the value it receives.
        holder.btJujue.setOnClickListener(view -> {
            DialogUtils.showJuJueShowHelp(context, bean.getCheckText(), text -> {
            });
        });

        // The click reports the position captured when this row was bound.
        if (onItemClickListener != null) {
            holder.view.setOnClickListener(view -> {
                onItemClickListener.onClick(position);
            });
        }
        // Binding the last row requests more data, on each bind of that row.
        if (position == getItemCount() - 1) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they shift when earlier items change.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        View mViewTopLine, mViewTwo;
        TextView mIvExpresSpot, mTvName, mTvTime, mTvInfo, btJujue;

        Holder(View itemView) {
            super(itemView);
            this.view = itemView;
            mViewTopLine = itemView.findViewById(R.id.view_top_line);
            mIvExpresSpot = itemView.findViewById(R.id.iv_expres_spot);
            mViewTwo = itemView.findViewById(R.id.view_two);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvInfo = itemView.findViewById(R.id.tv_info);
            btJujue = itemView.findViewById(R.id.bt_jujue);
        }
    }
}
