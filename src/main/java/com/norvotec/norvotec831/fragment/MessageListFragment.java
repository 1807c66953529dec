package com.norvotec.norvotec831.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MessageAdapter;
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
 * 消息列表：参数 type 0 已读、1 未读；点击消息交给 MessagesController 处理
 */
public class MessageListFragment extends BaseFragment {

    private RefreshLayout refreshLayout;
    private final List<MessageBean> list = new ArrayList<>();
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // 标记已读后 MessagesController 发出 MessageBean，列表重新加载
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        refreshLayout = (RefreshLayout) inflater.inflate(R.layout.fragment_message_list, container, false);
        refreshLayout.setAdapter(new MessageAdapter(list));
        // There is no paging; a refresh reloads the whole tab.
        refreshLayout.setOnRefreshListener(this::getList);
        MessagesController controller = new MessagesController(getActivity());
        // type tells the controller whether the message came from the read tab (0) or the unread
        // tab (1).
        refreshLayout.setOnItemClickListener(position -> controller.messageClick(list.get(position), type));
        getList();
        return refreshLayout;
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("id", SPUtil.getId());
        map.put("type", SPUtil.getType());
        // 已读 tab 取 readInfo 1，未读 tab 取 readInfo 0
        map.put("readInfo", type == 0 ? "1" : "0");
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.MESSAGE_LIST, map, response -> {
            // refreshLayout is null once the view is destroyed. A late response, or an event
            // arriving while the fragment has no view, ends here.
            if (refreshLayout == null) {
                return;
            }
            refreshLayout.setRefreshing(false);
            ResultData<ResultPage<MessageBean>> data = response == null ? null : new Gson().fromJson(response,
                    new TypeToken<ResultData<ResultPage<MessageBean>>>() {
                    }.getType());
            // A network failure, a non-"0000" code and missing data all show the same toast and
            // keep the current rows.
            if (data == null || !"0000".equals(data.getCode()) || data.getData() == null) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                return;
            }
            list.clear();
            // A null rows value leaves the tab empty.
            if (data.getData().getRows() != null) {
                list.addAll(data.getData().getRows());
            }
            refreshLayout.notifyDataSetChanged(list.isEmpty());
        });
    }

    /**
     * Any MessageBean posted on the bus reloads this tab, so every live tab instance reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageBean bean) {
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This marks the view as gone for callbacks that arrive late.
        refreshLayout = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate. It follows the fragment's
        // lifetime, not its view's.
        EventBus.getDefault().unregister(this);
    }
}
