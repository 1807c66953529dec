package com.norvotec.norvotec831.huangshi;

import android.os.Bundle;

/**
 * 工作发布；int type 为 1 时是社区康复人员看到的工作招募
 */
public class HSWorkListActivity extends HSListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra("type", 0) == 1 ? "工作招募" : "工作发布");
    }

    @Override
    protected String category() {
        return getIntent().getIntExtra("type", 0) == 1 ? "recruit" : "work";
    }
}
