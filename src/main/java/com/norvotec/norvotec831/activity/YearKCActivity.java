package com.norvotec.norvotec831.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.adapter.YearInfoAdapter;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.YearEntity;
import com.norvotec.norvotec831.utils.URLUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 年度考察：不带 id 时是人员列表（关键字搜索，分页 20 条，显示最新考察时间）；点人员后带 id、name
 * 打开此页，列出该人员的年度考察，“新增”打开年度考察新增，提交后刷新。页面与季度评估相同。
 */
public class YearKCActivity extends QuarterPgActivity {

    private final List<YearEntity> years = new ArrayList<>();

    @Override
    protected String kind() {
        return "年度考察";
    }

    @Override
    protected String peopleType() {
        return "3";
    }

    @Override
    protected Class<?> addScreen() {
        return AddYearActivity.class;
    }

    @Override
    protected String listUrl() {
        return URLUtil.YEAR_KAIOCHA_LIST;
    }

    @Override
    protected String personUrl() {
        return URLUtil.YEAR_KAIOCHA_PERSON;
    }

    @Override
    protected BaseAdapter<?> recordAdapter() {
        return new YearInfoAdapter(this, years);
    }

    @Override
    protected Boolean showRecords(String result) {
        // Returns null when the call failed or did not parse, true when it succeeded with no
        // records, and false otherwise.
        ResultData<List<YearEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<YearEntity>>>() {
        }.getType());
        if (data == null || !"0000".equals(data.getCode())) {
            return null;
        }
        // The list is cleared only after a "0000" reply, so a failed call keeps the previous
        // records.
        years.clear();
        if (data.getData() != null) {
            years.addAll(data.getData());
        }
        return years.isEmpty();
    }

    /**
     * Any posted YearEntity triggers a full reload. The entity itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdded(YearEntity entity) {
        getData();
    }
}
