package com.norvotec.norvotec831;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.activity.DialogActivity;
import com.norvotec.norvotec831.adapter.MessageAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.MessageBean;
import com.norvotec.norvotec831.beans.ResultData;
import com.norvotec.norvotec831.beans.ResultPage;
import com.norvotec.norvotec831.controllers.MessagesController;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未读消息（点击推送通知进入）：点击一条消息标记为已读，并以对话框显示
 */
public class UnreadMessagesListActivity extends BaseActivity {

    /**
     * The list is created by BaseActivity's subclass here and handed to the adapter once, so it is
     * cleared and refilled in place rather than replaced.
     */
    private RefreshLayout refreshLayout;
    private final List<MessageBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message_list);
        setTitle("未读消息");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setAdapter(new MessageAdapter(list));
        refreshLayout.setOnRefreshListener(this::getList);
        MessagesController controller = new MessagesController(this);
        // Tapping marks the row read and opens it, but does not remove it; the list only changes
        // when a MessageBean event triggers a refetch.
        refreshLayout.setOnItemClickListener(position -> {
            MessageBean bean = list.get(position);
            controller.setRead(bean.getPushNewsId());
            startActivity(new Intent(this, DialogActivity.class).putExtra("data", bean));
        });
        // Paired with the unregister in onDestroy so no events reach a destroyed screen.
        EventBus.getDefault().register(this);
        getList();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("id", SPUtil.getId());
        map.put("type", SPUtil.getType());
        // readInfo is always sent as "0" from this screen.
        map.put("readInfo", "0");
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.MESSAGE_LIST, map, response -> {
            // Stopped before parsing so the spinner also ends on a failed or empty response.
            refreshLayout.setRefreshing(false);
            ResultData<ResultPage<MessageBean>> data = response == null ? null : new Gson().fromJson(response,
                    new TypeToken<ResultData<ResultPage<MessageBean>>>() {
                    }.getType());
            // "0000" is the only success code; on failure the previous rows stay on screen.
            if (data == null || !"0000".equals(data.getCode()) || data.getData() == null) {
                showToast("获取数据失败");
                return;
            }
            list.clear();
            if (data.getData().getRows() != null) {
                list.addAll(data.getData().getRows());
            }
            refreshLayout.notifyDataSetChanged(list.isEmpty());
        });
    }

    /**
     * 标记已读后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageBean bean) {
        // The payload is ignored; any posted MessageBean reloads the whole list.
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
