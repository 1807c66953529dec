/*
 * Shows a message screen with two fixed tabs, read and unread, above one fragment container.
 * Picking a tab builds a new MessageListFragment whose "type" argument is the tab's position, and
 * puts it in the container in place of whatever was there. The first list is shown directly from
 * onCreate, so the screen is filled before any tab event arrives. The connection and message
 * callbacks inherited from BaseActivity are overridden with empty bodies.
 */
package com.norvotec.norvotec831;

import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.android.material.tabs.TabLayout;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.fragment.MessageListFragment;

public class MessageListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugmessage);
        initView();
        // TabLayout selects the first tab when it is added, and the listener is not registered
        // yet, so that selection fires no event and position 0 has to be shown here.
        changeFragment(0);
    }

    private void initView() {
        setTitle("消息");
        TabLayout tabLayout = findViewById(R.id.drugmessage_tab);
        tabLayout.addTab(tabLayout.newTab().setText("已读"));
        tabLayout.addTab(tabLayout.newTab().setText("未读"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 ("已读") gives type 0 and position 1 ("未读") gives type 1; tapping the
                // tab that is already selected goes to onTabReselected, which builds nothing.
                changeFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * tab切换，显示对应的消息列表
     *
     * @param position tab的位置，作为 type 传给列表
     */
    private void changeFragment(int position) {
        // A new fragment is made on every switch, so nothing from the previous tab's fragment
        // carries over except what the type argument passes in.
        Fragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        // replace removes the current fragment from the container; the transaction is not added to
        // the back stack, so Back does not step through earlier tabs.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.drugmessage_pager, fragment)
                .commit();
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectFinished(boolean isSuccess) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
