package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.StatusEntity;
import com.norvotec.norvotec831.utils.SPUtil;

public class HobbyHolder extends XBaseAdapter<StatusEntity> {

    public HobbyHolder(Context context) {
        super(context);
    }

    @Override
    public void handleItem(final int i, StatusEntity StatusEntity, ViewHolder viewHolder, boolean b) {
        CheckBox checkBox = viewHolder.get(R.id.checkbox, CheckBox.class);
        checkBox.setText(StatusEntity.getName());

        // The stored value is a comma-separated list of ids; an entity counts as selected when its
        // id matches one of them exactly.
        String familyS = SPUtil.getString("familyS");
        if (!TextUtils.isEmpty(familyS)) {

            String[] familys = familyS.split(",");
            if (familys != null && familys.length > 0) {
                for (int j = 0; j < familys.length; j++) {
                    if (familys[j].equals(StatusEntity.getId())) {
                        // Selection is only ever switched on here, never off, so an item unchecked
                        // by the user is checked again on rebind if its id is still stored.
                        StatusEntity.setSelect(true);
                    }
                }
            }
        }
        // A recycled row still carries the previous row's listener: clear it before setChecked.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(StatusEntity.isSelect());
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> StatusEntity.setSelect(isChecked));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_hobby;
    }
}
