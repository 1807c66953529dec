/*
 * Shows a paged, pull-to-refresh list of warnings filtered by one warnStatus and warnType, 20 rows
 * per request. lazyLoad triggers the first load with caching allowed. Refresh resets to page 1,
 * and load-more advances the page only while isMore is set. Each response clears the shared list
 * on page 1 and otherwise appends to it. Tapping a row opens JinMaYJInfoActivity with that row's
 * id.
 */
package com.norvotec.norvotec831.work.jingma;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.JingMaYuJIngAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.JingMaYuJIngEntity;
import com.norvotec.norvotec831.utils.DialogUtils;
import com.norvotec.norvotec831.utils.HttpsUtil;
import com.norvotec.norvotec831.utils.IntentUtil;
import com.norvotec.norvotec831.utils.LoginHelper;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.ToastUtil;
import com.norvotec.norvotec831.utils.URLUtil;
import com.norvotec.norvotec831.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.fragment_base_list)
public class JinMaYuJingFragment extends BaseXuFragment {
    /**
     * This list is shared with the adapter and mutated in place, so the RefreshLayout only has to
     * be notified after each change.
     */
    private List<JingMaYuJIngEntity> list = new ArrayList<>();
    @ViewInject(value = R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    /**
     * One-based page index sent with every request.
     */
    private int page = 1;
    /**
     * Set only when a page came back with 20 or more rows; it is cleared before each load-more so
     * that repeated scroll events cannot issue overlapping requests.
     */
    private boolean isMore;
    private String warnStatus;
    private String warnType;


    /**
     * param1 is stored as "type" and later read as warnStatus; param2 is stored as "from" and read
     * as warnType.
     */
    public static JinMaYuJingFragment newInstance(String param1, String param2) {
        JinMaYuJingFragment fragment = new JinMaYuJingFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        args.putString("from", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            warnStatus = arguments.getString("type");
            warnType = arguments.getString("from");
        }
    }

    @Override
    protected void lazyLoad() {
        // Only this first load passes isCache true; refresh and load-more always request fresh
        // data.
        getList(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setAdapter(new JingMaYuJIngAdapter(getActivity(), list));
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (isMore) {
                isMore = false;
                page++;
                refreshLayout.setLoading(true);
                getList(false);
            }
        });
        // The numeric id is converted to a String with + "" because JinMaYJInfoActivity reads it
        // as a String extra.
        refreshLayout.setOnItemClickListener(position -> IntentUtil.redirectToNextActivity(getActivity(), JinMaYJInfoActivity.class, "id", list.get(position).getId() + ""));
    }

    private void getList(boolean isCache) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // The page size of 20 must match the >= 20 check that sets isMore.
        params.put("rows", "20");
        params.put("appKey", SPUtil.getToken());
        params.put("warnStatus", warnStatus);
        params.put("warnType", warnType);
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.anestheticYuJIng, params, DialogUtils. showLoadDialog(getActivity(), "加载中..."), isCache, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The list is cleared before the code is checked, so a page-1 response
                        // with a code other than "0000" still empties the list; for example, page
                        // 3 appends to the first 40 rows.
                        if (page == 1) list.clear();
                        if (jsonObject.optString("code").equals("0000")) {
                            JSONObject obj = jsonObject.optJSONObject("data");
                            if (obj != null) {
                                List<JingMaYuJIngEntity> list1 = new Gson().fromJson(obj.optString("rows"), new TypeToken<List<JingMaYuJIngEntity>>() {
                                }.getType());
                                if (list1 != null && list1.size() > 0) {
                                    // For example, 20 rows returned sets isMore to true and 7 rows
                                    // sets it to false, while an empty page leaves isMore
                                    // unchanged.
                                    isMore = list1.size() >= 20;
                                    list.addAll(list1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // This runs even when parsing throws, and passes whether the list is empty
                        // so the view can switch to its empty state.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    // A null response only shows a toast, and the adapter is not notified.
                    ToastUtil.shortToast(getActivity(), "网络错误");
                }
                // The refresh indicator is stopped here and again in onError and onFinish, so it
                // ends on every path.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

}
