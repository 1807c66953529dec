/*
 * Lists question rows. Each title joins a question-type label with the big and second option text
 * and is rendered with Html.fromHtml. Each row holds a nested list view of choices built from the
 * comma-separated answer option string. The choice list is stored on the row entity the first time
 * and reused afterwards, so selections made in the nested ConfigChoiceListAdapter remain on the
 * entity when the row is re-bound.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ConfigEntity;
import com.norvotec.norvotec831.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ConfigChaAdapter extends BaseAdapter<ConfigChaAdapter.Holder> {

    private List<ConfigEntity.DataBean.RowsBean> list;
    private Context context;

    public ConfigChaAdapter(Context context, List<ConfigEntity.DataBean.RowsBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_config, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ConfigEntity.DataBean.RowsBean entity = list.get(position);
        // For multiple-choice code "1", big option "A" and second option "B" the title is
        // "(多选题)A-B"; without a second option it is "(多选题)A", and without a big option only the
        // second option follows the label.
        if(!TextUtils.isEmpty(entity.getBigOption())) {
            if(TextUtils.isEmpty(entity.getSecendOption())) {
                String text = "("+getQuesType(entity.getMultipleChoice())+")"+entity.getBigOption();
                holder.tvTitle.setText(Html.fromHtml(text));
            } else {
                String text = "("+getQuesType(entity.getMultipleChoice())+")"+entity.getBigOption()+"-"+entity.getSecendOption();
                holder.tvTitle.setText(Html.fromHtml(text));
            }
        } else {
            String text = "("+getQuesType(entity.getMultipleChoice())+")"+entity.getSecendOption();
            holder.tvTitle.setText(Html.fromHtml(text));
        }

        String choice = entity.getAnswerOption();
        holder.listView.setAdapter(null);
        if(!TextUtils.isEmpty(choice)) {
            // The answer options are a comma-separated string; each piece becomes one choice
            // entry, and the entity's choice list is built on the first bind and kept afterwards.
            // An empty or null string leaves the recycled list view without an adapter.
            String[] ids = choice.split(",");
            // A string made only of commas splits into an empty array, because split drops
            // trailing empty strings, so no adapter is set for it.
            if(ids.length > 0) {
                List<ConfigEntity.DataBean.RowsBean.ChoiceEntity> r = new ArrayList<>();
                for(int i=0; i<ids.length; i++) {
                    ConfigEntity.DataBean.RowsBean.ChoiceEntity c = new ConfigEntity.DataBean.RowsBean.ChoiceEntity();
                    c.setName(ids[i]);
                    r.add(c);
                }
                // The new list r is built on every bind but only stored the first time; later
                // binds use the stored list, which keeps the user's earlier choices.
                if(entity.getChoiceNmae() == null) {
                    entity.setChoiceNmae(r);
                }

                // A fresh nested adapter is created on each bind, with the entity's
                // multiple-choice code as its answer type.
                ConfigChoiceListAdapter configChoiceListAdapter = new ConfigChoiceListAdapter(entity.getChoiceNmae(), entity.getMultipleChoice());
                holder.listView.setAdapter(configChoiceListAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Maps "0" and "1" to the single- and multiple-choice labels; null, empty or any other code
     * gives an empty label, so the title starts with "()".
     */
    private String getQuesType(String z) {
        if(TextUtils.isEmpty(z)) {
            return "";
        }
        switch (z) {
            case "0":
                return "单选题";
            case "1":
                return "多选题";
            default:
                return "";
        }
    }

    /**
     * Caches the title view and the nested choice list for one row.
     */
    class Holder extends RecyclerView.ViewHolder {

        View view;
        protected TextView tvTitle;
        private CustomListView listView;

        Holder(View in) {
            super(in);
            this.view = in;

            tvTitle = (TextView) in.findViewById(R.id.tv_title);
            listView = (CustomListView) in.findViewById(R.id.listView);
            listView.setFocusableInTouchMode(false);
            listView.setFocusable(false);
        }
    }
}
