package com.norvotec.norvotec831.huangshi;

import android.os.Bundle;

import com.norvotec.norvotec831.utils.URLUtil;

/**
 * 需求记录（社区康复人员）：本人提出的需求
 */
public class HSXDListActivity extends HSListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("需求记录");
    }

    @Override
    protected String category() {
        return "demand";
    }

    @Override
    protected String url() {
        return URLUtil.HS_MY_CONTENT_LIST;
    }
}
