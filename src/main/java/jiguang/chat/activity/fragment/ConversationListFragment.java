package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import jiguang.chat.R;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;

/**
 * 极光IM会话列表，按最后一条消息的时间排序
 */
public class ConversationListFragment extends Fragment {

    private final List<Conversation> list = new ArrayList<>();
    private ConvAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jg_fragment_conv_list, container, false);
        ListView listView = view.findViewById(R.id.jg_conv_list);
        listView.setEmptyView(view.findViewById(R.id.jg_conv_empty));
        adapter = new ConvAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> openChat(list.get(position)));
        sortConvList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sortConvList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * 重新读取会话并按最后一条消息的时间倒序排列
     */
    public void sortConvList() {
        list.clear();
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations != null) {
            list.addAll(conversations);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event.getType() == EventType.createConversation) {
            sortConvList();
        }
    }

    /**
     * 收到新消息（主线程）
     */
    public void onEventMainThread(MessageEvent event) {
        sortConvList();
    }

    private void openChat(Conversation conversation) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        if (conversation.getType() == ConversationType.group) {
            intent.putExtra("groupId", Long.parseLong(conversation.getTargetId()));
        } else {
            intent.putExtra("targetId", conversation.getTargetId());
            intent.putExtra("targetAppKey", conversation.getTargetAppKey());
        }
        intent.putExtra("conv_title", conversation.getTitle());
        startActivity(intent);
    }

    private class ConvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jg_item_conversation, parent, false);
            }
            Conversation conversation = list.get(i);
            ((TextView) view.findViewById(R.id.jg_conv_title)).setText(conversation.getTitle());
            Message latest = conversation.getLatestMessage();
            TextView tvContent = view.findViewById(R.id.jg_conv_content);
            TextView tvTime = view.findViewById(R.id.jg_conv_time);
            if (latest == null) {
                tvContent.setText("");
                tvTime.setText("");
            } else {
                String text = describe(latest.getContent());
                if (conversation.getType() == ConversationType.group) {
                    text = latest.getFromUser().getDisplayName() + "：" + text;
                }
                tvContent.setText(text);
                Date date = new Date(latest.getCreateTime());
                tvTime.setText(new SimpleDateFormat(DateUtils.isToday(latest.getCreateTime()) ? "HH:mm" : "MM-dd", Locale.CHINA).format(date));
            }
            TextView tvUnread = view.findViewById(R.id.jg_conv_unread);
            int count = conversation.getUnReadMsgCnt();
            tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            tvUnread.setText(count < 100 ? String.valueOf(count) : "99+");
            return view;
        }

        private String describe(MessageContent content) {
            if (content instanceof TextContent) {
                return ((TextContent) content).getText();
            } else if (content instanceof ImageContent) {
                return "[图片]";
            } else if (content instanceof VoiceContent) {
                return "[语音]";
            }
            return "";
        }
    }
}
