package com.norvotec.norvotec831.huangshi;

import android.os.Bundle;

/**
 * 需求记录（网格员）：辖区的需求
 */
public class HSWGListActivity extends HSListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("需求记录");
    }

    @Override
    protected String category() {
        return "demand";
    }
}
