/*
 * Lists urine test records from the server, and the request depends on the user type stored in
 * SPUtil. Type "0" users request their own records with type "0" and can upload through
 * UrineActivity. Other users request with type "1"; without an "id" extra they see the
 * pending-review list, with a button to DrugPersonActivity. Each load, on create, on swipe refresh
 * or after an OK result for request code 1, parses "data" into arrayList for UrineAdapter.
 */
package com.norvotec.norvotec831.drug;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.DrugPersonActivity;
import com.norvotec.norvotec831.activity.UrineActivity;
import com.norvotec.norvotec831.activity.UrineDesActivity;
import com.norvotec.norvotec831.adapter.UrineAdapter;
import com.norvotec.norvotec831.application.BaseActivity;
import com.norvotec.norvotec831.beans.UrineBean;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.ProgressDialogUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//尿检记录列表
public class DrugUrineListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipe;
    private ImageView refresh_empty;
    private UrineAdapter adapter;
    private final ArrayList<UrineBean> arrayList = new ArrayList<>();

    /**
     * Starts as the "id" extra. It is replaced by the user's own id for type "0" and set to "0"
     * when neither id nor from was passed; a null id is also sent as "0".
     */
    private String id;
    /**
     * Request parameter: stays "0" for type "0" users and becomes "1" for every other user type.
     */
    private String type = "0";
    /**
     * Only tested for emptiness in initView; DrugPersonActivity is launched with "from" set, so
     * such screens keep a null id.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        mSwipe = findViewById(R.id.mSwipe);
        // The activity itself handles the pull gesture in onRefresh; the scroll listener below
        // decides when the gesture is allowed.
        mSwipe.setOnRefreshListener(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle("尿检记录");
        // The stored type picks the mode. Type "0" always ignores the id extra and uses the
        // logged-in user's id.
        if (SPUtil.getType().equals("0")) {
            id = SPUtil.getId();
            // Request code 1 matches onActivityResult, so a successful upload reloads the list.
            setRightOption("上传", v -> startActivityForResult(new Intent(context, UrineActivity.class), 1));
        } else {
            type = "1";
            // Both branches end up sending "0": an empty from sets id to "0", and a non-empty from
            // leaves id null, which initData also turns into "0".
            if (id == null) {
                if (TextUtils.isEmpty(from))
                    id = "0";

                // The pending-review title and "记录" button appear only without an id extra; with
                // one, that person's records show under the default title.
                setTitle("待审核尿检列表");
                setRightOption("记录", v -> {
                    Intent intent = new Intent(context, DrugPersonActivity.class);
                    intent.putExtra("name", "urine");
                    intent.putExtra("from", "from");
                    startActivityForResult(intent, 1);
                });
            }
        }

        adapter = new UrineAdapter(this, arrayList);
        refresh_empty = findViewById(R.id.refresh_empty);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // The lambda's id parameter shadows the field and is unused. Opening details with request
        // code 1 means an OK result from UrineDesActivity reloads the list.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UrineBean bean = arrayList.get(position);
            startActivityForResult(new Intent(context, UrineDesActivity.class).putExtra("urineBean", bean), 1);
        });
        // 给listView设置滚动事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 判断listView第一个item是否可见
                View firstChild = view.getChildAt(firstVisibleItem);
                // getChildAt counts from the first visible row, not the adapter position; they
                // coincide only when firstVisibleItem is 0. An empty list gives a null child and
                // keeps refresh enabled, while a row 0 scrolled to a top of -40 disables it.
                if (firstVisibleItem == 0 && (firstChild == null || firstChild.getTop() == 0)){
                    mSwipe.setEnabled(true);
                } else {
                    mSwipe.setEnabled(false);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    @SuppressWarnings("all")
    private void initData() {
        Map<String, String> param = new HashMap<>();
        // A null id, such as one opened from DrugPersonActivity's "from" path, is sent as "0".
        param.put("id", id == null ? "0" : id);
        param.put("type", type);
        param.put("key", SPUtil.getToken());
        // A new progress dialog is created for every load, including swipe refreshes and reloads
        // after a result.
        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.DOWNLOAD_URINE, param, ProgressDialogUtil.getProgressDialog3(this), (res) -> {
            log("尿检记录", res);
            if (res != null) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    // The opt getters do not throw on missing keys. A missing "data" gives null,
                    // handled below; a missing "code" gives "", which takes the failure branch.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    String code = jsonObject.optString("code");
                    if (code.equals("0000")) {
                        // Cleared on every "0000" response, so an empty result also empties the
                        // visible list.
                        arrayList.clear();
                        if (jsonArray != null && jsonArray.length() != 0) {
                            refresh_empty.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UrineBean bean = new UrineBean();
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                //尿检信息
                                bean.setFkDrugInfoId(jsonObject1.optString("fkDrugInfo"));
                                // Missing numbers default to 0 with opt getters, so a record
                                // without an id becomes "0" and a missing urineResult or testType
                                // becomes 0.
                                bean.setUrineid(jsonObject1.optLong("id") + "");
                                bean.setTestTime(jsonObject1.optString("testTime"));
                                bean.setFkProfessionalId(jsonObject1.optString("fkProfessionalId"));
                                bean.setUrineResult(jsonObject1.optInt("urineResult"));
                                bean.setTestType(jsonObject1.optInt("testType"));
                                bean.setUrinePlace(jsonObject1.optString("urinePlace"));
                                bean.setState(jsonObject1.optInt("urineState") + "");
                                //可疑信息
                                bean.setHelpProfessionalId(jsonObject1.optString("helpProfessionalId"));
                                bean.setUrineCause(jsonObject1.optString("urineCause"));
                                bean.setUrineTime(jsonObject1.optString("urineTime"));
                                bean.setType2(jsonObject1.optInt("urineStateType"));
                                //视频信息
                                bean.setUrineImage(jsonObject1.optString("urineImage"));
                                bean.setUrineVideo(jsonObject1.optString("urineVideo"));
                                bean.setAnnex(jsonObject1.optString("annex"));

                                bean.setLatitude(jsonObject1.optString("latitude"));

                                JSONObject authManagerJson = jsonObject1.optJSONObject("authManager");
                                if (authManagerJson != null)
                                    bean.setHelpProfessionalName(authManagerJson.optString("name"));

                                // setId gets the drug person's name from drugInfo, or the
                                // logged-in user's name when that object is absent.
                                JSONObject drugInfoJson = jsonObject1.optJSONObject("drugInfo");
                                if (drugInfoJson != null)
                                    bean.setId(drugInfoJson.optString("name"));
                                else
                                    bean.setId(SPUtil.getName());
                                arrayList.add(bean);
                            }
                        } else
                            refresh_empty.setVisibility(View.VISIBLE);

                        // Runs for both empty and non-empty results, so the adapter reflects the
                        // cleared list too.
                        adapter.notifyDataSetChanged();
                    } else {
                        refresh_empty.setVisibility(View.VISIBLE);
                        showToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    // A JSONException partway through skips notifyDataSetChanged and leaves the
                    // already cleared list holding only the rows parsed so far.
                    e.printStackTrace();
                }
            } else {
                showToast("获取数据失败");
                refresh_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // Code 1 covers all three launched screens: upload, person picker and detail.
        if (1 == requestCode) {
            //重新获取数据
            initData();
        }
    }

    @Override
    public void onRefresh() {
        initData();
        // The swipe spinner is stopped as soon as the request is started, not when the response
        // arrives.
        mSwipe.setRefreshing(false);
    }

    @Override
    public void onConnectFinished(boolean autoReconnect) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onReplyReceived(ReplyBody result) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }
}
