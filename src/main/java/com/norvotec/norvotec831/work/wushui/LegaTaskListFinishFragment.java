/*
 * Shows a searchable, paged list of sewage task records for one state given at creation, loaded
 * from the sewageTask endpoint. Refresh, load-more and the search box each set the shared page and
 * keyWord fields and then call getList. The getList callback clears the list on page 1, appends
 * the parsed rows and redraws the RefreshLayout. A tap on a row whose testType is "1" or "2" opens
 * SewageInfoActivity with that row and the state.
 */
package com.norvotec.norvotec831.work.wushui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.SewageListAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.SeagweListBean;
import com.norvotec.norvotec831.utils.AppUtils;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_list_search)
public class LegaTaskListFinishFragment extends BaseXuFragment implements TextView.OnEditorActionListener {

    /**
     * The adapter is given this same list instance, so getList changes it in place and then asks
     * the RefreshLayout to redraw.
     */
    private List<SeagweListBean> list = new ArrayList<>();
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.list_search)
    private EditText editText;
    /**
     * True only when the last response held a full page of 20 rows; load-more clears it before
     * requesting, so one scroll to the end sends one request.
     */
    private boolean isMore;
    private int page = 1;
    /**
     * Search gate: cleared when a search request is sent and set back in onFinish, so further
     * editor actions before then send nothing.
     */
    private boolean icCheck = true;
    private String keyWord = "";
    /**
     * Holds the "type" argument; it is sent as the request's state and passed on as the "type"
     * extra when a row is opened.
     */
    private String lastTestResult = "";

    /**
     * The type goes into the arguments Bundle so onCreate can read it back, including after the
     * system recreates the fragment.
     */
    public static LegaTaskListFinishFragment newInstance(String type) {
        LegaTaskListFinishFragment fra = new LegaTaskListFinishFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        fra.setArguments(b);
        return fra;
    }

    @Override
    protected void lazyLoad() {
        // Only this first load passes isLoad as true; refresh, load-more and search pass false.
        getList(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            lastTestResult = bundle.getString("type");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setAdapter(new SewageListAdapter(getActivity(), list, "1"));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            // Example: page 1 returns 20 rows, so isMore is true. Reaching the end clears it,
            // moves to page 2 and requests. If page 2 returns 7 rows, isMore stays false, the list
            // holds 27 rows, and no further loads are sent.
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        refreshLayout.setOnItemClickListener(pos -> {
            // Both recognised test types open the same screen; a row with a null, empty or other
            // testType does nothing on tap.
            if (list.get(pos) != null && !TextUtils.isEmpty(list.get(pos).getTestType()) && list.get(pos).getTestType().equals("1")) {
                startActivity(new Intent(getActivity(), SewageInfoActivity.class).putExtra("bean", list.get(pos)).putExtra("type", "" + lastTestResult));
            } else if (list.get(pos) != null && !TextUtils.isEmpty(list.get(pos).getTestType()) && list.get(pos).getTestType().equals("2")) {
                startActivity(new Intent(getActivity(), SewageInfoActivity.class).putExtra("bean", list.get(pos)).putExtra("type", "" + lastTestResult));
            }
        });
        editText.setOnEditorActionListener(this);
    }

    private void getList(boolean isLoad) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", 20);
        map.put("state", lastTestResult);
        map.put("keyWord", keyWord);
        map.put("appKey", SPUtil.getToken());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.sewageTask, map, DialogUtils.showLoadDialog(getActivity(), "加载中..."), isLoad, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String s) {
                if (s != null) {
                    try {
                        JSONObject res = new JSONObject(s);
                        // The list is cleared only after the body parses as JSON, so an unparsable
                        // reply keeps the old rows; a parsed page 1 with a code other than "0000"
                        // leaves the list empty.
                        if (page == 1) {
                            list.clear();
                        }
                        if (res.optString("code").equals("0000")) {
                            JSONObject data = res.optJSONObject("data");
                            if (data != null) {
                                List<SeagweListBean> lists = new Gson().fromJson(data.optString("rows"), new TypeToken<List<SeagweListBean>>() {
                                }.getType());
                                if (lists != null && lists.size() > 0) {
                                    // An empty or missing rows array leaves isMore as it was.
                                    isMore = lists.size() >= 20;
                                    list.addAll(lists);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally so the view is redrawn, with its empty flag, even when
                        // parsing throws.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_LONG).show();
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                icCheck = true;
                refreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any editor action starts a search, whatever its actionId.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            keyWord = editText.getText().toString();
        } else {
            keyWord = "";
        }
        if (icCheck) {
            page = 1;
            getList(false);
            icCheck = false;
        }
        AppUtils.closeSoftInput(getActivity());
        // Returning false leaves the action unconsumed, so its default handling still runs.
        return false;
    }
}
