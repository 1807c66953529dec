/*
 * Shows a paged list of survey records for the area passed in the launching Intent, fetched 20
 * rows at a time from the WORKS_LIST endpoint. onCreate reads the "bean" and "type" extras and
 * wires the RefreshLayout's refresh, load-more and item-click listeners to the shared list and
 * page fields. It then makes the first request. getList sends the current page and either replaces
 * or extends list, which the adapter displays. The title-bar action opens an upload screen for a
 * result, and a RESULT_OK for request code 1 reloads from page 1. Whether bean's type is 3 decides
 * which upload and detail screens open.
 */
package com.norvotec.norvotec831.work.tacha;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.HouseCheckDesActivity;
import com.norvotec.norvotec831.activity.HouseCheckUploadActivity;
import com.norvotec.norvotec831.adapter.Works2Adapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.AreaTaBean;
import com.norvotec.norvotec831.beans.WorksItem;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WorksListActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    /**
     * Set true only when a response page held exactly 20 rows, the page size getList asks for.
     * Load-more does nothing while it is false. It is cleared before each further request, so a
     * second scroll during loading cannot fetch the same page twice.
     */
    private boolean isMore;
    /**
     * The same instance is handed to Works2Adapter, and getList changes it in place rather than
     * reassigning it.
     */
    private List<WorksItem> list = new ArrayList<>();
    private AreaTaBean bean;
    private String type;
    /**
     * One-based page number. Pull-to-refresh and a successful upload reset it to 1, and load-more
     * increments it. getList clears list only for page 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view3);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        bean = (AreaTaBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");
        setTitle("踏查列表");
        setRightOption("添加踏查", v -> {
            if (bean != null) {
                // Type 3 records go to HouseCheckUploadActivity with only the area id. Other types
                // go to WorkItemUploadActivity with type, "zrr" (the bean's responsible id) and
                // address. In both branches the first loaded record, when there is one, is passed
                // as "bean". Request code 1 is the one onActivityResult reloads on.
                if (bean.getType() != 3) {
                    if (list != null && list.size() > 0) {
                        startActivityForResult(new Intent(WorksListActivity.this, WorkItemUploadActivity.class).putExtra("bean", list.get(0)).putExtra("type", "" + type).putExtra("id", "" + bean.getId()).putExtra("zrr", bean.getResponsibleId())
                                .putExtra("address", bean.getAddress()), 1);
                    } else {
                        startActivityForResult(new Intent(WorksListActivity.this, WorkItemUploadActivity.class).putExtra("type", "" + type).putExtra("id", "" + bean.getId()).putExtra("zrr", bean.getResponsibleId())
                                .putExtra("address", bean.getAddress()), 1);
                    }



                } else {
                    if (list != null && list.size() > 0) {
                        startActivityForResult(new Intent(WorksListActivity.this, HouseCheckUploadActivity.class).putExtra("id", "" + bean.getId()).putExtra("bean", list.get(0)), 1);
                    } else {
                        startActivityForResult(new Intent(WorksListActivity.this, HouseCheckUploadActivity.class).putExtra("id", "" + bean.getId()), 1);
                    }
                }
            }

        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // The adapter is built over the shared list and also receives bean's type.
        refreshLayout.setAdapter(new Works2Adapter(list, bean.getType()));
        // A refresh restarts at page 1 without clearing list first; the rows are replaced when the
        // page-1 response arrives. Only the first load in onCreate passes true to getList. Every
        // other call passes false, and the flag is forwarded to HttpsUtil.post with the progress
        // dialog.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore){
                isMore = false;
                page ++;
                // Puts the layout into its loading state while the next page is requested.
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        // The detail screen depends on the same type-3 switch as the upload action. Non-type-3
        // details also get "zrr" and "type".
        refreshLayout.setOnItemClickListener(position -> {
            if (bean.getType() == 3){
                startActivity(new Intent(WorksListActivity.this,HouseCheckDesActivity.class).putExtra("bean",list.get(position)));
            }else{
                startActivity(new Intent(WorksListActivity.this, WorkItemDesNewActivity.class).putExtra("bean", list.get(position)).putExtra("zrr",bean.getResponsibleId()).putExtra("type", "" + type));
            }

        });
        // The initial load. page is still 1 here, so the response fills an empty list.
        getList(true);
    }

    private void getList(boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        // The server receives page, a fixed row count of 20, the area id, bean's type as
        // searchType and the logged-in user's id.
        map.put("page", page);
        map.put("rows", 20);
        map.put("id", bean.getId());
        map.put("searchType", bean.getType());
        map.put("authManagerId", SPUtil.getId());
        HttpsUtil.post(LoginHelper.getHostUrl() + URLUtil.WORKS_LIST, map, ProgressDialogUtil.getProgressDialog3(this), isRefresh, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                log("踏查列表",result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Clearing happens only after a non-null response parses as JSON. A failed
                        // request or unparsable body therefore keeps the old rows. Any parsed
                        // page-1 response empties the list, even one whose code is not "0000".
                        if (page == 1) {
                            list.clear();
                        }
                        if (jsonObject.optString("code").equals("0000")) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                // rows is parsed with Gson into WorksItem objects. With 45 records
                                // in total: page 1 returns 20 rows and isMore becomes true, page 2
                                // returns 20 and it stays true, page 3 returns 5 and it becomes
                                // false, leaving 45 rows in list. An empty or missing rows changes
                                // neither list nor isMore.
                                List<WorksItem> worksItemList = new Gson().fromJson(data.optString("rows"), new TypeToken<List<WorksItem>>() {
                                }.getType());
                                if (worksItemList != null && worksItemList.size() > 0) {
                                    isMore = worksItemList.size() == 20;
                                    list.addAll(worksItemList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after both success and parse failure. It passes whether list is
                        // empty, so the layout always learns the current row state.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    // A null result means the request itself failed; list and page are left as
                    // they were.
                    showToast("网络错误");
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh indicator after every request, whatever its outcome;
                // onError has an empty body.
                if (refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the upload screen started with request code 1 reloads the
        // list from the first page.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                page = 1;
                getList(false);
            }
        }
    }

    /**
     * The message-connection callbacks from here down have empty bodies, so this screen ignores
     * push messages and connection changes.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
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
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFinished(boolean isNetworkConnected) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
