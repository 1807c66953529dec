/*
 * Shows the reviewed list of aid applications as a paged, pull-to-refresh list of 20 rows per
 * page, requested with listType 2 and the fragment's type argument. Loading starts in lazyLoad,
 * which also fetches the user's role. Refresh resets page to 1 and load-more advances it;
 * getList's callback then replaces or extends the shared list and refreshes the RefreshLayout. A
 * tap opens JiuZhuApplyInfoActivity with the row id, type 2 and the last fetched role, and an
 * XieMagInfoEntity event on EventBus reloads from page 1.
 */
package com.norvotec.norvotec831.work.plan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.adapter.XieMagPlanAdapter;
import com.norvotec.norvotec831.application.BaseXuFragment;
import com.norvotec.norvotec831.beans.XieMagInfoEntity;
import com.norvotec.norvotec831.beans.XieMagPlanEntity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_base_list)
public class JiuZhuApplyFragment extends BaseXuFragment {
    /**
     * Passed through to the request unchanged. It comes from the newInstance argument and stays
     * null if no arguments are present.
     */
    private String type;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    /**
     * Backing rows shared with the adapter. getList changes this list in place, so the adapter
     * sees new rows after notifyDataSetChanged.
     */
    private List<XieMagPlanEntity> list = new ArrayList<>();
    private int page = 1;
    /**
     * Gates load-more: it is cleared before each next-page request and set back to true only when
     * a full page of 20 rows arrives.
     */
    private boolean isMore = true;
    private String userRole;

    public static JiuZhuApplyFragment newInstance(String type) {
        JiuZhuApplyFragment fragment = new JiuZhuApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            type = b.getString("type");
        }
        // The isRegistered guard is needed because EventBus throws if the same subscriber
        // registers twice, and onViewCreated registers as well.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyLoad() {
        // Shows the spinner before the first request; getList's callbacks turn it off.
        refreshLayout.setRefreshing(true);
        getList(true);
        getUserRole();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered again for each new view, since onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setAdapter(new XieMagPlanAdapter(getActivity(), list));
        refreshLayout.setOnRefreshListener(() -> {
            // Refresh goes back to the first page, whose reply clears the list before rows are
            // added.
            page = 1;
            getList(false);
        });
        refreshLayout.setOnLoadMoreListener(() -> {
            if (!isMore) {
                return;
            }
            // Clearing the flag before the request blocks a second load-more while this one is in
            // flight. For example, if page 2 returns 20 rows the flag is set back to true; if it
            // returns 7 rows the flag stays false and later scrolls are ignored.
            isMore = false;
            page++;
            refreshLayout.setLoading(true);
            getList(false);
        });
        refreshLayout.setOnItemClickListener(position -> {
            Intent intent = new Intent(getActivity(), JiuZhuApplyInfoActivity.class);
            // The id comes from the row at the tapped position in the shared list; userRole stays
            // null until getUserRole's reply sets it.
            intent.putExtra("id", list.get(position).getId());
            intent.putExtra("type", "2");
            intent.putExtra("role", userRole);

            startActivity(intent);

        });
    }

    /**
     * 救助申请已审核列表
     */
    private void getList(boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", 20);
        map.put("type", type);
        map.put("appKey", SPUtil.getToken());
        map.put("listType", "2");

        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.applySocialList, map, DialogUtils.showLoadDialog(getActivity(), "加载中..."), false, new HttpsUtil.HttpsCallbacks() {
            @Override
            public void onCallback(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The clear on page 1 happens before the code check, so any first-page
                        // reply replaces the rows whatever its code.
                        if (page == 1) {
                            list.clear();
                        }
                        if (jsonObject.optString("code").equals("0000")) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                Gson gson = new Gson();
                                // Rows are read from data.rows. An empty or missing array adds
                                // nothing and leaves isMore unchanged.
                                List<XieMagPlanEntity> l = gson.fromJson(data.optString("rows"), new TypeToken<List<XieMagPlanEntity>>() {
                                }.getType());
                                if (l != null && l.size() > 0) {
                                    isMore = l.size() == 20;
                                    list.addAll(l);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after parsing even when parsing throws, and passes whether the list
                        // is empty.
                        refreshLayout.notifyDataSetChanged(list.isEmpty());
                    }
                } else {
                    showToast("网络错误");
                }
                // The spinner is also stopped in onError and onFinish, so it ends on every outcome
                // the helper reports.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XieMagInfoEntity event) {
        if (event != null) {
            refreshLayout.setRefreshing(true);
            // The event's content is not used; any non-null XieMagInfoEntity triggers a reload
            // from page 1.
            page = 1;
            getList(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // While the fragment has no view it receives no events, so onEvent never touches a
        // refreshLayout whose view has been destroyed.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Asks the server for the role string tied to the token. userRole is set only on a 0000 reply
     * with non-empty data and otherwise keeps its previous value; a reply that cannot be parsed is
     * only logged.
     */
    private void getUserRole() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appKey", SPUtil.getToken());
        HttpsUtil.postJson(LoginHelper.getHostUrl() + URLUtil.getUserRole, paramsMap, result -> {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("code").equals("0000")) {
                    String role = jsonObject.optString("data");
                    if (!TextUtils.isEmpty(role)) {
                        userRole = role;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
