/*
 * Presents an editable list of HelpProfessionalListBean entries, one form row per bean, and writes
 * every edit straight back into that bean, so getList returns the edited data. The list arrives
 * through setData and is null until then, which shows no rows. Each text field is wired through
 * watch, which swaps the field's TextWatcher so a recycled row writes only into the bean it
 * currently shows. A dialog picks each row's identity from shenfen, and a delete button removes
 * the row from the shared list.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.AddHelpGroupEntity;

import java.util.List;

public class HelpGroupAddListAdapter extends BaseAdapter<HelpGroupAddListAdapter.Holder>{

    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<AddHelpGroupEntity.HelpProfessionalListBean> list;
    private Context context;

    /**
     * Only the context is taken here; the rows come later through setData.
     */
    public HelpGroupAddListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_group_add, parent, false);
        return new HelpGroupAddListAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Final so the watchers and click lambdas below can capture it and write into this exact
        // bean.
        final AddHelpGroupEntity.HelpProfessionalListBean groupEntity = list.get(position);

        // Each bind removes the watcher of the previous binding, fills the field from this bean
        // and then adds a watcher that writes only to this bean.
        watch(holder.etName, groupEntity.getName(), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is written back too, so clearing a field clears the bean's value.
                groupEntity.setName(s.toString());
            }
        });

        // The next five fields follow the same pattern, each writing to its own setter: ID card,
        // phone, unit, job and check address.
        watch(holder.etIdcard, groupEntity.getIdCard(), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                groupEntity.setIdCard(s.toString());
            }
        });

        watch(holder.etMobile, groupEntity.getPhone(), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                groupEntity.setPhone(s.toString());
            }
        });

        watch(holder.etUnit, groupEntity.getUnit(), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                groupEntity.setUnit(s.toString());
            }
        });

        watch(holder.et_zhiwu, groupEntity.getJob(), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                groupEntity.setJob(s.toString());
            }
        });

        watch(holder.etAddress, groupEntity.getCheckAddress(), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                groupEntity.setCheckAddress(s.toString());
            }
        });

        // String.valueOf lets a numeric or a string identity match the same codes: "1" shows
        // shenfen[1], "0" shows shenfen[0], and any other value, including null which becomes
        // "null", shows the 所属身份 label.
        String identitys = String.valueOf(groupEntity.getIdentitys());
        holder.tvUnit.setText("1".equals(identitys) ? shenfen[1] : "0".equals(identitys) ? shenfen[0] : "所属身份");

        // The dialog lists shenfen in order, so the chosen index is also the stored code: picking
        // the second entry shows shenfen[1] and stores "1", which the line above maps back on the
        // next bind.
        holder.btUnit.setOnClickListener(v ->
                new AlertDialog.Builder(context).setItems(shenfen, (dialog, which) -> {
                    holder.tvUnit.setText(shenfen[which]);
                    groupEntity.setIdentitys(which + "");
                }).create().show());

        // 删除
        holder.bt_del.setOnClickListener(v -> {
            // Removes the entry at the position captured at bind time, then rebinds all rows so
            // every watcher is attached to the bean now at its row.
            list.remove(position);
            notifyDataSetChanged();
        });
    }

    // 角色
    private String[] shenfen = {"其他","民警"};

    /**
     * The old watcher must be removed before setText, or filling the field would fire it and copy
     * this bean's text into the bean the row showed before; the new watcher is added only after
     * setText, so the fill itself writes nothing back. The view's tag holds the current watcher
     * between binds.
     */
    private void watch(EditText editText, CharSequence text, TextWatcher watcher) {
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.setText(text);
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Replaces the list reference and rebinds every row; edits and deletions then go into this
     * same list, so the caller sees them there.
     */
    public void setData(List<AddHelpGroupEntity.HelpProfessionalListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object, with the typed values already stored by the watchers.
     */
    public List<AddHelpGroupEntity.HelpProfessionalListBean> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * bt_unit is the tappable area that opens the identity dialog, and tv_unit is the label that
     * shows the choice.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private View view;
        private EditText etName , etIdcard, etMobile, etUnit, et_zhiwu,etAddress;
        private TextView tvUnit, bt_del;
        private LinearLayout btUnit;
        Holder(View itemView) {
            super(itemView);
            this.view = itemView;
            etName = this.view.findViewById(R.id.et_name);
            etIdcard = this.view.findViewById(R.id.et_idcard);
            etMobile = this.view.findViewById(R.id.et_mobile);
            et_zhiwu = this.view.findViewById(R.id.et_zhiwu);
            etUnit = this.view.findViewById(R.id.et_unit);
            tvUnit = this.view.findViewById(R.id.tv_unit);
            btUnit = this.view.findViewById(R.id.bt_unit);
            bt_del = this.view.findViewById(R.id.bt_del);
            etAddress = this.view.findViewById(R.id.et_address);
        }
    }
}
