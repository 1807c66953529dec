package com.norvotec.norvotec831.work;

import android.os.Bundle;
import android.widget.TextView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

/**
 * 内容详情：标题、时间、正文（extras title、time、content）
 */
public class ContentDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the knowledge-detail layout. A missing extra shows as empty text.
        setContentView(R.layout.activity_hs_knowledge_details);
        setTitle("详情");
        ((TextView) findViewById(R.id.knowledge_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.knowledge_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.knowledge_content)).setText(getIntent().getStringExtra("content"));
    }
}
