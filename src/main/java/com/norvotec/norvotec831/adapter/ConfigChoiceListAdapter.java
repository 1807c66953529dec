/*
 * Renders the answer choices for one configured question and keeps each choice entity's selected
 * and choice flags in step with the user's taps. getView reuses or inflates a row and shows either
 * a plain label or, for names containing 其他, a titled block with an edit field. It paints the
 * check icon from the entity's selected flag. When answerType is "0" the list is single choice:
 * the shared posSelect index decides which row is checked, and every tap rewrites it and calls
 * notifyDataSetChanged. Any other answerType lets rows toggle independently and copies typed text
 * into the entity.
 */
package com.norvotec.norvotec831.adapter;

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

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ConfigEntity;
import com.norvotec.norvotec831.utils.XBaseViewHolder;

import java.util.List;

public class ConfigChoiceListAdapter extends android.widget.BaseAdapter {
    /**
     * Entities are changed in place by taps and typing, so the caller reads the user's answers
     * back from this same list.
     */
    private List<ConfigEntity.DataBean.RowsBean.ChoiceEntity> list;
    /**
     * Only the value "0" means single choice; every other value gets the multi-choice branch.
     */
    private String answerType;
    /**
     * Position of the current single-choice pick, -1 when nothing is picked; read only in the "0"
     * branch.
     */
    private int posSelect = -1;

    public ConfigChoiceListAdapter(List<ConfigEntity.DataBean.RowsBean.ChoiceEntity> list, String answerType) {
        this.list = list;
        this.answerType = answerType;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size(); }

    @Override
    public Object getItem(int position) { return list.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the row XML's root element are
            // not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_config_choice_other, null);
        }

        ConfigEntity.DataBean.RowsBean.ChoiceEntity entity = list.get(position);
        ImageView mCheck = XBaseViewHolder.get(convertView, R.id.mCheck);
        TextView mText = XBaseViewHolder.get(convertView, R.id.mText);
        EditText mEdit = XBaseViewHolder.get(convertView, R.id.mEdit);
        // Rows are recycled, so the watcher bound for the previous entity is kept under the
        // R.id.mEdit tag and detached here; without this, later typing would also be written into
        // that old entity.
        TextWatcher oldWatcher = (TextWatcher) mEdit.getTag(R.id.mEdit);
        if (oldWatcher != null) mEdit.removeTextChangedListener(oldWatcher);

        LinearLayout lin = XBaseViewHolder.get(convertView, R.id.lin);
        TextView tv_title = XBaseViewHolder.get(convertView, R.id.tv_title);

        if (!TextUtils.isEmpty(entity.getName()) && entity.getName().contains("其他")) {
            lin.setVisibility(View.VISIBLE);
            mText.setVisibility(View.GONE);
            tv_title.setText(entity.getName());

            // Clearing an unchecked choice's field stops a recycled row from showing another
            // entity's text; since no watcher is attached at this point, the clear does not change
            // any entity's editString.
            if (!entity.isChoice())
                mEdit.setText("");
        } else {
            mText.setText(entity.getName());
            lin.setVisibility(View.GONE);
            mText.setVisibility(View.VISIBLE);
        }

        // The selected flag is the source of truth; choice is mirrored from it because the click
        // handlers below test choice.
        if (entity.isSelected()) {
            mCheck.setImageResource(R.drawable.ic_choice);
            entity.setChoice(true);
        }else {
            mCheck.setImageResource(R.drawable.ic_no_choice);
            entity.setChoice(false);
        }

        // The field never takes focus in single-choice mode, and posSelect overrides the flags set
        // just above: with posSelect 2, row 2 is checked and every other bound row is cleared,
        // even if its entity was selected before.
        if (answerType.equals("0")) {   //0单选
            mEdit.setFocusableInTouchMode(false);
            mEdit.setFocusable(false);
            if (position == posSelect) {
                mCheck.setImageResource(R.drawable.ic_choice);
                entity.setSelected(true);
                entity.setChoice(true);
            }else {
                mCheck.setImageResource(R.drawable.ic_no_choice);
                entity.setSelected(false);
                entity.setChoice(false);
            }

            // Tapping the checked row unchecks it and resets posSelect to -1; tapping another row
            // moves posSelect to it, and notifyDataSetChanged rebinds the rows so the earlier pick
            // is cleared by the check above.
            convertView.setOnClickListener(v -> {
                if (entity.isChoice()) {
                    mCheck.setImageResource(R.drawable.ic_no_choice);
                    entity.setChoice(false);
                    entity.setSelected(false);
                    posSelect = -1;
                } else {
                    mCheck.setImageResource(R.drawable.ic_choice);
                    entity.setChoice(true);
                    entity.setSelected(true);
                    posSelect = position;
                }
                notifyDataSetChanged();
            });
        }else {
            //EditText编辑事件
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override
                public void afterTextChanged(Editable s) {
                    entity.setEditString(s.toString());
                }
            };
            // afterTextChanged fires on each edit, so the entity always holds the field's latest
            // full text.
            mEdit.addTextChangedListener(watcher);
            // Stored on the view so the next getView for this recycled row can find and remove it.
            mEdit.setTag(R.id.mEdit, watcher);
            // Focus is allowed only once the field is touched; returning false lets the EditText
            // still handle that touch.
            mEdit.setOnTouchListener((v, event) -> {
                mEdit.setFocusableInTouchMode(true);
                mEdit.setFocusable(true);
                return false;
            });

            // Tapping the row outside the field takes away its focusability and toggles only this
            // choice, with no repaint of the other rows.
            convertView.setOnClickListener(v -> {
                mEdit.setFocusableInTouchMode(false);
                mEdit.setFocusable(false);

                if (entity.isChoice()) {
                    mCheck.setImageResource(R.drawable.ic_no_choice);
                    entity.setChoice(false);
                    entity.setSelected(false);
                } else {
                    mCheck.setImageResource(R.drawable.ic_choice);
                    entity.setChoice(true);
                    entity.setSelected(true);
                }
            });
        }
        return convertView;
    }
}
