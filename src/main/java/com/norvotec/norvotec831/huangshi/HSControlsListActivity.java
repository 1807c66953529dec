package com.norvotec.norvotec831.huangshi;

import android.os.Bundle;

/**
 * 管控措施：发布的管控措施
 */
public class HSControlsListActivity extends HSListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("管控措施");
    }

    @Override
    protected String category() {
        // The category key this screen supplies to HSListActivity through category().
        return "control";
    }
}
