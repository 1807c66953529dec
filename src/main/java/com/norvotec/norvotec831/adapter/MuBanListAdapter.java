/*
 * Renders editable MuBanEntity rows through BaseQuickAdapter with the item_muban layout, each row
 * having a question field, an answer field and a delete icon. Both fields are filled from the
 * entity on bind. Edits are written back into the entity at the row's current adapter position, so
 * the adapter's data list holds what was typed. Tapping the delete icon removes that row's entity
 * from the list.
 */
package com.norvotec.norvotec831.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.MuBanEntity;

import java.util.List;

public class MuBanListAdapter extends BaseQuickAdapter<MuBanEntity, BaseViewHolder> {
    public MuBanListAdapter(@Nullable List<MuBanEntity> data) {
        super(R.layout.item_muban, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MuBanEntity muBanEntity) {
        EditText etText = baseViewHolder.getView(R.id.mText);
        EditText etEdit = baseViewHolder.getView(R.id.mEdit);
        TextView tv_info = baseViewHolder.getView(R.id.tv_info);
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        ImageView ivCha = baseViewHolder.getView(R.id.iv_cha);
        // The small red asterisk marks both labels as required; Html.fromHtml turns the font
        // markup into styled text.
        String comm_titles = "<font color= \"#ff0000\"><small>*</small></font>";
        tv_title.setText(Html.fromHtml(comm_titles+"社工/访谈人"+":"));
        tv_info.setText(Html.fromHtml(comm_titles+"被访谈人　"+":"));

        // The question field prefers the entity's question, then text typed earlier, and is
        // otherwise cleared so a recycled row drops the previous entity's text.
        if (!TextUtils.isEmpty(muBanEntity.getQuestion())){
            etText.setText(muBanEntity.getQuestion());
        }else if(!TextUtils.isEmpty(muBanEntity.getTextString())){
            etText.setText(muBanEntity.getTextString());
        }else{
            etText.setText("");
        }

        // Clearing on empty stops a recycled row from showing another entity's answer.
        if (!TextUtils.isEmpty(muBanEntity.getEditString())){
            etEdit.setText(muBanEntity.getEditString());
        }else{
            etEdit.setText("");
        }

        etEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is written back too, so clearing a field clears the stored value.
                // The position is read when the edit happens, so a row that moved writes to
                // its current item. A NO_POSITION value (-1) here would throw.
                getData().get(baseViewHolder.getAbsoluteAdapterPosition()).setEditString(s.toString());
            }
        });

        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Question-field edits are stored as textString, not question, so a non-empty
                // question still wins when the row is bound again.
                getData().get(baseViewHolder.getAbsoluteAdapterPosition()).setTextString(s.toString());
            }
        });

        ivCha.setOnClickListener(v -> {
            // The position is read at tap time, so the entity currently in this row is the one
            // removed.
            remove(baseViewHolder.getAbsoluteAdapterPosition());
            // A full refresh after the removal rebinds the remaining rows, so the positions their
            // listeners read match the shortened list.
            notifyDataSetChanged();
        });

    }
}
