/*
 * Same generic Type capture as GetBookLoadTypeToken; getBook uses it to parse its findBook reply
 * into ResultData<List<FindBookEntity>>.
 */
package com.norvotec.norvotec831.activity;

import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.beans.FindBookEntity;
import com.norvotec.norvotec831.beans.ResultData;

import java.util.List;

class GetBookTypeToken extends TypeToken<ResultData<List<FindBookEntity>>> {
    final FindBookActivity activity;

    GetBookTypeToken(FindBookActivity ac) {
        super();
        this.activity = ac;
    }
}
