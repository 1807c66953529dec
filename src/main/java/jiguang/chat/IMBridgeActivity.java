/*
 * Reads routing extras from the launch intent, starts either the matching chat screen or the group
 * list, and finishes itself on every path, so it never stays on the back stack.
 */
package jiguang.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.ChatBaseActivity;
import jiguang.chat.activity.GroupActivity;

public class IMBridgeActivity extends ChatBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 for the ids and 0 for type mean the extra was absent; the branches below test against
        // these values.
        long groupId = getIntent().getLongExtra("groupId", -1);
        int atMsgId = getIntent().getIntExtra("atMsgId", -1);
        int atAllMsgId = getIntent().getIntExtra("atAllMsgId",-1);
        String targetId = getIntent().getStringExtra("targetId");
        String draft = getIntent().getStringExtra("draft");
        String targetAppKey = getIntent().getStringExtra("targetAppKey");
        String conv_title = getIntent().getStringExtra("conv_title");
        int type = getIntent().getIntExtra("type", 0); //跳转类型，1为跳转到群组页面
        // The checks run in priority order. A non-empty targetId opens a single chat even when
        // groupId is also set; otherwise a groupId opens a group chat; otherwise type 1 opens the
        // group list.
        if (!TextUtils.isEmpty(targetId)) {
            Intent targetIntent = new Intent(this, ChatActivity.class);
            targetIntent.putExtra("conv_title", conv_title);
            targetIntent.putExtra("draft", draft);
            targetIntent.putExtra("targetAppKey", targetAppKey);
            targetIntent.putExtra("targetId", targetId);
            startActivity(targetIntent);
            finish();
        } else if (groupId != -1) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("conv_title", conv_title);
            intent.putExtra("draft", draft);
            intent.putExtra("groupId", groupId);
            // The @ message ids are forwarded only when they were present, so ChatActivity
            // receives no extra rather than -1.
            if (atMsgId != -1) {
                intent.putExtra("atMsgId", atMsgId);
            }
            if (atAllMsgId != -1) {
                intent.putExtra("atAllMsgId", atAllMsgId);
            }
            startActivity(intent);
            finish();
        } else if (type == 1) {
            Intent intent = new Intent(this, GroupActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
