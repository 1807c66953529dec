package com.norvotec.norvotec831.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.adapter.HobbyHolder;
import com.norvotec.norvotec831.adapter.XieFileAdapter;
import com.norvotec.norvotec831.beans.StatusEntity;
import com.norvotec.norvotec831.beans.UnitEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用对话框
 */
public class DialogUtils {

    public interface OnResult {
        void onSuccess(String result);
    }

    public interface OnHomeListener {
        void onSuccess(String title, String check);
    }

    public interface OnChoiceListener {
        void onCallback(Map<Integer, Boolean> map);
    }

    public interface OnUpdateListener {
        void onCallback(String text, boolean flag);
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 加载对话框（未显示），由调用者显示和关闭
     */
    public static ProgressDialog showLoadDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 尿检提交成功的结果，确认后回调
     */
    public static void showNiaoJian(Activity activity, String msg, OnResult result) {
        new AlertDialog.Builder(activity)
                .setTitle("尿检结果")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> result.onSuccess("1"))
                .show();
    }

    /**
     * 两个按钮的提示框。右边按钮回调 "1"；左边按钮给了文字时回调 "2"，没给文字时为"取消"，只关闭
     */
    public static void showCenter(Context context, String title, String msg, String left, String right, OnResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(TextUtils.isEmpty(right) ? "确定" : right, (dialog, which) -> result.onSuccess("1"));
        if (TextUtils.isEmpty(left)) {
            builder.setNegativeButton("取消", null);
        } else {
            builder.setNegativeButton(left, (dialog, which) -> result.onSuccess("2"));
        }
        builder.show();
    }

    /**
     * 确认提示，确定后回调
     */
    public static void showError(Context context, String msg, OnResult result) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> result.onSuccess("1"))
                .show();
    }

    /**
     * 家庭情况多选，回调选中的文字和编号（都用逗号连接）
     */
    public static void showHomeDialog(Activity activity, ArrayList<StatusEntity> list, OnHomeListener listener) {
        ListView listView = new ListView(activity);
        HobbyHolder adapter = new HobbyHolder(activity);
        listView.setAdapter(adapter);
        adapter.setList(list);
        new AlertDialog.Builder(activity)
                .setTitle("家庭情况")
                .setView(listView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    List<String> titles = new ArrayList<>();
                    List<String> checks = new ArrayList<>();
                    for (StatusEntity entity : adapter.getList()) {
                        if (entity.isSelect()) {
                            titles.add(entity.getName());
                            checks.add(entity.getId());
                        }
                    }
                    listener.onSuccess(StringUtil.getListToString(titles), StringUtil.getListToString(checks));
                })
                .show();
    }

    /**
     * 填写拒绝原因，不能为空
     */
    public static void showJuJueHelp(Activity activity, OnResult result) {
        EditText editText = new EditText(activity);
        editText.setHint("请输入拒绝原因");
        editText.setMinLines(3);
        LinearLayout layout = new LinearLayout(activity);
        int padding = dp(activity, 20);
        layout.setPadding(padding, dp(activity, 10), padding, 0);
        layout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("拒绝原因")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        // 原因为空时不关闭
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String reason = editText.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.shortToast(activity, "请输入拒绝原因");
                return;
            }
            dialog.dismiss();
            result.onSuccess(reason);
        });
    }

    /**
     * 查看拒绝原因
     */
    public static void showJuJueShowHelp(Context context, String text, OnResult result) {
        new AlertDialog.Builder(context)
                .setTitle("拒绝原因")
                .setMessage(TextUtils.isEmpty(text) ? "无" : text)
                .setPositiveButton("确定", (dialog, which) -> result.onSuccess(text))
                .show();
    }

    /**
     * 协同单位的处置情况及附件
     */
    public static void showXieTongInfo(Activity activity, UnitEntity unit) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(activity, 20);
        layout.setPadding(padding, dp(activity, 10), padding, 0);
        TextView textView = new TextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLineSpacing(dp(activity, 4), 1);
        textView.setText("接收时间：" + StringUtil.getDev(unit.getAcceptTime(), "无")
                + "\n完成时间：" + StringUtil.getDev(unit.getCompleteTime(), "无")
                + "\n处置描述：" + StringUtil.getDev(unit.getCompleteDescribe(), "无"));
        layout.addView(textView);
        if (unit.getFiles() != null && unit.getFiles().size() > 0) {
            RecyclerView recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(new XieFileAdapter(activity, unit.getFiles()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(activity, 10);
            layout.addView(recyclerView, params);
        }
        new AlertDialog.Builder(activity)
                .setTitle(unit.getName())
                .setView(layout)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 多选筛选。第一项为"全部"时与其他项互斥；确定后回调每一项的选中状态
     */
    public static void showChoiceDialog(Context context, List<String> items, Map<Integer, Boolean> checked, OnChoiceListener listener) {
        String[] texts = items.toArray(new String[0]);
        boolean[] states = new boolean[texts.length];
        if (checked != null) {
            for (int i = 0; i < states.length; i++) {
                Boolean state = checked.get(i);
                states[i] = state != null && state;
            }
        }
        boolean hasAll = texts.length > 0 && "全部".equals(texts[0]);
        new AlertDialog.Builder(context)
                .setTitle("类型筛选")
                .setMultiChoiceItems(texts, states, (dialog, which, isChecked) -> {
                    states[which] = isChecked;
                    if (hasAll && isChecked) {
                        ListView listView = ((AlertDialog) dialog).getListView();
                        for (int i = 0; i < states.length; i++) {
                            if (i != which && (which == 0 || i == 0) && states[i]) {
                                states[i] = false;
                                listView.setItemChecked(i, false);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Map<Integer, Boolean> map = new HashMap<>();
                    for (int i = 0; i < states.length; i++) {
                        map.put(i, states[i]);
                    }
                    listener.onCallback(map);
                })
                .show();
    }

    /**
     * 确认变更责任人：确定回调 ("确定", true)，取消回调 ("", false)
     */
    public static void showSureDialog(Context context, OnUpdateListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定变更所选项的责任人吗？")
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> listener.onCallback("", false))
                .setPositiveButton("确定", (dialog, which) -> listener.onCallback("确定", true))
                .show();
    }
}
