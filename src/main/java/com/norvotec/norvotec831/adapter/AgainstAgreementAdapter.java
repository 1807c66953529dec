/*
 * Lists AgainstAgreement records, each row showing a colored violation label, the drug name and
 * the creation date. Row clicks go to the inherited onItemClickListener. Binding the last row
 * calls onLoadMoreListener so the caller can page in more records.
 */
package com.norvotec.norvotec831.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.AgainstAgreement;

import java.util.List;

public class AgainstAgreementAdapter extends BaseAdapter<AgainstAgreementAdapter.Holder> {
    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    private List<AgainstAgreement> list;

    public AgainstAgreementAdapter(List<AgainstAgreement> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_drug_demand, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        int type = list.get(position).getViolationDegree();
        //违反程度 1-4 显示为严重违反协议
        String str = "<font color=#FF9900>违反协议</font>";
        // Degrees 1 through 4 get the red label; any other value, such as 0 or 5, keeps the orange
        // default.
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            str = "<font color=#FF0000>严重违反协议</font>";
        }
        holder.title.setText(Html.fromHtml(str));
        holder.content.setText(list.get(position).getDrugInfo().getName());
        holder.time.setText(list.get(position).getCreatDate());
        if (null != onItemClickListener) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        // With 10 records, binding position 9 triggers loading; it fires again each time that last
        // row is rebound.
        if (getItemCount() - 1 == position) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView title;
        TextView time;
        TextView content;

        public Holder(View v) {
            super(v);
            this.view = v;
            title = view.findViewById(R.id.drug_demand_item_title);
            time = this.view.findViewById(R.id.drug_demand_item_time);
            content = this.view.findViewById(R.id.drug_demand_item_content);
        }
    }
}
