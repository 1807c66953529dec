/*
 * Captures the full nested generic type ResultData of ResultPage of WeiFanXieYiEntity so Gson can
 * parse list replies into typed rows.
 */
package com.norvotec.norvotec831.activity;

import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.ResultPage;
import com.norvotec.norvotec831.beans.WeiFanXieYiEntity;

class WeiFanXieYiResultType extends TypeToken<ResultData<ResultPage<WeiFanXieYiEntity>>> {
    final BreachAgreeListActivity activity;

    WeiFanXieYiResultType(BreachAgreeListActivity activity) {
        this.activity = activity;
    }
}
