/*
 * Shows a searchable, paged list of persons fetched from the server, and opens a different screen
 * for a tapped person depending on the "name" route key from the launching intent. search() builds
 * the query from the stored id and token, the search text, a type flag and the current page. Its
 * callback either replaces the shared list (page 1) or appends to it, and then notifies the
 * adapter. The scroll listener, the search box and pull-to-refresh all drive paging through the
 * same shared fields: page, isMore and key. The route key also decides whether a request is sent
 * at all.
 */
package com.norvotec.norvotec831.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.PersonAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.drug.DrugLeaveListActivity;
import com.norvotec.norvotec831.drug.DrugSignListActivity;
import com.norvotec.norvotec831.drug.DrugUrineListActivity;
import com.norvotec.norvotec831.drug.SignActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.work.BiologicalSamplesListActivity;
import com.norvotec.norvotec831.work.WorkChangeListActivity;
import com.norvotec.norvotec831.work.WorkVisitListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jiguang.chat.IMHelper;

public class DrugPersonActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Route key from the launching intent; it picks the query type in search() and the screen a
     * tapped row opens, and when it is null no search is ever sent.
     */
    private String name;
    private SwipeRefreshLayout mSwipe;
    private PersonAdapter adapter;
    private Context context;
    private Intent intent;
    private ImageView mRefreshEmpty;
    /**
     * Choices offered in the dialog for the "issuing" route; index 0 opens SignActivity and index
     * 1 opens UrineActivity.
     */
    private String[] select = {"代上传签到", "代上传检测结果"};
    /**
     * Backing list shared by the adapter and the click handler; search() clears it for page 1 and
     * appends to it for later pages, always in place because the adapter holds this same instance.
     */
    private List<PersonBean> list = new ArrayList<>();
    private int page = 1;
    /**
     * True only after a full page of 40 rows came back, meaning another page may exist; the scroll
     * listener consumes it.
     */
    private boolean isMore = false;
    /**
     * Current text of the search box, sent as the "name" parameter; it starts empty.
     */
    private String key = "";
    /**
     * Passed on unchanged to DrugUrineListActivity.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workpeople);
        name = getIntent().getStringExtra("name");
        from = getIntent().getStringExtra("from");
        context = this;
        initView();
        // Must run after initView(), because the response callback uses the adapter and the empty
        // view created there.
        search();
    }

    private void search() {
        // Without a route key no request is sent, so the list stays empty.
        if (name == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", SPUtil.getId());
        map.put("key", SPUtil.getToken());
        map.put("name", key);
        // Only the urine route depends on the stored user type: a user type of "1" queries type 0,
        // and any other user type queries type 1; every other route queries type 0.
        if (!TextUtils.isEmpty(name)&&TextUtils.equals(name, "urine")) {
            if (SPUtil.getType().equals("1")) {
                map.put("type", "0");
            } else {
                map.put("type", "1");
            }
        } else {
            map.put("type", "0");
        }
        map.put("page", page + "");
        // Page size is fixed at 40 and must match the isMore check below.
        map.put("rows", "40");
        HttpsUtil.get(LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_PERSON, map, d -> {
            log("人员列表", d);
            if (d != null) {
                List<PersonBean> rs;
                try {
                    JSONObject jsonObject = new JSONObject(d);
                    String code = jsonObject.optString("code");
                    // The list is cleared before the response code is checked, so a failed
                    // first-page load also empties the visible list.
                    if (page == 1) {
                        list.clear();
                    }
                    if (code.equals("0000")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            rs = new Gson().fromJson(data.optString("rows"), new TypeToken<List<PersonBean>>() {
                            }.getType());
                            if (rs != null && rs.size() > 0) {
                                // A short page, for example 25 rows, ends paging; exactly 40 rows
                                // lets the next scroll to the bottom fetch page + 1.
                                isMore = rs.size() == 40;
                                list.addAll(rs);
                                mRefreshEmpty.setVisibility(View.GONE);
                            } else {
                                showToast("没有搜索到您需要的内容");
                                mRefreshEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        showToast("获取数据失败");
                        mRefreshEmpty.setVisibility(View.VISIBLE);
                    }
                    // Runs after every parsed response, including failures, so the view reflects
                    // the page-1 clear.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("人员列表数据获取失败");
                mRefreshEmpty.setVisibility(View.VISIBLE);
            }
        });
    }


    private void initView() {
        setTitle("人员列表");
        mRefreshEmpty = findViewById(R.id.refresh_empty);
        mSwipe = findViewById(R.id.swipe);
        mSwipe.setOnRefreshListener(this);
        adapter = new PersonAdapter(this, list);
        ListView mListView = findViewById(R.id.workpeople_list);
        mListView.setAdapter(adapter);
        // One listener handles both pull-to-refresh enabling and loading the next page
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible position; the top check below only passes when i is 0,
                // and in that case getChildAt(0) is the top row.
                View firstView = absListView.getChildAt(i);
                // Pull-to-refresh is enabled only while the list sits at its very top, so a
                // downward drag elsewhere scrolls the list instead.
                if (i == 0 && (firstView == null || firstView.getTop() == 0)) {
                    mSwipe.setEnabled(true);
                } else {
                    mSwipe.setEnabled(false);
                }
                if (isMore) {
                    if (absListView != null) {
                        if (absListView.getCount() > 0) {
                            if (absListView.getLastVisiblePosition() >= absListView.getCount() - 1) {
                                // isMore is cleared before the request so that repeated onScroll
                                // calls at the bottom send only one request; search() sets it
                                // again only when a full page arrives.
                                isMore = false;
                                page++;
                                search();
                            }
                        }
                    }
                }
            }
        });
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // Most routes fill the intent field and break to start it below. "conversation_record"
            // returns the picked person to the caller instead, and "issuing" first asks through a
            // dialog; both return early.
            switch (name) {
                case "visit":
                    intent = new Intent(context, WorkVisitListActivity.class);
                    intent.putExtra("name", "visit");
                    intent.putExtra("personBean", list.get(i));
                    break;
                case "group":
                    intent = new Intent(context, HelpGroupActivity.class);
                    intent.putExtra("id", list.get(i).getId());
                    intent.putExtra("name", list.get(i).getName());
                    break;
                case "sign":
                    intent = new Intent(context, DrugSignListActivity.class);
                    intent.putExtra("personBean", list.get(i));
                    break;
                case "leave":
                    intent = new Intent(context, DrugLeaveListActivity.class);
                    intent.putExtra("id", list.get(i).getId());
                    break;
                case "change":
                    intent = new Intent(context, WorkChangeListActivity.class);
                    intent.putExtra("personBean", list.get(i));
                    break;
                case "conversation_record":
                    intent = new Intent();
                    intent.putExtra("id", list.get(i).getId());
                    intent.putExtra("name", list.get(i).getName());
                    // The caller receives the person's id and name as the result, and this screen
                    // closes.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                case "issuing":
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请选择");
                    // position is the chosen dialog entry, while i is still the tapped row
                    // captured from the outer lambda.
                    builder.setItems(select, (dialogInterface, position) -> {
                        if (position == 0) {
                            intent = new Intent(context, SignActivity.class);
                            intent.putExtra("personBean", list.get(i));
                        } else {
                            intent = new Intent(context, UrineActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("drugUserId", list.get(i).getId());
                            intent.putExtra("drugUserName", list.get(i).getName());
                        }
                        startActivity(intent);
                    });
                    builder.create();
                    builder.show();
                    return;
                case "urine":
                    intent = new Intent(context, DrugUrineListActivity.class);
                    intent.putExtra("id", list.get(i).getId());
                    intent.putExtra("from", from);
                    break;
                case "biological":
                    intent = new Intent(context, BiologicalSamplesListActivity.class);
                    intent.putExtra("id", list.get(i).getId());
                    intent.putExtra("name", list.get(i).getName());
                    break;
                case "chat":
                    // Opens a single chat for the person's id with a fixed suffix appended; no
                    // intent is built in this case.
                    IMHelper.createSingleChat(this, list.get(i).getId() + "lg8310");
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        });
        EditText search =  findViewById(R.id.workpeople_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                HttpsUtil.clear();
                // Every edit restarts from page 1 with the new text as the key, so the results
                // replace the list instead of appending to it.
                page = 1;
                key = editable.toString();
                search();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh reloads page 1 and keeps the current search key.
        page = 1;
        search();
        // The spinner is turned off as soon as search() returns, not from the response callback.
        mSwipe.setRefreshing(false);
    }

    /**
     * Returns 0, and the connection and message callbacks below are left empty, so this screen
     * reacts to none of those events.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onConnectFinished(boolean z) {
    }

    @Override
    public void onConnectionClosed() {
    }

    @Override
    public void onMessageReceived(Message message) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
    }

    @Override
    public void onReplyReceived(ReplyBody body) {
    }

    @Override
    public void onSendFinished(SentBody body) {
    }

}
