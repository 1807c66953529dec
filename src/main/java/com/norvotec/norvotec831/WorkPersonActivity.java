/*
 * Shows a searchable, paged list of people fetched from the server, and a tap on a person either
 * opens a drug work screen or starts a single chat, depending on the "name" extra. initData
 * requests one page of 40 rows into the shared list. The scroll listener asks for the next page
 * when the last row is visible and more rows may exist. The search box filters the rows through
 * the adapter. The connection and message callbacks required by BaseActivity do nothing here.
 */
package com.norvotec.norvotec831;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.adapter.WorkPersonAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.drug.DrugWorkActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.IMHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkPersonActivity extends BaseActivity {
    private Context context;
    private WorkPersonAdapter adapter;
    private String name;
    private int page = 1;
    /**
     * True only after a page came back with all 40 rows; it gates loading of the next page.
     */
    private boolean isMore = false;
    /**
     * Backing list shared with the adapter: page 1 replaces its contents and later pages are
     * appended.
     */
    private List<PersonBean> list = new ArrayList<>();
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workpeople);
        context = this;
        initView();
        initData();
    }

    /**
     * Without the extra, no request is made, so the list stays empty and paging never starts.
     */
    private void initData() {
        name = getIntent().getStringExtra("name");
        if (name == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", SPUtil.getId());
        map.put("key", SPUtil.getToken());
        map.put("page", page + "");
        map.put("rows", "40");
        // "chat" and "drug" request type 1; any other name requests type 0.
        switch (name) {
            case "chat":
            case "drug":
                map.put("type", "1");
                break;
            default:
                map.put("type", "0");
                break;
        }
        HttpsUtil.get(this, URLUtil.DOWNLOAD_PERSON, map, ProgressDialogUtil.getProgressDialog3(this), response -> {
            if (response == null) {
                showToast("获取数据失败");
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.optString("code");
                // The clear happens before the code check, so a failed first page still empties
                // the list.
                if (page == 1) {
                    list.clear();
                }
                if (code.equals("0000")) {
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object != null) {
                        Type type = new TypeToken<List<PersonBean>>() {
                        }.getType();
                        List<PersonBean> personBeans = new Gson().fromJson(object.optString("rows"), type);
                        if (personBeans != null && personBeans.size() > 0) {
                            // A full page of 40 means more may follow, while a shorter page, say
                            // 17 rows, stops paging. A missing or empty rows array leaves isMore
                            // unchanged, which is false after a scroll-triggered load.
                            isMore = personBeans.size() == 40;
                            list.addAll(personBeans);
                        }
                    }
                } else {
                    showToast("获取数据失败");
                }
                // Runs for both success and error codes so the view matches the list after a
                // clear.
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }

    @Override
    public void onReplyReceived(ReplyBody reply) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    private void initView() {
        setTitle("人员列表");
        adapter = new WorkPersonAdapter(this, list);
        ListView listView = findViewById(R.id.workpeople_list);
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times while scrolling; clearing isMore before the request
                // prevents repeated loads of the same page until a full response sets it again.
                if (isMore && view.getCount() > 0) {
                    if (view.getLastVisiblePosition() >= view.getCount() - 1) {
                        isMore = false;
                        page++;
                        initData();
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            List<PersonBean> items;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's list reflects the current search filter, so the clicked position
                // indexes it; the unfiltered list is used only when that is null.
                items = adapter.getList();
                if (name == null) {
                    return;
                }
                switch (name) {
                    case "drug":
                        intent = new Intent(context, DrugWorkActivity.class);
                        if (items != null) {
                            intent.putExtra("personBean", items.get(position));
                        } else {
                            intent.putExtra("personBean", list.get(position));
                        }
                        break;
                    case "chat":
                        // The chat target is the person's id with a fixed suffix appended, handed
                        // to IMHelper.
                        String personId = items != null ? items.get(position).getId() : list.get(position).getId();
                        IMHelper.createSingleChat(WorkPersonActivity.this, personId + "lg8311");
                        break;
                }
                // Only the "drug" branch assigns intent; the "chat" branch hands off to IMHelper
                // instead.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        ((EditText) findViewById(R.id.workpeople_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change refilters the adapter with the whole current search text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
