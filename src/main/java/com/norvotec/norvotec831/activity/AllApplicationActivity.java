/*
 * Shows the full menu grid from a menu list that another screen posted as a sticky EventBus event,
 * and routes taps on an entry by its remark string. When the stored user type is "1" it also asks
 * the server for a count and hands it to the grid adapter. The count reaches the grid only when a
 * menu list was found, because getMum updates the adapter field and nothing else.
 */
package com.norvotec.norvotec831.activity;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.MenuGVAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.MenuEntity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.MenuUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AllApplicationActivity extends BaseActivity {
    /**
     * Stays null when no menu list was posted; getMum checks for that before passing on the count.
     */
    private MenuGVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_application);
        // Area id and work type are read once here and captured by the click handler, so later
        // changes to the stored values are not seen by this screen.
        String area_id = SPUtil.getAreaId();
        String work_state = SPUtil.getString("workType");
        setTitle("全部应用");
        GridView gridView = findViewById(R.id.all_app_gv);
        // The sticky event is looked up by its raw ArrayList class, so whatever list was last
        // posted under that class is taken as the menu entries.
        List<MenuEntity> menus = EventBus.getDefault().getStickyEvent(ArrayList.class);
        if (menus != null && menus.size() > 0) {
            adapter = new MenuGVAdapter(menus, menus, 2);
            adapter.setShowAll(true);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                // A null item or an empty remark has no target screen, so a placeholder toast is
                // shown instead of navigating.
                if (menus.get(position) != null && !TextUtils.isEmpty(menus.get(position).getRemark())) {
                    if (SPUtil.getType().equals("1")) {
                        MenuUtil.go2Activity(context, menus.get(position).getRemark(), area_id, work_state);
                    } else {
                        MenuUtil.changeActivity(context, menus.get(position).getRemark());
                    }
                }else {
                    ToastUtil.shortToast(context,"攻城狮们正在加紧开发中，敬请期待...");
                }
            });
            // Removing the sticky list after use means a later visit to this screen starts without
            // it unless it is posted again.
            EventBus.getDefault().removeStickyEvent(menus);
        }
        if (SPUtil.getType().equals("1")) {
            getMum();
        }
    }

    private void getMum() {
        Map<String, String> map = new HashMap<>();
        map.put("key", SPUtil.getToken());
        // The request carries only the token; a reply with code "0000" and a data object yields
        // the unDel value, passed on as a string. A null reply, any other code or bad JSON leaves
        // the grid unchanged.
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.dealtEventNum, map, response -> {
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    JSONObject data = object.optJSONObject("data");
                    if (code.equals("0000") && data != null) {
                        if (adapter != null) {
                            adapter.setunDelNum(data.optString("unDel"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These inherited connection callbacks do nothing on this screen.
     */
    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
