/*
 * Lists the inspection areas of one type, fetched page by page from the server and filtered by the
 * search text. Pull-to-refresh, typing in the search field and a successful return from the add or
 * edit screens all reset to page 1, while load-more advances the page. Each of these calls
 * getList, which fills the shared list that the adapter renders. A request counter ensures that
 * only the newest reply changes the list. Tapping an item opens TaChaWorksListActivity with that
 * area and the type.
 */
package com.norvotec.norvotec831.work.tacha;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.TaChaAreaAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.TachaArea;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;
import com.norvotec.norvotec831.work.AddHouseAreaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaChaAreasActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private EditText editText;

    /**
     * Shared with the adapter, which renders it; getList clears it on page-1 replies, appends
     * later pages, then tells the layout to redraw.
     */
    private List<TachaArea> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; refresh, search and returns from add or edit reset it
     * to 1, and load-more increments it.
     */
    private int page = 1;

    private int type; // 1 易制毒    2 易滥  3 房屋踏查

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_user_list);

        type = getIntent().getIntExtra("type", 1);

        switch (type) {
            case 1:
                setTitle("易制毒场所区域");
                break;
            case 2:
                setTitle("易滥用毒品场所区域");
                break;
            case 3:
                setTitle("房屋踏查");
                break;
        }

        setRightOption("添加", v -> {
            // Type 3 uses its own add screen, while types 1 and 2 share TaChaAddAreaActivity. Both
            // use request code 1, so onActivityResult reloads after either one.
            if (type == 3){
                startActivityForResult(new Intent(this, AddHouseAreaActivity.class).putExtra("type", type), 1);
            }else {
                startActivityForResult(new Intent(this, TaChaAddAreaActivity.class)
                        .putExtra("type", type), 1);
            }

        });

        refreshLayout = findViewById(R.id.drug_user_list);
        refreshLayout.setAdapter(new TaChaAreaAdapter(list));

        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });

        refreshLayout.setOnLoadMoreListener(() -> {
            // isMore is cleared before the request, so further scroll events do nothing until the
            // reply decides whether a full page came back.
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });

        refreshLayout.setOnItemClickListener(position -> {
            startActivity(new Intent(this, TaChaWorksListActivity.class).putExtra("bean", list.get(position)).putExtra("type", type));
        });

        refreshLayout.setOnItemLongClickListener(position -> {
            // Editing is offered only for types 1 and 2; a long press on a type-3 item does
            // nothing.
            if (type != 3){
                new AlertDialog.Builder(this)
                        .setMessage("是否对当前所选中的区域信息进行编辑？")
                        .setPositiveButton("编辑", (dialog, which) -> {
                            startActivityForResult(new Intent(this, TaChaAddAreaActivity.class)
                                    .putExtra("type", type)
                                    .putExtra("bean", list.get(position)), 1);
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        });

        editText = findViewById(R.id.drug_user_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke resets to page 1 and starts a request. Only the reply to the
                // latest request is applied to the list.
                page = 1;
                getList(false);
            }
        });

        findViewById(R.id.drug_user_count).setVisibility(View.GONE);

        // Only this first load shows a blocking progress dialog; later loads rely on the layout's
        // refresh and loading indicators.
        getList(true);
    }

    /**
     * Kept in a field so that the reply callback of the first load can cancel it.
     */
    private ProgressDialog progressDialog;

    /**
     * True when the last non-empty page had exactly 20 rows, the page size sent as rows; it starts
     * false, so load-more does nothing before a full page arrives.
     */
    private boolean isMore;

    /**
     * Incremented for each request; a reply applies its data only if no newer request has started
     * since.
     */
    private int requestId;

    private void getList(boolean dialog) {
        if (dialog) {
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", 20);
        params.put("type", type);
        params.put("name", editText.getText().toString());
        params.put("key", SPUtil.getToken());
        // Captured now because page may change before the reply arrives; it decides whether the
        // reply replaces the list or extends it.
        final int reqPage = page;
        final int reqId = ++requestId;
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.TACHA_AREA_LIST, params, s -> {
            log("区域列表", s);
            if (s != null && reqId == requestId) {
                try {
                    JSONObject json = new JSONObject(s);
                    // The list is cleared for page 1 even when the code is not "0000", so a failed
                    // refresh shows the empty state.
                    if (reqPage == 1) {
                        list.clear();
                    }
                    if (json.optString("code").equals("0000")) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            List<TachaArea> result = new Gson().fromJson(data.optString("rows"), new TypeToken<List<TachaArea>>() {
                            }.getType());
                            if (result != null && result.size() > 0) {
                                // Example: 20 rows gives true, so the next scroll asks for the
                                // following page; 7 rows gives false. An empty page leaves isMore
                                // unchanged, and after a load-more that value is false.
                                isMore = result.size() == 20;
                                list.addAll(result);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing throws, so the view always matches the list and shows
                    // its empty state when the list holds nothing.
                    refreshLayout.notifyDataSetChanged(list.isEmpty());
                }
            } else if (s == null) {
                showToast("数据获取失败");
            }
            // The dialog and the refresh spinner are stopped for every reply, stale ones included.
            if (dialog) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 covers both add screens and the edit dialog; any successful save
            // reloads from page 1 with the current search text.
            if (requestCode == 1) {
                page = 1;
                getList(false);
            }
        }
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFinished(boolean b) {

    }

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
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
