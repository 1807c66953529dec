/*
 * Binds StatusEntity items to checkbox rows built from item_hobby, showing each entity's name and
 * using its select flag as the checked state. Toggling a checkbox writes the new state back into
 * the entity, which then survives row recycling. On an entity's first bind, ids stored as a
 * comma-separated string under the familyS preference mark matching entities as selected. The
 * seeded set records which entity objects have already had this step applied.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.StatusEntity;
import com.norvotec.norvotec831.utils.SPUtil;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class HobbyHolder extends XBaseAdapter<StatusEntity> {

    /**
     * Keyed by object identity rather than equals, so two equal entities are seeded separately,
     * and a freshly loaded list of new objects is seeded again.
     */
    private final Set<StatusEntity> seeded = Collections.newSetFromMap(new IdentityHashMap<StatusEntity, Boolean>());

    public HobbyHolder(Context context) {
        super(context);
    }

    @Override
    public void handleItem(final int i, StatusEntity StatusEntity, ViewHolder viewHolder, boolean b) {
        CheckBox checkBox = viewHolder.get(R.id.checkbox, CheckBox.class);
        checkBox.setText(StatusEntity.getName());

        String familyS = SPUtil.getString("familyS");
        if (!TextUtils.isEmpty(familyS) && seeded.add(StatusEntity)) {

            // Example: a stored value of "3,7" splits into "3" and "7"; an entity whose getId()
            // equals the string "7" is marked selected, and the others keep their current flag.
            String[] familys = familyS.split(",");
            if (familys != null && familys.length > 0) {
                for (int j = 0; j < familys.length; j++) {
                    if (familys[j].equals(StatusEntity.getId())) {
                        // Stored selection is applied only on an entity's first bind, so an item
                        // unchecked by the user stays unchecked on rebind.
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
