/*
 * Shows a searchable, paged list of persons loaded from the server, where the "name" intent extra
 * decides the request type and what tapping a row does. initView binds the adapter to the shared
 * list and sets up the listeners. initData fetches the current page and, in its callback, refills
 * or extends that list. The scroll listener advances page and calls initData again, but only while
 * the last response suggested more rows. Search text goes straight to the adapter's filter, and in
 * "drug" mode a tap opens DrugWorkActivity with the tapped bean.
 */
package com.norvotec.norvotec831.activity;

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
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.WorkPersonAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.PersonBean;
import com.norvotec.norvotec831.drug.DrugWorkActivity;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkPersonActivity extends BaseActivity {
    private WorkPersonAdapter adapter;
    /**
     * Shared with the adapter and only ever changed in place, so adapter.notifyDataSetChanged()
     * sees the new rows without rebinding.
     */
    private List<PersonBean> list = new ArrayList<>();
    private Context context;
    /**
     * One-based page number sent to the server; page 1 means the list is replaced, and higher
     * pages are appended.
     */
    private int page = 1;
    private Intent intent;
    /**
     * True only after a response returned a full page of 40 rows; the scroll listener clears it
     * before requesting the next page.
     */
    private boolean isMore = false;
    /**
     * Null when the extra is missing, in which case no request is made and row taps do nothing.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workpeople);
        context = this;

        // initView must run first because the response callback in initData calls
        // adapter.notifyDataSetChanged().
        initView();
        initData();
    }

    /**获取网络数据*/
    private void initData() {
        name = getIntent().getStringExtra("name");
        if (name != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", SPUtil.getId());
            map.put("key", SPUtil.getToken());
            map.put("page", page + "");
            // The page size of 40 must match the tempList.size() == 40 check in the callback, or
            // paging stops early or asks for empty pages.
            map.put("rows", "40");
            // "drug" and "chat" both request type 1, and any other non-null name requests type 0.
            switch (name) {
                case "drug":
                case "chat":
                    map.put("type", "1");
                    break;
                default:
                    map.put("type", "0");
            }
            HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_PERSON, map, ProgressDialogUtil.getProgressDialog3(this),
                    response -> {
                        if (response != null) {
                            try {
                                JSONObject json = new JSONObject(response);
                                String code = json.optString("code");
                                // The clear happens before the code check, so a failed first-page
                                // response also empties the list.
                                if (page == 1) {
                                    list.clear();
                                }

                                if (code.equals("0000")) {
                                    JSONObject object = json.optJSONObject("data");
                                    if (object != null) {
                                        List<PersonBean> tempList = new Gson().fromJson(object.optString("rows"), new TypeToken<List<PersonBean>>() {
                                        }.getType());
                                        if (tempList != null && tempList.size() > 0) {
                                            // Example: a response with 40 rows sets isMore to true
                                            // and allows page 2, while 25 rows sets it to false.
                                            // An empty page leaves isMore false, as the scroll
                                            // listener set it.
                                            isMore = tempList.size() == 40;//如果是每页40个，还显示页面上有可能还有数据，允许上拉加载
                                            list.addAll(tempList);
                                        }
                                    }

                                } else {
                                    showToast("获取数据失败");
                                }
                                // Called on failure codes too, so a first-page clear is still
                                // shown.
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("获取数据失败");
                        }
                    });
        }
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
                // Example: with 40 rows loaded, reaching last visible position 39 (count 40 minus
                // 1) triggers page 2.
                if (isMore && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    // Clearing the flag first stops the repeated onScroll calls during the request
                    // from asking for the same page again. It becomes true again only if the next
                    // page is full.
                    isMore = false;
                    ++page;
                    initData();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            List<PersonBean> beans;

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row is looked up in the adapter's list when it returns one, and in the
                // activity's list otherwise.
                beans = adapter.getList();
                if (name != null) {
                    switch (name) {
                        case "chat":
                            if (beans != null) {
                                beans.get(position).getId();
                            } else {
                                list.get(position).getId();
                            }
                            break;
                        case "drug":
                            intent = new Intent(context, DrugWorkActivity.class);
                            if (beans != null) {
                                intent.putExtra("personBean", beans.get(position));
                            } else {
                                intent.putExtra("personBean", list.get(position));
                            }
                            break;
                    }
                    // intent is a field that is assigned only in the "drug" case and is started
                    // whenever it is non-null.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        });

        EditText editText = findViewById(R.id.workpeople_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit passes the whole current text to the adapter's filter.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public int getEventDispatchOrder() {
        // Returns a fixed order of 0; the message and connection callbacks above and below are
        // left empty.
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
