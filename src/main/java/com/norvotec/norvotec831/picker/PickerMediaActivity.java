/*
 * Lists the .jpg photos or .mp4 videos in the app's external DCIM folder as a four-column grid.
 * The "type", "max" and "isSelect" extras set the media kind, the pick limit, and which mode is
 * used. Pick mode has confirm, delete and select-all buttons; in view mode, a long press deletes
 * one file. The MediaInfo list backs the adapter, and paths mirrors the absolute paths of chosen
 * items. The pick handlers keep the two in step and then redraw.
 */
package com.norvotec.norvotec831.picker;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.utils.DensityUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.io.File;
import java.util.ArrayList;

public class PickerMediaActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private MediaAdapter adapter;
    /**
     * Holds the absolute paths of chosen items in the order they were chosen; this is what confirm
     * returns under "data".
     */
    private ArrayList<String> paths = new ArrayList<>();
    private ArrayList<MediaInfo> list = new ArrayList<>();
    private int max, type;
    private LinearLayout bt_all;
    private TextView bt_del, bt_sure;
    private AppCompatImageView iv_all;
    private boolean isAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view4);
        max = getIntent().getIntExtra("max", 8);
        type = getIntent().getIntExtra("type", 0);//0照片,其他视频
        bt_del = findViewById(R.id.bt_del);
        bt_sure = findViewById(R.id.bt_sure);
        iv_all = findViewById(R.id.iv_all);
        bt_all = findViewById(R.id.bt_all);
        boolean isSelect = getIntent().getBooleanExtra("isSelect", true);
        if (type == 0) {
            setTitle("我的照片");
        } else {
            setTitle("我的视频");
            // Video mode ignores any "max" extra and allows only one file.
            max = 1;
        }
        adapter = new MediaAdapter(list);
        adapter.setSelect(isSelect);
        // A new pick is refused once paths holds max entries, but a chosen item can always be
        // unchosen. For example, with max 8 and 8 chosen, tapping a ninth item only shows the
        // limit toast.
        adapter.setOnSelectListener(position -> {
            if (!list.get(position).isChoose() && paths.size() >= max) {
                showToast("最多选择" + max + "个文件");
                return;
            }
            if (list.get(position).isChoose()) {
                list.get(position).setChoose(false);
                paths.remove(list.get(position).getAbsolutePath());
            } else {
                list.get(position).setChoose(true);
                paths.add(list.get(position).getAbsolutePath());
            }
            adapter.notifyDataSetChanged();
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnabled(false);
        refreshLayout.setLayoutManager(new GridLayoutManager(this, 4));
        // Four columns with 5dp spacing, including the outer edges, using GridItemDecoration's
        // showEnd mode.
        refreshLayout.setItemDecoration(new GridItemDecoration(4, DensityUtil.dp2px(this, 5), true));
        refreshLayout.setAdapter(adapter);
        // Tapping an image toggles the pick, applying the same max check as the select listener.
        refreshLayout.setOnItemClickListener(position -> {
            if (!list.get(position).isChoose() && paths.size() >= max) {
                showToast("最多选择" + max + "个文件");
                return;
            }
            if (list.get(position).isChoose()) {
                list.get(position).setChoose(false);
                paths.remove(list.get(position).getAbsolutePath());
            } else {
                list.get(position).setChoose(true);
                paths.add(list.get(position).getAbsolutePath());
            }
            adapter.notifyDataSetChanged();

            // After the toggle, the select-all icon shows checked only when every listed item is
            // chosen.
            int num = 0;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChoose()) {
                        num++;
                    }
                }
                if (num == list.size()) {
                    iv_all.setImageResource(R.drawable.check_box2);
                } else {
                    iv_all.setImageResource(R.drawable.check_box1);
                }
            }
        });
        if (isSelect) {
            bt_sure.setOnClickListener(view -> {
                // An empty pick is refused; otherwise the chosen paths go back to the caller with
                // RESULT_OK and the screen closes.
                if (paths.isEmpty()) {
                    showToast("请选择至少一个文件");
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("data", paths);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            bt_del.setOnClickListener(v -> {
                if (list.size() == 0) {
                    showToast("暂无可删除的文件");
                } else {
                    // num counts the unchosen items. If it equals the list size, nothing is chosen
                    // and no dialog appears.
                    int num = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).isChoose()) {
                            num++;
                        }
                    }
                    if (num == list.size()) {
                        showToast("请选择要删除的文件");
                    } else {
                        new AlertDialog.Builder(this)
                                .setMessage("是否删除所选中的文件？")
                                .setPositiveButton("确认", (dialog, which) -> {
                                    if (list != null) {
                                        // Removing an item shifts later items down, so j steps
                                        // back to check the same index again. For example, if
                                        // items 0 and 1 are both chosen, item 1 moves to index 0
                                        // and is still deleted.
                                        for (int j = 0; j < list.size(); j++) {
                                            if (list.get(j).isChoose()) {
                                                delete(list.get(j).getAbsolutePath());
                                                paths.remove(list.get(j).getAbsolutePath());
                                                list.remove(j);
                                                j--;
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                    // No item is chosen after the deletion, so the select-all icon
                                    // is reset.
                                    iv_all.setImageResource(R.drawable.check_box1);
                                }).setNegativeButton("取消", null).create().show();
                    }
                }
            });
            bt_all.setOnClickListener(v -> {
                if (list.size() == 0) {
                    showToast("暂无可选择的文件");
                } else {
                    int num = 0;
                    if (list != null && list.size() > 0) {
                        // paths is rebuilt from scratch, so selecting all never duplicates
                        // entries, and deselecting all leaves it empty.
                        paths.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // isAll alternates on each tap: one tap chooses every item and the
                            // next unchooses all. num reaches the list size only on a choosing
                            // pass, and only then is the icon checked.
                            if (isAll) {
                                list.get(i).setChoose(true);
                                paths.add(list.get(i).getAbsolutePath());
                                adapter.notifyDataSetChanged();
                                num++;
                            } else {
                                list.get(i).setChoose(false);
                                adapter.notifyDataSetChanged();
                                num = 0;
                            }
                        }
                        if (num == list.size()) {
                            iv_all.setImageResource(R.drawable.check_box2);
                        } else {
                            iv_all.setImageResource(R.drawable.check_box1);
                        }
                        isAll = !isAll;
                    } else {
                        iv_all.setImageResource(R.drawable.check_box1);
                    }
                }
            });
        } else {
            // In view mode, a long press deletes that one file after confirmation. paths is left
            // alone because confirm is not wired in this mode.
            refreshLayout.setOnItemLongClickListener(position -> new AlertDialog.Builder(this)
                    .setMessage("是否删除所选中的文件？")
                    .setPositiveButton("确认", (dialog, which) -> {
                        delete(list.get(position).getAbsolutePath());
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }).setNegativeButton("取消", null).create().show());
        }
        // Runs after the adapter is attached; getFiles fills the same list object the adapter
        // holds.
        getFiles();
    }

    /**
     * Reads only the top level of the app-specific external DCIM directory. listFiles returns null
     * when the directory cannot be listed, which leaves the list empty. Matching is by lower-case
     * suffix, and the file order is whatever listFiles gives, which is not guaranteed.
     */
    private void getFiles() {
        String path = getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                String absolutePath = f.getAbsolutePath();
                MediaInfo mediaInfo = new MediaInfo();
                if (type == 0) {
                    if (absolutePath.endsWith(".jpg")) {
                        mediaInfo.setAbsolutePath(absolutePath);
                        list.add(mediaInfo);
                    }
                } else {
                    if (absolutePath.endsWith(".mp4")) {
                        mediaInfo.setAbsolutePath(absolutePath);
                        list.add(mediaInfo);
                    }
                }
            }
        }
        // The layout is told whether the list ended up empty.
        refreshLayout.notifyDataSetChanged(list.isEmpty());
    }

    /**
     * The push-connection callbacks from here on are left empty, so this screen ignores those
     * events.
     */
    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
