/*
 * Lists urine test records from the server 20 per page with a GET request, appending each page to
 * a plain ListView. initData is the only loader. onCreate calls it for page 1, and the scroll
 * listener calls it again with page advanced whenever scrolling stops at the last row while isMore
 * is set. The callback maps each row field by field into a UrineBean, taking the helper and person
 * names from nested objects, then notifies the adapter. On a failed response it shows a toast and
 * steps page back, and with no refresh path the list only grows while the screen is open.
 */
package com.norvotec.norvotec831.work;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.norvotec.norvotec831.R;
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

/**
 * 类描述：尿检记录
 */
public class PoliceUrineListActivity extends BaseActivity {

    private UrineAdapter adapter;
    private int page = 1;

    /**
     * Starts true so the first scroll to the bottom may request page 2 even before any response
     * has set it.
     */
    private boolean isMore = true;

    /**
     * Backs the adapter directly; rows are only ever appended here.
     */
    private ArrayList<UrineBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        initView();
        initData();
    }

    private void initView() {
        setTitle("尿检记录");

        adapter = new UrineAdapter(this,list);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, UrineDesActivity.class);
            // The bean is put into the Intent directly, so UrineBean must be Serializable or
            // Parcelable for putExtra to accept it.
            intent.putExtra("urineBean", list.get(position));
            startActivity(intent);
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checking only when scrolling settles, rather than in onScroll, gives one request
                // per stop at the bottom instead of one per scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount() - 1 is the last row's index; for example with 40 rows loaded, row
                    // 39 must be visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && isMore) {
                        // page is increased before the request and is rolled back on failure,
                        // so a failed page is requested again on the next scroll.
                        page++;
                        initData();// 加载更多数据
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("name", "");
        params.put("key", SPUtil.getToken());

        HttpsUtil.get(this, LoginHelper.getHostUrl() + URLUtil.POLICE_URINE_LIST, params,
                ProgressDialogUtil.getProgressDialog3(this), result -> {
                    log("记录2", result);
                    if (result != null) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(result);
                            if (obj.optString("code").equals("0000")) {
                                JSONObject js = obj.optJSONObject("data");
                                if (js != null) {
                                    JSONArray array = js.optJSONArray("rows");

                                    // An empty or missing rows array adds nothing and leaves
                                    // isMore unchanged, but the adapter is still notified.
                                    if (array != null && array.length() > 0) {
                                        // For example 20 rows keep isMore true, while 8 rows set
                                        // it false and the scroll listener stops requesting.
                                        isMore = (array.length() == 20);

                                        for (int i = 0; i < array.length(); i++) {
                                            UrineBean bean = new UrineBean();
                                            JSONObject js1 = (JSONObject) array.get(i);

                                            bean.setFkDrugInfoId(js1.optString("fkDrugInfo"));
                                            // The numeric id is read as a long and stored as text,
                                            // so a missing id becomes "0".
                                            bean.setUrineid(js1.optLong("id") + "");
                                            bean.setTestTime(js1.optString("testTime"));
                                            bean.setFkProfessionalId(js1.optString("fkProfessionalId"));
                                            // optInt returns 0 for a missing result, type, state
                                            // or state-type field, so 0 can mean absent as well as
                                            // a real value.
                                            bean.setUrineResult(js1.optInt("urineResult"));
                                            bean.setTestType(js1.optInt("testType"));
                                            bean.setUrinePlace(js1.optString("urinePlace"));
                                            bean.setState(js1.optInt("urineState") + "");
                                            bean.setHelpProfessionalId(js1.optString("helpProfessionalId"));
                                            bean.setUrineCause(js1.optString("urineCause"));
                                            bean.setUrineTime(js1.optString("urineTime"));
                                            bean.setType2(js1.optInt("urineStateType"));
                                            bean.setUrineImage(js1.optString("urineImage"));
                                            bean.setUrineVideo(js1.optString("urineVideo"));
                                            bean.setAnnex(js1.optString("annex"));

                                            // The helper's name comes from the nested authManager
                                            // object; when that object is absent the name is left
                                            // unset.
                                            JSONObject json = js1.optJSONObject("authManager");
                                            if (json != null) {
                                                bean.setHelpProfessionalName(json.optString("name"));
                                            }

                                            // Without a nested drugInfo object the record falls
                                            // back to the name stored in SPUtil, filling the same
                                            // setId slot.
                                            JSONObject json2 = js1.optJSONObject("drugInfo");
                                            if (json2 != null) {
                                                bean.setId(json2.optString("name"));
                                            } else {
                                                bean.setId(SPUtil.getName());
                                            }
                                            list.add(bean);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-0000 code undoes the scroll listener's page++; page 1 is
                                // never decremented because the first load did not increment it.
                                if (page > 1) page--;
                                showToast("获取数据失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null body is handled the same way as a non-0000 code.
                        if (page > 1) page--;
                        showToast("获取数据失败");
                    }
                });

    }

    /**
     * This screen ignores every BaseActivity messaging callback and reports a dispatch order of 0.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    @Override
    public void onMessageReceived(Message msg) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onReplyReceived(ReplyBody body) {

    }

    @Override
    public void onSendFinished(SentBody body) {

    }
}
