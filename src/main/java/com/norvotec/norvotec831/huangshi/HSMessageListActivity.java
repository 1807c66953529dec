package com.norvotec.norvotec831.huangshi;

import android.os.Bundle;

/**
 * 通知记录：发布的通知
 */
public class HSMessageListActivity extends HSListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通知记录");
    }

    @Override
    protected String category() {
        return "message";
    }
}
