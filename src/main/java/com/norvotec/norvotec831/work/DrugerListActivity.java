/*
 * Shows a paged, searchable list of people for an area in a RefreshLayout. The type extra picks
 * one of two variants. Type 1 uses the risk-person endpoint and opens RiskScoreActivity on tap.
 * Any other type uses the search endpoint, shows a user count, offers an area picker and opens
 * DrugUserInfoActivity. search builds every request from the shared fields areaId, key and page.
 * Refresh, typing and picking an area reset page to 1, while load-more increments it. requestId
 * makes sure only the reply to the most recent request changes the list.
 */
package com.norvotec.norvotec831.work;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.DrugUserListAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugerListActivity extends BaseActivity {
    private RefreshLayout listView;
    private ArrayList<PersonBean> beans = new ArrayList<>();
    private ProgressDialog progressDialog;
    private TextView tvCount;
    /**
     * The area filter, read from stored preferences at startup and replaced by the picker's
     * choice.
     */
    private String areaId = "";
    /**
     * One-based page number for the next request, reset to 1 whenever the query or area changes.
     */
    private int page = 1;
    /**
     * Counter of issued requests. Each reply compares its captured id with this value, so only the
     * latest request's reply is applied.
     */
    private int requestId;
    private EditText editText;
    private String key = "";
    /**
     * 1 selects the risk-person variant; any other value, including the default 0, selects the
     * general search.
     */
    private int type;
    /**
     * Load-more gate. It is cleared when a next-page request starts and set again only by a reply
     * with rows: true when the reply held a full page of 20.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_user_list);
        type = getIntent().getIntExtra("type", 0);
        areaId = SPUtil.getAreaId();
        initView();
        search(true);
    }

    private void initView() {
        setTitle("人员列表");
        tvCount = findViewById(R.id.drug_user_count);
        if (type == 1) {
            tvCount.setVisibility(View.GONE);
        } else {
            setRightOption("选择", v -> startActivityForResult(new Intent(context, UnitSelectActivity.class), 18));
        }
        listView = findViewById(R.id.drug_user_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        DrugUserListAdapter adapter = new DrugUserListAdapter(beans);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts at page 1 with the current key and area, without showing
            // the progress dialog.
            page = 1;
            search(false);
        });
        listView.setOnItemClickListener(position -> {
            changeActivity(position);
        });
        listView.setOnLoadMoreListener(() -> {
            // While a page is loading, isMore is false, so repeated load-more events do not
            // request the next page twice.
            if (isMore) {
                isMore = false;
                page++;
                listView.setLoading(true);
                search(false);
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
            public void afterTextChanged(Editable editable) {
                key = editable.toString();
                // Every keystroke fires a new request; only the reply to the latest one is applied.
                page = 1;
                search(false);
            }
        });

    }

    private void search(boolean isShow) {
        Map<String, String> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("value", key);
        params.put("page", page + "");
        // The page size of 20 matches the full-page check applied to the reply.
        params.put("rows", "20");
        params.put("token", SPUtil.getToken());
        if (isShow) {
            progressDialog = ProgressDialogUtil.getProgressDialog3(this);
        }
        // Page and id are captured now because the fields can change before the reply arrives. For
        // example, load-more raises page to 2, then a keystroke resets it to 1 and issues a newer
        // request; the page-2 reply is dropped by the id check.
        final int reqPage = page;
        final int reqId = ++requestId;
        HttpsUtil.post(LoginHelper.getHostUrl() + (type == 1 ? URLUtil.RISK_PERSON_LIST : URLUtil.SEARCH_PERSON),
                params,
                (result) -> {
                    // Stale replies are skipped silently, but the null branch below runs for any
                    // null result, stale or not.
                    if (result != null && reqId == requestId) {
                        log("人员列表", result);
                        try {
                            JSONObject j = new JSONObject(result);
                            String code = j.optString("code");
                            if (type != 1) {
                                // The total comes from "remark1"; optInt gives 0 when it is
                                // missing.
                                tvCount.setText("当前地区总用户量(共");
                                tvCount.append(j.optInt("remark1") + "");
                                tvCount.append("人)");
                            }
                            // A first-page reply replaces the list, and later pages append to it.
                            // The clear happens before the code is checked, so a failing
                            // first-page reply leaves the list empty.
                            if (reqPage == 1) {
                                beans.clear();
                            }
                            if (code.equals("0000")) {
                                JSONObject jsonObject = j.optJSONObject("data");
                                if (jsonObject != null) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("rows");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        // For example, 20 rows sets isMore to true and 13 rows
                                        // sets it to false. An empty rows array leaves it
                                        // unchanged.
                                        isMore = jsonArray.length() < 20 ? false : true;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            PersonBean bean = new PersonBean();
                                            JSONObject object = (JSONObject) jsonArray.get(i);
                                            bean.setId(object.optString("id"));
                                            bean.setName(object.optString("name"));
                                            bean.setIdCard(object.optString("idCard"));
                                            bean.setPhone(object.optString("relieveTypeStr"));
                                            beans.add(bean);
                                        }
                                    } else {
                                        showToast("没有搜索到您需要的内容");
                                    }
                                }
                            } else {
                                showToast("获取数据失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success, an error code or a parse error, and tells the
                            // view whether the list is now empty.
                            listView.notifyDataSetChanged(beans.isEmpty());
                        }
                    } else if (result == null) {
                        showToast("获取数据失败");
                    }
                    // The dialog field keeps the last dialog created with isShow and is cancelled
                    // after every reply, including stale ones.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    if (listView.isRefreshing()) {
                        listView.setRefreshing(false);
                    }
                });
    }

    /**
     * The position indexes beans directly, so the view's item positions must follow the list
     * order.
     */
    private void changeActivity(int i) {
        Intent intent = new Intent();
        if (type == 1) {
            intent.setClass(context, RiskScoreActivity.class);
        } else {
            intent.setClass(context, DrugUserInfoActivity.class);
        }
        intent.putExtra("id", beans.get(i).getId());
        intent.putExtra("name", beans.get(i).getName());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18) {
            if (resultCode == RESULT_OK && data != null) {
                areaId = data.getStringExtra("areaId");
                page = 1;
                // Search text and page are reset so the new area starts from a clean first page.
                // If clearing the box fires afterTextChanged, that search is superseded by the
                // search(true) below, because requestId only honours the latest request.
                key = "";
                editText.setText("");
                search(true);
            }
        }
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isConnected) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
