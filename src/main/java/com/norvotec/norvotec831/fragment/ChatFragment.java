/*
 * Chat tab that embeds the IM conversation list as a child fragment when the IM session is logged
 * in. Otherwise it shows a dialog that cannot be cancelled and sends the user to the login screen.
 * The user type and work type read at attach decide what the create-chat button does: open single
 * chat directly, open group chat directly, or toggle a drop-down menu offering both. Pause and
 * resume are forwarded to JCoreInterface, and the conversation list is re-sorted on each resume.
 */
package com.norvotec.norvotec831.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cn.jiguang.api.JCoreInterface;

import com.norvotec.norvotec831.activity.DrugPersonActivity;
import com.norvotec.norvotec831.activity.LoginActivity;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.WorkPersonActivity;
import com.norvotec.norvotec831.utils.SPUtil;

import jiguang.chat.IMBridgeActivity;
import jiguang.chat.IMHelper;
import jiguang.chat.activity.fragment.ConversationListFragment;

/**
 * 聊天Tab的Fragment
 */
public class ChatFragment extends Fragment implements View.OnClickListener {

    private Activity activity;
    private String workType;
    /**
     * Read once in onAttach from SPUtil; "0" sends single chats to WorkPersonActivity, and any
     * other value sends them to DrugPersonActivity.
     */
    private String type;
    /**
     * Built in onCreateView, so it exists before any click reaches onClick.
     */
    private PopupWindow ppw;
    /**
     * Stays null when IM is not logged in, which onResume checks for.
     */
    private ConversationListFragment fragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that the dialog and the intents can use the host activity after attach.
        activity = getActivity();
        workType = SPUtil.getString("workType");
        type = SPUtil.getType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_navigation, container, false);
        initVew(view);
        initPopupWindow();
        return view;
    }

    private void initVew(View view) {
        view.findViewById(R.id.create_chat).setOnClickListener(this);
        if (IMHelper.isLogin()) {
            fragment = new ConversationListFragment();
            // Uses the child fragment manager, so the list lives inside R.id.viewpager and follows
            // this fragment's lifecycle.
            getChildFragmentManager().beginTransaction().replace(
                    R.id.viewpager, fragment).commit();
        } else {
            // 如果 IM 未登录则弹窗提示用户登录过期，跳转到登录页
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setCancelable(false);
            builder.setMessage("登录过期，请重新登录！");
            builder.setPositiveButton("确认", (dialog1, which) -> {
                // 回到登录页
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // CLEAR_TOP removes activities above an existing login instance in the task; the
                // host activity is finished as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                activity.finish();
            });
            builder.create().show();
        }
    }

    /**
     * The popup is focusable (fourth constructor argument true) and accepts outside touches, so
     * tapping elsewhere dismisses it; both menu rows report to this fragment's onClick.
     */
    private void initPopupWindow() {
        /* 下拉的单聊菜单、群聊菜单窗口 */
        View view = getLayoutInflater().inflate(R.layout.drop_down_menu, null);
        // 单聊菜单
        view.findViewById(R.id.send_message_ll).setOnClickListener(this);
        // 群聊菜单
        view.findViewById(R.id.create_group_ll).setOnClickListener(this);
        // 新建PopupWindow对象
        ppw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 让PopupWindow接收触摸事件
        ppw.setTouchable(true);
        // 让PopupWindow的区域之外触摸有效
        ppw.setOutsideTouchable(true);
    }

    @Override
    public void onPause() {
        // JCore is notified before the fragment's own pause handling runs.
        JCoreInterface.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        JCoreInterface.onResume(getActivity());
        // IM 未登录时会话列表未创建
        if (fragment != null) {
            // Re-sorts the conversations each time the tab resumes.
            fragment.sortConvList();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_chat:
                // Checked before workType, so type "0" always opens single chat, whatever the work
                // type.
                if (type.equals("0")) {
                    go2Single();
                }
                else if (workType.equals("6") || workType.equals("7")) {
                    // Work types 6 and 7 skip the menu and go straight to group chat.
                    go2Group();
                }
                else {
                    // Toggles the menu: a second tap on the button hides an open menu.
                    if (ppw.isShowing()) {
                        ppw.dismiss();
                    } else { // 弹出单聊菜单、群聊菜单窗口
                        ppw.showAsDropDown(v, 0, 0);
                    }
                }
                break;
            case R.id.send_message_ll: // 单聊
                // Both menu rows dismiss the popup after starting their target activity.
                go2Single();
                // 单聊菜单隐藏
                ppw.dismiss();
                break;
            case R.id.create_group_ll: // 群聊
                go2Group();
                // 群聊菜单隐藏
                ppw.dismiss();
                break;
        }
    }

    // 跳转到群聊
    private void go2Group() {
        Intent intent = new Intent(activity, IMBridgeActivity.class);
        // IMBridgeActivity receives the integer extra "type" = 1 on the group path; single chat
        // does not go through it.
        intent.putExtra("type", 1);
        // 跳转
        startActivity(intent);
    }

    // 跳转到单聊
    private void go2Single() {
        // 选择工作人员
        if (type.equals("0")) {
            // Both pickers receive the same extra, "name" = "chat".
            startActivity(new Intent(activity, WorkPersonActivity.class).putExtra("name", "chat"));
        }
        // 选择吸毒人员
        else {
            startActivity(new Intent(activity, DrugPersonActivity.class).putExtra("name", "chat"));
        }
    }

}
