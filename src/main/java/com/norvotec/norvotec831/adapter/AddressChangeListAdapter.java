/*
 * Edits AddressChangeEntity.RelationBean records in a RecyclerView, with one row of five text
 * fields and a delete button per record. Each field has its own TextWatcher that copies the text
 * into the bound record, so the list from getList holds the edits without a separate save step.
 * Every bind removes the previous watchers, writes the record's values into the fields, and then
 * attaches new watchers. That order keeps one record's values from leaking into another when rows
 * are recycled. Delete removes the record from the shared list and rebinds.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.AddressChangeEntity;

import java.util.List;

public class AddressChangeListAdapter extends BaseAdapter<AddressChangeListAdapter.Holder> {

    /**
     * Null until setData is called; getItemCount reports zero in that case.
     */
    private List<AddressChangeEntity.RelationBean> list;
    private Context context;

    public AddressChangeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public AddressChangeListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_address_change, parent, false);
        return new Holder(v);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(final AddressChangeListAdapter.Holder holder, final int position) {

        final AddressChangeEntity.RelationBean groupEntity = list.get(position);

        // Watchers from the earlier bind are removed first, so setText below cannot write this
        // row's values into an older entity.
        holder.etName.removeTextChangedListener(holder.nameWatcher);
        holder.etIdcard.removeTextChangedListener(holder.relationWatcher);
        holder.etUnit.removeTextChangedListener(holder.unitWatcher);
        holder.etMobile.removeTextChangedListener(holder.mobileWatcher);
        holder.etAddress.removeTextChangedListener(holder.addressWatcher);
        holder.etName.setText(groupEntity.getName());
        // The field held as etIdcard is bound to the relation value in both directions; its
        // watcher writes to setRelation.
        holder.etIdcard.setText(groupEntity.getRelation());
        holder.etUnit.setText(groupEntity.getWorkUnit());
        holder.etMobile.setText(groupEntity.getPhone());
        holder.etAddress.setText(groupEntity.getHomeAddress());

        // Watchers are added on every bind and kept in the holder so the next bind can remove
        // them.
        holder.etName.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is written back too, so a cleared field is not submitted.
                groupEntity.setName(s.toString());
            }
        });

        holder.etIdcard.addTextChangedListener(holder.relationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Like the other four watchers, this writes into the record captured at bind time,
                // which is the one the row currently shows.
                groupEntity.setRelation(s.toString());
            }
        });

        holder.etUnit.addTextChangedListener(holder.unitWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                groupEntity.setWorkUnit(s.toString());
            }
        });

        holder.etMobile.addTextChangedListener(holder.mobileWatcher = new TextWatcher() {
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

        holder.etAddress.addTextChangedListener(holder.addressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                groupEntity.setHomeAddress(s.toString());
            }
        });
        // Removes the record at the position captured when the row was bound, then rebinds every
        // row, which also gives each row's listeners fresh positions.
        holder.bt_del.setOnClickListener(view -> {
            list.remove(position);
            notifyDataSetChanged();
        });

    }

    /**
     * Stores the caller's list itself, so deletions and edits made through this adapter change
     * that same list.
     */
    public void setData(List<AddressChangeEntity.RelationBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<AddressChangeEntity.RelationBean> getList() {
        return list;
    }
    /**
     * Holds the row's fields together with the watcher last attached to each, so onBindViewHolder
     * can detach exactly those watchers on the next bind.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private View view;
        private EditText etName;
        private EditText etIdcard;
        private EditText etMobile;
        private EditText etUnit;
        private EditText etAddress;
        private TextView bt_del;
        private TextWatcher nameWatcher;
        private TextWatcher relationWatcher;
        private TextWatcher unitWatcher;
        private TextWatcher mobileWatcher;
        private TextWatcher addressWatcher;

        Holder(View v) {
            super(v);
            view = v;
            etName = view.findViewById(R.id.et_name);
            etIdcard = view.findViewById(R.id.et_idcard);
            etMobile = view.findViewById(R.id.et_mobile);
            etUnit = view.findViewById(R.id.et_unit);
            bt_del = view.findViewById(R.id.bt_del);
            etAddress = view.findViewById(R.id.et_address);
        }
    }
}
