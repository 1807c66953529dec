/*
 * Captures the generic type List<RiskBen> at runtime so Gson can turn a JSON array into RiskBen
 * objects.
 */
package com.norvotec.norvotec831.work;

import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.beans.RiskBen;

import java.util.List;

class RiskListTypeToken extends TypeToken<List<RiskBen>> {

    final WorkRiskListActivity activity;

    RiskListTypeToken(WorkRiskListActivity activity) {
        this.activity = activity;
    }
}
