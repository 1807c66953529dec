package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import jiguang.chat.IMContactActivity;
import jiguang.chat.R;
import jiguang.chat.utils.ToastUtil;
import jiguang.chat.utils.dialog.LoadDialog;

/**
 * 我的群聊：点击进入群聊；“发起群聊”选择人员（IMContactActivity）后建群
 */
public class GroupActivity extends ChatBaseActivity {

    private static final int REQUEST_CONTACT = 1;

    private final List<GroupInfo> groups = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jg_activity_group);
        initTitle(true, true, "群聊", "", true, "发起群聊");
        ListView listView = findViewById(R.id.jg_group_list);
        listView.setEmptyView(findViewById(R.id.jg_group_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                openChat(groups.get(position).getGroupID(), groups.get(position).getGroupName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGroups();
    }

    private void loadGroups() {
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int code, String msg, final List<Long> ids) {
                if (code != 0) {
                    ToastUtil.shortToast(GroupActivity.this, "获取群聊失败：" + msg);
                    return;
                }
                final List<GroupInfo> loaded = new ArrayList<>();
                final int[] answered = {0};
                if (ids.isEmpty()) {
                    show(loaded);
                }
                for (Long id : ids) {
                    JMessageClient.getGroupInfo(id, new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int code, String msg, GroupInfo info) {
                            if (code == 0) {
                                loaded.add(info);
                            }
                            if (++answered[0] == ids.size()) {
                                show(loaded);
                            }
                        }
                    });
                }
            }
        });
    }

    private void show(List<GroupInfo> loaded) {
        groups.clear();
        groups.addAll(loaded);
        names.clear();
        for (GroupInfo info : loaded) {
            names.add(info.getGroupName() + "（" + info.getGroupMembers().size() + "人）");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onTitleRightClick() {
        startActivityForResult(new Intent(this, IMContactActivity.class), REQUEST_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择人员页面以 23 返回 SelectedUser（IM 用户名列表）
        if (requestCode == REQUEST_CONTACT && resultCode == 23 && data != null) {
            ArrayList<String> users = data.getStringArrayListExtra("SelectedUser");
            if (users != null && !users.isEmpty()) {
                createGroup(users);
            }
        }
    }

    private void createGroup(final List<String> users) {
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo == null) {
            ToastUtil.shortToast(this, "登录过期，请重新登录！");
            return;
        }
        final String name = myInfo.getDisplayName() + "的群聊";
        LoadDialog.show(this);
        JMessageClient.createGroup(name, "", new CreateGroupCallback() {
            @Override
            public void gotResult(int code, String msg, final long groupId) {
                if (code != 0) {
                    LoadDialog.dismiss(GroupActivity.this);
                    ToastUtil.shortToast(GroupActivity.this, "创建群聊失败：" + msg);
                    return;
                }
                JMessageClient.addGroupMembers(groupId, users, new BasicCallback() {
                    @Override
                    public void gotResult(int code, String msg) {
                        LoadDialog.dismiss(GroupActivity.this);
                        if (code == 0) {
                            openChat(groupId, name);
                        } else {
                            ToastUtil.shortToast(GroupActivity.this, "对方尚未开通此功能");
                            loadGroups();
                        }
                    }
                });
            }
        });
    }

    private void openChat(long groupId, String title) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("conv_title", title);
        startActivity(intent);
    }
}
