/*
 * Shows one question's choices with a check icon, in single-choice mode when answerType is "0" and
 * multiple-choice mode otherwise. An entry whose name contains "其他" shows a title and an edit box,
 * and a per-holder TextWatcher writes its text back to the entity. Selection lives in each
 * entity's selected and choice flags. In single-choice mode posSelect also tracks the chosen
 * position, and each tap rebinds every row so the other rows clear.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ConfigEntity;

import java.util.List;

public class ConfigChoiceAdapter extends BaseAdapter<ConfigChoiceAdapter.Holder> {

    private int posSelect = -1;// 单选时当前选中的位置，-1 表示未选中
    /**
     * Set from the parent in onCreateViewHolder and used to inflate the rows.
     */
    private Context context;
    private List<ConfigEntity.DataBean.RowsBean.ChoiceEntity> list;
    private String answerType;// "0"单选，其他为多选

    /**
     * answerType must be non-null, because the bind step calls equals on it.
     */
    public ConfigChoiceAdapter(List<ConfigEntity.DataBean.RowsBean.ChoiceEntity> list, String answerType) {
        this.list = list;
        this.answerType = answerType;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_config_choice_other, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ConfigEntity.DataBean.RowsBean.ChoiceEntity entity = list.get(position);
        // The old watcher is removed before any text is set below; otherwise clearing the edit box
        // for a recycled holder would write an empty string into the entity that holder showed
        // before.
        if (holder.watcher != null) {
            holder.mEdit.removeTextChangedListener(holder.watcher);
        }

        if(!TextUtils.isEmpty(entity.getName()) && entity.getName().contains("其他")) {
            holder.layout.setVisibility(View.VISIBLE);
            holder.mText.setVisibility(View.GONE);
            holder.tv_title.setText(entity.getName());
            if(!entity.isChoice()) {// 未选中时清空输入
                holder.mEdit.setText("");
            }
        } else {
            holder.mText.setText(entity.getName());
            holder.layout.setVisibility(View.GONE);
            holder.mText.setVisibility(View.VISIBLE);
        }
        //  根据保存的数据，设置显示的状态
        if(entity.isSelected()) {
            holder.mImgCheck.setImageResource(R.drawable.ic_choice);
            // Makes choice follow the saved selected flag, so both flags agree before the
            // mode-specific code below.
            entity.setChoice(true);//  设置选中
        } else {
            holder.mImgCheck.setImageResource(R.drawable.ic_no_choice);
            entity.setChoice(false);//  设置不选中
        }

        // One watcher per holder, bound to the current entity; empty text is saved too.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                entity.setEditString(s.toString());
            }
        };
        holder.mEdit.addTextChangedListener(holder.watcher);

        if(answerType.equals("0")) {// 单选
            // posSelect takes the first saved selection met while binding: if rows 1 and 2 are
            // both saved as selected, row 1 sets posSelect to 1 and row 2 is then cleared.
            if (posSelect == -1 && entity.isSelected()) {
                posSelect = position;
            }
            if (position == posSelect) {
                holder.mImgCheck.setImageResource(R.drawable.ic_choice);
                entity.setSelected(true);
                entity.setChoice(true);
            } else {
                holder.mImgCheck.setImageResource(R.drawable.ic_no_choice);
                entity.setSelected(false);
                entity.setChoice(false);
            }
            holder.itemView.setOnClickListener(view -> {
                // 如果已经选中了，就取消，再重新选择；
                if (entity.isChoice()) {
                    holder.mImgCheck.setImageResource(R.drawable.ic_no_choice);
                    entity.setChoice(false);
                    entity.setSelected(false);
                    // Tapping the chosen row again leaves no row chosen, with posSelect back at
                    // -1.
                    posSelect = -1;
                } else {
                    holder.mImgCheck.setImageResource(R.drawable.ic_choice);
                    entity.setChoice(true);
                    entity.setSelected(true);
                    // The full rebind that follows redraws the previously chosen row through the
                    // branch above, which clears its flags because its position no longer matches
                    // posSelect.
                    posSelect = position;
                }
                notifyDataSetChanged();// 更新视图
            });
        } else {// 多选
            // In multiple-choice mode a tap only changes this row, so no rebind is needed.
            holder.itemView.setOnClickListener(view -> {
                //如果已经选中了，就取消，再重新选择；
                if (entity.isChoice()) {
                    holder.mImgCheck.setImageResource(R.drawable.ic_no_choice);
                    entity.setChoice(false);
                    entity.setSelected(false);
                } else {
                    holder.mImgCheck.setImageResource(R.drawable.ic_choice);
                    entity.setChoice(true);
                    entity.setSelected(true);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return list==null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        protected ImageView mImgCheck;
        protected TextView mText;
        protected EditText mEdit;
        /**
         * The watcher currently attached to mEdit, kept so the next bind can detach it.
         */
        TextWatcher watcher;

        private LinearLayout layout;
        protected TextView tv_title;

        Holder(View in) {
            super(in);
            mImgCheck = (ImageView)in.findViewById(R.id.mCheck);
            mText = (TextView)in.findViewById(R.id.mText);
            mEdit = (EditText)in.findViewById(R.id.mEdit);

            layout = (LinearLayout) in.findViewById(R.id.lin);
            tv_title = (TextView) in.findViewById(R.id.tv_title);

        }
    }
}
