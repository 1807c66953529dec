/*
 * Captures ResultData<List<FindBookEntity>> as a runtime Type, so Gson can parse getBookLoad's
 * findBook reply; it keeps the creating activity.
 */
package com.norvotec.norvotec831.activity;

import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.beans.FindBookEntity;
import com.norvotec.norvotec831.beans.ResultData;

import java.util.List;

class GetBookLoadTypeToken extends TypeToken<ResultData<List<FindBookEntity>>> {
    final FindBookActivity activity;

    GetBookLoadTypeToken(FindBookActivity ac) {
        super();
        this.activity = ac;
    }
}
