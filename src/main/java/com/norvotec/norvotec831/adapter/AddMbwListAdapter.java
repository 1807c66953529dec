/*
 * Shows MBwEntity rows in a RecyclerView, each with a name, an editable numeric input and a result
 * label. Typing into a row writes the value back into its entity and derives the result through
 * getResult, so the list returned by getList carries the user's edits. setData replaces the list
 * and setIsEdtit switches every input between editable and read-only; both rebind all rows.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.MBwEntity;

import java.math.BigDecimal;
import java.util.List;

public class AddMbwListAdapter extends BaseAdapter<AddMbwListAdapter.Holder> {

    private List<MBwEntity> list;
    private Context context;
    /**
     * Defaults to true and is applied to each EditText when its row is bound.
     */
    private boolean isEdit = true;

    public AddMbwListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public AddMbwListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_add_mbw, parent, false);
        return new Holder(v);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(final AddMbwListAdapter.Holder holder, int position) {
        final MBwEntity mBwEntity = list.get(position);
        if (holder.watcher != null) {
            holder.mEtMole.removeTextChangedListener(holder.watcher);
        }

        holder.mTvTitle.setText(mBwEntity.getName());
        // The stored num and result are restored before the new watcher is attached, so this
        // setText does not write back, and a recycled row does not show another entity's input.
        if (!TextUtils.isEmpty(mBwEntity.getNum())) {
            holder.mEtMole.setText(mBwEntity.getNum() + "");
        } else {
            holder.mEtMole.setText("");
        }
        if (!TextUtils.isEmpty(mBwEntity.getResult())) {
            holder.mTvResult.setText(mBwEntity.getResult() + "");
        } else {
            holder.mTvResult.setText("");
        }
        if (isEdit) {
            holder.mEtMole.setEnabled(true);
        } else {
            holder.mEtMole.setEnabled(false);
        }

        // The previous row's watcher is removed before the text is reset, so a recycled
        // EditText only feeds the entity it is currently bound to.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field clears the stored num and result on the entity.
                if (!TextUtils.isEmpty(s)) {
                    mBwEntity.setNum(s.toString());

                    // The result is recomputed on every edit from the entity's quantization limit
                    // and its higher bound.
                    String result = getResult(s.toString(), mBwEntity.getQuantizationLimit(), mBwEntity.getHigher());
                    holder.mTvResult.setText(result);
                    mBwEntity.setResult(result);
                } else {
                    mBwEntity.setNum("");
                    holder.mTvResult.setText("");
                    mBwEntity.setResult("");
                }
            }
        };
        holder.mEtMole.addTextChangedListener(holder.watcher);
    }

    /**
     * Keeps the caller's list reference; a null list yields zero rows.
     */
    public void setData(List<MBwEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setIsEdtit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public List<MBwEntity> getList() {
        return list;
    }

    class Holder extends RecyclerView.ViewHolder {
        private View view;
        TextView mTvTitle;
        EditText mEtMole;
        TextView mTvResult;
        TextWatcher watcher;

        Holder(View v) {
            super(v);
            view = v;
            mTvTitle = view.findViewById(R.id.tv_title);
            mEtMole = view.findViewById(R.id.et_mole);
            mTvResult = view.findViewById(R.id.tv_result);
        }
    }

    /**
     * Classifies a value against two thresholds using BigDecimal, so decimal text is compared
     * exactly. With limit 5 and higher 10: 3 gives 正常, 7 gives 较高, and 10 or more gives 偏高. The
     * higher bound is parsed only when the value is not below the limit. Text that the BigDecimal
     * constructor cannot parse makes it throw NumberFormatException.
     */
    public String getResult(String text, String quantizationLimit, String higher) {
        //定量下限大于结果 正常，结果不小于上限 偏高，之间较高
        BigDecimal param1 = new BigDecimal(quantizationLimit);
        BigDecimal param2 = new BigDecimal(text);

        if (param1.compareTo(param2) > 0) {
            return "正常";
        } else {
            BigDecimal param3 = new BigDecimal(higher);
            // A value equal to the higher bound already counts as 偏高.
            if (param2.compareTo(param3) >= 0) {
                return "偏高";
            }
        }

        return "较高";
    }
}
