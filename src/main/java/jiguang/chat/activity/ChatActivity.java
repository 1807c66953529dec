package jiguang.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvotec.norvotec831.utils.SPUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import jiguang.chat.IFLYHelper;
import jiguang.chat.R;
import jiguang.chat.utils.ToastUtil;
import jiguang.chat.view.ChatView;

/**
 * 极光IM单聊/群聊页面：显示会话消息，发送文字、语音（讯飞识别并上传文字记录）和照片。
 * 单聊参数 targetId、targetAppKey，群聊参数 groupId；conv_title 标题，draft 草稿。
 */
public class ChatActivity extends ChatBaseActivity implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;

    private Conversation conversation;
    private final List<Message> messages = new ArrayList<>();
    private MsgAdapter adapter;
    private ListView listView;
    private EditText etInput;
    private IFLYHelper iflyHelper;
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jg_activity_chat);
        if (JMessageClient.getMyInfo() == null) {
            ToastUtil.shortToast(this, "登录过期，请重新登录！");
            finish();
            return;
        }
        Intent intent = getIntent();
        String targetId = intent.getStringExtra("targetId");
        long groupId = intent.getLongExtra("groupId", 0);
        if (!TextUtils.isEmpty(targetId)) {
            String appKey = intent.getStringExtra("targetAppKey");
            conversation = JMessageClient.getSingleConversation(targetId, appKey);
            if (conversation == null) {
                conversation = Conversation.createSingleConversation(targetId, appKey);
            }
        } else if (groupId != 0) {
            conversation = JMessageClient.getGroupConversation(groupId);
            if (conversation == null) {
                conversation = Conversation.createGroupConversation(groupId);
            }
        }
        if (conversation == null) {
            finish();
            return;
        }
        String title = intent.getStringExtra("conv_title");
        initTitle(true, true, TextUtils.isEmpty(title) ? conversation.getTitle() : title, "", false, "");
        initView(intent.getStringExtra("draft"));
        refresh();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(String draft) {
        ChatView chatView = findViewById(R.id.jg_chat_view);
        boolean group = conversation.getType() == ConversationType.group;
        String target = conversation.getTargetId();
        chatView.setChatInfo(SPUtil.getId(), group ? target : target.replaceAll("lg831[01]$", ""),
                group ? 1 : 0, "1".equals(SPUtil.getType()) ? 1 : 0, target);

        listView = findViewById(R.id.jg_chat_list);
        adapter = new MsgAdapter();
        listView.setAdapter(adapter);
        etInput = findViewById(R.id.jg_chat_input);
        if (!TextUtils.isEmpty(draft)) {
            etInput.setText(draft);
        }
        findViewById(R.id.jg_chat_send).setOnClickListener(this);
        findViewById(R.id.jg_chat_photo).setOnClickListener(this);

        IFLYHelper.init(getApplicationContext());
        iflyHelper = new IFLYHelper(this, chatView);
        iflyHelper.setCallback(this::sendVoice);
        final Button btnVoice = findViewById(R.id.jg_chat_voice);
        // 按住说话，松开结束
        btnVoice.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnVoice.setText("松开结束");
                iflyHelper.setPath(new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".wav").getAbsolutePath());
                iflyHelper.startSpeech();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                btnVoice.setText("按住说话");
                iflyHelper.stop();
            }
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jg_chat_send) {
            String text = etInput.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtil.shortToast(this, "请输入内容");
                return;
            }
            etInput.setText("");
            send(new TextContent(text));
        } else if (id == R.id.jg_chat_photo) {
            startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照页面以 99 返回照片路径 take_photo
        if (requestCode == REQUEST_CAMERA && resultCode == 99 && data != null) {
            String path = data.getStringExtra("take_photo");
            try {
                send(new ImageContent(new File(path)));
            } catch (FileNotFoundException e) {
                ToastUtil.shortToast(this, "图片不存在");
            }
        }
    }

    /**
     * 语音识别结束：文字已上传，录音文件作为语音消息发出
     */
    private void sendVoice() {
        File file = iflyHelper.getFile();
        if (!file.isFile() || file.length() <= 44) {
            return;
        }
        // 讯飞录音为 16k 采样 16 位单声道 wav，每秒 32000 字节
        int duration = (int) Math.max(1, (file.length() - 44) / 32000);
        try {
            send(new VoiceContent(file, duration));
        } catch (FileNotFoundException e) {
            ToastUtil.shortToast(this, "录音文件不存在");
        }
    }

    private void send(MessageContent content) {
        Message message = conversation.createSendMessage(content);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                if (code != 0) {
                    ToastUtil.shortToast(ChatActivity.this, "发送失败：" + msg);
                }
                refresh();
            }
        });
        JMessageClient.sendMessage(message);
        refresh();
    }

    private void refresh() {
        if (conversation == null || adapter == null) {
            return;
        }
        messages.clear();
        messages.addAll(conversation.getAllMessage());
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
        conversation.resetUnreadCount();
    }

    /**
     * 收到新消息（主线程）
     */
    public void onEventMainThread(MessageEvent event) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        if (iflyHelper != null) {
            iflyHelper.stop();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    private void play(String path) {
        try {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            ToastUtil.shortToast(this, "无法播放语音");
        }
    }

    private class MsgAdapter extends BaseAdapter {

        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return messages.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jg_item_chat_msg, parent, false);
            }
            final Message message = messages.get(i);
            boolean mine = message.getDirect() == MessageDirect.send;
            ((LinearLayout) view).setGravity(mine ? Gravity.END : Gravity.START);
            TextView tvName = view.findViewById(R.id.jg_msg_name);
            TextView tvText = view.findViewById(R.id.jg_msg_text);
            ImageView ivImage = view.findViewById(R.id.jg_msg_image);
            tvName.setText(message.getFromUser().getDisplayName() + "  " + format.format(new Date(message.getCreateTime())));
            tvText.setBackgroundResource(mine ? R.drawable.jg_bubble_send : R.drawable.jg_bubble_receive);
            tvText.setOnClickListener(null);
            MessageContent content = message.getContent();
            String text;
            if (content instanceof ImageContent) {
                text = "";
                ivImage.setVisibility(View.VISIBLE);
                Glide.with(ChatActivity.this).load(((ImageContent) content).getLocalPath()).into(ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
                if (content instanceof VoiceContent) {
                    final VoiceContent voice = (VoiceContent) content;
                    text = "[语音] " + voice.getDuration() + "″";
                    tvText.setOnClickListener(v -> play(voice.getLocalPath()));
                } else if (content instanceof TextContent) {
                    text = ((TextContent) content).getText();
                } else {
                    text = "";
                }
            }
            if (message.getStatus() == MessageStatus.send_fail) {
                text += "（发送失败）";
            }
            tvText.setText(text);
            tvText.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
