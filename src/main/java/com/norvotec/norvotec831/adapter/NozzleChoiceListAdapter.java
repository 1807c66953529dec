/*
 * Shows NozzleChoiceEntity rows, each with a name and a selectable tag icon, and lets a tap toggle
 * the entity's choice flag. The selection lives in the entities themselves. getList returns the
 * same list, so the caller can read the current choices from it.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.NozzleChoiceEntity;

import java.util.List;

public class NozzleChoiceListAdapter extends BaseAdapter<NozzleChoiceListAdapter.Holder> {
    private Context context;
    private List<NozzleChoiceEntity> list;

    public NozzleChoiceListAdapter(Context context, List<NozzleChoiceEntity> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's Context rather than the parent's.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_nozzle_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NozzleChoiceEntity entity = list.get(position);
        // The selected state is reapplied from the entity on every bind, so recycled rows show
        // their own entity's choice.
        holder.mTvTag.setSelected(entity.isChoice());
        holder.mTvName.setText(entity.getNozzleName());
        holder.view.setOnClickListener(v -> {
            // Flips the flag in place and updates only this row's icon, with no adapter refresh.
            entity.setChoice(!entity.isChoice());
            holder.mTvTag.setSelected(entity.isChoice());
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView mTvTag;
        TextView mTvName;
        View view;

        Holder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvTag = (ImageView) itemView.findViewById(R.id.tv_tag);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list reference, so the caller and the adapter share the same
     * entities and flags.
     */
    public List<NozzleChoiceEntity> getList() {
        return list;
    }

}
