package com.norvotec.norvotec831.huangshi;

import android.os.Bundle;

/**
 * 需求记录（成员单位）：辖区的需求
 */
public class HSCYListActivity extends HSListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("需求记录");
    }

    @Override
    protected String category() {
        // The category key this screen supplies to HSListActivity through category().
        return "demand";
    }
}
